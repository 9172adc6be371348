/*
 * STAND-IN for the haptics SDK 3.4's Device, written for the tests of com.dortara.wrapper: a device
 * opened by index (-1 the composite device) without a key, over the stand-in driver.
 */
package com.dortara;

import com.dortara.driver.Driver;

public class Device {
	private static final Driver DRIVER = new Driver();

	private final int mIndex;
	private int mHandle;

	private Device(int index) {
		mIndex = index;
		mHandle = DRIVER.deviceHandle(index);
	}

	public static Device newDevice() {
		return new Device(-1);
	}

	public static Device newDevice(int index) {
		return new Device(index);
	}

	/** Later calls that need the handle are refused. */
	public void close() {
		DRIVER.closeDevice(mHandle);
		mHandle = -1;
	}

	public int getState() {
		return DRIVER.getDeviceState(mIndex);
	}

	public boolean getCapabilityBool(int id) {
		return DRIVER.getDeviceCapabilityBool(mIndex, id);
	}

	public int getCapabilityInt32(int id) {
		return DRIVER.getDeviceCapabilityInt32(mIndex, id);
	}

	public String getCapabilityString(int id) {
		return DRIVER.getDeviceCapabilityString(mIndex, id);
	}

	public boolean getPropertyBool(int id) {
		return DRIVER.getDevicePropertyBool(mHandle, id);
	}

	public void setPropertyBool(int id, boolean value) {
		DRIVER.setDevicePropertyBool(mHandle, id, value);
	}

	public int getPropertyInt32(int id) {
		return DRIVER.getDevicePropertyInt32(mHandle, id);
	}

	public void setPropertyInt32(int id, int value) {
		DRIVER.setDevicePropertyInt32(mHandle, id, value);
	}

	public String getPropertyString(int id) {
		return DRIVER.getDevicePropertyString(mHandle, id);
	}

	public void setPropertyString(int id, String value) {
		DRIVER.setDevicePropertyString(mHandle, id, value);
	}

	public EffectHandle playIVTEffect(IVTBuffer buffer, int index) {
		return handle(DRIVER.playIVTEffect(mHandle, buffer.getBuffer(), index));
	}

	public EffectHandle playIVTEffectRepeat(IVTBuffer buffer, int index, byte repeat) {
		return handle(DRIVER.playIVTEffectRepeat(mHandle, buffer.getBuffer(), index, repeat));
	}

	public EffectHandle playMagSweepEffect(MagSweepEffectDefinition d) {
		return handle(DRIVER.playMagSweepEffect(mHandle, d.getDuration(), d.getMagnitude(), d.getStyle(),
				d.getAttackTime(), d.getAttackLevel(), d.getFadeTime(), d.getFadeLevel()));
	}

	public EffectHandle playPeriodicEffect(PeriodicEffectDefinition d) {
		return handle(DRIVER.playPeriodicEffect(mHandle, d.getDuration(), d.getMagnitude(), d.getPeriod(),
				d.getStyleAndWaveType(), d.getAttackTime(), d.getAttackLevel(), d.getFadeTime(), d.getFadeLevel()));
	}

	public EffectHandle playWaveformEffect(WaveformEffectDefinition d) {
		return handle(DRIVER.playWaveformEffect(mHandle, d.getData(), d.getDataSize(), d.getSampleRate(),
				d.getBitDepth(), d.getMagnitude()));
	}

	public EffectHandle createStreamingEffect() {
		return handle(DRIVER.createStreamingEffect(mHandle));
	}

	public void stopAllPlayingEffects() {
		DRIVER.stopAllPlayingEffects(mHandle);
	}

	private EffectHandle handle(int effect) {
		return new EffectHandle(DRIVER, mHandle, effect);
	}
}
