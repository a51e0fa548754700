/*
 * Drives each entry of the share list, plus the rate dialog, on the daily screen and checks what
 * leaves the app: a send intent, a chooser, clipboard text, a toast or a store link. Each test
 * launches the app, changes the package manager or favorites where needed, and then calls share
 * with an option index. The expected texts come from the first quote page; TODAY and the favorites
 * string differ in spacing, so each screen's format is pinned exactly.
 */
package com.quanolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.daily.pedia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTestBase {

	/**
	 * Text that sharing from the first daily page produces: the quote, a newline, then the store
	 * link.
	 */
	static final String TODAY = "Louise Hay Says:  \"I let go of what I cannot change.\"\n"
			+ " https://play.google.com/store/apps/details?id=com.valsanor.daily";

	/**
	 * Opens the share list from top-bar button 1, checks it holds four entries with WhatsApp
	 * first, and then taps the entry at option: 0 is WhatsApp, 1 Facebook, 2 other apps and 3
	 * copy.
	 */
	static void share(Activity activity, int option) {
		tapTopBar(activity, 1);
		ListView list = (ListView) activity.findViewById(R.id.share_itemList_view);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("WhatsApp", list.getAdapter().getItem(0));
		tapListItem(activity, R.id.share_itemList_view, option);
	}

	/**
	 * Registers a handler for a plain-text ACTION_SEND intent, so a package-manager query lists
	 * this package; calls add up within one test.
	 */
	static void installSharingApp(String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Share";
		shadowOf(context().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	@Test
	public void whatsAppGetsTheQuoteWhenInstalledAndAToastWhenNot() throws Exception {
		DailyActivity daily = (DailyActivity) launchApp().get();
		share(daily, 0);
		assertEquals("Sorry, WhatsApp is not installed in your phone!", ShadowToast.getTextOfLatestToast());
		// Without the package, no intent is started and only the toast is shown.
		assertNull(shadowOf(daily).getNextStartedActivity());

		PackageInfo whatsApp = new PackageInfo();
		whatsApp.packageName = "com.whatsapp";
		// Installing the package is enough for the second tap to send directly to it.
		shadowOf(context().getPackageManager()).installPackage(whatsApp);
		share(daily, 0);
		Intent sent = shadowOf(daily).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.whatsapp", sent.getPackage());
		assertEquals(TODAY, sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void facebookOpensTheSessionThenTheFeedDialog() throws Exception {
		DailyActivity daily = (DailyActivity) launchApp().get();
		share(daily, 1);
		// WebDialog.show posts a FacebookOperationCanceledException to the main looper, so the
		// cancel toast appears only after this idle.
		idle(1);
		assertEquals("Publish cancelled", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void otherAppsGetAChooserWithoutFacebookAndWhatsApp() throws Exception {
		DailyActivity daily = (DailyActivity) launchApp().get();
		installSharingApp("com.whatsapp");
		installSharingApp("com.facebook.katana");
		share(daily, 2);
		// With only WhatsApp and Facebook able to take the text, both are left out and nothing
		// remains to choose, so a toast is shown instead.
		assertEquals("Do not Have Intent", ShadowToast.getTextOfLatestToast());

		installSharingApp("org.example.mail");
		share(daily, 2);
		Intent chooser = shadowOf(daily).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("org.example.mail", target.getPackage());
		assertEquals(TODAY, target.getStringExtra(Intent.EXTRA_TEXT));
		// The one remaining app becomes the chooser's own target, leaving the initial-intents
		// array empty.
		assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
	}

	@Test
	public void copyPutsTheQuoteOnScreenOnTheClipboard() throws Exception {
		DailyActivity daily = (DailyActivity) launchApp().get();
		ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
		share(daily, 3);
		assertEquals(TODAY, clipboard.getPrimaryClip().getItemAt(0).getText());
		assertEquals(MyApplication.getInstance().mCopyClipboard, ShadowToast.getTextOfLatestToast());

		FavoritesTest.pressHeart(showPage(daily, 1));
		FavoritesTest.openFavorites(daily);
		// Opens the intent that openFavorites started, so sharing happens from the favorites
		// screen.
		Activity favorites = launch(shadowOf(daily).getNextStartedActivity(), 2).get();
		share(favorites, 3);
		assertEquals("Louise Hay Says: \"Every breath I take fills me with calm.\" \n"
				+ " https://play.google.com/store/apps/details?id=com.valsanor.daily",
				clipboard.getPrimaryClip().getItemAt(0).getText());
	}

	@Test
	public void rateOpensThisAppsPlayStorePage() throws Exception {
		DailyActivity daily = (DailyActivity) launchApp().get();
		tapTopBar(daily, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate Louise Hay Daily now on Google Play Store.", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The store intent is only started after this idle, not directly by the button click.
		idle(1);
		Intent store = shadowOf(daily).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.valsanor.daily", store.getDataString());
	}
}
