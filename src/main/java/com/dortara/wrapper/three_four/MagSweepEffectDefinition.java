/*
 * Copies the eight MagSweep values from the SDK's com.dortara.MagSweepEffectDefinition into the
 * wrapper type through the constructor, and back through convertToOriginalClass.
 */
package com.dortara.wrapper.three_four;

/**
 * Converts both ways with the native 3.4 MagSweep definition. The fields are passed in the same
 * order in both directions.
 */
public class MagSweepEffectDefinition extends com.dortara.wrapper.MagSweepEffectDefinition {
	/**
	 * A null orig throws NullPointerException at its first getter.
	 */
	public MagSweepEffectDefinition(com.dortara.MagSweepEffectDefinition orig) {
		super(orig.getDuration(), orig.getMagnitude(), orig.getStyle(), orig.getAttackTime(), orig.getAttackLevel(), orig.getFadeTime(), orig.getFadeLevel(), orig.getActuatorIndex());
	}

	/**
	 * Takes the base wrapper type, so a definition built anywhere in the wrapper converts, not
	 * only one of this subclass.
	 */
	public static com.dortara.MagSweepEffectDefinition convertToOriginalClass(com.dortara.wrapper.MagSweepEffectDefinition wrapper) {
		return new com.dortara.MagSweepEffectDefinition(wrapper.getDuration(), wrapper.getMagnitude(), wrapper.getStyle(), wrapper.getAttackTime(), wrapper.getAttackLevel(), wrapper.getFadeTime(), wrapper.getFadeLevel(), wrapper.getActuatorIndex());
	}
}
