/*
 * Adapts the Android system Vibrator service to the IImmVibeWrapper calls. getInstance looks up
 * and caches the service, the device count is fixed at one, built-in effects are refused with a
 * RuntimeException, and effect files are deleted straight from the file system.
 */
package com.dortara.wrapper.google_vibrator;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.dortara.wrapper.IImmVibeWrapper;

import java.io.File;

public class ImmVibe implements IImmVibeWrapper {
	final private static String TAG = "com.dortara.wrapper.google_vibrator.ImmVibe";
	
	protected Vibrator mVibrator;
	protected Context mContext;
	
	public ImmVibe() {
		Log.d(TAG, "New Vibrator API ImmVibe Wrapper created");
		mVibrator = null;
	}

	@Override
	public void getInstance(Context context) {
		mContext = context;
		// The service is looked up only once, and later calls just replace the stored context.
		if (mVibrator == null) {
			mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
			if (mVibrator == null) {
				Log.e(TAG,"VIBE_E_FAIL: Could not access the Vibrator API. Do you have the VIBRATE permission?");
				throw new RuntimeException("VIBE_E_FAIL");
			}
		}
	}

	@Override
	public int getDeviceCount() {
		return 1;
	}

	@Override
	public byte[] getBuiltInEffects() {
		Log.e(TAG, "VIBE_E_NOT_SUPPORTED: Built-in effects are not supported with the Vibrator API");
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public void deleteIVTFile(String pathname) {
		File ivtFile = new File(pathname);
		ivtFile.delete();
	}
}
