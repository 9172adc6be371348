/*
 * Declares access to an IVT buffer: its raw bytes and size, per-effect queries by index (count,
 * name, type, duration, definitions), name-to-index lookup, and element insertion, reading and
 * removal.
 */
package com.dortara.wrapper;

public interface IIVTBuffer {
	byte[] getBuffer();

	int getEffectCount();

	int getEffectDuration(int index);

	int getEffectIndexFromName(String effectName);

	String getEffectName(int index);

	int getEffectType(int index);

	Object getInternalObject();

	MagSweepEffectDefinition getMagSweepEffectDefinitionAtIndex(int index);

	PeriodicEffectDefinition getPeriodicEffectDefinitionAtIndex(int index);

	int getSize();

	void removeElement(int index, int elementIndex);

	void saveHapticTrack(String trackName);

	void insertElement(int index, IVTElement element);

	IVTElement readElement(int index, int elementIndex);
}
