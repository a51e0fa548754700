package com.quanolix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daily.pedia.R;
import com.db.DataBaseHelper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app's classes on Robolectric as a phone would join them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** The app's statics live on from one test to the next in this JVM: each test starts anew. */
	@Before
	public void resetStatics() throws Exception {
		Field helper = DataBaseHelper.class.getDeclaredField("_dbHelper");
		helper.setAccessible(true);
		helper.set(null, null);
		MyApplication.total_record = 0;
		MyApplication.item_details = new ArrayList<String>();
	}

	public static Application context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The launcher's intent for this app, as the manifest declares it. */
	public static Intent launcherIntent() {
		return context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
	}

	/** Starts the activity an intent names, as Android would, and runs the main looper on. */
	public static ActivityController<? extends Activity> launch(Intent intent, long seconds) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		idle(seconds);
		return controller;
	}

	/** Launches the app from its launcher and opens what the splash screen opens. */
	public static ActivityController<? extends Activity> launchApp() throws Exception {
		Activity splash = launch(launcherIntent(), 5).get();
		return launch(shadowOf(splash).getNextStartedActivity(), 2);
	}

	public static void idle(long seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	public static View currentPage(Activity activity) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX())
				return pager.getChildAt(i);
		}
		return null;
	}

	public static View showPage(Activity activity, int position) {
		((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(position, false);
		idle(1);
		return currentPage(activity);
	}

	/** Taps a button of the top bar: 0 menu, 1 share, 2 rate, 3 alarm, 4 volume. */
	public static void tapTopBar(Activity activity, int index) {
		ViewGroup mainLayout = (ViewGroup) activity.findViewById(R.id.mainLayout);
		((ViewGroup) mainLayout.getChildAt(0)).getChildAt(index).performClick();
		idle(1);
	}

	public static void tapListItem(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		list.performItemClick(null, position, position);
		idle(1);
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
