/*
 * STAND-IN for the haptics SDK 3.4's PeriodicEffectDefinition, written for the tests of
 * com.dortara.wrapper: the values of a Periodic effect.
 */
package com.dortara;

public class PeriodicEffectDefinition {
	private final int mDuration;
	private final int mMagnitude;
	private final int mPeriod;
	private final int mStyleAndWaveType;
	private final int mAttackTime;
	private final int mAttackLevel;
	private final int mFadeTime;
	private final int mFadeLevel;
	private final int mActuatorIndex;

	public PeriodicEffectDefinition(int duration, int magnitude, int period, int styleAndWaveType, int attackTime,
			int attackLevel, int fadeTime, int fadeLevel, int actuatorIndex) {
		mDuration = duration;
		mMagnitude = magnitude;
		mPeriod = period;
		mStyleAndWaveType = styleAndWaveType;
		mAttackTime = attackTime;
		mAttackLevel = attackLevel;
		mFadeTime = fadeTime;
		mFadeLevel = fadeLevel;
		mActuatorIndex = actuatorIndex;
	}

	public int getDuration() {
		return mDuration;
	}

	public int getMagnitude() {
		return mMagnitude;
	}

	public int getPeriod() {
		return mPeriod;
	}

	public int getStyleAndWaveType() {
		return mStyleAndWaveType;
	}

	public int getAttackTime() {
		return mAttackTime;
	}

	public int getAttackLevel() {
		return mAttackLevel;
	}

	public int getFadeTime() {
		return mFadeTime;
	}

	public int getFadeLevel() {
		return mFadeLevel;
	}

	public int getActuatorIndex() {
		return mActuatorIndex;
	}
}
