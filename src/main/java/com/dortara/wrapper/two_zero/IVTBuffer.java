/*
 * Wraps a byte array holding an IVT buffer and answers questions about the effects in it through a
 * VibeTonz instance that each wrapper creates and initializes for itself. Query methods pass the
 * current array to VibeTonz on every call, so they reflect whatever setIVTBuffer last stored;
 * Device reads the same array through getBuffer when it plays an effect. Definition getters
 * collect results through one-element out-parameter arrays and assemble them into definition
 * objects. Sizing and element editing are refused by logging and throwing a RuntimeException,
 * while finalize terminates the owned VibeTonz.
 */
package com.dortara.wrapper.two_zero;

import android.util.Log;

import com.dortara.VibeTonz;
import com.dortara.wrapper.IIVTBufferWrapper;
import com.dortara.wrapper.IVTElement;
import com.dortara.wrapper.MagSweepEffectDefinition;
import com.dortara.wrapper.PeriodicEffectDefinition;

/**
 * A wrapper for an IVT buffer for 2.0 devices.
 */
public class IVTBuffer implements IIVTBufferWrapper {
    private static final String TAG = "com.dortara.wrapper.two_zero.IVTBuffer";
    /**
     * The IVT buffer wrapped by this object.
     */
    protected byte[] mIvt;
    
    /**
     * VibeTonz object to communicate with the vibrator driver.
     */
    protected VibeTonz mVibeTonz;

