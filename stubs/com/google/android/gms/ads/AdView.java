/* Stand-in for AdMob's banner AdView (ad service, not rebuilt here): a plain grey View as large as
 * its AdSize, whose load reports onAdLoaded a second later on the main thread, as InterstitialAd's does. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private final InterstitialAd ad;
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
		// Loads through an InterstitialAd and fetches nothing, unlike AdMob.
		ad = new InterstitialAd(context);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize(Math.round(adSize.width * density), widthMeasureSpec),
				resolveSize(Math.round(adSize.height * density), heightMeasureSpec));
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
