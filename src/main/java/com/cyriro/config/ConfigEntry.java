/*
 * Holds the shared preferences file name, built from this class's canonical name, and short
 * screen-size codes.
 */
package com.cyriro.config;

public class ConfigEntry {
	private static final String TAG = ConfigEntry.class.getCanonicalName();
	// Shared Preferences Name
	public static final String SHARED_PREF_NAME = TAG + ".perf";
	public final static String SCREEN_SIZE_M = "m";
	public final static String SCREEN_SIZE_H = "h";
	public final static String SCREEN_SIZE_XH = "xh";
	public final static String SCREEN_SIZE_XXH = "xxh";
}
