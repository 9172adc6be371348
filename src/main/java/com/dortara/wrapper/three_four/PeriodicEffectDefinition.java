/*
 * Copies the nine Periodic values from the SDK's com.dortara.PeriodicEffectDefinition into the
 * wrapper type through the constructor, and back through convertToOriginalClass.
 */
package com.dortara.wrapper.three_four;

/**
 * Converts both ways with the native 3.4 Periodic definition. The fields are passed in the same
 * order in both directions.
 */
public class PeriodicEffectDefinition extends com.dortara.wrapper.PeriodicEffectDefinition {
	/**
	 * A null orig throws NullPointerException at its first getter.
	 */
	public PeriodicEffectDefinition(com.dortara.PeriodicEffectDefinition orig) {
		super(orig.getDuration(), orig.getMagnitude(), orig.getPeriod(), orig.getStyleAndWaveType(), orig.getAttackTime(), orig.getAttackLevel(), orig.getFadeTime(), orig.getFadeLevel(), orig.getActuatorIndex());
	}

	/**
	 * Takes the base wrapper type, so a definition built anywhere in the wrapper converts, not
	 * only one of this subclass.
	 */
	public static com.dortara.PeriodicEffectDefinition convertToOriginalClass(com.dortara.wrapper.PeriodicEffectDefinition wrapper) {
		return new com.dortara.PeriodicEffectDefinition(wrapper.getDuration(), wrapper.getMagnitude(), wrapper.getPeriod(), wrapper.getStyleAndWaveType(), wrapper.getAttackTime(), wrapper.getAttackLevel(), wrapper.getFadeTime(), wrapper.getFadeLevel(), wrapper.getActuatorIndex());
	}
}
