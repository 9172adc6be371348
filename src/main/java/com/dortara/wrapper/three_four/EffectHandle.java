/*
 * Wraps one native effect handle and forwards each playback, state and streaming call to it. The
 * two modify calls first convert the wrapper definition into a native one. Device creates one per
 * play or createStreamingEffect call, and the native handle is stored as given, so a null one
 * makes every call throw NullPointerException.
 */
package com.dortara.wrapper.three_four;

public class EffectHandle implements com.dortara.wrapper.EffectHandle {
	protected com.dortara.EffectHandle mEffectHandle = null;
	
	public EffectHandle(com.dortara.EffectHandle nativeHandle) {
		mEffectHandle = nativeHandle;
	}

	/**
	 * Converts def to a native mag-sweep definition before changing the effect this handle plays.
	 */
	public void modifyPlayingMagSweepEffect(com.dortara.wrapper.MagSweepEffectDefinition def) {
		mEffectHandle.modifyPlayingMagSweepEffect(com.dortara.wrapper.three_four.MagSweepEffectDefinition.convertToOriginalClass(def));
	}
	
	public void modifyPlayingPeriodicEffect(com.dortara.wrapper.PeriodicEffectDefinition def) {
		mEffectHandle.modifyPlayingPeriodicEffect(com.dortara.wrapper.three_four.PeriodicEffectDefinition.convertToOriginalClass(def));
	}
	
	public int getState() {
		return mEffectHandle.getState();
	}
	
	public boolean isPlaying() {
		return mEffectHandle.isPlaying();
	}
	
	public boolean isPaused() {
		return mEffectHandle.isPaused();
	}

	public void pause() {
		mEffectHandle.pause();
	}

	public void resume() {
		mEffectHandle.resume();
	}

	public void stop() {
		mEffectHandle.stop();
	}

	public void playStreamingSample(byte[] samples, int size) {
		mEffectHandle.playStreamingSample(samples, size);
	}

	public void playStreamingSampleWithOffset(byte[] samples, int size, int offset) {
		mEffectHandle.playStreamingSampleWithOffset(samples, size, offset);
	}

	public void destroyStreamingEffect() {
		mEffectHandle.destroyStreamingEffect();
	}
}
