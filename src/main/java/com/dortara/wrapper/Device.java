/*
 * Forwards haptic calls to a backend chosen once, in the constructor, from the detected TouchSense
 * version. Any version not matched falls back to the google_vibrator backend. The factory methods
 * read an optional delay from a per-package file on external storage, then open the backend. Each
 * *Delayed play method wraps the backend call in a DelayedEffectHandle. That handle posts the call
 * to an Android Handler after the delay and keeps itself in mPendingEffects until the call runs.
 * stopAllPlayingEffects cancels still-pending handles before stopping the backend.
 */
package com.dortara.wrapper;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.Vector;

public class Device implements IDevice {

	/**
	 * Stays -1 when no delay file is read. An empty file also yields -1, because in.read() returns
	 * -1 at end of stream.
	 */
	protected int mMsDelay = -1;
	public int getMsDelay() {
		return mMsDelay;
	}
	public void setMsDelay(int msDelay) {
		mMsDelay = msDelay;
	}
	
	protected Device() {
		
		// Runs before any factory method touches the device, so mWrapper is set before newDevice
		// is forwarded to it.
		switch (TouchSenseVersionChecker.GetVersion()) {
			case THREE_FOUR:
				mWrapper = new com.dortara.wrapper.three_four.Device();
				break;
			case THREE_THREE:
				mWrapper = new com.dortara.wrapper.three_three.Device();
				break;
			case TWO_ZERO:
				mWrapper = new com.dortara.wrapper.two_zero.Device();
				break;
			default:
				mWrapper = new com.dortara.wrapper.google_vibrator.Device();
				break;
			}
	}
	/**
	 * Field initializers run before the constructor body, so this null is overwritten by the
	 * switch above despite being declared after it.
	 */
	protected IDeviceWrapper mWrapper = null;		
	
	/**
	 * Only the factory methods create this list, and it also serves as the lock for
	 * DelayedEffectHandle. A Device built by the bare constructor has a null list here.
	 */
	protected Vector<DelayedEffectHandle> mPendingEffects;

	public static Device newDevice(Context context) throws RuntimeException {
		Device device = new Device();
		
		device.mPendingEffects = new Vector<DelayedEffectHandle>();
		
		// The path is built from the package name, e.g. a package named a.b reads
		// /sdcard/a.b.delay.
		String path = "/sdcard/" + context.getPackageName() + ".delay";
		try	{
			File propFile = new File(path);
			try (FileInputStream in = new FileInputStream(propFile)) {
				// Only the first byte is read, so a delay taken from the file lies in 0..255 ms.
				// For example, a first byte of 100 gives 100 ms.
				device.setMsDelay(in.read());
			}
		} catch(Throwable t) {
		}				
		// The backend is opened only after the delay is settled; any failure reading the file is
		// swallowed above, leaving the delay at -1.
		device.mWrapper.newDevice(context);
		return device;
	}

	/**
	 * Same steps as the one-argument factory, except that flags are passed through to the
	 * backend's newDevice.
	 */
	public static Device newDevice(Context context, int flags) throws RuntimeException {
		Device device = new Device();
		
		device.mPendingEffects = new Vector<DelayedEffectHandle>();
	
		String path = "/sdcard/" + context.getPackageName() + ".delay";
		try	{
			File propFile = new File(path);
			try (FileInputStream in = new FileInputStream(propFile)) {
				device.setMsDelay(in.read());
			}
		} catch(Throwable t) {
		}		
		
		device.mWrapper.newDevice(context, flags);
		return device;
	}
	
	public void close() {
		mWrapper.close();
	}
	
	public int getState() {
		return mWrapper.getState();
	}
	
	public boolean getCapabilityBool(int capabilityID) {
		return mWrapper.getCapabilityBool(capabilityID);
	}
	
	public int getCapabilityInt32(int capabilityID) {
		return mWrapper.getCapabilityInt32(capabilityID);
	}
	
	public String getCapabilityString(int capabilityID) {
		return mWrapper.getCapabilityString(capabilityID);
	}
	
	public boolean getPropertyBool(int propertyID) {
		return mWrapper.getPropertyBool(propertyID);
	}
	
	public void setPropertyBool(int propertyID, boolean value) {
		mWrapper.setPropertyBool(propertyID, value);
	}
	
	public int getPropertyInt32(int propertyID) {
		return mWrapper.getPropertyInt32(propertyID);
	}
	
	public void setPropertyInt32(int propertyID, int value) {
		mWrapper.setPropertyInt32(propertyID, value);
	}
	
	public String getPropertyString(int propertyID) {
		return mWrapper.getPropertyString(propertyID);
	}
	
