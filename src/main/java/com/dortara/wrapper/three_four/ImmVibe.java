/*
 * Forwards the IImmVibeWrapper calls to the native 3.4 ImmVibe object that getInstance fetches.
 * Until getInstance runs, mImmVibe is null and the other three methods throw NullPointerException.
 */
package com.dortara.wrapper.three_four;

import android.content.Context;
import android.util.Log;

import com.dortara.wrapper.IImmVibeWrapper;

public class ImmVibe implements IImmVibeWrapper {
	final private static String TAG = "com.dortara.wrapper.three_four.ImmVibe";
	
	protected com.dortara.ImmVibe mImmVibe;
	protected Context mContext;
	
	public ImmVibe() {
		Log.d(TAG, "New 3.4 ImmVibe Wrapper created");
		mImmVibe = null;
	}

	@Override
	public void getInstance(Context context) {
		mImmVibe = com.dortara.ImmVibe.getInstance();
		mContext = context;
	}

	@Override
	public int getDeviceCount() {
		return mImmVibe.getDeviceCount();
	}

	@Override
	public byte[] getBuiltInEffects() {
		return mImmVibe.getBuiltInEffects();
	}

	@Override
	public void deleteIVTFile(String pathname) {
		mImmVibe.deleteIVTFile(pathname);
	}
}
