// Stand-in for Google Mobile Ads, an ad service that no registry here serves: only what the app calls.
package com.google.android.gms.ads;

/**
 * Told when an ad has loaded or has been closed.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
