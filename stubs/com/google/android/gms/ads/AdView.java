/* Stand-in for AdMob's banner AdView (ad service, not rebuilt here): a blank View whose
 * load reports onAdLoaded a second later on the main thread, as InterstitialAd's does. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private final InterstitialAd ad;

	public AdView(Context context) {
		super(context);
		ad = new InterstitialAd(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener adListener) {
		ad.setAdListener(adListener);
	}

	public void loadAd(AdRequest adRequest) {
		ad.loadAd(adRequest);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
