/*
 * Holds the eight ints of a MagSweep effect as the wrapper passes them to and from the 3.4
 * converters and newIVTElement; the fields are private and have no setters, so nothing changes
 * them after construction.
 */
package com.dortara.wrapper;

/**
 * The values of a MagSweep effect: a vibration of one magnitude over its duration, with an attack
 * and a fade. The constructor stores each value without any checks.
 */
public class MagSweepEffectDefinition {
	private int nDuration;
	private int nMagnitude;
	private int nStyle;
	private int nAttackTime;
	private int nAttackLevel;
	private int nFadeTime;
	private int nFadeLevel;
	private int nActuatorIndex;

	/**
	 * The argument order is duration, magnitude, style, attack time, attack level, fade time, fade
	 * level, actuator index; every caller passes them by position, so two swapped ints compile
	 * unnoticed.
	 */
	public MagSweepEffectDefinition(int duration, int magnitude, int style,
			int attackTime, int attackLevel, int fadeTime, int fadeLevel, int actuatorIndex) {
		this.nDuration = duration;
		this.nMagnitude = magnitude;
		this.nStyle = style;
		this.nAttackTime = attackTime;
		this.nAttackLevel = attackLevel;
		this.nFadeTime = fadeTime;
		this.nFadeLevel = fadeLevel;
		this.nActuatorIndex = actuatorIndex;
	}

	public int getDuration() {
		return nDuration;
	}

	public int getMagnitude() {
		return nMagnitude;
	}

	public int getStyle() {
		return nStyle;
	}

	public int getAttackTime() {
		return nAttackTime;
	}

	public int getAttackLevel() {
		return nAttackLevel;
	}

	public int getFadeTime() {
		return nFadeTime;
	}

	public int getFadeLevel() {
		return nFadeLevel;
	}

	public int getActuatorIndex() {
		return nActuatorIndex;
	}
}
