/* Stand-in for AdMob's AdSize (ad service, not rebuilt here): a banner's width and height in dp. */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width, height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
