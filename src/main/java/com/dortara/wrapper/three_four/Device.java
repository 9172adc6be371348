/*
 * Adapts the native 3.4 device to IDeviceWrapper. On the way in it converts wrapper effect
 * definitions and buffers into native ones, and on the way out it wraps each returned native
 * effect handle in a three_four EffectHandle. Property and capability calls pass ids and values
 * through unchanged.
 */
package com.dortara.wrapper.three_four;

import android.content.Context;
import android.util.Log;

import com.dortara.wrapper.IDeviceWrapper;

/**
 * Forwards each call to one native com.dortara.Device. newDevice must run first; until then
 * mDevice is null and every other method throws NullPointerException.
 */
public class Device implements IDeviceWrapper {
	final private static String TAG = "com.dortara.wrapper.three_four.Device";
	/**
	 * Set by either newDevice overload, and each later call overwrites it.
	 */
	protected com.dortara.Device mDevice;
	/**
	 * Stored by newDevice, but no method in this class reads it.
	 */
	protected Context mContext;
	
	public Device() {
		Log.d(TAG, "New 3.4 Device Wrapper created");
		mDevice = null;
	}
	
	public void newDevice(Context context) throws RuntimeException {
		Log.d(TAG, "New 3.4 Composite Device opened");
		// Calling either overload again overwrites mDevice, and the earlier native device is not
		// closed here.
		mDevice = com.dortara.Device.newDevice();
		mContext = context;
	}
	
	public void newDevice(Context context, int actuatorIndex) throws RuntimeException {
		Log.d(TAG, "New 3.4 single actuator Device opened");
		// actuatorIndex goes to the native call with no check here.
		mDevice = com.dortara.Device.newDevice(actuatorIndex);
		mContext = context;
	}
	
	public void close() {
		// mDevice is not cleared, so later calls still reach the closed native object rather than
		// failing on null.
		mDevice.close();
	}
	
	public int getState() {
		return mDevice.getState();
	}
	
	public boolean getCapabilityBool(int propId) {
		return mDevice.getCapabilityBool(propId);
	}
	
	public int getCapabilityInt32(int propId) {
		return mDevice.getCapabilityInt32(propId);
	}
	
	public String getCapabilityString(int propId) {
		return mDevice.getCapabilityString(propId);
	}
	
	public boolean getPropertyBool(int propId) {
		return mDevice.getPropertyBool(propId);
	}
	
	public void setPropertyBool(int propId, boolean value) {
		mDevice.setPropertyBool(propId, value);
	}
	
	public int getPropertyInt32(int propId) {
		return mDevice.getPropertyInt32(propId);
	}
	
	public void setPropertyInt32(int propId, int value) {
		mDevice.setPropertyInt32(propId, value);
	}
	
	public String getPropertyString(int propId) {
		return mDevice.getPropertyString(propId);
	}
	
	public void setPropertyString(int propId, String value) {
		mDevice.setPropertyString(propId, value);
	}
	
	public com.dortara.wrapper.EffectHandle playIVTEffect(com.dortara.wrapper.IVTBuffer ivtBuffer, int effectIndex) {
		// getInternalObject must return a native com.dortara.IVTBuffer; anything else makes the
		// cast throw ClassCastException. A buffer that was never set returns null here.
		com.dortara.EffectHandle nativeHandle = mDevice.playIVTEffect((com.dortara.IVTBuffer)ivtBuffer.getInternalObject(), effectIndex);
		// Each call builds a new wrapper around the returned native handle, so playing the same
		// effect twice gives two distinct wrapper objects.
		return new com.dortara.wrapper.three_four.EffectHandle(nativeHandle);
	}
	
	public com.dortara.wrapper.EffectHandle playIVTEffectRepeat(com.dortara.wrapper.IVTBuffer ivtBuffer, int effectIndex, byte repeatCount) {
		// repeatCount is a signed byte, so callers must cast, and a value of 200 arrives as -56.
		com.dortara.EffectHandle nativeHandle = mDevice.playIVTEffectRepeat((com.dortara.IVTBuffer)ivtBuffer.getInternalObject(), effectIndex, repeatCount);
		return new com.dortara.wrapper.three_four.EffectHandle(nativeHandle);
	}
	
	public com.dortara.wrapper.EffectHandle playMagSweepEffect(com.dortara.wrapper.MagSweepEffectDefinition magSweepEffect) {
		// convertToOriginalClass builds the native definition the device call needs from the
		// wrapper one.
		com.dortara.EffectHandle nativeHandle = mDevice.playMagSweepEffect(com.dortara.wrapper.three_four.MagSweepEffectDefinition.convertToOriginalClass(magSweepEffect));
		return new com.dortara.wrapper.three_four.EffectHandle(nativeHandle);
	}
	
	public com.dortara.wrapper.EffectHandle playPeriodicEffect(com.dortara.wrapper.PeriodicEffectDefinition periodicEffect) {
		com.dortara.EffectHandle nativeHandle = mDevice.playPeriodicEffect(com.dortara.wrapper.three_four.PeriodicEffectDefinition.convertToOriginalClass(periodicEffect));
		return new com.dortara.wrapper.three_four.EffectHandle(nativeHandle);
	}
	
	public com.dortara.wrapper.EffectHandle playWaveformEffect(com.dortara.wrapper.WaveformEffectDefinition waveformEffect) {
		com.dortara.EffectHandle nativeHandle = mDevice.playWaveformEffect(com.dortara.wrapper.three_four.WaveformEffectDefinition.convertToOriginalClass(waveformEffect));
		return new com.dortara.wrapper.three_four.EffectHandle(nativeHandle);
	}
	
	/**
	 * Declared with the concrete three_four EffectHandle type rather than the wrapper interface
	 * type the play methods return.
	 */
	public com.dortara.wrapper.three_four.EffectHandle createStreamingEffect() {
		com.dortara.EffectHandle nativeHandle = mDevice.createStreamingEffect();
		return new com.dortara.wrapper.three_four.EffectHandle(nativeHandle);
	}
	
	public void stopAllPlayingEffects() {
		mDevice.stopAllPlayingEffects();
	}
}
