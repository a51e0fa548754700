/* Stand-in for AdMob's InterstitialAd (ad service, not rebuilt here): a load reports onAdLoaded
 * a second later on the main thread, as a network load would; show() reports the ad opened, then closed. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (adListener != null)
					adListener.onAdLoaded();
			}
		}, 1000);
	}

	public void show() {
		// Shows nothing; opened and closed fire at once.
		adListener.onAdOpened();
		adListener.onAdClosed();
	}
}
