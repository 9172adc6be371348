/*
 * Detects which TouchSense API is on the classpath by probing for marker classes, newest first,
 * and caches the answer in a static field. The first class that loads decides the version. If none
 * loads, NOT_FOUND is cached, so later calls never probe again.
 */
package com.dortara.wrapper;

import android.util.Log;

public class TouchSenseVersionChecker {
	private static final String TAG = "TouchSenseVersionChecker";

	public static enum TouchSenseVersion {
		THREE_FOUR, THREE_THREE, TWO_ZERO, NOT_FOUND, UNKNOWN
	}

	public static TouchSenseVersion GetVersion() {
		if (sVersion != TouchSenseVersion.UNKNOWN) {
			return sVersion;
		}

		try {
			Class.forName("com.dortara.Device");
			Log.i(TAG, "Detected 3.4+ API");
			sVersion = TouchSenseVersion.THREE_FOUR;
			return sVersion;
		} catch (Exception e) {
			// Not 3.4
		}

		try {
			Class.forName("com.dortara.android.ImmVibe");
			Log.i(TAG, "Detected 3.3 API");
			sVersion = TouchSenseVersion.THREE_THREE;
			return sVersion;
		} catch (Exception e) {
			// Not 3.3
		}

		try {
			Class.forName("com.dortara.VibeTonz");
			Log.i(TAG, "Detected 2.0 API");
			sVersion = TouchSenseVersion.TWO_ZERO;
			return sVersion;
		} catch (Exception e) {
			// Not 2.0
		}

		Log.i(TAG, "Detected no TouchSense product");
		sVersion = TouchSenseVersion.NOT_FOUND;
		return sVersion;
	}

	/**
	 * UNKNOWN marks "not yet probed"; GetVersion never returns it.
	 */
	private static TouchSenseVersion sVersion = TouchSenseVersion.UNKNOWN;
}
