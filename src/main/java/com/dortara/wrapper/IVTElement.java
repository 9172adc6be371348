/*
 * Base of the timeline elements: it holds the type code and start time that every element shares,
 * and turns elements into flat int arrays and back. Each subclass's getBuffer extends the two-int
 * array made here with its own fields. newIVTElement reads such an array back by switching on slot
 * 0 and taking slot 1 as the time. Both sides use the slot constants imported from
 * three_four.IVTElement, so a change there must be matched in the subclasses.
 */
package com.dortara.wrapper;

import static com.dortara.wrapper.three_four.IVTElement.*;

/**
 * One element of an IVT timeline: its type (0 periodic, 1 mag sweep, 2 repeat, 3 waveform) and its
 * time. getBuffer flattens it to ints, type at 0 and time at 1, then the fields at the slots that
 * the constants of three_four.IVTElement name.
 */
public abstract class IVTElement {
	private int nType;
	private int nTime;

	/**
	 * There is no range check, so any type is stored, but newIVTElement turns a buffer whose type
	 * is not 0 to 3 into null.
	 */
	public IVTElement(int type, int time) {
		this.nType = type;
		this.nTime = time;
	}

	public int getType() {
		return nType;
	}

	public int getTime() {
		return nTime;
	}

	/**
	 * Type and time only; each element type adds its fields.
	 */
	public int[] getBuffer() {
		return new int[] { nType, nTime };
	}

	/**
	 * Rebuilds an element from what getBuffer wrote. A waveform gets no sample bytes, since the
	 * ints do not hold them. Unknown types return null.
	 */
	public static IVTElement newIVTElement(int[] elementData) {
		// Each case reads only its own slots, so an array shorter than the highest slot that case
		// uses throws ArrayIndexOutOfBoundsException, and an empty array already fails here.
		switch (elementData[0]) {
		case 0:
			return new IVTPeriodicElement(elementData[1], new PeriodicEffectDefinition(
					elementData[PERIODIC_DURATION_INDEX], elementData[PERIODIC_MAGNITUDE_INDEX],
					elementData[PERIODIC_PERIOD_INDEX], elementData[PERIODIC_STYLE_WAVE_TYPE_INDEX],
					elementData[PERIODIC_ATTACK_TIME_INDEX], elementData[PERIODIC_ATTACK_LEVEL_INDEX],
					elementData[PERIODIC_FADE_TIME_INDEX], elementData[PERIODIC_FADE_LEVEL_INDEX],
					elementData[PERIODIC_ACTUATOR_INDEX_INDEX]));
		case 1:
			return new IVTMagSweepElement(elementData[1], new MagSweepEffectDefinition(
					elementData[MAGSWEEP_DURATION_INDEX], elementData[MAGSWEEP_MAGNITUDE_INDEX],
					elementData[MAGSWEEP_STYLE_INDEX], elementData[MAGSWEEP_ATTACK_TIME_INDEX],
					elementData[MAGSWEEP_ATTACK_LEVEL_INDEX], elementData[MAGSWEEP_FADE_TIME_INDEX],
					elementData[MAGSWEEP_FADE_LEVEL_INDEX], elementData[MAGSWEEP_ACTUATOR_INDEX_INDEX]));
		case 2:
			return new IVTRepeatElement(elementData[1], elementData[REPEAT_COUNT_INDEX],
					elementData[REPEAT_DURATION_INDEX]);
		case 3:
			// The rebuilt definition has null data and only the size, so callers that need the
			// samples cannot get them from this method.
			return new IVTWaveformElement(elementData[1], new WaveformEffectDefinition(null,
					elementData[WAVEFORM_DATA_SIZE_INDEX], elementData[WAVEFORM_SAMPLE_RATE_INDEX],
					elementData[WAVEFORM_BIT_DEPTH_INDEX], elementData[WAVEFORM_MAGNITUDE_INDEX],
					elementData[WAVEFORM_ACTUATOR_INDEX_INDEX]));
		default:
			return null;
		}
	}
}
