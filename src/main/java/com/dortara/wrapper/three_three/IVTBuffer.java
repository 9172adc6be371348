/*
 * Holds an IVT byte array and performs every query and edit on it through its own ImmVibe
 * instance. setIVTBufferSize, insertElement and removeElement replace mIvt with the array their
 * call returns rather than keeping the old reference. Definition getters receive each value
 * through a one-element out array and build a definition object from those values.
 */
package com.dortara.wrapper.three_three;

import android.util.Log;

import com.dortara.wrapper.IIVTBufferWrapper;
import com.dortara.wrapper.IVTElement;
import com.dortara.wrapper.MagSweepEffectDefinition;
import com.dortara.wrapper.PeriodicEffectDefinition;

public class IVTBuffer implements IIVTBufferWrapper {

	private static final String TAG = "com.dortara.wrapper.three_three.IVTBuffer";

	/**
	 * Null until setIVTBuffer or setIVTBufferSize; methods that read mIvt.length throw
	 * NullPointerException while it is null.
	 */
	protected byte[] mIvt;
	protected com.dortara.android.ImmVibe mImmVibe = new com.dortara.android.ImmVibe();
	
	public IVTBuffer()
	{
		mImmVibe.initialize();
		mIvt = null;
	}

	/**
	 * Returns the same array reference as getBuffer.
	 */
	public Object getInternalObject()
	{
		return mIvt;
	}

	/**
	 * Stores the caller's array without copying, so later changes by either side are shared.
	 */
	public void setIVTBuffer(byte[] buffer)
	{
		mIvt = buffer;
	}
	
	public void setIVTBufferSize(int size)
	{
		mIvt = mImmVibe.initializeIVTBuffer(size);
	}

	public byte[] getBuffer()
	{
		return mIvt;
	}

	public int getEffectCount()
	{
		return mImmVibe.getIVTEffectCount(mIvt);
	}

	public int getEffectDuration(int index)
	{
		return mImmVibe.getIVTEffectDuration(mIvt, index);
	}

	public int getEffectIndexFromName(String name)
	{
		return mImmVibe.getIVTEffectIndexFromName(mIvt, name);
	}

	public String getEffectName(int index)
	{
		return mImmVibe.getIVTEffectName(mIvt, index);
	}

	public int getEffectType(int index)
	{
		return mImmVibe.getIVTEffectType(mIvt, index);
	}

	public MagSweepEffectDefinition getMagSweepEffectDefinitionAtIndex(int index)
	{
		// Each one-element array receives one value from the call below, and index 0 is read back
		// afterwards.
		int[] duration = new int[1];
		int[] magnitude = new int[1];
		int[] style = new int[1];
		int[] attackTime = new int[1];
		int[] attackLevel = new int[1];
		int[] fadeTime = new int[1];
		int[] fadeLevel = new int[1];
		
		mImmVibe.getIVTMagSweepEffectDefinition(mIvt, index, duration,
				magnitude, style, attackTime, attackLevel,
				fadeTime, fadeLevel);

		// The trailing constructor argument is always 0 here; it is not read from the buffer.
		return new MagSweepEffectDefinition(duration[0], magnitude[0],
				style[0], attackTime[0], attackLevel[0], fadeTime[0], fadeLevel[0], 0);
	}

	public PeriodicEffectDefinition getPeriodicEffectDefinitionAtIndex(int index)
	{
		int[] duration = new int[1];
		int[] magnitude = new int[1];
		int[] period = new int[1];
		int[] style = new int[1];
		int[] attackTime = new int[1];
		int[] attackLevel = new int[1];
		int[] fadeTime = new int[1];
		int[] fadeLevel = new int[1];
		
		mImmVibe.getIVTPeriodicEffectDefinition(mIvt, index, duration,
				magnitude, period, style, attackTime, attackLevel,
				fadeTime, fadeLevel);

		// As with mag sweep, the trailing argument is fixed at 0 and style fills the
		// style-and-wave-type slot.
		return new PeriodicEffectDefinition(duration[0], magnitude[0],
				period[0], style[0], attackTime[0], attackLevel[0], fadeTime[0], fadeLevel[0], 0);
	}

	public int getSize()
	{
		// The whole array length is passed as the size of the data to measure.
		return mImmVibe.getIVTSize(mIvt, mIvt.length);
	}

	/**
	 * Waveform elements are rejected before mIvt is touched, so a rejected insert leaves the
	 * buffer unchanged.
	 */
	public void insertElement(int index, IVTElement element)
	{
		// element type 3 = waveform effect
		if (element.getType() == 3)
		{
			Log.e(TAG, "VIBE_E_NOT_SUPPORTED: Waveform effects are not supported in 3.3");
			throw new java.lang.RuntimeException("VIBE_E_NOT_SUPPORTED");
		}
		mIvt = mImmVibe.insertIVTElement(mIvt,
				mIvt.length, index, element.getBuffer());
	}

	public IVTElement readElement(int index, int elementIndex)
	{
		// The raw element data from the call is turned into an IVTElement by its factory method.
		return IVTElement.newIVTElement(mImmVibe.readIVTElement(mIvt,
				mIvt.length, index, elementIndex));
	}

	public void removeElement(int index, int elementIndex)
	{
		mIvt = mImmVibe.removeIVTElement(mIvt, mIvt.length,
				index, elementIndex);
	}

	public void saveHapticTrack(String filename)
	{
		// Writes the current mIvt, including any earlier edits, under filename.
		mImmVibe.saveIVTFile(mIvt, filename);
	}

	public void finalize()
	{
		if (mImmVibe != null)
		{
			mImmVibe.terminate();
		}
		mImmVibe = null;
	}
}
