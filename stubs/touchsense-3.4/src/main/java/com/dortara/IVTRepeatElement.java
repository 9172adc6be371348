/*
 * STAND-IN for the haptics SDK 3.4's IVTRepeatElement, written for the tests of com.dortara.wrapper: repeats the
 * section of a timeline that starts at its time and lasts its duration.
 */
package com.dortara;

public class IVTRepeatElement extends IVTElement {
	private final int mRepeatCount;
	private final int mDuration;

	public IVTRepeatElement(int time, int repeatCount, int duration) {
		super(2, time);
		mRepeatCount = repeatCount;
		mDuration = duration;
	}

	public int getRepeatCount() {
		return mRepeatCount;
	}

	public int getDuration() {
		return mDuration;
	}
}
