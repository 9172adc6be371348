/*
 * Converts IVT timeline elements between the native 3.4 classes and the wrapper classes, keyed on
 * the type code: 0 periodic, 1 magnitude sweep, 2 repeat, 3 waveform. newIVTElement casts a native
 * element to the subclass for its code and copies its definition into a three_four wrapper
 * definition. convertToOriginalBaseClass reads the wrapper element's int buffer at the offset
 * constants below and builds a native definition and element from them. Both return null for any
 * other code.
 */
package com.dortara.wrapper.three_four;

import com.dortara.wrapper.IVTMagSweepElement;
import com.dortara.wrapper.IVTPeriodicElement;
import com.dortara.wrapper.IVTRepeatElement;
import com.dortara.wrapper.IVTWaveformElement;

public class IVTElement extends com.dortara.wrapper.IVTElement {
	protected IVTElement(int elementType, int elementTime) {
		super(elementType, elementTime);
	}

	/**
	 * Copies only type and time, and no definition or repeat data; newIVTElement is what builds
	 * the full subclass elements.
	 */
	public IVTElement(com.dortara.IVTElement orig) {
		super(orig.getType(), orig.getTime());
	}

	public static com.dortara.wrapper.IVTElement newIVTElement(com.dortara.IVTElement orig) {
		com.dortara.wrapper.IVTElement newElement = null;
		// Each cast assumes the native object's class matches its type code, and a mismatch throws
		// ClassCastException.
		switch(orig.getType()) {
		case 0:
			newElement = new IVTPeriodicElement(orig.getTime(), new com.dortara.wrapper.three_four.PeriodicEffectDefinition(((com.dortara.IVTPeriodicElement)orig).getDefinition()));
			break;
		case 1:
			newElement = new IVTMagSweepElement(orig.getTime(), new com.dortara.wrapper.three_four.MagSweepEffectDefinition(((com.dortara.IVTMagSweepElement)orig).getDefinition()));
			break;
		case 2:
			// A repeat element has no definition to wrap, only a count and a duration.
			newElement = new IVTRepeatElement(orig.getTime(), ((com.dortara.IVTRepeatElement)orig).getRepeatCount(), ((com.dortara.IVTRepeatElement)orig).getDuration());
			break;
		case 3:
			newElement = new IVTWaveformElement(orig.getTime(), new com.dortara.wrapper.three_four.WaveformEffectDefinition(((com.dortara.IVTWaveformElement)orig).getDefinition()));
			break;
		default:
			break;
		}
		
		return newElement;
	}
	
