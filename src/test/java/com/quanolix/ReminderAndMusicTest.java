package com.quanolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TimePicker;

import com.daily.pedia.R;
import com.valsanor.daily.Splash;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class ReminderAndMusicTest extends AppTestBase {

	@Before
	public void tellTheHostAboutTheMusic() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context().getPackageName()
				+ "/" + R.raw.chinese_music), new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	static int icon(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static ScheduledAlarm alarm() {
		return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
	}

	static NotificationManager notifications() {
		return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	static void fire(ScheduledAlarm alarm) throws Exception {
		alarm.operation.send();
		idle(1);
	}

	/** Taps the alarm button with the reminder off and opens the time picker it starts. */
	static TimePicker openTimePicker(Activity daily) throws Exception {
		tapTopBar(daily, 3);
		return (TimePicker) launch(shadowOf(daily).getNextStartedActivity(), 0).get().findViewById(R.id.timePicker1);
	}

	static boolean playing(BaseActivity activity) {
		return activity.myMediaPlayer != null && activity.myMediaPlayer.isPlaying();
	}

	@Test
	public void theReminderIsSetInTimeActivityAndPostsTheDaysQuote() throws Exception {
		ActivityController<? extends Activity> controller = launchApp();
		DailyActivity daily = (DailyActivity) controller.get();
		assertNull(alarm());
		TimePicker picker = openTimePicker(daily);
		Activity time = (Activity) picker.getContext();
		assertEquals(8, (int) picker.getCurrentHour());
		assertEquals(31, (int) picker.getCurrentMinute());
		picker.setCurrentHour(20);
		picker.setCurrentMinute(15);
		time.findViewById(R.id.btn_Done).performClick();
		assertTrue(time.isFinishing());
		assertEquals("20:15:PM", MyApplication.getInstance().getAlaramTime_str());

		controller.pause().resume();
		assertEquals(R.drawable.alarm_yes_logo, icon(daily, R.id.alarm_logo));
		ScheduledAlarm alarm = alarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(15, at.get(Calendar.MINUTE));

		fire(alarm);
		Notification notification = shadowOf(notifications()).getNotification(0);
		assertEquals("Louise Hay Daily", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(text(currentPage(daily), R.id.text_item), notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(Splash.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		notifications().cancelAll();
		tapTopBar(daily, 3);
		assertEquals(R.drawable.alarm_no_logo, icon(daily, R.id.alarm_logo));
		fire(alarm);
		assertEquals(0, shadowOf(notifications()).size());
		controller.pause().resume();
		assertNull(alarm());
	}

	@Test
	public void cancelLeavesTheReminderAndTimeAsTheyWere() throws Exception {
		MyApplication.getInstance().setAlaramTime_str("6:5:AM");
		DailyActivity daily = (DailyActivity) launchApp().get();
		TimePicker picker = openTimePicker(daily);
		Activity time = (Activity) picker.getContext();
		assertEquals(6, (int) picker.getCurrentHour());
		assertEquals(5, (int) picker.getCurrentMinute());
		picker.setCurrentHour(21);
		time.findViewById(R.id.btn_cancel).performClick();
		assertTrue(time.isFinishing());
		assertEquals("6:5:AM", MyApplication.getInstance().getAlaramTime_str());
		assertFalse(MyApplication.getInstance().isNotification());
	}

	@Test
	public void bootSchedulesTheAlarmAgainAndClickedOpensTheDailyQuotes() throws Exception {
		MyApplication.getInstance().setNotification(true);
		context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle(1);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm().interval);

		new RecieveBroastCast().onReceive(context(), new Intent("Clicked"));
		Intent opened = shadowOf(context()).getNextStartedActivity();
		assertEquals(DailyActivity.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void theVolumeButtonPlaysAndStopsTheMusic() throws Exception {
		DailyActivity daily = (DailyActivity) launchApp().get();
		tapTopBar(daily, 4);
		assertTrue(playing(daily));
		assertTrue(daily.myMediaPlayer.isLooping());
		assertEquals(R.drawable.music_yes_logo, icon(daily, R.id.volume_logo));
		assertTrue(MyApplication.getInstance().isMusicNeed());

		tapTopBar(daily, 4);
		assertNull(daily.myMediaPlayer);
		assertEquals(R.drawable.music_no_logo, icon(daily, R.id.volume_logo));
		assertFalse(MyApplication.getInstance().isMusicNeed());
	}

	@Test
	public void theMusicPlaysAgainOnTheNextStartAndStopsOnBackLeavingAndACall() throws Exception {
		MyApplication.getInstance().setMusicNeed(true);
		ActivityController<? extends Activity> controller = launchApp();
		DailyActivity daily = (DailyActivity) controller.get();
		assertTrue(playing(daily));
		daily.onBackPressed();
		idle(1);
		assertNull(daily.myMediaPlayer);

		daily = (DailyActivity) (controller = launchApp()).get();
		assertTrue(playing(daily));
		controller.userLeaving();
		idle(1);
		assertNull(daily.myMediaPlayer);

		daily = (DailyActivity) launchApp().get();
		assertTrue(playing(daily));
		TelephonyManager phone = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "");
		idle(1);
		assertNull(daily.myMediaPlayer);
	}

	@Test
	public void myFavoritesReleasesItsMusicWhenRebuilt() throws Exception {
		MyApplication.getInstance().setMusicNeed(true);
		DailyActivity daily = (DailyActivity) launchApp().get();
		FavoritesTest.pressHeart(currentPage(daily));
		FavoritesTest.openFavorites(daily);
		ActivityController<? extends Activity> favorites = launch(shadowOf(daily).getNextStartedActivity(), 2);
		Field player = MyFavoriteActivity.class.getDeclaredField("myMediaPlayer");
		player.setAccessible(true);
		MediaPlayer first = (MediaPlayer) player.get(favorites.get());
		assertTrue(first.isPlaying());

		favorites.recreate();
		idle(2);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(((MediaPlayer) player.get(favorites.get())).isPlaying());
	}
}
