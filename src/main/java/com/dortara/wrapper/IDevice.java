package com.dortara.wrapper;

/**
 * Device operations shared by every backend. Each play method starts an effect and returns an
 * EffectHandle that controls it.
 */
public interface IDevice {
	void close();

	int getPropertyInt32(int param);

	boolean getPropertyBool(int param);

	String getPropertyString(int param);

	int getCapabilityInt32(int param);

	boolean getCapabilityBool(int param);

	String getCapabilityString(int param);

	void setPropertyInt32(int param, int param1);

	void setPropertyString(int param, String param1);

	void setPropertyBool(int param, boolean param1);

	EffectHandle playPeriodicEffect(PeriodicEffectDefinition param);

	EffectHandle playMagSweepEffect(MagSweepEffectDefinition param);

	EffectHandle playWaveformEffect(WaveformEffectDefinition param);

	EffectHandle createStreamingEffect();

	EffectHandle playIVTEffect(IVTBuffer param, int param2);

	EffectHandle playIVTEffectRepeat(IVTBuffer param, int param2, byte param3);

	void stopAllPlayingEffects();

	int getState();
}
