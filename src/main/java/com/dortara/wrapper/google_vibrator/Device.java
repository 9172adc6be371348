/*
 * Plays haptic effects on Android's single Vibrator system service. newDevice(context, 0) must
 * succeed first: it fetches the Vibrator, and every play and stop call uses it. Patterns come from
 * this package's IVTBuffer through the Pair it hands out, while MagSweep and periodic definitions
 * shrink to one on-time of their duration. Each play returns an EffectHandle sharing the same
 * Vibrator, and most other interface calls log and throw a RuntimeException carrying a VIBE_E_
 * code.
 */
package com.dortara.wrapper.google_vibrator;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.dortara.wrapper.IDeviceWrapper;
import com.dortara.wrapper.MagSweepEffectDefinition;
import com.dortara.wrapper.PeriodicEffectDefinition;
import com.dortara.wrapper.WaveformEffectDefinition;

public class Device implements IDeviceWrapper {

	private static final String TAG = Device.class.getName();

	protected Context mContext;
	/**
	 * Null until newDevice(context, deviceIndex) succeeds and again after close(), so the play and
	 * stop methods need an open device.
	 */
	protected Vibrator mVibrator;

	public Device() {
		Log.d(TAG, "New Vibrator Device Wrapper created");
		mVibrator = null;
	}

