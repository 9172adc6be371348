package com.dortara.wrapper;

/**
 * Read and edit operations on an IVT effect buffer. IVTBuffer passes each call unchanged to a
 * backend.
 */
public interface IIVTBuffer {
	byte[] getBuffer();

	int getEffectCount();

	int getEffectDuration(int param);

	int getEffectIndexFromName(String param);

	String getEffectName(int param);

	int getEffectType(int param);

	Object getInternalObject();

	MagSweepEffectDefinition getMagSweepEffectDefinitionAtIndex(int param);

	PeriodicEffectDefinition getPeriodicEffectDefinitionAtIndex(int param);

	int getSize();

	void removeElement(int param, int param1);

	void saveHapticTrack(String param);

	void insertElement(int param, IVTElement param1);

	IVTElement readElement(int param, int param1);
}
