/*
 * Ad listener that finishes the owning activity when the ad is closed.
 */
package com.torridex.screenshot;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {
	final MainActivity activity;

	MainAdListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
		activity.finish();
	}
};
