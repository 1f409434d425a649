/*
 * Holds the one theme resource that each screen applies before inflating its layout.
 */
package com.velmedex.telugulanguage;

/**
 * The theme every screen sets.
 */
public class SampleList {
	public static int THEME = R.style.Theme_Sherlock_Light;
}
