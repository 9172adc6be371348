/*
 * STAND-IN for the haptics SDK 3.4's IVTPeriodicElement, written for the tests of com.dortara.wrapper: a Periodic element
 * of a timeline.
 */
package com.dortara;

public class IVTPeriodicElement extends IVTElement {
	private final PeriodicEffectDefinition mDefinition;

	public IVTPeriodicElement(int time, PeriodicEffectDefinition definition) {
		super(0, time);
		mDefinition = definition;
	}

	public PeriodicEffectDefinition getDefinition() {
		return mDefinition;
	}
}
