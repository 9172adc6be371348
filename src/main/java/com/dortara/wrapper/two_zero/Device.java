package com.dortara.wrapper.two_zero;

import android.content.Context;
import android.util.Log;

import com.dortara.VibeTonz;
import com.dortara.wrapper.IDeviceWrapper;
import com.dortara.wrapper.MagSweepEffectDefinition;
import com.dortara.wrapper.PeriodicEffectDefinition;
import com.dortara.wrapper.WaveformEffectDefinition;

/**
 * A wrapper for a VibeTonz device for 2.0 devices.
 */
public class Device implements IDeviceWrapper {
    /**
     * The regular license is tried first. The emulator license is used only if opening with it
     * throws a RuntimeException.
     */
    private static final String TAG = "com.dortara.wrapper.two_zero.Device";
    private static final String LICENSE = "YOUR_LICENSE_KEY";
    private static final String LICENSE_EMULATOR = "YOUR_EMULATOR_LICENSE_KEY";
    
    /**
     * The Context this device is associated with.
     */
    protected Context mContext;
    
    /**
     * Device index for the device.
     */
    protected int mDeviceIndex;
    
    /**
     * Device handle for the obtained device.
     */
    protected int mDeviceHandle;

    /**
     * VibeTonz object to communicate with the vibrator driver.
     */
    protected VibeTonz mVibeTonz;
    
