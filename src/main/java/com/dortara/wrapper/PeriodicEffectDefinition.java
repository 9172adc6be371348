/*
 * Holds the nine ints of a Periodic effect for the same callers as the MagSweep definition; the
 * fields are private and have no setters, so the values never change after construction.
 */
package com.dortara.wrapper;

/**
 * The values of a Periodic effect: a MagSweep whose vibration repeats every period, with the style
 * and the wave type in one int. The constructor stores each value without any checks.
 */
public class PeriodicEffectDefinition {
	private int nDuration;
	private int nMagnitude;
	private int nPeriod;
	/**
	 * The class only stores this int; it never splits it into style and wave type.
	 */
	private int nStyleAndWaveType;
	private int nAttackTime;
	private int nAttackLevel;
	private int nFadeTime;
	private int nFadeLevel;
	private int nActuatorIndex;

	/**
	 * Period comes third, after magnitude and before the combined style and wave type;
	 * DeviceChecks.PERIODIC, for example, passes 500, 6000, 25, 1 and so has period 25 and style
	 * and wave type 1.
	 */
	public PeriodicEffectDefinition(int duration, int magnitude, int period,
			int styleAndWaveType, int attackTime, int attackLevel, int fadeTime, int fadeLevel,
			int actuatorIndex) {
		this.nDuration = duration;
		this.nMagnitude = magnitude;
		this.nPeriod = period;
		this.nStyleAndWaveType = styleAndWaveType;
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

	public int getPeriod() {
		return nPeriod;
	}

	public int getStyleAndWaveType() {
		return nStyleAndWaveType;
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
