/*
 * Keeps one static installed flag per companion app, plus two preferences for the app wall button.
 * refreshAppWall clears every flag, asks the package manager about each fixed package name, and
 * then styles the activity's app_wall_icon_btn: a corner-badge background when the corner
 * preference is on, and a pulsing scale animation when the flicker preference is on. Both
 * preferences live in common_app_wall_preference and default to true. AppWallListActivity reads
 * the flags to decide which apps to list.
 */
package com.torridex.commonlib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

import com.torridex.commonlib.R;
import com.torridex.commonlib.install.InstallChecker;

/**
 * Tracks which app wall apps are installed and keeps the app wall button
 * preferences (flicker animation and corner icon).
 */
public class AppWall {

	// whether each app is installed
	public static boolean audioRecorderInstalled = false;
	public static boolean callRecorderInstalled = false;
	public static boolean screenshotInstalled = false;
	public static boolean eyeProtectionInstalled = false;
	public static boolean ringtoneMakerInstalled = false;
	public static boolean qrScannerInstalled = false;
	public static boolean photoEditorInstalled = false;
	public static boolean photoCollageInstalled = false;
	public static boolean voiceChangerInstalled = false;
	public static boolean fakeCallInstalled = false;

	/**
	 * The activity's current layout must contain the app_wall_icon_btn Button, which is used
	 * without a null check. Resetting first matters, because an app removed since the last call
	 * would otherwise keep its true flag. Until this runs, every flag is false and the list offers
	 * every app.
	 */
	public static void refreshAppWall(android.app.Activity activity) {
		// reset flags
		audioRecorderInstalled = false;
		callRecorderInstalled = false;
		screenshotInstalled = false;
		eyeProtectionInstalled = false;
		ringtoneMakerInstalled = false;
		qrScannerInstalled = false;
		photoEditorInstalled = false;
		photoCollageInstalled = false;
		voiceChangerInstalled = false;
		fakeCallInstalled = false;

		// set installation flag
		// refresh UI
		Button appButton = (Button) activity.findViewById(R.id.app_wall_icon_btn);
		// For example, if only the QR scanner package is present, qrScannerInstalled alone ends up
		// true.
		if (InstallChecker.isInstalled(activity.getApplicationContext(), "com.sampleapps.audiorecorder")) {
			audioRecorderInstalled = true;
		}
		if (InstallChecker.isInstalled(activity.getApplicationContext(), "com.sampleapps.callrecorder")) {
			callRecorderInstalled = true;
		}
		
		if (InstallChecker.isInstalled(activity.getApplicationContext(), "com.sampleapps.screenshot")) {
			screenshotInstalled = true;
		}
		
		if (InstallChecker.isInstalled(activity.getApplicationContext(), "com.sampleapps.eyeprotection")) {
			eyeProtectionInstalled = true;
		}
		
		if (InstallChecker.isInstalled(activity.getApplicationContext(), "com.sampleapps.qrbarcodescanner")) {
			qrScannerInstalled = true;
		}
		
		if (InstallChecker.isInstalled(activity.getApplicationContext(), "com.sampleapps.ringtonemaker")) {
			ringtoneMakerInstalled = true;
		}
		
		if (InstallChecker.isInstalled(activity.getApplicationContext(), "com.sampleapps.photoeditor")) {
			photoEditorInstalled = true;
		} 
		
		if (InstallChecker.isInstalled(activity.getApplicationContext(), "com.sampleapps.photocollage")) {
			photoCollageInstalled = true;
		} 
		
		if (InstallChecker.isInstalled(activity.getApplicationContext(), "com.sampleapps.voicechanger")) {
			voiceChangerInstalled = true;
		}
		
		if (InstallChecker.isInstalled(activity.getApplicationContext(), "com.sampleapps.fakecall")) {
			fakeCallInstalled = true;
		}
		
		
		if (isCornerIconShown(activity.getApplicationContext())) {
			appButton.setBackgroundResource(R.drawable.common_app_wall_icon_corner_red_sel);
		} else {
			appButton.setBackgroundResource(R.drawable.common_app_wall_icon_sel);
		}
		
		if (isFlickerEnabled(activity.getApplicationContext())) {
			 
			// Scales between 80% and 120% of size about the button's centre, with pivots at half
			// its width and height. REVERSE with 10 repeats gives 11 runs of 400 ms, alternately
			// growing and shrinking, about 4.4 s in all.
			ScaleAnimation scale = new ScaleAnimation
			(0.8f, 1.2f, 0.8f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			scale.setRepeatMode(Animation.REVERSE);
			scale.setRepeatCount(10);
			scale.setDuration(400);
		 
			appButton.setAnimation(scale);
		}
		 
	}

	
 
	public static void setFlickerEnabled(Context context, boolean enabled) {
		SharedPreferences prefs = context.getSharedPreferences("common_app_wall_preference", Context.MODE_PRIVATE);
		// commit writes synchronously on the calling thread, so a following isFlickerEnabled call
		// sees the new value.
		prefs.edit().putBoolean("Is_Flicker", enabled).commit();
	 
	}

	public static boolean isFlickerEnabled(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("common_app_wall_preference", Context.MODE_PRIVATE);
		// The default true means a fresh install shows the pulse until false is saved.
		return prefs.getBoolean("Is_Flicker", true);
	}
	

	
	/**
	 * Re-applies only the background choice from refreshAppWall, without rescanning packages or
	 * touching the animation. It needs the same app_wall_icon_btn Button.
	 */
	public static void updateCornerIcon(Activity main) {
		Button appButton = (Button) main.findViewById(R.id.app_wall_icon_btn);
		if (isCornerIconShown(main.getApplicationContext())) {
			appButton.setBackgroundResource(R.drawable.common_app_wall_icon_corner_red_sel);
		} else {
			appButton.setBackgroundResource(R.drawable.common_app_wall_icon_sel);
		}
	}

	public static void setCornerIconShown(Context context, boolean shown) {
		SharedPreferences prefs = context.getSharedPreferences("common_app_wall_preference", Context.MODE_PRIVATE);
		prefs.edit().putBoolean("Show_Corner_Icon", shown).commit();
	}

	public static boolean isCornerIconShown(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("common_app_wall_preference", Context.MODE_PRIVATE);
		return prefs.getBoolean("Show_Corner_Icon", true);
	}
}