	public void setPropertyString(int propertyID, String value) {
		mWrapper.setPropertyString(propertyID, value);
	}	

	public EffectHandle playIVTEffect(IVTBuffer buffer, int index) {
		return mWrapper.playIVTEffect(buffer, index);
	}
	
	public EffectHandle playIVTEffectDelayed(final IVTBuffer buffer, final int index)
	{
		// The delay is read now, so a later setMsDelay does not change an already-created handle.
		// Until the posted call runs, most control methods on the returned handle throw.
		return new DelayedEffectHandle(this, getMsDelay(), new Device.OnPlayListener() {
			
			@Override
			public EffectHandle OnPlay() {
				return mWrapper.playIVTEffect(buffer, index);
			}
		});
	}
	
	public EffectHandle playIVTEffectRepeat(IVTBuffer buffer, int index, byte count) {
		return mWrapper.playIVTEffectRepeat(buffer, index, count);
	}
	
	public EffectHandle playIVTEffectRepeatDelayed(final IVTBuffer buffer, final int index, final byte count) {
		return new DelayedEffectHandle(this, getMsDelay(), new Device.OnPlayListener() {
			
			@Override
			public EffectHandle OnPlay() {
				return mWrapper.playIVTEffectRepeat(buffer, index, count);
			}
		});
	}

	public EffectHandle playMagSweepEffect(MagSweepEffectDefinition definition) {
		return mWrapper.playMagSweepEffect(definition);
	}
	
	public EffectHandle playMagSweepEffectDelayed(final MagSweepEffectDefinition definition)
	{
		return new DelayedEffectHandle(this, getMsDelay(), new Device.OnPlayListener() {
			
			@Override
			public EffectHandle OnPlay() {
				return mWrapper.playMagSweepEffect(definition);
			}
		});
	}

	public EffectHandle playPeriodicEffect(PeriodicEffectDefinition definition) {
		return mWrapper.playPeriodicEffect(definition);
	}
	
	public EffectHandle playPeriodicEffectDelayed(final PeriodicEffectDefinition definition)
	{
		return new DelayedEffectHandle(this, getMsDelay(), new Device.OnPlayListener() {
			
			@Override
			public EffectHandle OnPlay() {
				return mWrapper.playPeriodicEffect(definition);
			}
		});
	}
	
	public EffectHandle playWaveformEffect(WaveformEffectDefinition definition) {
		return mWrapper.playWaveformEffect(definition);
	}
	
	public EffectHandle playWaveformEffectDelayed(final WaveformEffectDefinition definition)
	{
		return new DelayedEffectHandle(this, getMsDelay(), new Device.OnPlayListener() {
			
			@Override
			public EffectHandle OnPlay() {
				return mWrapper.playWaveformEffect(definition);
			}
		});
	}
	
	public EffectHandle createStreamingEffect() {
		return mWrapper.createStreamingEffect();
	}

	
	public void stopAllPlayingEffects() {
		for (int i = 0; i < mPendingEffects.size(); i++) {
			// For a handle that has not fired, stop() clears its valid flag, so the posted
			// runnable later skips playing. For a handle that has fired, stop() forwards to the
			// real effect.
			mPendingEffects.get(i).stop();
		}
		mPendingEffects.clear();
		// Runs after pending handles are cancelled, so effects already started on the backend are
		// stopped too.
		mWrapper.stopAllPlayingEffects();
	}
	
	protected interface OnPlayListener {
		public EffectHandle OnPlay();
	}
	
	protected class DelayedEffectHandle implements EffectHandle {
		protected String TAG = "DelayedEffectHandle";
		protected Handler mDelayHandler;
		protected boolean mIsStillValid;
		protected OnPlayListener mOnPlayListener;
		protected EffectHandle mResult;
		/**
		 * Holds this handle so the anonymous Runnable below can remove exactly this entry from
		 * mPendingEffects.
		 */
		protected DelayedEffectHandle mEffectHandle;
		protected Device mDevice;
		
