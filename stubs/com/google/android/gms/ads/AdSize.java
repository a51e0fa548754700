/* Stand-in for AdMob's AdSize (ad service, not rebuilt here). */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