    /**
     * Creates a new 2.0 IVTBuffer.
     */
    public IVTBuffer() {
        // Starts null, so any query made before setIVTBuffer hands a null buffer to VibeTonz.
        mIvt = null;
        mVibeTonz = new VibeTonz();
        
        // Initialized once here; this instance is terminated only in this class's finalize, not by
        // Device or EffectHandle, which each hold their own.
        mVibeTonz.initialize();
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IIVTBufferWrapper#getInternalObject()
     */
    @Override
    public Object getInternalObject() {
        // Returns the field itself, the same array reference getBuffer gives, so writes into it
        // change what later queries and playback see.
        return mIvt;
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IIVTBufferWrapper#setIVTBuffer(byte[])
     */
    @Override
    public void setIVTBuffer(byte[] ivt) {
        // Keeps the caller's array without copying it; passing null puts the wrapper back into its
        // constructed state.
        mIvt = ivt;
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IIVTBufferWrapper#setIVTBufferSize(int)
     */
    @Override
    public void setIVTBufferSize(int size) {
        /* Not supported in 2.0 */
        Log.e(TAG, "VIBE_E_NOT_SUPPORTED: IVT buffer manipulation is not supported in 2.0");
        // Always thrown after logging, so callers of this 2.0 wrapper cannot resize the buffer.
        throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IIVTBufferWrapper#getBuffer()
     */
    @Override
    public byte[] getBuffer() {
        return mIvt;
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IIVTBufferWrapper#getEffectCount()
     */
    @Override
    public int getEffectCount() {
        // Nothing is cached: counts, durations, names and types are looked up in the current
        // buffer on each call.
        return mVibeTonz.getIVTEffectCount(mIvt);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IIVTBufferWrapper#getEffectDuration(int)
     */
    @Override
    public int getEffectDuration(int index) {
        return mVibeTonz.getIVTEffectDuration(mIvt, index);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IIVTBufferWrapper#getEffectIndexFromName(java.lang.String)
     */
    @Override
    public int getEffectIndexFromName(String name) {
        return mVibeTonz.getIVTEffectIndexFromName(mIvt, name);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IIVTBufferWrapper#getEffectName(int)
     */
    @Override
    public String getEffectName(int index) {
        return mVibeTonz.getIVTEffectName(mIvt, index);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IIVTBufferWrapper#getEffectType(int)
     */
    @Override
    public int getEffectType(int index) {
        return mVibeTonz.getIVTEffectType(mIvt, index);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IIVTBufferWrapper#getMagSweepEffectDefinitionAtIndex(int)
     */
    @Override
    public MagSweepEffectDefinition getMagSweepEffectDefinitionAtIndex(int defIndex) {
        // Each one-element array is an out-parameter that VibeTonz fills at index 0; if the call
        // throws, no definition is built.
        int[] duration = new int[1];
        int[] magnitude = new int[1];
        int[] style = new int[1];
        int[] attackTime = new int[1];
        int[] attackLevel = new int[1];
        int[] fadeTime = new int[1];
        int[] fadeLevel = new int[1];
        
        /* Get the individual MagSweep properties */
        mVibeTonz.getIVTMagSweepEffectDefinition(mIvt, defIndex,
                duration,
                magnitude,
                style,
                attackTime,
                attackLevel,
                fadeTime,
                fadeLevel);
        
        /* ...and combine them into an object */
        return new MagSweepEffectDefinition(duration[0],
                magnitude[0],
                style[0],
                attackTime[0],
                attackLevel[0],
                fadeTime[0],
                fadeLevel[0],
                0);    /* last value is always 0 here */
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IIVTBufferWrapper#getPeriodicEffectDefinitionAtIndex(int)
     */
    @Override
    public PeriodicEffectDefinition getPeriodicEffectDefinitionAtIndex(int defIndex) {
        // Same pattern as the MagSweep getter with a period added; style and wave type stay packed
        // in one int, the form Device.playPeriodicEffect passes back through getStyleAndWaveType.
        int[] duration = new int[1];
        int[] magnitude = new int[1];
        int[] period = new int[1];
        int[] styleAndWaveType = new int[1];
        int[] attackTime = new int[1];
        int[] attackLevel = new int[1];
        int[] fadeTime = new int[1];
        int[] fadeLevel = new int[1];

        /* Get the individual Periodic properties */
        mVibeTonz.getIVTPeriodicEffectDefinition(mIvt, defIndex,
                duration,
                magnitude,
                period,
                styleAndWaveType,
                attackTime,
                attackLevel,
                fadeTime,
                fadeLevel);
    
        /* ...and combine them into an object */
        return new PeriodicEffectDefinition(duration[0],
                magnitude[0],
                period[0],
                styleAndWaveType[0],
                attackTime[0],
                attackLevel[0],
                fadeTime[0],
                fadeLevel[0],
                0);    /* last value is always 0 here */
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IIVTBufferWrapper#getSize()
     */
    @Override
    public int getSize() {
        /* Not supported in 2.0 */
        Log.e(TAG, "VIBE_E_NOT_SUPPORTED: IVT buffer manipulation is not supported in 2.0");
        // The 2.0 path reports no size; the only length information available is that of the array
        // returned by getBuffer.
        throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IIVTBufferWrapper#insertElement(int, com.dortara.wrapper.IVTElement)
     */
    @Override
    public void insertElement(int index, IVTElement element) {
        /* Not supported in 2.0 */
        Log.e(TAG, "VIBE_E_NOT_SUPPORTED: IVT buffer manipulation is not supported in 2.0");
        // Element insertion, reading and removal all log and throw the same error, so a buffer can
        // only be replaced whole through setIVTBuffer.
        throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IIVTBufferWrapper#readElement(int, int)
     */
    @Override
    public IVTElement readElement(int index, int elementIndex) {
        /* Not supported in 2.0 */
        Log.e(TAG, "VIBE_E_NOT_SUPPORTED: IVT buffer manipulation is not supported in 2.0");
        throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IIVTBufferWrapper#removeElement(int, int)
     */
    @Override
    public void removeElement(int index, int elementIndex) {
        /* Not supported in 2.0 */
        Log.e(TAG, "VIBE_E_NOT_SUPPORTED: IVT buffer manipulation is not supported in 2.0");
        throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IIVTBufferWrapper#saveHapticTrack(java.lang.String)
     */
    @Override
    public void saveHapticTrack(String filename) {
        // Saves whatever array mIvt holds at call time under the given file name.
        mVibeTonz.saveIVTFile(mIvt, filename);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IIVTBufferWrapper#finalize()
     */
    @Override
    public void finalize() {
        // The null check and the reset below let finalize run more than once while terminating the
        // VibeTonz instance at most once.
        if (mVibeTonz != null) {
            mVibeTonz.terminate();
        }
        mVibeTonz = null;
    }
}