		public DelayedEffectHandle(Device device, int msDelay, OnPlayListener onPlayListener) {
			mDevice = device;
			mIsStillValid = true;
			mOnPlayListener = onPlayListener;
			mEffectHandle = this;
			mResult = null;
			try {			
				// Handler() binds to the calling thread's Looper and throws on a thread without
				// one. That throw lands in the outer catch, which plays the effect at once.
				mDelayHandler = new Handler();
				Runnable onPlayThread = new Runnable()
				{
					public void run()
					{
						try {
							// The valid-flag check, the removal from the list and the play happen
							// together under the list's lock. This lock is also taken where the
							// handle is added below.
							synchronized(mPendingEffects) {
								if (mIsStillValid) {
									mPendingEffects.remove(mEffectHandle);							
									mResult = mOnPlayListener.OnPlay();
								}
							}
						} catch(Throwable t) {
			    			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			    			PrintStream ps = new PrintStream(baos);
			    			// String.valueOf turns a null message into the text "null", so Log.e
			    			// always receives a string.
			    			Log.e(TAG, String.valueOf(t.getMessage()));
			    			t.printStackTrace(ps);
			    			ps.flush();
			    			Log.e(TAG, baos.toString());
						}
					}
				};	
				synchronized(mPendingEffects)
				{
					// The handle is listed before the runnable is posted, so the removal inside
					// run() finds it.
					mPendingEffects.add(mEffectHandle);
					mDelayHandler.postDelayed(onPlayThread, msDelay);
				}
			} catch(Throwable t) {
				// Scheduling failed: play the effect immediately instead.
				try {
					mResult = mOnPlayListener.OnPlay();
				} catch(Throwable rt) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    			PrintStream ps = new PrintStream(baos);
	    			Log.e(TAG, String.valueOf(rt.getMessage()));
	    			rt.printStackTrace(ps);
	    			ps.flush();
	    			Log.e(TAG, baos.toString());
				}
			}
		}
		
		public void destroyStreamingEffect() {
			// mResult stays null while the play is pending, and also if OnPlay threw, so this case
			// is reported as pending either way.
			if (mResult == null) {
				Log.e(TAG, "VIBE_E_EFFECT_IS_PENDING: Effect has not played yet");
				throw new RuntimeException("VIBE_E_EFFECT_IS_PENDING");
			}
			mResult.destroyStreamingEffect();
		}
		
		public int getState() {
			if (mResult == null) {
				// While pending, state is reported as 0, with no call to the backend.
				return 0;
			}
			return mResult.getState();
		}
	
		public boolean isPaused() {
			if (mResult == null) {
				// isPaused and isPlaying answer false while pending instead of throwing, unlike
				// the control methods.
				return false;
			}		
			return mResult.isPaused();
		}
	
		public boolean isPlaying() {
			if (mResult == null) {
				return false;
			}
			return mResult.isPlaying();
		}
	
		public void modifyPlayingMagSweepEffect(MagSweepEffectDefinition definition) {
			if (mResult == null) {
				Log.e(TAG, "VIBE_E_EFFECT_IS_PENDING: Effect has not played yet");
				throw new RuntimeException("VIBE_E_EFFECT_IS_PENDING");
			}
			mResult.modifyPlayingMagSweepEffect(definition);
		}
	
		public void modifyPlayingPeriodicEffect(PeriodicEffectDefinition definition) {
			if (mResult == null) {
				Log.e(TAG, "VIBE_E_EFFECT_IS_PENDING: Effect has not played yet");
				throw new RuntimeException("VIBE_E_EFFECT_IS_PENDING");
			}
			mResult.modifyPlayingPeriodicEffect(definition);
		}
	
		public void pause() {
			if (mResult == null) {
				Log.e(TAG, "VIBE_E_EFFECT_IS_PENDING: Effect has not played yet");
				throw new RuntimeException("VIBE_E_EFFECT_IS_PENDING");
			}
			mResult.pause();
		}
	
		public void playStreamingSample(byte bSample[], int nSize) {
			if (mResult == null) {
				Log.e(TAG, "VIBE_E_EFFECT_IS_PENDING: Effect has not played yet");
				throw new RuntimeException("VIBE_E_EFFECT_IS_PENDING");
			}
			mResult.playStreamingSample(bSample, nSize);
		}
	
		public void playStreamingSampleWithOffset(byte bSample[], int nSize, int nOffset) {
			if (mResult == null) {
				Log.e(TAG, "VIBE_E_EFFECT_IS_PENDING: Effect has not played yet");
				throw new RuntimeException("VIBE_E_EFFECT_IS_PENDING");
			}
			mResult.playStreamingSampleWithOffset(bSample, nSize, nOffset);
		}
	
		public void resume() {
			if (mResult == null) {
				Log.e(TAG, "VIBE_E_EFFECT_IS_PENDING: Effect has not played yet");
				throw new RuntimeException("VIBE_E_EFFECT_IS_PENDING");
			}
			mResult.resume();
		}
	
		public void stop() {
			if (mResult == null) {
				// Only marks the handle invalid. It stays in mPendingEffects until the runnable
				// fires and finds the flag false.
				mIsStillValid = false;
			} else {
				mResult.stop();
			}
		}
	}
}
