package com.dortara.wrapper;

import android.content.Context;

/**
 * IDevice plus newDevice methods that take an Android Context, with or without an int.
 */
public interface IDeviceWrapper extends IDevice {
	void newDevice(Context param) throws RuntimeException;

	void newDevice(Context param, int param1) throws RuntimeException;
}
