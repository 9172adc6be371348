/*
 * Wraps a MagSweepEffectDefinition with a start time as an IVT element and flattens both into a
 * fixed int layout.
 */
package com.dortara.wrapper;

public class IVTMagSweepElement extends IVTElement {
	private MagSweepEffectDefinition definition;

	public IVTMagSweepElement(int time, MagSweepEffectDefinition definition) {
		// Passes type code 1 to IVTElement along with time.
		super(1, time);
		this.definition = definition;
	}

	public void setDefinition(MagSweepEffectDefinition def) {
		definition = def;
	}

	public MagSweepEffectDefinition getDefinition() {
		return definition;
	}

	/**
	 * Ten slots: type, time, then the definition's fields; throws NullPointerException if
	 * definition is null.
	 */
	public int[] getBuffer() {
		int[] nElem = new int[10];

		nElem[0] = getType();
		nElem[1] = getTime();
		nElem[2] = definition.getDuration();
		nElem[3] = definition.getMagnitude();
		nElem[4] = definition.getStyle();
		nElem[5] = definition.getAttackTime();
		nElem[6] = definition.getAttackLevel();
		nElem[7] = definition.getFadeTime();
		nElem[8] = definition.getFadeLevel();
		nElem[9] = definition.getActuatorIndex();

		return nElem;
	}
}
