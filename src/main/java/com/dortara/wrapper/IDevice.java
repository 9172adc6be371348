/*
 * Declares a haptic device: property and capability reads and writes by integer ID, starting
 * effects from definitions, IVT buffer entries or a stream, each returning an EffectHandle, and
 * stopping all effects.
 */
package com.dortara.wrapper;

public interface IDevice {
	void close();

	int getPropertyInt32(int propertyID);

	boolean getPropertyBool(int propertyID);

	String getPropertyString(int propertyID);

	int getCapabilityInt32(int capabilityID);

	boolean getCapabilityBool(int capabilityID);

	String getCapabilityString(int capabilityID);

	void setPropertyInt32(int propertyID, int value);

	void setPropertyString(int propertyID, String value);

	void setPropertyBool(int propertyID, boolean value);

	EffectHandle playPeriodicEffect(PeriodicEffectDefinition definition);

	EffectHandle playMagSweepEffect(MagSweepEffectDefinition definition);

	EffectHandle playWaveformEffect(WaveformEffectDefinition definition);

	EffectHandle createStreamingEffect();

	EffectHandle playIVTEffect(IVTBuffer buffer, int index);

	/**
	 * count is a byte, so the repeat count must fit in a signed byte (-128 to 127).
	 */
	EffectHandle playIVTEffectRepeat(IVTBuffer buffer, int index, byte count);

	void stopAllPlayingEffects();

	int getState();
}
