/*
 * Moves waveform effect definitions between the wrapper and native 3.4 classes. The second
 * constructor copies a native definition's six fields into the wrapper, and convertToOriginalClass
 * builds a native definition from a wrapper's fields in the same order.
 */
package com.dortara.wrapper.three_four;

public class WaveformEffectDefinition extends com.dortara.wrapper.WaveformEffectDefinition {
	public WaveformEffectDefinition(byte[] data, int dataSize, int sampleRate, int bitDepth, int magnitude, int actuatorIndex) {
		super(data, dataSize, sampleRate, bitDepth, magnitude, actuatorIndex);
	}

	public WaveformEffectDefinition(com.dortara.WaveformEffectDefinition orig)	{
		super(orig.getData(), orig.getDataSize(), orig.getSampleRate(), orig.getBitDepth(), orig.getMagnitude(), orig.getActuatorIndex());
	}

	public static com.dortara.WaveformEffectDefinition convertToOriginalClass(com.dortara.wrapper.WaveformEffectDefinition wrapper) {
		return new com.dortara.WaveformEffectDefinition(wrapper.getData(), wrapper.getDataSize(), wrapper.getSampleRate(), wrapper.getBitDepth(), wrapper.getMagnitude(), wrapper.getActuatorIndex());
	}
}
