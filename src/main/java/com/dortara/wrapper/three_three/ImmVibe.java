/*
 * Provides calls that need no opened device through a lazily created ImmVibe instance. getInstance
 * must run before getDeviceCount or deleteIVTFile; later getInstance calls only replace the
 * context and reuse the existing instance.
 */
package com.dortara.wrapper.three_three;

import android.content.Context;
import android.util.Log;

import com.dortara.wrapper.IImmVibeWrapper;

public class ImmVibe implements IImmVibeWrapper {
	
	private static final String TAG = "com.dortara.wrapper.three_three.ImmVibe";

	protected Context mContext;
	protected com.dortara.android.ImmVibe mImmVibe;

	public ImmVibe()
	{
		Log.d(TAG, "New 3.3 ImmVibe Wrapper created");
		mImmVibe = null;
	}
	
	public void getInstance(Context context)
	{
		mContext = context;
		
		if (mImmVibe == null)
		{
			mImmVibe = new com.dortara.android.ImmVibe();
			if (mImmVibe == null)
			{
				Log.e(TAG, "VIBE_E_FAIL: Unable to access com.dortara.android.ImmVibe instance");
				throw new java.lang.RuntimeException("VIBE_E_FAIL");
			}
			mImmVibe.initialize();
		}
	}
	
	public int getDeviceCount()
	{
		return mImmVibe.getDeviceCount();
	}
	
	public byte[] getBuiltInEffects()
	{
		Log.e(TAG, "VIBE_E_NOT_SUPPORTED: Getting the built-in effects is not supported in 3.3");
		// Always throws; no built-in effect data is available through this wrapper.
		throw new java.lang.RuntimeException("VIBE_E_NOT_SUPPORTED");
	}
	
	public void deleteIVTFile(String filename)
	{
		mImmVibe.deleteIVTFile(filename);
	}

	public void finalize()
	{
		// After finalize mImmVibe is null, so a later getInstance would create and initialize a
		// fresh instance.
		if (mImmVibe != null)
		{
			mImmVibe.terminate();
		}
		mImmVibe = null;
	}
}
