/*
 * STAND-IN for the haptics SDK 3.4's IVTMagSweepElement, written for the tests of com.dortara.wrapper: a MagSweep element
 * of a timeline.
 */
package com.dortara;

public class IVTMagSweepElement extends IVTElement {
	private final MagSweepEffectDefinition mDefinition;

	public IVTMagSweepElement(int time, MagSweepEffectDefinition definition) {
		super(1, time);
		mDefinition = definition;
	}

	public MagSweepEffectDefinition getDefinition() {
		return mDefinition;
	}
}
