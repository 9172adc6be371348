/*
 * STAND-IN for the haptics SDK 3.3's ImmVibe, written for the tests of com.dortara.wrapper: the
 * stand-in driver under the class name that the wrapper probes for 3.3.
 */
package com.dortara.android;

import com.dortara.driver.Driver;

public class ImmVibe extends Driver {
}
