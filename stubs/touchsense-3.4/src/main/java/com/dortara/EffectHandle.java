/*
 * STAND-IN for the haptics SDK 3.4's EffectHandle, written for the tests of com.dortara.wrapper: an effect of a
 * device, kept by the stand-in driver.
 */
package com.dortara;

import com.dortara.driver.Driver;

public class EffectHandle {
	private final Driver mDriver;
	private final int mDevice;
	private final int mEffect;

	EffectHandle(Driver driver, int device, int effect) {
		mDriver = driver;
		mDevice = device;
		mEffect = effect;
	}

	public void modifyPlayingMagSweepEffect(MagSweepEffectDefinition d) {
		mDriver.modifyPlayingMagSweepEffect(mDevice, mEffect, d.getDuration(), d.getMagnitude(), d.getStyle(),
				d.getAttackTime(), d.getAttackLevel(), d.getFadeTime(), d.getFadeLevel());
	}

	public void modifyPlayingPeriodicEffect(PeriodicEffectDefinition d) {
		mDriver.modifyPlayingPeriodicEffect(mDevice, mEffect, d.getDuration(), d.getMagnitude(), d.getPeriod(),
				d.getStyleAndWaveType(), d.getAttackTime(), d.getAttackLevel(), d.getFadeTime(), d.getFadeLevel());
	}

	public int getState() {
		return mDriver.getEffectState(mDevice, mEffect);
	}

	public boolean isPlaying() {
		return getState() == 1;
	}

	public boolean isPaused() {
		return getState() == 2;
	}

	public void pause() {
		mDriver.pausePlayingEffect(mDevice, mEffect);
	}

	public void resume() {
		mDriver.resumePausedEffect(mDevice, mEffect);
	}

	public void stop() {
		mDriver.stopPlayingEffect(mDevice, mEffect);
	}

	public void playStreamingSample(byte[] samples, int size) {
		mDriver.playStreamingSample(mDevice, mEffect, samples, size);
	}

	public void playStreamingSampleWithOffset(byte[] samples, int size, int offset) {
		mDriver.playStreamingSampleWithOffset(mDevice, mEffect, samples, size, offset);
	}

	public void destroyStreamingEffect() {
		mDriver.destroyStreamingEffect(mDevice, mEffect);
	}
}
