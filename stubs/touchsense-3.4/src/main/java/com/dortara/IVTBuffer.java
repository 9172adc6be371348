/*
 * STAND-IN for the haptics SDK 3.4's IVTBuffer, written for the tests of com.dortara.wrapper: a buffer in the
 * stand-in driver's IVT layout, its elements kept as the values of the wrapper's element layout.
 */
package com.dortara;

import com.dortara.driver.Driver;
import com.dortara.driver.Ivt;

public class IVTBuffer {
	private final Ivt mIvt;

	public IVTBuffer(byte[] bytes) {
		mIvt = Ivt.parse(bytes);
	}

	/** One empty timeline effect in size bytes. */
	public IVTBuffer(int size) {
		mIvt = Ivt.timeline(size);
	}

	public byte[] getBuffer() {
		return mIvt.toBytes();
	}

	public int getEffectCount() {
		return mIvt.count();
	}

	public int getEffectDuration(int index) {
		return mIvt.duration(index);
	}

	public int getEffectIndexFromName(String name) {
		return mIvt.indexOf(name);
	}

	public String getEffectName(int index) {
		return mIvt.name(index);
	}

	public int getEffectType(int index) {
		return mIvt.type(index);
	}

	/** From the effect's first MagSweep element. */
	public MagSweepEffectDefinition getMagSweepEffectDefinitionAtIndex(int index) {
		int[] v = mIvt.element(index, Ivt.MAGSWEEP);
		return new MagSweepEffectDefinition(v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9]);
	}

	/** From the effect's first Periodic element, whose period comes before its magnitude. */
	public PeriodicEffectDefinition getPeriodicEffectDefinitionAtIndex(int index) {
		int[] v = mIvt.element(index, Ivt.PERIODIC);
		return new PeriodicEffectDefinition(v[2], v[4], v[3], v[5], v[6], v[7], v[8], v[9], v[10]);
	}

	public int getSize() {
		return mIvt.size();
	}

	/** Into the timeline of effect index. */
	public void insertElement(int index, IVTElement element) {
		if (element instanceof IVTPeriodicElement) {
			PeriodicEffectDefinition d = ((IVTPeriodicElement) element).getDefinition();
			insert(index, element, d.getDuration(), d.getPeriod(), d.getMagnitude(), d.getStyleAndWaveType(),
					d.getAttackTime(), d.getAttackLevel(), d.getFadeTime(), d.getFadeLevel(), d.getActuatorIndex());
		} else if (element instanceof IVTMagSweepElement) {
			MagSweepEffectDefinition d = ((IVTMagSweepElement) element).getDefinition();
			insert(index, element, d.getDuration(), d.getMagnitude(), d.getStyle(), d.getAttackTime(),
					d.getAttackLevel(), d.getFadeTime(), d.getFadeLevel(), d.getActuatorIndex());
		} else if (element instanceof IVTRepeatElement) {
			IVTRepeatElement r = (IVTRepeatElement) element;
			insert(index, element, r.getRepeatCount(), r.getDuration());
		} else if (element instanceof IVTWaveformElement) {
			WaveformEffectDefinition d = ((IVTWaveformElement) element).getDefinition();
			mIvt.insert(index, new int[] {Ivt.WAVEFORM, element.getTime(), 0, d.getDataSize(), d.getSampleRate(),
					d.getBitDepth(), d.getMagnitude(), d.getActuatorIndex()}, d.getData());
		} else {
			throw new RuntimeException("VIBE_E_INVALID_ARGUMENT");
		}
	}

	private void insert(int index, IVTElement element, int... fields) {
		int[] values = new int[fields.length + 2];
		values[0] = element.getType();
		values[1] = element.getTime();
		System.arraycopy(fields, 0, values, 2, fields.length);
		mIvt.insert(index, values, null);
	}

	/** The element at place in the timeline of effect index. */
	public IVTElement readElement(int index, int place) {
		int[] v = mIvt.read(index, place);
		switch (v[0]) {
		case Ivt.PERIODIC:
			return new IVTPeriodicElement(v[1], new PeriodicEffectDefinition(v[2], v[4], v[3], v[5], v[6], v[7],
					v[8], v[9], v[10]));
		case Ivt.MAGSWEEP:
			return new IVTMagSweepElement(v[1], new MagSweepEffectDefinition(v[2], v[3], v[4], v[5], v[6], v[7],
					v[8], v[9]));
		case Ivt.REPEAT:
			return new IVTRepeatElement(v[1], v[2], v[3]);
		default:
			return new IVTWaveformElement(v[1], new WaveformEffectDefinition(mIvt.samples(index, place), v[3], v[4],
					v[5], v[6], v[7]));
		}
	}

	public void removeElement(int index, int place) {
		mIvt.remove(index, place);
	}

	public void saveHapticTrack(String path) {
		new Driver().saveIVTFile(getBuffer(), path);
	}
}
