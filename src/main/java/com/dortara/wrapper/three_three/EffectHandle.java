/*
 * Controls one effect, identified by the device handle and effect handle given at construction, by
 * forwarding each call together with both handles to its own ImmVibe instance. That instance is
 * created and initialized with each EffectHandle and terminated in finalize, separately from the
 * one held by Device. isPlaying and isPaused both compare the value from getState.
 */
package com.dortara.wrapper.three_three;

import com.dortara.wrapper.MagSweepEffectDefinition;
import com.dortara.wrapper.PeriodicEffectDefinition;

public class EffectHandle implements com.dortara.wrapper.EffectHandle {

	protected int mDeviceHandle;
	protected int mEffectHandle;
	/**
	 * Created per handle, so each EffectHandle holds its own initialized instance until finalize.
	 */
	protected com.dortara.android.ImmVibe mImmVibe = new com.dortara.android.ImmVibe();
	
	public EffectHandle(int deviceHandle, int effectHandle)
	{
		mImmVibe.initialize();
		mDeviceHandle = deviceHandle; 
		mEffectHandle = effectHandle; 
	}

	public void modifyPlayingMagSweepEffect(MagSweepEffectDefinition effect)
	{
		// Modifies the effect in place; only the parameters from the definition change, the
		// handles stay the same.
		mImmVibe.modifyPlayingMagSweepEffect(mDeviceHandle, mEffectHandle, effect.getDuration(),
			effect.getMagnitude(), effect.getStyle(), effect.getAttackTime(),
			effect.getAttackLevel(), effect.getFadeTime(), effect.getFadeLevel());
	}

	public void modifyPlayingPeriodicEffect(PeriodicEffectDefinition effect)
	{
		mImmVibe.modifyPlayingPeriodicEffect(mDeviceHandle, mEffectHandle, effect.getDuration(),
			effect.getMagnitude(), effect.getPeriod(), effect.getStyleAndWaveType(),
			effect.getAttackTime(), effect.getAttackLevel(), effect.getFadeTime(), effect.getFadeLevel());
	}

	public int getState()
	{
		return mImmVibe.getEffectState(mDeviceHandle, mEffectHandle);
	}

	/**
	 * Makes one getState call per invocation; any state other than 1, including paused, reads as
	 * not playing.
	 */
	public boolean isPlaying()
	{
		// 1 = playing
		return (getState() == 1);
	}

	public boolean isPaused()
	{
		// 2 = paused
		return (getState() == 2);
	}

	public void pause()
	{
		mImmVibe.pausePlayingEffect(mDeviceHandle, mEffectHandle);
	}

	public void resume()
	{
		mImmVibe.resumePausedEffect(mDeviceHandle, mEffectHandle);
	}

	public void stop()
	{
		mImmVibe.stopPlayingEffect(mDeviceHandle, mEffectHandle);
	}

	/**
	 * size is forwarded unchanged; this class does not check it against sample.length.
	 */
	public void playStreamingSample(byte[] sample, int size)
	{
		mImmVibe.playStreamingSample(mDeviceHandle, mEffectHandle, sample, size);
	}

	public void playStreamingSampleWithOffset(byte[] sample, int sizeSample, int sampleOffset)
	{
		mImmVibe.playStreamingSampleWithOffset(mDeviceHandle, mEffectHandle, sample, sizeSample, sampleOffset);
	}

	public void destroyStreamingEffect()
	{
		// The effect handle stays stored afterwards, so later calls still pass it.
		mImmVibe.destroyStreamingEffect(mDeviceHandle, mEffectHandle);
	}

	public void finalize()
	{
		if (mImmVibe != null)
		{
			mImmVibe.terminate();
		}
		mImmVibe = null;
	}
}
