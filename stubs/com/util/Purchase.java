/* Stand-in for the in-app billing helper's Purchase (billing service, not rebuilt here). */
package com.util;

public class Purchase {
	private final String sku;
	private final String developerPayload;

	Purchase(String sku, String developerPayload) {
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	/** 0: purchased. */
	public int getPurchaseState() {
		// Fixed at 0 here.
		return 0;
	}
}
