package com.torridex.screenshot;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torridex.commonlib.ui.AppWall;
import com.xiaowen.screenshot.R;

/**
 * The launcher: starts watching for screenshots, opens the settings and the app wall.
 */
public class MainActivity extends Activity {
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Each creation of the launcher adds one to the stored count, so the first launch leaves
		// it at 1.
		ScreenshotPrefs.setEnterCount(this, ScreenshotPrefs.getEnterCount(this) + 1);
		AppWall.refreshAppWall(this);

		MainClickListener listener = new MainClickListener(this);
		findViewById(R.id.app_wall_icon_btn).setOnClickListener(listener);
		findViewById(R.id.start_btn).setOnClickListener(listener);
		findViewById(R.id.settings_btn).setOnClickListener(listener);

		interstitial = new InterstitialAd(this);
		interstitial.setAdListener(new MainAdListener(this));
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume rather than once in onCreate, so coming back from another
		// screen redraws the icon.
		AppWall.updateCornerIcon(this);
	}

	/**
	 * Turns capturing on, starts the service with or without its notification, then leaves
	 * through the interstitial ad, or at once when none has loaded.
	 */
	void startShooting() {
		ScreenshotPrefs.setCaptureState(this, true);
		// Command 1 has the service show its ongoing notification and command 2 removes it,
		// following the saved setting.
		startService(ShotService.createIntent(this, ScreenshotPrefs.getShowNotification(this) ? 1 : 2));
		// The ad is requested in onCreate. If it has not arrived yet, the activity closes straight
		// away.
		if (interstitial.isLoaded()) {
			interstitial.show();
		} else {
			finish();
		}
	}
}
