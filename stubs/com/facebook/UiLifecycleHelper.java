/* Stand-in for the Facebook SDK 3 UiLifecycleHelper (sign-in service, not rebuilt here):
 * the stand-in Session keeps no state across the activity's lifecycle, so there is nothing to follow. */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	/**
	 * Ignores results, unlike the real helper.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
