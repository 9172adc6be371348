/*
 * Forwards every IIVTBuffer call to a version-specific implementation chosen once per instance
 * from TouchSenseVersionChecker.GetVersion(). Each constructor first picks that implementation,
 * then loads it from a byte array or allocates it at a given size. After that, each method is a
 * one-line delegation with no checks of its own, so all index, null and range behaviour comes from
 * the chosen implementation.
 */
package com.dortara.wrapper;

public class IVTBuffer implements IIVTBuffer {
	/**
	 * Set only by initializeWrapper; null until a constructor runs it.
	 */
	protected IIVTBufferWrapper mWrapper;

	protected void initializeWrapper() {
		mWrapper = null;
		switch (TouchSenseVersionChecker.GetVersion()) {
		case THREE_FOUR:
			mWrapper = new com.dortara.wrapper.three_four.IVTBuffer();
			break;
		case THREE_THREE:
			mWrapper = new com.dortara.wrapper.three_three.IVTBuffer();
			break;
		case TWO_ZERO:
			mWrapper = new com.dortara.wrapper.two_zero.IVTBuffer();
			break;
		// Reached for NOT_FOUND; UNKNOWN never arrives here because GetVersion replaces it before
		// returning.
		default:
			mWrapper = new com.dortara.wrapper.google_vibrator.IVTBuffer();
			break;
		}
	}

	public IVTBuffer(byte[] buffer) {
		// Must come first: mWrapper is null before this call, so setIVTBuffer would throw
		// NullPointerException.
		initializeWrapper();
		mWrapper.setIVTBuffer(buffer);
	}

	public IVTBuffer(int bufferSize) {
		initializeWrapper();
		mWrapper.setIVTBufferSize(bufferSize);
	}

	public byte[] getBuffer() {
		return mWrapper.getBuffer();
	}

	public int getEffectCount() {
		return mWrapper.getEffectCount();
	}

	public int getEffectDuration(int index) {
		return mWrapper.getEffectDuration(index);
	}

	public int getEffectIndexFromName(String effectName) {
		return mWrapper.getEffectIndexFromName(effectName);
	}

	public String getEffectName(int index) {
		return mWrapper.getEffectName(index);
	}

	public int getEffectType(int index) {
		return mWrapper.getEffectType(index);
	}

	public Object getInternalObject() {
		return mWrapper.getInternalObject();
	}

	public MagSweepEffectDefinition getMagSweepEffectDefinitionAtIndex(int index) {
		return mWrapper.getMagSweepEffectDefinitionAtIndex(index);
	}

	public PeriodicEffectDefinition getPeriodicEffectDefinitionAtIndex(int index) {
		return mWrapper.getPeriodicEffectDefinitionAtIndex(index);
	}

	public int getSize() {
		return mWrapper.getSize();
	}

	public void removeElement(int index, int elementIndex) {
		mWrapper.removeElement(index, elementIndex);
	}

	public void saveHapticTrack(String trackName) {
		mWrapper.saveHapticTrack(trackName);
	}

	public void insertElement(int index, IVTElement element) {
		mWrapper.insertElement(index, element);
	}

	public IVTElement readElement(int index, int elementIndex) {
		return mWrapper.readElement(index, elementIndex);
	}
}
