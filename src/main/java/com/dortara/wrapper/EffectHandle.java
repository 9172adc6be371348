/*
 * Declares the operations on one playing or streaming haptic effect: changing its definition,
 * pausing, resuming, stopping, feeding stream samples and querying its state.
 */
package com.dortara.wrapper;

public interface EffectHandle {
    void modifyPlayingPeriodicEffect(PeriodicEffectDefinition newDefinition);
    void modifyPlayingMagSweepEffect(MagSweepEffectDefinition newDefinition);
    void pause();

    void playStreamingSample(byte[] streamBuffer, int sampleCount);
    void playStreamingSampleWithOffset(byte[] streamBuffer, int sampleCount, int offset);
    void resume();
    void stop();
    void destroyStreamingEffect();
    int getState();
    boolean isPlaying();
    boolean isPaused();
}
