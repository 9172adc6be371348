/*
 * Declares device counting, built-in effect bytes and IVT file deletion.
 */
package com.dortara.wrapper;

public interface IImmVibe {
	int getDeviceCount();

	byte[] getBuiltInEffects();

	void deleteIVTFile(String pathname);
}
