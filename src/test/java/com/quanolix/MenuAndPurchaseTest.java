package com.quanolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.daily.pedia.R;
import com.google.android.gms.ads.AdView;
import com.util.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuAndPurchaseTest extends AppTestBase {

	@After
	public void nothingOwned() {
		IabHelper.setOwned(InAppPurchase.SKU_INFINITE, false);
	}

	static AdView banner(Activity activity) {
		ViewGroup mainLayout = (ViewGroup) activity.findViewById(R.id.mainLayout);
		for (int i = 0; i < mainLayout.getChildCount(); i++) {
			if (mainLayout.getChildAt(i) instanceof AdView)
				return (AdView) mainLayout.getChildAt(i);
		}
		return null;
	}

	static boolean subscribed() {
		return MyApplication.getInstance().getSharedPreferences().getBoolean("IsSubscriptionDone", false);
	}

	@Test
	public void theSlideMenuListsTheMakersAppsAndOpensTheirStorePage() throws Exception {
		DailyActivity daily = (DailyActivity) launchApp().get();
		tapTopBar(daily, 0);
		ListView apps = (ListView) daily.findViewById(R.id.list_view);
		assertEquals(View.VISIBLE, daily.findViewById(R.id.layout_scroll).getVisibility());
		assertEquals("Louise Hay Daily", apps.getAdapter().getItem(0));
		tapListItem(daily, R.id.list_view, 0);
		Intent store = shadowOf(daily).getNextStartedActivity();
		assertEquals("https://play.google.com/store/apps/details?id=com.valsanor.daily", store.getDataString());
	}

	@Test
	public void anUnpaidUserGetsTheBannerAndAPurchaseThatIsNotBoughtChangesNothing() throws Exception {
		DailyActivity daily = (DailyActivity) launchApp().get();
		idle(1);
		assertEquals(View.VISIBLE, banner(daily).getVisibility());

		tapTopBar(daily, 0);
		daily.findViewById(R.id.layout_adFree).performClick();
		idle(2);
		assertFalse(subscribed());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(View.VISIBLE, banner(daily).getVisibility());
	}

	@Test
	public void aBoughtSubscriptionRemovesTheAdsAndTheAdFreeEntry() throws Exception {
		ActivityController<? extends Activity> controller = launchApp();
		Activity daily = controller.get();
		IabHelper.setOwned(InAppPurchase.SKU_INFINITE, true);
		tapTopBar(daily, 0);
		daily.findViewById(R.id.layout_adFree).performClick();
		assertEquals("Subscription Successful", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(subscribed());

		// the store's purchase screen covered the app; the app comes back
		controller.pause().resume();
		idle(2);
		assertEquals(View.GONE, banner(daily).getVisibility());
		tapTopBar(daily, 0);
		assertEquals(View.GONE, daily.findViewById(R.id.layout_adFree).getVisibility());

		MyApplication.getInstance().getEditor().putInt("isShowFulScreenAd", 2).commit();
		Activity splash = launch(launcherIntent(), 3).get();
		assertNull(shadowOf(splash).getNextStartedActivity());
		idle(2);
		assertEquals(DailyActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theSubscriptionOwnedAtStartUpIsStoredAndShowsNoAds() throws Exception {
		IabHelper.setOwned("**********", true);
		DailyActivity daily = (DailyActivity) launchApp().get();
		idle(2);
		assertTrue(subscribed());
		assertNull(banner(daily));
		tapTopBar(daily, 0);
		assertEquals(View.GONE, daily.findViewById(R.id.layout_adFree).getVisibility());
	}
}
