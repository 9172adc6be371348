/*
 * Holds one native IVT buffer and forwards queries and edits to it. Native definitions and
 * elements it returns are wrapped in three_four types, and wrapper elements are converted back to
 * native ones on insert. mIvt stays null until setIVTBuffer or setIVTBufferSize runs, and each
 * replaces it with a new native buffer. Before that, getInternalObject returns null and every
 * other method throws NullPointerException.
 */
package com.dortara.wrapper.three_four;

import com.dortara.wrapper.IIVTBufferWrapper;

public class IVTBuffer implements IIVTBufferWrapper {
	protected com.dortara.IVTBuffer mIvt = null;

	public Object getInternalObject() {
		// Device casts this back to com.dortara.IVTBuffer to play effects from it.
		return mIvt;
	}
	
	public void setIVTBuffer(byte[] buffer) {
		mIvt = new com.dortara.IVTBuffer(buffer);
	}

	public void setIVTBufferSize(int size) {
		mIvt = new com.dortara.IVTBuffer(size);
	}

	public byte[] getBuffer() {
		return mIvt.getBuffer();
	}

	public int getEffectCount() {
		return mIvt.getEffectCount();
	}

	public int getEffectDuration(int effectIndex) {
		return mIvt.getEffectDuration(effectIndex);
	}

	public int getEffectIndexFromName(String effectName) {
		return mIvt.getEffectIndexFromName(effectName);
	}

	public String getEffectName(int effectIndex) {
		return mIvt.getEffectName(effectIndex);
	}

	public int getEffectType(int effectIndex) {
		return mIvt.getEffectType(effectIndex);
	}

	public com.dortara.wrapper.MagSweepEffectDefinition getMagSweepEffectDefinitionAtIndex(int effectIndex) {
		// Each call builds a new wrapper definition from the native one.
		return new com.dortara.wrapper.three_four.MagSweepEffectDefinition(mIvt.getMagSweepEffectDefinitionAtIndex(effectIndex));
	}

	public com.dortara.wrapper.PeriodicEffectDefinition getPeriodicEffectDefinitionAtIndex(int effectIndex) {
		return new com.dortara.wrapper.three_four.PeriodicEffectDefinition(mIvt.getPeriodicEffectDefinitionAtIndex(effectIndex));
	}

	public int getSize() {
		return mIvt.getSize();
	}

	public void insertElement(int index, com.dortara.wrapper.IVTElement ivtElement) {
		// convertToOriginalBaseClass returns null for types other than 0 to 3, and that null is
		// passed on to insertElement.
		mIvt.insertElement(index, com.dortara.wrapper.three_four.IVTElement.convertToOriginalBaseClass(ivtElement));
	}

	// Returns null for element types the wrapper does not know
	public com.dortara.wrapper.IVTElement readElement(int index, int elementIndex) {
		// The native element's type code decides which wrapper subclass newIVTElement builds.
		return com.dortara.wrapper.three_four.IVTElement.newIVTElement(mIvt.readElement(index, elementIndex));
	}

	public void removeElement(int index, int elementIndex) {
		mIvt.removeElement(index, elementIndex);
	}

	public void saveHapticTrack(String pathname) {
		mIvt.saveHapticTrack(pathname);
	}
}
