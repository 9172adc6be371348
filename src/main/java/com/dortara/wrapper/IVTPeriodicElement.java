/*
 * Wraps a PeriodicEffectDefinition with a start time as an IVT element and flattens both into a
 * fixed int layout.
 */
package com.dortara.wrapper;

public class IVTPeriodicElement extends IVTElement {
	private PeriodicEffectDefinition definition;

	public IVTPeriodicElement(int time, PeriodicEffectDefinition definition) {
		// Passes type code 0 to IVTElement along with time.
		super(0, time);
		this.definition = definition;
	}

	public void setDefinition(PeriodicEffectDefinition def) {
		definition = def;
	}

	public PeriodicEffectDefinition getDefinition() {
		return definition;
	}

	/**
	 * Eleven slots; unlike the mag-sweep layout, period sits at slot 3 and style and wave type
	 * share slot 5.
	 */
	public int[] getBuffer() {
		int[] nElem = new int[11];

		nElem[0] = getType();
		nElem[1] = getTime();
		nElem[2] = definition.getDuration();
		nElem[3] = definition.getPeriod();
		nElem[4] = definition.getMagnitude();
		nElem[5] = definition.getStyleAndWaveType();
		nElem[6] = definition.getAttackTime();
		nElem[7] = definition.getAttackLevel();
		nElem[8] = definition.getFadeTime();
		nElem[9] = definition.getFadeLevel();
		nElem[10] = definition.getActuatorIndex();

		return nElem;
	}
}
