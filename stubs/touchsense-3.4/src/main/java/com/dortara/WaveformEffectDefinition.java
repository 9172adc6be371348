/*
 * STAND-IN for the haptics SDK 3.4's WaveformEffectDefinition, written for the tests of
 * com.dortara.wrapper: samples and the values that play them.
 */
package com.dortara;

/**
 * Holds waveform sample bytes with fixed playback values; setData alone replaces the samples after
 * construction.
 */
public class WaveformEffectDefinition {
	private byte[] mData;
	private final int mDataSize;
	private final int mSampleRate;
	private final int mBitDepth;
	private final int mMagnitude;
	private final int mActuatorIndex;

	public WaveformEffectDefinition(byte[] data, int dataSize, int sampleRate, int bitDepth, int magnitude,
			int actuatorIndex) {
		mData = data;
		mDataSize = dataSize;
		mSampleRate = sampleRate;
		mBitDepth = bitDepth;
		mMagnitude = magnitude;
		mActuatorIndex = actuatorIndex;
	}

	public void setData(byte[] data) {
		mData = data;
	}

	public byte[] getData() {
		return mData;
	}

	public int getDataSize() {
		return mDataSize;
	}

	public int getSampleRate() {
		return mSampleRate;
	}

	public int getBitDepth() {
		return mBitDepth;
	}

	public int getMagnitude() {
		return mMagnitude;
	}

	public int getActuatorIndex() {
		return mActuatorIndex;
	}
}
