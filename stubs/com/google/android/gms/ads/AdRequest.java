// Stand-in for Google Mobile Ads, an ad service that no registry here serves: only what the app calls.
package com.google.android.gms.ads;

/**
 * A request for an ad; the stand-in carries nothing.
 */
public final class AdRequest {
	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