	@Override
	public void newDevice(Context context) throws RuntimeException {
		// Only the indexed overload can open this wrapper, and it must be given deviceIndex 0.
		String message = "VIBE_E_NOT_SUPPORTED: Composite Device is not supported with the Vibrator API";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public void newDevice(Context context, int deviceIndex) throws RuntimeException {

		Log.d(TAG, "New Vibrator API single actuator Device opened");

		// The Vibrator service has one actuator, so 0 is the only index accepted; any other value
		// fails before the context is stored.
		if(deviceIndex != 0) {
			String message = "VIBE_E_INVALID_ARGUMENT: There is only one Vibrator API device";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_INVALID_ARGUMENT");
		}

		mContext = context;

		mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

		// A missing service is reported here as VIBE_E_FAIL, rather than as a NullPointerException
		// in a later play call.
		if(mVibrator == null) {
			String message = "VIBE_E_FAIL: Could not access the Vibrator API. Do you have the VIBRATE permission?";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_FAIL");
		}
	}

	@Override
	public void close() {
		// Only drops the reference and cancels nothing, so call stopAllPlayingEffects first if a
		// vibration must end.
		mVibrator = null;
	}

	@Override
	public int getState() {
		return 1;
	}

	@Override
	public boolean getCapabilityBool(int capability) {
		// Capability and property accessors are not mapped onto the Vibrator API; each one logs
		// and throws VIBE_E_NOT_SUPPORTED.
		String message = "VIBE_E_NOT_SUPPORTED: Device capability is not supported with the Vibrator API";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public int getCapabilityInt32(int capability) {
		String message = "VIBE_E_NOT_SUPPORTED: Device capability is not supported with the Vibrator API";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public String getCapabilityString(int capability) {
		String message = "VIBE_E_NOT_SUPPORTED: Device capability is not supported with the Vibrator API";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public boolean getPropertyBool(int property) {
		String message = "VIBE_E_NOT_SUPPORTED: Device property is not supported with the Vibrator API";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public void setPropertyBool(int property, boolean value) {
		String message = "VIBE_E_NOT_SUPPORTED: Device property is not supported with the Vibrator API";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public int getPropertyInt32(int property) {
		String message = "VIBE_E_NOT_SUPPORTED: Device property is not supported with the Vibrator API";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public void setPropertyInt32(int property, int value) {
		String message = "VIBE_E_NOT_SUPPORTED: Device property is not supported with the Vibrator API";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public String getPropertyString(int property) {
		String message = "VIBE_E_NOT_SUPPORTED: Device property is not supported with the Vibrator API";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public void setPropertyString(int property, String value) {
		String message = "VIBE_E_NOT_SUPPORTED: Device property is not supported with the Vibrator API";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public com.dortara.wrapper.EffectHandle playIVTEffect(com.dortara.wrapper.IVTBuffer ivtBuffer, int effectIndex) {
		return playIVTEffectRepeat(ivtBuffer, effectIndex, (byte) 0);
	}

	@Override
	public com.dortara.wrapper.EffectHandle playIVTEffectRepeat(com.dortara.wrapper.IVTBuffer ivtBuffer, int effectIndex, byte repeat) {
		// The buffer's internal object must be this package's IVTBuffer.Pair, or the cast throws
		// ClassCastException. The Pair holds the buffer's current arrays, so the pattern played is
		// what the buffer holds now.
		IVTBuffer.Pair pair = (IVTBuffer.Pair) ivtBuffer.getInternalObject();
		long[][] buffer = (long[][]) pair.mPatterns;

		if(effectIndex < 0 || effectIndex >= buffer.length) {
			String message = "VIBE_E_INVALID_ARGUMENT: effectIndex is out of bounds.";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_INVALID_ARGUMENT");
		}

		int repeatIndex = 0;
		// The repeat count is an unsigned byte; 255 means infinite repetition
		if((repeat & 0xFF) == 255) {
			// Vibrator.vibrate takes the pattern index to loop back to, so 0 replays the whole
			// pattern until cancelled. For example, repeat (byte) -1 masks to 255 and lands here.
			repeatIndex = 0;
		} else if(repeat == 0) {
			repeatIndex = -1; // One time playback
		} else {
			// Counts 1 to 254 are rejected, because the Vibrator can only play once or loop
			// forever.
			String message = "VIBE_E_INVALID_ARGUMENT: Unsupported repeat parameter. "
							+ "Only ImmVibe.VIBE_REPEAT_COUNT_INFINITE is supported";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_INVALID_ARGUMENT");
		}

		// Patterns follow the Vibrator convention of alternating off and on times in milliseconds,
		// starting with an off delay. A null pattern, stored for a zero length, plays nothing.
		if(buffer[effectIndex] != null) {
			mVibrator.vibrate(buffer[effectIndex], repeatIndex);
		}

		// A handle is returned even when a null pattern played nothing, and its stop() cancels
		// this device's Vibrator.
		return new EffectHandle(mContext, mVibrator);
	}

	@Override
	public com.dortara.wrapper.EffectHandle playMagSweepEffect(MagSweepEffectDefinition effectDefinition) {
		// We cannot do much with effectDefinition but will still check for some values

		int duration = effectDefinition.getDuration();

		// Integer.MAX_VALUE is the duration treated as infinite. Any other value goes to vibrate
		// as milliseconds.
		if(duration == Integer.MAX_VALUE) {
			String message = "VIBE_E_NOT_SUPPORTED: Infinte effect playback is not supported with the Vibrator API.";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
		}

		// Every other field of the definition is ignored, so the effect becomes a plain on-time.
		mVibrator.vibrate(duration);

		return new EffectHandle(mContext, mVibrator);
	}

	@Override
	public com.dortara.wrapper.EffectHandle playPeriodicEffect(PeriodicEffectDefinition effectDefinition) {
		// We cannot do much with effectDefinition but will still check for some values
		
		int duration = effectDefinition.getDuration();

		if(duration == Integer.MAX_VALUE) {
			String message = "VIBE_E_NOT_SUPPORTED: Infinte effect playback is not supported with the Vibrator API.";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
		}

		mVibrator.vibrate(duration);

		return new EffectHandle(mContext, mVibrator);
	}

	@Override
	public com.dortara.wrapper.EffectHandle playWaveformEffect(WaveformEffectDefinition effectDefinition) {
		String message = "VIBE_E_NOT_SUPPORTED: Waveform effects are not supported with the Vibrator API";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public EffectHandle createStreamingEffect() {
		String message = "VIBE_E_NOT_SUPPORTED: Streaming effects are not supported with the Vibrator API";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public void stopAllPlayingEffects() {
		// Vibrator.cancel ends the current vibration, including a pattern looping from repeat 255.
		mVibrator.cancel();
	}

}
