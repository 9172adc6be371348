/*
 * STAND-IN for the haptics SDK 3.4's IVTWaveformElement, written for the tests of com.dortara.wrapper: a Waveform element
 * of a timeline.
 */
package com.dortara;

public class IVTWaveformElement extends IVTElement {
	private final WaveformEffectDefinition mDefinition;

	public IVTWaveformElement(int time, WaveformEffectDefinition definition) {
		super(3, time);
		mDefinition = definition;
	}

	public WaveformEffectDefinition getDefinition() {
		return mDefinition;
	}
}
