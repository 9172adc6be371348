/*
 * Mutable holder for a waveform effect's sample data and playback parameters, read back by
 * IVTWaveformElement when building its int layout. The constructor just routes each argument
 * through its setter.
 */
package com.dortara.wrapper;

public class WaveformEffectDefinition {
	/**
	 * Holds the caller's array itself, so later changes to that array show up here.
	 */
	private byte[] pData;
	/**
	 * Stored as given; nothing compares it with pData.length.
	 */
	private int nDataSize;
	private int nSampleRate;
	private int nBitDepth;
	private int nMagnitude;
	private int nActuatorIndex;

	/**
	 * No argument is validated; a null data array is accepted.
	 */
	public WaveformEffectDefinition(byte[] data, int dataSize, int sampleRate,
			int bitDepth, int magnitude, int actuatorIndex) {
		setData(data);
		setDataSize(dataSize);
		setSampleRate(sampleRate);
		setBitDepth(bitDepth);
		setMagnitude(magnitude);
		setActuatorIndex(actuatorIndex);
	}

	public void setData(byte[] data) {
		this.pData = data;
	}

	public byte[] getData() {
		return pData;
	}

	public void setDataSize(int dataSize) {
		this.nDataSize = dataSize;
	}

	public int getDataSize() {
		return nDataSize;
	}

	public void setSampleRate(int sampleRate) {
		this.nSampleRate = sampleRate;
	}

	public int getSampleRate() {
		return nSampleRate;
	}

	public void setBitDepth(int bitDepth) {
		this.nBitDepth = bitDepth;
	}

	public int getBitDepth() {
		return nBitDepth;
	}

	public void setMagnitude(int magnitude) {
		this.nMagnitude = magnitude;
	}

	public int getMagnitude() {
		return nMagnitude;
	}

	public void setActuatorIndex(int actuatorIndex) {
		this.nActuatorIndex = actuatorIndex;
	}

	public int getActuatorIndex() {
		return nActuatorIndex;
	}
}
