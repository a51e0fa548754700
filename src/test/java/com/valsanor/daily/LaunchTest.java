/*
 * Checks the splash screen's start-up paths: the first launch stores the app's title, database
 * name and music on MyApplication and opens DailyActivity after a delay. A later launch opens it
 * once the full-screen ad closes. InterstitialAd reports loaded a second after loadAd, and its
 * show() reports the ad opened and then closed at once.
 */
package com.valsanor.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quanolix.AppTestBase;
import com.quanolix.DailyActivity;
import com.quanolix.MyApplication;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

	@Test
	public void splashStoresConfigurationAndOpensDailyAfterFiveSeconds() throws Exception {
		Activity splash = launch(launcherIntent(), 1).get();
		MyApplication app = MyApplication.getInstance();
		assertEquals("Louise Hay says", app.getTop_title());
		assertEquals("louisehaydaily", app.getDataBaseName());
		assertEquals(R.raw.chinese_music, app.getMusic_raw());
		// Nothing starts before the delay has run.
		assertNull(shadowOf(splash).getNextStartedActivity());

		idle(4);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(DailyActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void fromTheSecondLaunchTheFullScreenAdOpensDailyWhenClosed() throws Exception {
		// A first full launch; reading its started intent clears it, so the next launch counts as
		// a later one.
		shadowOf(launch(launcherIntent(), 5).get()).getNextStartedActivity();

		Activity splash = launch(launcherIntent(), 0).get();
		idle(2);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(DailyActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		idle(5);
		// Once the ad has opened DailyActivity, more idle time starts no second activity.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
