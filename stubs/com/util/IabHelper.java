/* Stand-in for the in-app billing helper (billing service, not rebuilt here): setup succeeds,
 * the inventory holds the products marked owned, and a purchase answers "not bought" unless its
 * product is marked owned. Nothing is owned until a test's own call to setOwned. */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	private static final Set<String> ownedSkus = new HashSet<String>();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/** For tests only: marks a product as bought by this user, or not. */
	public static void setOwned(String sku, boolean owned) {
		if (owned)
			ownedSkus.add(sku);
		else
			ownedSkus.remove(sku);
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Answers at once and always succeeds; the real helper binds the billing service.
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		for (String sku : ownedSkus)
			inventory.addPurchase(new Purchase(sku, ""));
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
	}

	public void launchSubscriptionPurchaseFlow(Activity activity, String sku,
			int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		// Answers at once, with no purchase screen.
		if (ownedSkus.contains(sku))
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(sku, extraData));
		else
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
