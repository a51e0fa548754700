package com.quanolix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.util.IabHelper;
import com.util.IabResult;
import com.util.Inventory;
import com.util.Purchase;

/**
 * Single holder for the billing flow; ownership of the upgrade ends up as the "IsSubscriptionDone"
 * flag written through the application's editor.
 */
public class InAppPurchase {
	private static InAppPurchase instance;
	private Context context;
	private MyApplication myApplication;
	private boolean isOwn;
	IabHelper mHelper;
	static final int RC_REQUEST = 10101; // arbitrary request code for purchase
	static final String TAG = "QuanolixActivty_inApp";
	// SKU for the ad-free upgrade; replaced by the configured product id in setContext()
	static String SKU_INFINITE = "make_ad_free_app";

	private InAppPurchase() {

	}

	public static InAppPurchase getInstance() {
		if (instance == null) {
			instance = new InAppPurchase();
		}
		return instance;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Call before initiateInAppPurchase: this is the only place myApplication is set, and every
	 * listener below reads it.
	 */
	public void setContext(Context context) {
		myApplication = MyApplication.getInstance();
		// Replaces the static SKU for all users of the class, so purchases and inventory are
		// matched against the configured product id.
		SKU_INFINITE = myApplication.getIn_app_productsId();
		this.context = context;
	}

	public void queryInventory() {
		// Queries the owned items to refresh the subscription state.
		Log.d(TAG, "Setup successful. Querying inventory.");
		// mHelper only exists after initiateInAppPurchase, so calling this earlier throws a
		// NullPointerException that is not caught here.
		mHelper.queryInventoryAsync(mGotInventoryListener);
	}

	private void displayDialog(String msg) {
		try {
			AlertDialog alertDialog = new AlertDialog.Builder(context)
					.setTitle("Alert").setMessage(msg)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).create();
			if (!alertDialog.isShowing()) {
				alertDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Main Functionality of Billing will be started from here.
	public void initiateInAppPurchase() {
		try {

			// The public key is taken from the application configuration.
			String base64EncodedPublicKey = myApplication
					.getIn_app_billPublicKey();

			Log.d(TAG, "Creating IAB helper.");
			// Each call builds a new helper, and the listeners read mHelper when they run, so they
			// use the latest one.
			mHelper = new IabHelper(context, base64EncodedPublicKey);

			// enable debug logging (for a production application, you should
			// set this to false).
			mHelper.enableDebugLogging(false);

			// Start the billing setup; the inventory is queried once it is
			// ready.
			Log.d(TAG, "Starting setup.");
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					Log.d(TAG, "Setup finished.");
					if (!result.isSuccess()) {
						// Oh noes, there was a problem.
						complain("Problem setting up in-app billing: " + result);
						return;
					}

					// Setup succeeded: query the owned items.
					if (mHelper == null)
						return;
					Log.d(TAG, "Setup successful. Querying inventory.");
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			try {

				// Does the user have the premium upgrade?
				Purchase premiumPurchase = inventory.getPurchase(SKU_INFINITE);

				// Only a purchase of this SKU with state 0 counts as owned.
				if (premiumPurchase != null
						&& premiumPurchase.getPurchaseState() == 0) {
					myApplication.getEditor().putBoolean("IsSubscriptionDone",
							true);
					myApplication.getEditor().commit();
				}

				else {
					// Writing false clears a flag stored earlier once the SKU is no longer owned.
					myApplication.getEditor().putBoolean("IsSubscriptionDone",
							false);
					myApplication.getEditor().commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			try {
				Log.d(TAG, "Purchase finished: " + result.isFailure() + " : "
						+ result.getResponse() + " : " + result
						+ ", purchase: " + purchase);
				// Depends only on response code 0 and runs before the disposal and payload checks
				// below.
				if (result.getResponse() == 0)
					displayDialog("Subscription Successful");

				// if we were disposed of in the meantime, quit.
				if (mHelper == null)
					return;
				if (!result.isFailure()) {
					if (!verifyDeveloperPayload(purchase)) {
						complain("Error purchasing. Authenticity verification failed.");
						return;
					}

					// Purchases of any other SKU leave the flag untouched.
					if (purchase.getSku().equals(SKU_INFINITE)) {
						myApplication.getEditor().putBoolean(
								"IsSubscriptionDone", true);
						myApplication.getEditor().commit();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			if (result.isSuccess()) {
				Log.d(TAG, "Consumption successful. Provisioning.");
				alert("Consumption successful. Provisioning");
			} else {
				complain("Error while consuming: " + result);
			}

			Log.d(TAG, "End consumption flow.");
		}
	};

	/**
	 * Verifies the developer payload of a purchase. Currently every payload
	 * is accepted.
	 */
	boolean verifyDeveloperPayload(Purchase p) {
		p.getDeveloperPayload();

		/*
		 * TODO: verify that the developer payload of the purchase is correct.
		 * It will be the same one that you sent when initiating the purchase.
		 */

		return true;
	}

	void complain(String message) {
		Log.e(TAG, "**** TrivialDrive Error: " + message);
		alert("Error: " + message);
	}

	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(context);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

}