    /**
     * Creates a new Device.
     */
    public Device() {
        Log.d(TAG, "New 2.0 Device Wrapper created");
        // -1 means no device is open. mVibeTonz stays null until newDevice, so every method except
        // finalize needs newDevice to have been called first.
        mDeviceHandle = -1;
        mDeviceIndex = -1;
        mVibeTonz = null;
    }
    
    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IDeviceWrapper#newDevice(android.content.Context)
     */
    @Override
    public void newDevice(Context context) throws RuntimeException {
        /* Not supported in 2.0 */
        Log.e(TAG, "VIBE_E_NOT_SUPPORTED: Composite devices are not supported in 2.0");
        // Only the indexed overload opens a device. This one always throws, so callers must pass
        // an index.
        throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IDeviceWrapper#newDevice(android.content.Context, int)
     */
    @Override
    public void newDevice(Context context, int deviceIndex) throws RuntimeException {
        Log.d(TAG, "New 2.0 single actuator Device opened");
        /* Terminate the instance of an earlier call, which also held its device */
        if (mVibeTonz != null) {
            mVibeTonz.terminate();
        }
        /* Create the VibeTonz instance that communicates with the native layer */
        mVibeTonz = new VibeTonz();
        
        // Each call creates and initializes its own VibeTonz object before opening. The index and
        // handle belong to this object alone.
        mVibeTonz.initialize();
        
        // The index is stored before opening because getState and the capability getters use the
        // index, not the handle.
        mDeviceIndex = deviceIndex;
        
        // If the emulator license also throws, the exception propagates. mDeviceIndex and
        // mVibeTonz are already set, but mDeviceHandle and mContext keep their earlier values.
        try {
            /* Try to open with the normal license */
            mDeviceHandle = mVibeTonz.openDevice(mDeviceIndex, LICENSE);
        } catch (RuntimeException re) {
            /* If that throws an exception, try the emulator license */
            mDeviceHandle = mVibeTonz.openDevice(mDeviceIndex, LICENSE_EMULATOR);
        }
        
        // The context is stored only after a device has been opened.
        mContext = context;
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IDeviceWrapper#close()
     */
    @Override
    public void close() {
        // Index and handle go back to -1, but mVibeTonz is kept so finalize or the next newDevice
        // can still terminate it.
        mVibeTonz.closeDevice(mDeviceHandle);
        mDeviceHandle = -1;
        mDeviceIndex = -1;
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IDeviceWrapper#getState()
     */
    @Override
    public int getState() {
        // State and capabilities are read by index and need no opened handle.
        return mVibeTonz.getDeviceState(mDeviceIndex);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IDeviceWrapper#getCapabilityBool(int)
     */
    @Override
    public boolean getCapabilityBool(int capability) {
        return mVibeTonz.getDeviceCapabilityBool(mDeviceIndex, capability);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IDeviceWrapper#getCapabilityInt32(int)
     */
    @Override
    public int getCapabilityInt32(int capability) {
        return mVibeTonz.getDeviceCapabilityInt32(mDeviceIndex, capability);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IDeviceWrapper#getCapabilityString(int)
     */
    @Override
    public String getCapabilityString(int capability) { 
        return mVibeTonz.getDeviceCapabilityString(mDeviceIndex, capability);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IDeviceWrapper#getPropertyBool(int)
     */
    @Override
    public boolean getPropertyBool(int property) {
        // Property reads and writes go through the opened handle, so they act only on the device
        // opened by newDevice.
        return mVibeTonz.getDevicePropertyBool(mDeviceHandle, property);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IDeviceWrapper#setPropertyBool(int, boolean)
     */
    @Override
    public void setPropertyBool(int property, boolean value) {
        mVibeTonz.setDevicePropertyBool(mDeviceHandle, property, value);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IDeviceWrapper#getPropertyInt32(int)
     */
    @Override
    public int getPropertyInt32(int property) {
        return mVibeTonz.getDevicePropertyInt32(mDeviceHandle, property);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IDeviceWrapper#setPropertyInt32(int, int)
     */
    @Override
    public void setPropertyInt32(int property, int value) {
        mVibeTonz.setDevicePropertyInt32(mDeviceHandle, property, value);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IDeviceWrapper#getPropertyString(int)
     */
    @Override
    public String getPropertyString(int property) {
        return mVibeTonz.getDevicePropertyString(mDeviceHandle, property);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IDeviceWrapper#setPropertyString(int, java.lang.String)
     */
    @Override
    public void setPropertyString(int property, String value) {
        mVibeTonz.setDevicePropertyString(mDeviceHandle, property, value);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IDeviceWrapper#playIVTEffect(com.dortara.wrapper.IVTBuffer, int)
     */
    @Override
    public com.dortara.wrapper.EffectHandle playIVTEffect(com.dortara.wrapper.IVTBuffer buffer, int index) {
        // The effect handle keeps this device handle so its later calls reach the same device. It
        // creates its own VibeTonz object.
        return new EffectHandle(mDeviceHandle,
                mVibeTonz.playIVTEffect(mDeviceHandle, buffer.getBuffer(), index));
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IDeviceWrapper#playIVTEffectRepeat(com.dortara.wrapper.IVTBuffer, int, byte)
     */
    @Override
    public com.dortara.wrapper.EffectHandle playIVTEffectRepeat(com.dortara.wrapper.IVTBuffer buffer, int index, byte repeat) {
        // The repeat count is passed through as a byte, unchecked.
        return new EffectHandle(mDeviceHandle,
                mVibeTonz.playIVTEffectRepeat(mDeviceHandle, buffer.getBuffer(), index, repeat));
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IDeviceWrapper#playMagSweepEffect(com.dortara.wrapper.MagSweepEffectDefinition)
     */
    @Override
    public com.dortara.wrapper.EffectHandle playMagSweepEffect(MagSweepEffectDefinition definition) {
        return new EffectHandle(mDeviceHandle, mVibeTonz.playMagSweepEffect(mDeviceHandle,
                definition.getDuration(),
                definition.getMagnitude(),
                definition.getStyle(),
                definition.getAttackTime(),
                definition.getAttackLevel(),
                definition.getFadeTime(),
                definition.getFadeLevel()));
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IDeviceWrapper#playPeriodicEffect(com.dortara.wrapper.PeriodicEffectDefinition)
     */
    @Override
    public com.dortara.wrapper.EffectHandle playPeriodicEffect(PeriodicEffectDefinition definition) {
        return new EffectHandle(mDeviceHandle,
                mVibeTonz.playPeriodicEffect(mDeviceHandle,
                definition.getDuration(),
                definition.getMagnitude(),
                definition.getPeriod(),
                definition.getStyleAndWaveType(),
                definition.getAttackTime(),
                definition.getAttackLevel(),
                definition.getFadeTime(),
                definition.getFadeLevel()));
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IDeviceWrapper#playWaveformEffect(com.dortara.wrapper.WaveformEffectDefinition)
     */
    @Override
    public com.dortara.wrapper.EffectHandle playWaveformEffect(WaveformEffectDefinition definition) {
        Log.e(TAG, "VIBE_E_NOT_SUPPORTED: Waveform effects are not supported in 2.0");
        // This always throws. Only IVT, MagSweep, Periodic and streaming effects can be started on
        // a 2.0 device.
        throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IDeviceWrapper#createStreamingEffect()
     */
    @Override
    public com.dortara.wrapper.EffectHandle createStreamingEffect() {
        // Samples are fed through the returned handle's playStreamingSample. The effect is
        // released with destroyStreamingEffect.
        return new EffectHandle(mDeviceHandle,
                mVibeTonz.createStreamingEffect(mDeviceHandle));
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IDeviceWrapper#stopAllPlayingEffects()
     */
    @Override
    public void stopAllPlayingEffects() {
        mVibeTonz.stopAllPlayingEffects(mDeviceHandle);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.IDeviceWrapper#finalize()
     */
    @Override
    public void finalize() {
        // mVibeTonz is null if newDevice was never called. Setting it to null afterwards makes a
        // second finalize do nothing.
        if (mVibeTonz != null) {
            mVibeTonz.terminate();
        }
        mVibeTonz = null;
    }
}
