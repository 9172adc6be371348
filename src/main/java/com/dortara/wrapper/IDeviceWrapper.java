/*
 * Extends IDevice with creating a device from a Context, optionally by device index.
 */
package com.dortara.wrapper;

import android.content.Context;

public interface IDeviceWrapper extends IDevice {
	void newDevice(Context context) throws RuntimeException;

	void newDevice(Context context, int deviceIndex) throws RuntimeException;
}
