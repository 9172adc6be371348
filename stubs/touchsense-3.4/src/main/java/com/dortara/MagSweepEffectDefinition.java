/*
 * STAND-IN for the haptics SDK 3.4's MagSweepEffectDefinition, written for the tests of
 * com.dortara.wrapper: the values of a MagSweep effect.
 */
package com.dortara;

public class MagSweepEffectDefinition {
	private final int mDuration;
	private final int mMagnitude;
	private final int mStyle;
	private final int mAttackTime;
	private final int mAttackLevel;
	private final int mFadeTime;
	private final int mFadeLevel;
	private final int mActuatorIndex;

	public MagSweepEffectDefinition(int duration, int magnitude, int style, int attackTime, int attackLevel,
			int fadeTime, int fadeLevel, int actuatorIndex) {
		mDuration = duration;
		mMagnitude = magnitude;
		mStyle = style;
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

	public int getStyle() {
		return mStyle;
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
