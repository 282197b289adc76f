/*
 * Static helpers that save and read boolean flags by a caller-given key in the app's default
 * SharedPreferences. The six setter and getter pairs have the same bodies and share one file. So a
 * flag written by any setter can be read by any getter given the same key, and the constants below
 * are the key names. Reads default to false when a key has never been written.
 */
package com.zenratia.customize.navbar;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class ShowCasePreferencesValue {
	public static final String PREF_NAME = "StoredPreference";
	public static final int MODE = Context.MODE_PRIVATE;
	/**
	 * Key names to pass as preferenceName. Two different constants never collide, but reusing one
	 * string for two features makes them share a single flag.
	 */
	public static final String nav_service_showcase_key = "navigation_showcase";
	public static final String nav_bg_showcase_key = "navigation_bg_showcase";
	public static final String nav_text_anim_showcase_key = "navigation_text_anim_showcase";
	public static final String nav_gif_showcase_key = "navigation_gif_showcase";
	public static final String nav_battery_showcase_key = "navigation_battery_showcase";
	public static final String nav_slideshow_showcase_key = "nav_slideshow_showcase";

	/**
	 * commit writes to disk synchronously on the calling thread. Its boolean success result is
	 * discarded, so a failed write goes unnoticed.
	 */
	public static void setNavigationShowCaseShow(String preferenceName,
			boolean isAdded, Context context) {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(preferenceName, isAdded);
		editor.commit();
	}

	/**
	 * A key that was never set returns false. For example, reading "navigation_showcase" on a
	 * fresh install gives false until a setter stores true.
	 */
	public static boolean getNavigationShowCaseShow(String preferenceName,
			Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean isAdded = preferences.getBoolean(preferenceName, false);
		return isAdded;
	}

	/**
	 * Same storage as setNavigationShowCaseShow; only the caller's key separates this flag from
	 * the others.
	 */
	public static void setNavTextShowCaseShow(String preferenceName,
			boolean isAdded, Context context) {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(preferenceName, isAdded);
		editor.commit();
	}

	/**
	 * Returns false for an unset key, like every getter here.
	 */
	public static boolean getNavTextShowCaseShow(String preferenceName,
			Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean isAdded = preferences.getBoolean(preferenceName, false);
		return isAdded;
	}

	/**
	 * Writes synchronously through commit into the same default preferences file.
	 */
	public static void setNavBGShowCaseShow(String preferenceName,
			boolean isAdded, Context context) {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(preferenceName, isAdded);
		editor.commit();
	}

	public static boolean getNavBGShowCaseShow(String preferenceName,
			Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean isAdded = preferences.getBoolean(preferenceName, false);
		return isAdded;
	}

	/**
	 * The same body as the other setters; the key decides which flag changes.
	 */
	public static void setNavGIFShowCaseShow(String preferenceName,
			boolean isAdded, Context context) {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(preferenceName, isAdded);
		editor.commit();
	}

	public static boolean getNavGIFShowCaseShow(String preferenceName,
			Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean isAdded = preferences.getBoolean(preferenceName, false);
		return isAdded;
	}

	/**
	 * Stores the flag under the given key, for example nav_battery_showcase_key.
	 */
	public static void setNavBatteryShowCaseShow(String preferenceName,
			boolean isAdded, Context context) {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(preferenceName, isAdded);
		editor.commit();
	}

	public static boolean getNavBatteryShowCaseShow(String preferenceName,
			Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean isAdded = preferences.getBoolean(preferenceName, false);
		return isAdded;
	}

	/**
	 * Writes synchronously into the same file under the given key, for example
	 * nav_slideshow_showcase_key.
	 */
	public static void setNavSlideShowShowCaseShow(String preferenceName,
			boolean isAdded, Context context) {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(preferenceName, isAdded);
		editor.commit();
	}

	/**
	 * Returns false until the matching setter has stored a value for this key.
	 */
	public static boolean getNavSlideShowShowCaseShow(String preferenceName,
			Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean isAdded = preferences.getBoolean(preferenceName, false);
		return isAdded;
	}


}
