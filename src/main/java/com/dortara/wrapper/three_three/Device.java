/*
 * Adapts one haptic device to the IDeviceWrapper interface by forwarding each call to an
 * underlying ImmVibe instance that this class creates, initializes and terminates itself. A
 * newDevice overload must run first: it terminates any earlier instance, opens either a composite
 * device over all counted devices or a single device by index, and stores the resulting handle.
 * Capability and state queries pass the stored device index, while property, playback and stop
 * calls pass the device handle. Each play method pairs the returned effect id with the device
 * handle in a new EffectHandle.
 */
package com.dortara.wrapper.three_three;

import android.content.Context;
import android.util.Log;

import com.dortara.wrapper.IDeviceWrapper;
import com.dortara.wrapper.MagSweepEffectDefinition;
import com.dortara.wrapper.PeriodicEffectDefinition;
import com.dortara.wrapper.WaveformEffectDefinition;

public class Device implements IDeviceWrapper {

	private static final String TAG = "com.dortara.wrapper.three_three.Device";

	/**
	 * When opening, LICENSE is tried first and LICENSE_EMULATOR only if that attempt throws a
	 * RuntimeException.
	 */
	private static final String LICENSE = "YOUR_LICENSE_KEY";
    private static final String LICENSE_EMULATOR = "YOUR_EMULATOR_LICENSE_KEY";
	
	/**
	 * Handle returned by the open call; it is -1 before any open and again after close.
	 */
	protected int mDeviceHandle;
	/**
	 * Set by newDevice; capability and state queries use this index rather than the handle.
	 */
	protected int mDeviceIndex;
	protected Context mContext;
	/**
	 * Null until newDevice runs, so every method except finalize throws NullPointerException
	 * before then.
	 */
	protected com.dortara.android.ImmVibe mImmVibe;

	public Device()
	{
		Log.d(TAG, "New 3.3 Device Wrapper created");
		mDeviceHandle = -1;
		mDeviceIndex = -1;			// -1 = composite device
		mImmVibe = null;
	}

	public void newDevice(Context context)
		throws java.lang.RuntimeException
	{
		Log.d(TAG, "New 3.3 Composite Device opened");
		
		// Each newDevice call creates and initializes a fresh native instance, after terminating
		// the one that an earlier call made.
		if (mImmVibe != null)
		{
			mImmVibe.terminate();
		}
		mImmVibe = new com.dortara.android.ImmVibe();
		mImmVibe.initialize();

		mDeviceIndex = -1;		// -1 = composite device
		// The composite device is opened with null as its first argument and the current device
		// count; if both keys fail, the second exception reaches the caller.
		try {
			// try with real license
	 		mDeviceHandle = mImmVibe.openCompositeDevice(null, mImmVibe.getDeviceCount(), LICENSE);
		}
		catch (RuntimeException e) {
			// try with emulator license
	 		mDeviceHandle = mImmVibe.openCompositeDevice(null, mImmVibe.getDeviceCount(), LICENSE_EMULATOR);
		}

		// The context is stored only after an open succeeds, so a failed call leaves the previous
		// context while mImmVibe has already been replaced.
		mContext = context;
	}

	public void newDevice(Context context, int deviceIndex)
		throws java.lang.RuntimeException
	{
		Log.d(TAG, "New 3.3 single actuator Device opened");
		
		if (mImmVibe != null)
		{
			mImmVibe.terminate();
		}
		mImmVibe = new com.dortara.android.ImmVibe();
		mImmVibe.initialize();

		// Unlike the composite overload, the given index is kept, so later capability and state
		// queries target this single device.
		mDeviceIndex = deviceIndex;
		// A failure with both keys leaves mDeviceIndex already updated and mDeviceHandle holding
		// its old value.
		try {
			// try with real license
			mDeviceHandle = mImmVibe.openDevice(mDeviceIndex, LICENSE);
		}
		catch (RuntimeException e) {
			// try with emulator license
			mDeviceHandle = mImmVibe.openDevice(mDeviceIndex, LICENSE_EMULATOR);
		}

		mContext = context;
	}

	/**
	 * After close, index-based queries address the composite index -1 again. mImmVibe stays alive
	 * until finalize or the next newDevice.
	 */
	public void close()
	{
		mImmVibe.closeDevice(mDeviceHandle);
		mDeviceHandle = -1;
		mDeviceIndex = -1;		// -1 = composite device
	}
	
