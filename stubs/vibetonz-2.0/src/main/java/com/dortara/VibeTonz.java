/*
 * STAND-IN for the haptics SDK 2.0's VibeTonz, written for the tests of com.dortara.wrapper: the
 * stand-in driver under the class name that the wrapper probes for 2.0.
 */
package com.dortara;

import com.dortara.driver.Driver;

/**
 * Adds no members to Driver.
 */
public class VibeTonz extends Driver {
}
