/*
 * Returned by each Device play call, it wraps the Vibrator that played the effect so the caller
 * can stop it. The Vibrator gives no control over a single effect, so stop() cancels the whole
 * vibration and the state queries return fixed values. Modify, pause, resume and streaming calls
 * log and throw VIBE_E_NOT_SUPPORTED.
 */
package com.dortara.wrapper.google_vibrator;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.dortara.wrapper.MagSweepEffectDefinition;
import com.dortara.wrapper.PeriodicEffectDefinition;

public class EffectHandle implements com.dortara.wrapper.EffectHandle {

	private static final String TAG = EffectHandle.class.getName();

	protected Context mContext;
	protected Vibrator mVibrator;

	public EffectHandle(Context context, Vibrator vibrator) {
		mContext = context;
		mVibrator = vibrator;

		// Construction fails with VIBE_E_FAIL when no Vibrator is given, so every handle that
		// exists can stop().
		if(mVibrator == null) {
			String message = "VIBE_E_FAIL: Vibrator Service not initialized";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_FAIL");
		}
	}

	@Override
	public int getState() {
		return 0;
	}

	@Override
	public void modifyPlayingMagSweepEffect(MagSweepEffectDefinition effectDefinition) {
		String message = "VIBE_E_NOT_SUPPORTED: Vibrator API cannot modify effect that is already playing";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public void modifyPlayingPeriodicEffect(PeriodicEffectDefinition effectDefinition) {
		String message = "VIBE_E_NOT_SUPPORTED: Vibrator API cannot modify effect that is already playing";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public boolean isPlaying() {
		// Fixed false whatever the vibrator is doing, so callers cannot poll for the end of an
		// effect.
		return false;
	}

	@Override
	public boolean isPaused() {
		return false;
	}

	@Override
	public void pause() {
		String message = "VIBE_E_NOT_SUPPORTED: Vibrator API cannot pause effect that is already playing";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public void resume() {
		String message = "VIBE_E_NOT_SUPPORTED: Vibrator API cannot pause effect that is already playing";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public void stop() {
		// Cancels the shared Vibrator, which also ends effects started through other handles of
		// the same device.
		mVibrator.cancel();
	}

	@Override
	public void playStreamingSample(byte[] buffer, int size) {
		String message = "VIBE_E_NOT_SUPPORTED: Streaming is not supported with the Vibrator API";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public void playStreamingSampleWithOffset(byte[] buffer, int size, int offset) {
		String message = "VIBE_E_NOT_SUPPORTED: Streaming is not supported with the Vibrator API";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public void destroyStreamingEffect() {
		String message = "VIBE_E_NOT_SUPPORTED: Streaming is not supported with the Vibrator API";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

}