	public int getState()
	{
		// Keyed by the device index, not by the handle.
		return mImmVibe.getDeviceState(mDeviceIndex);
	}

	public boolean getCapabilityBool(int capability)
	{
		return mImmVibe.getDeviceCapabilityBool(mDeviceIndex, capability);
	}
	
	public int getCapabilityInt32(int capability)
	{
		return mImmVibe.getDeviceCapabilityInt32(mDeviceIndex, capability);
	}
	
	public String getCapabilityString(int capability)
	{
		return mImmVibe.getDeviceCapabilityString(mDeviceIndex, capability);
	}

	public boolean getPropertyBool(int property)
	{
		// Property accessors address the opened handle; after close they receive -1.
		return mImmVibe.getDevicePropertyBool(mDeviceHandle, property);
	}

	public void setPropertyBool(int property, boolean value)
	{
		mImmVibe.setDevicePropertyBool(mDeviceHandle, property, value);
	}

	public int getPropertyInt32(int property)
	{
		return mImmVibe.getDevicePropertyInt32(mDeviceHandle, property);
	}

	public void setPropertyInt32(int property, int value)
	{
		mImmVibe.setDevicePropertyInt32(mDeviceHandle, property, value);
	}

	public String getPropertyString(int property)
	{
		return mImmVibe.getDevicePropertyString(mDeviceHandle, property);
	}

	public void setPropertyString(int property, String value)
	{
		mImmVibe.setDevicePropertyString(mDeviceHandle, property, value);
	}

	public com.dortara.wrapper.EffectHandle playIVTEffect(com.dortara.wrapper.IVTBuffer ivtBuffer, int index)
	{
		// The IVT bytes are read from ivtBuffer at call time, and index selects one effect within
		// them.
		return new com.dortara.wrapper.three_three.EffectHandle(mDeviceHandle, mImmVibe.playIVTEffect(mDeviceHandle, ivtBuffer.getBuffer(), index));
	}

	public com.dortara.wrapper.EffectHandle playIVTEffectRepeat(com.dortara.wrapper.IVTBuffer ivtBuffer, int index, byte repeat)
	{
		// The repeat byte is forwarded unchanged.
		return new com.dortara.wrapper.three_three.EffectHandle(mDeviceHandle, mImmVibe.playIVTEffectRepeat(mDeviceHandle, ivtBuffer.getBuffer(), index, repeat));
	}

	public com.dortara.wrapper.EffectHandle playMagSweepEffect(MagSweepEffectDefinition effect)
	{
		return new com.dortara.wrapper.three_three.EffectHandle(mDeviceHandle, mImmVibe.playMagSweepEffect(mDeviceHandle, effect.getDuration(), effect.getMagnitude(),
				effect.getStyle(), effect.getAttackTime(), effect.getAttackLevel(), effect.getFadeTime(), effect.getFadeLevel()));
	}

	public com.dortara.wrapper.EffectHandle playPeriodicEffect(PeriodicEffectDefinition effect)
	{
		return new com.dortara.wrapper.three_three.EffectHandle(mDeviceHandle, mImmVibe.playPeriodicEffect(mDeviceHandle, effect.getDuration(), effect.getMagnitude(),
				effect.getPeriod(), effect.getStyleAndWaveType(), effect.getAttackTime(), effect.getAttackLevel(), effect.getFadeTime(), effect.getFadeLevel()));
	}

	public com.dortara.wrapper.EffectHandle playWaveformEffect(WaveformEffectDefinition effect)
	{
		// Always throws, before touching the device, so callers get no handle for waveform
		// effects.
		Log.e(TAG, "VIBE_E_NOT_SUPPORTED: Waveform effects are not supported in 3.3");
		throw new java.lang.RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	public com.dortara.wrapper.EffectHandle createStreamingEffect()
	{
		// The returned EffectHandle is then fed with playStreamingSample and released with
		// destroyStreamingEffect.
		return new com.dortara.wrapper.three_three.EffectHandle(mDeviceHandle, mImmVibe.createStreamingEffect(mDeviceHandle));
	}

	public void stopAllPlayingEffects()
	{
		mImmVibe.stopAllPlayingEffects(mDeviceHandle);
	}

	public void finalize()
	{
		// The null check covers objects whose newDevice never ran.
		if (mImmVibe != null)
		{
			mImmVibe.terminate();
		}
		mImmVibe = null;
	}
}
