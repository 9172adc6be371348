package com.dortara.wrapper.two_zero;

import com.dortara.VibeTonz;
import com.dortara.wrapper.MagSweepEffectDefinition;
import com.dortara.wrapper.PeriodicEffectDefinition;

/**
 * A wrapper for a VibeTonz effect handle for 2.0 devices.
 */
public class EffectHandle implements com.dortara.wrapper.EffectHandle {
    /**
     * Device handle for the obtained device.
     */
    protected int mDeviceHandle;
    
    /**
     * Effect handle for the obtained effect.
     */
    protected int mEffectHandle;

    /**
     * VibeTonz object to communicate with the vibrator driver.
     */
    protected VibeTonz mVibeTonz;
    
    /**
     * Creates a new 2.0 EffectHandle.
     * @param deviceHandle The device handle for this effect.
     * @param effectHandle The effect handle returned by the native code.
     */
    public EffectHandle(int deviceHandle, int effectHandle) {
        // Both handles go to every native call, so an effect is always addressed together with the
        // device that started it.
        mDeviceHandle = deviceHandle;
        mEffectHandle = effectHandle;
        
        /* Create the VibeTonz instance that communicates with the native layer */
        mVibeTonz = new VibeTonz();
        
        // Each handle creates and initializes its own VibeTonz object, and only finalize
        // terminates it.
        mVibeTonz.initialize();
    }
    
    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.EffectHandle#modifyPlayingMagSweepEffect(com.dortara.wrapper.MagSweepEffectDefinition)
     */
    @Override
    public void modifyPlayingMagSweepEffect(MagSweepEffectDefinition definition) {
        // This changes only the effect already running under mEffectHandle. The definition's last
        // constructor value is not passed.
        mVibeTonz.modifyPlayingMagSweepEffect(mDeviceHandle, mEffectHandle,
                definition.getDuration(),
                definition.getMagnitude(),
                definition.getStyle(),
                definition.getAttackTime(),
                definition.getAttackLevel(),
                definition.getFadeTime(),
                definition.getFadeLevel());
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.EffectHandle#modifyPlayingPeriodicEffect(com.dortara.wrapper.PeriodicEffectDefinition)
     */
    @Override
    public void modifyPlayingPeriodicEffect(PeriodicEffectDefinition definition) {
        mVibeTonz.modifyPlayingPeriodicEffect(mDeviceHandle, mEffectHandle,
                definition.getDuration(),
                definition.getMagnitude(),
                definition.getPeriod(),
                definition.getStyleAndWaveType(),
                definition.getAttackTime(),
                definition.getAttackLevel(),
                definition.getFadeTime(),
                definition.getFadeLevel());
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.EffectHandle#getState()
     */
    @Override
    public int getState() {
        // isPlaying and isPaused both call this, so each check queries the native layer afresh.
        // Any state other than 1 or 2 makes both of them false.
        return mVibeTonz.getEffectState(mDeviceHandle, mEffectHandle);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.EffectHandle#isPlaying()
     */
    @Override
    public boolean isPlaying() {
        /* State 1 means playing */
        return (getState() == 1);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.EffectHandle#isPaused()
     */
    @Override
    public boolean isPaused() {
        /* State 2 means paused */
        return (getState() == 2);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.EffectHandle#pause()
     */
    @Override
    public void pause() {
        mVibeTonz.pausePlayingEffect(mDeviceHandle, mEffectHandle);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.EffectHandle#resume()
     */
    @Override
    public void resume() {
        mVibeTonz.resumePausedEffect(mDeviceHandle, mEffectHandle);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.EffectHandle#stop()
     */
    @Override
    public void stop() {
        mVibeTonz.stopPlayingEffect(mDeviceHandle, mEffectHandle);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.EffectHandle#playStreamingSample(byte[], int)
     */
    @Override
    public void playStreamingSample(byte[] samples, int numSamples) {
        // numSamples is passed as given and is not checked against samples.length here.
        mVibeTonz.playStreamingSample(mDeviceHandle, mEffectHandle, samples, numSamples);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.EffectHandle#playStreamingSampleWithOffset(byte[], int, int)
     */
    @Override
    public void playStreamingSampleWithOffset(byte[] samples, int numBytes, int offset) {
        // numBytes and offset are passed as given, with no bounds check here.
        mVibeTonz.playStreamingSampleWithOffset(mDeviceHandle, mEffectHandle, samples, numBytes, offset);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.EffectHandle#destroyStreamingEffect()
     */
    @Override
    public void destroyStreamingEffect() {
        // After this, mEffectHandle names a destroyed effect. This object keeps its VibeTonz
        // object until finalize.
        mVibeTonz.destroyStreamingEffect(mDeviceHandle, mEffectHandle);
    }

    /*
     * (non-Javadoc)
     * @see com.dortara.wrapper.EffectHandle#finalize()
     */
    @Override
    public void finalize() {
        // The constructor always sets mVibeTonz, so it is null here only after an earlier
        // finalize.
        if (mVibeTonz != null) {
            mVibeTonz.terminate();
        }
        mVibeTonz = null;
    }

}
