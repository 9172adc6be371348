package com.dortara.wrapper.two_zero;

import android.content.Context;
import android.util.Log;

import com.dortara.VibeTonz;
import com.dortara.wrapper.IImmVibeWrapper;

/**
 * A wrapper for a VibeTonz object to support 2.0 devices.
 */
public class ImmVibe implements IImmVibeWrapper {
    private static final String TAG = "com.dortara.wrapper.two_zero.ImmVibe";
    /**
     * The Context this object is associated with.
     */
    protected Context mContext;
    
    /**
     * The VibeTonz object.
     */
    protected VibeTonz mVibeTonz;

    /**
     * Creates a new ImmVibe wrapper without a VibeTonz object.
     */
    public ImmVibe() {
        Log.d(TAG, "New 2.0 ImmVibe Wrapper created");
        // getDeviceCount, deleteIVTFile and getInternalObject depend on getInstance having been
        // called first.
        mVibeTonz = null;
    }
    
    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IImmVibeWrapper#getInstance(android.content.Context)
     */
    @Override
    public void getInstance(Context context) {
        // The context is replaced on every call, but the VibeTonz object is created and
        // initialized only once. Repeated calls keep the same object.
        mContext = context;

        if (mVibeTonz == null) {
            /* Create the VibeTonz instance that communicates with the native layer */
            mVibeTonz = new VibeTonz();
            if (mVibeTonz == null) {
                Log.e(TAG, "VIBE_E_FAIL: Could not obtain an instance of com.dortara.VibeTonz");
                throw new RuntimeException("VIBE_E_FAIL");
            }
            
            mVibeTonz.initialize();
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IImmVibeWrapper#getDeviceCount()
     */
    @Override
    public int getDeviceCount() {
        return mVibeTonz.getDeviceCount();
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IImmVibeWrapper#getBuiltInEffects()
     */
    @Override
    public byte[] getBuiltInEffects() {
        /* Not supported in 2.0 */
        Log.e(TAG, "VIBE_E_NOT_SUPPORTED: Getting the built-in effects is not supported in 2.0");
        throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IImmVibeWrapper#deleteIVTFile(java.lang.String)
     */
    @Override
    public void deleteIVTFile(String fileName) {
        mVibeTonz.deleteIVTFile(fileName);
    }

    /**
     * Return the VibeTonz object.
     * @return The VibeTonz object.
     */
    public VibeTonz getInternalObject() {
        // This returns the live object. Callers share it, and after finalize it has been
        // terminated and this returns null.
        return mVibeTonz;
    }
    
    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IImmVibeWrapper#finalize()
     */
    @Override
    public void finalize() {
        // Only the object created by getInstance is terminated here. Setting the field to null
        // makes a second finalize do nothing.
        if (mVibeTonz != null) {
            mVibeTonz.terminate();
        }
        mVibeTonz = null;
    }
    
}
