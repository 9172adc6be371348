/*
 * Wraps a WaveformEffectDefinition with a start time as an IVT element of type code 3 and flattens
 * it into eight ints.
 */
package com.dortara.wrapper;

public class IVTWaveformElement extends IVTElement {
	private WaveformEffectDefinition definition;

	public IVTWaveformElement(int time, WaveformEffectDefinition definition) {
		super(3, time);
		this.definition = definition;
	}

	public void setDefinition(WaveformEffectDefinition def) {
		definition = def;
	}

	public WaveformEffectDefinition getDefinition() {
		return definition;
	}

	public int[] getBuffer() {
		int[] nElem = new int[8];
		nElem[0] = getType();
		nElem[1] = getTime();
		// Slot 2 is always 0; only the data size goes in slot 3, not the sample bytes themselves.
		nElem[2] = 0;
		nElem[3] = definition.getDataSize();
		nElem[4] = definition.getSampleRate();
		nElem[5] = definition.getBitDepth();
		nElem[6] = definition.getMagnitude();
		nElem[7] = definition.getActuatorIndex();

		return nElem;
	}
}
