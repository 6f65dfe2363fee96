// Stand-in for Google Mobile Ads' InterstitialAd: no ad network answers here, so no ad loads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		listener.onAdFailedToLoad(2); // network error
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
