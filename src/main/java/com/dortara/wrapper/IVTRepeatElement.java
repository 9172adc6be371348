/*
 * Stores a repeat count and duration with a start time as an IVT element of type code 2, and
 * flattens them into four ints.
 */
package com.dortara.wrapper;

public class IVTRepeatElement extends IVTElement {
	private int repeatCount;
	private int duration;

	public IVTRepeatElement(int time, int repeatCount, int duration) {
		super(2, time);
		this.repeatCount = repeatCount;
		this.duration = duration;
	}

	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}

	/**
	 * Layout is type, time, repeatCount, duration; there is no definition, so it cannot throw on
	 * null.
	 */
	public int[] getBuffer() {
		int[] nElem = new int[4];

		nElem[0] = getType();
		nElem[1] = getTime();
		nElem[2] = repeatCount;
		nElem[3] = duration;

		return nElem;
	}
}