	// Rebuilds the native 3.4 element from the wrapper element's type, time and data buffer
	public static com.dortara.IVTElement convertToOriginalBaseClass(com.dortara.wrapper.IVTElement wrapperElement) {
		com.dortara.IVTElement newOriginalElement = null;
		
		// The buffer must reach the highest offset read for the type, or
		// ArrayIndexOutOfBoundsException is thrown: 11 ints for periodic (offset 10), 10 for
		// mag-sweep, 4 for repeat and 8 for waveform.
		int[] elementData = wrapperElement.getBuffer();
		switch(wrapperElement.getType()) {
		case 0:
			// Passes duration, magnitude, then period: slot 2, then 4, then 3, against the buffer
			// order.
			com.dortara.PeriodicEffectDefinition tempPeriodicEffect = new com.dortara.PeriodicEffectDefinition(elementData[PERIODIC_DURATION_INDEX], elementData[PERIODIC_MAGNITUDE_INDEX], elementData[PERIODIC_PERIOD_INDEX], elementData[PERIODIC_STYLE_WAVE_TYPE_INDEX], elementData[PERIODIC_ATTACK_TIME_INDEX], elementData[PERIODIC_ATTACK_LEVEL_INDEX], elementData[PERIODIC_FADE_TIME_INDEX], elementData[PERIODIC_FADE_LEVEL_INDEX], elementData[PERIODIC_ACTUATOR_INDEX_INDEX]);
			newOriginalElement = new com.dortara.IVTPeriodicElement(wrapperElement.getTime(), tempPeriodicEffect);
			break;
		case 1:
			// Mag-sweep offsets run in argument order from 2 to 9, with no period slot.
			com.dortara.MagSweepEffectDefinition tempMagSweepEffect = new com.dortara.MagSweepEffectDefinition(elementData[MAGSWEEP_DURATION_INDEX], elementData[MAGSWEEP_MAGNITUDE_INDEX], elementData[MAGSWEEP_STYLE_INDEX], elementData[MAGSWEEP_ATTACK_TIME_INDEX], elementData[MAGSWEEP_ATTACK_LEVEL_INDEX], elementData[MAGSWEEP_FADE_TIME_INDEX], elementData[MAGSWEEP_FADE_LEVEL_INDEX], elementData[MAGSWEEP_ACTUATOR_INDEX_INDEX]);
			newOriginalElement = new com.dortara.IVTMagSweepElement(wrapperElement.getTime(), tempMagSweepEffect);
			break;
		case 2:
			newOriginalElement = new com.dortara.IVTRepeatElement(wrapperElement.getTime(), elementData[REPEAT_COUNT_INDEX], elementData[REPEAT_DURATION_INDEX]);
			break;
		case 3:
			// The int buffer holds only the waveform's numbers, so data starts as null and the
			// sample bytes are set on the next line.
			com.dortara.WaveformEffectDefinition tempWaveformDef = new com.dortara.WaveformEffectDefinition(null, elementData[WAVEFORM_DATA_SIZE_INDEX], elementData[WAVEFORM_SAMPLE_RATE_INDEX], elementData[WAVEFORM_BIT_DEPTH_INDEX], elementData[WAVEFORM_MAGNITUDE_INDEX], elementData[WAVEFORM_ACTUATOR_INDEX_INDEX]);
			// Casts to the wrapper IVTWaveformElement, so a type-3 element of any other class
			// throws ClassCastException here.
			tempWaveformDef.setData(((IVTWaveformElement)wrapperElement).getDefinition().getData());
			newOriginalElement = new com.dortara.IVTWaveformElement(wrapperElement.getTime(), tempWaveformDef);
			break;
		default:
			break;
		}
		
		return newOriginalElement;
	}

	/**
	 * Offsets into the int array from getBuffer().
	 */
	public static final int REPEAT_COUNT_INDEX = 2;
	public static final int REPEAT_DURATION_INDEX = 3;

	public static final int PERIODIC_DURATION_INDEX = 2;
	public static final int PERIODIC_MAGNITUDE_INDEX = 4;
	public static final int PERIODIC_PERIOD_INDEX = 3;
	public static final int PERIODIC_STYLE_WAVE_TYPE_INDEX = 5;
	public static final int PERIODIC_ATTACK_TIME_INDEX = 6;
	public static final int PERIODIC_ATTACK_LEVEL_INDEX = 7;
	public static final int PERIODIC_FADE_TIME_INDEX = 8;
	public static final int PERIODIC_FADE_LEVEL_INDEX = 9;
	public static final int PERIODIC_ACTUATOR_INDEX_INDEX = 10;

	public static final int MAGSWEEP_DURATION_INDEX = 2;
	public static final int MAGSWEEP_MAGNITUDE_INDEX = 3;
	public static final int MAGSWEEP_STYLE_INDEX = 4;
	public static final int MAGSWEEP_ATTACK_TIME_INDEX = 5;
	public static final int MAGSWEEP_ATTACK_LEVEL_INDEX = 6;
	public static final int MAGSWEEP_FADE_TIME_INDEX = 7;
	public static final int MAGSWEEP_FADE_LEVEL_INDEX = 8;
	public static final int MAGSWEEP_ACTUATOR_INDEX_INDEX = 9;

	/**
	 * Waveform fields start at slot 3, not 2 as the other types do, and no type reads slots 0 or
	 * 1.
	 */
	public static final int WAVEFORM_DATA_SIZE_INDEX = 3;
	public static final int WAVEFORM_SAMPLE_RATE_INDEX = 4;
	public static final int WAVEFORM_BIT_DEPTH_INDEX = 5;
	public static final int WAVEFORM_MAGNITUDE_INDEX = 6;
	public static final int WAVEFORM_ACTUATOR_INDEX_INDEX = 7;
}
