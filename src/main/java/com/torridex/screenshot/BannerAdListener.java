/*
 * Ad listener that makes the browse activity's banner view visible once an ad has finished
 * loading.
 */
package com.torridex.screenshot;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
    BannerAdListener(BrowseActivity a) {
        super();
        activity = a;
    }

    public void onAdLoaded() {
		super.onAdLoaded();

		activity.bannerAd.setVisibility(View.VISIBLE);
	}

    final BrowseActivity activity;
}
