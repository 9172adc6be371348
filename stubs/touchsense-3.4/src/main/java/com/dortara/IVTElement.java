/*
 * STAND-IN for the haptics SDK 3.4's IVTElement, written for the tests of com.dortara.wrapper: the type and time of
 * a timeline element (0 periodic, 1 MagSweep, 2 repeat, 3 waveform).
 */
package com.dortara;

public abstract class IVTElement {
	private final int mType;
	private final int mTime;

	IVTElement(int type, int time) {
		mType = type;
		mTime = time;
	}

	public int getType() {
		return mType;
	}

	public int getTime() {
		return mTime;
	}
}
