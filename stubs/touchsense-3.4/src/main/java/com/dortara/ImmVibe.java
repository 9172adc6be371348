/*
 * STAND-IN for the haptics SDK 3.4's ImmVibe, written for the tests of com.dortara.wrapper: library queries
 * over the stand-in driver; the built-in effects are a buffer that its IVT writer makes.
 */
package com.dortara;

import com.dortara.driver.Driver;
import com.dortara.driver.Ivt;

public class ImmVibe {
	private static final ImmVibe INSTANCE = new ImmVibe();
	private final Driver mDriver = new Driver();

	public static ImmVibe getInstance() {
		return INSTANCE;
	}

	public int getDeviceCount() {
		return mDriver.getDeviceCount();
	}

	/** A short click, a buzz, and a double click made of two clicks. */
	public byte[] getBuiltInEffects() {
		Ivt ivt = new Ivt(512);
		int[] click = {Ivt.MAGSWEEP, 0, 30, 10000, 0, 0, 0, 0, 0, 0};
		ivt.insert(ivt.addEffect("Click"), click, null);
		ivt.insert(ivt.addEffect("Buzz"), new int[] {Ivt.PERIODIC, 0, 400, 25, 8000, 0, 0, 0, 0, 0, 0}, null);
		int doubleClick = ivt.addEffect("Double Click");
		ivt.insert(doubleClick, click, null);
		click[1] = 100;
		ivt.insert(doubleClick, click, null);
		return ivt.toBytes();
	}

	public void deleteIVTFile(String path) {
		mDriver.deleteIVTFile(path);
	}
}
