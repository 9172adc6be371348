/*
 * Declares a class with no fields and one constructor that does nothing.
 */
package com.valnono.beats;

public class GUIFallingOsuSlide {
	
	public GUIFallingOsuSlide()
	{
		
	}
}
