/*
 * Static getters and setters over the private "screenshots_preference" shared-preferences file,
 * with one key per setting. Setters use commit, which writes synchronously before returning. When
 * a key is absent the defaults are: capture state false, show notification true, enter count 0,
 * prompt rate true.
 */
package com.torridex.screenshot;

import android.content.Context;
import android.content.SharedPreferences;

public class ScreenshotPrefs {

	public static void setEnterCount(Context context, int value) {
		SharedPreferences sharedPrefs = context.getSharedPreferences("screenshots_preference", Context.MODE_PRIVATE);
		// Key names differ in casing, for example "Enter_Count" and "capture_state", so each
		// getter must use exactly the same string as its setter.
		sharedPrefs.edit().putInt("Enter_Count", value).commit();
	}
	
	public static void setCaptureState(Context context, boolean value) {
		SharedPreferences sharedPrefs = context.getSharedPreferences("screenshots_preference", Context.MODE_PRIVATE);
		sharedPrefs.edit().putBoolean("capture_state", value).commit();
	}
	
	public static boolean getCaptureState(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences("screenshots_preference", Context.MODE_PRIVATE);
		return sharedPrefs.getBoolean("capture_state", false);
	}
	
	public static void setShowNotification(Context context, boolean value) {
		SharedPreferences sharedPrefs = context.getSharedPreferences("screenshots_preference", Context.MODE_PRIVATE);
		sharedPrefs.edit().putBoolean("show_notification", value).commit();
	}
	
	public static boolean getShowNotification(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences("screenshots_preference", Context.MODE_PRIVATE);
		// Defaults to true, so notifications show until the user turns them off.
		return sharedPrefs.getBoolean("show_notification", true);
	}
	
	public static int getEnterCount(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences("screenshots_preference", Context.MODE_PRIVATE);
		return sharedPrefs.getInt("Enter_Count", 0);
		
	}

	public static void setPromptRate(Context context, boolean value) {
		SharedPreferences sharedPrefs = context.getSharedPreferences("screenshots_preference", Context.MODE_PRIVATE);
		sharedPrefs.edit().putBoolean("Prompt_Rate", value).commit();
		
	}
	public static boolean getPromptRate(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences("screenshots_preference", Context.MODE_PRIVATE);
		// Defaults to true, so the rate prompt stays enabled until something stores false.
		return sharedPrefs.getBoolean("Prompt_Rate", true);
	}
}
