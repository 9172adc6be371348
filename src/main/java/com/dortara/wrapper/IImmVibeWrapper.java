/*
 * Adds to IImmVibe a setup step that takes an Android Context.
 */
package com.dortara.wrapper;

import android.content.Context;

public interface IImmVibeWrapper extends IImmVibe {
	void getInstance(Context context);
}
