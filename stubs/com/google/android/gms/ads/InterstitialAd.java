// Stand-in for Google Mobile Ads, an ad service that no registry here serves: only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad: loading marks it loaded, and showing it closes it again at once.
 */
public final class InterstitialAd {
	private AdListener listener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Closes at once; in Google Mobile Ads onAdClosed comes when the user dismisses the ad.
	 */
	public void show() {
		loaded = false;
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
