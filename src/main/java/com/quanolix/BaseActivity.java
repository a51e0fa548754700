/*
 * Serves as the base activity: it loads the main layout, the app singleton, fonts, the Facebook
 * lifecycle helper and in-app purchase setup, and builds or hides a slide menu of other apps.
 * CalCulateDays reads or creates a stored start date and turns the days since then into the number
 * of quotes to show, their indices, and the static day/month/year string arrays in MyApplication.
 * The year, month, day and now fields are shared state: calender fills them from the current time,
 * CalCulateDays walks day back one step at a time, and calculatePrevDays moves to the previous
 * month's last day. calender must run before calculatePrevDays, because calculatePrevDays reads
 * and changes now.
 */
package com.quanolix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.adapter.ListAdapter;
import com.daily.pedia.R;
import com.db.DataBaseHelper;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;

public class BaseActivity extends Activity {

	public static int diffDays;

	int start_day, start_month, start_year;
	protected boolean isFavtWriteDone;
	boolean IsSubscriptionDone;
	final String TAG = this.getClass().getName();

	AdView adView;
	MyApplication myApplication;
	InAppPurchase inAppPurchase;

	int noOfQuotes_to_show;

	String[] months = { "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG",
			"SEP", "OCT", "NOV", "DEC" };
	/**
	 * Index 1 holds February's length from MyApplication, so the last-day lookups in
	 * calculatePrevDays follow it; index 0 (31) also sets the size of the offset in CalCulateDays.
	 */
	int[] months_days = { 31, MyApplication.leapYear_noOfFeb, 31, 30, 31, 30,
			31, 31, 30, 31, 30, 31 };
	Typeface tf_bold, tf_italic, tf_regu;
	int selectedPage = -1;
	Calendar now;
	int year;
	int month;
	int day;
	RelativeLayout img_animation;
	Animation rightSwipe;
	int[] quotes_index;
	ScrollView layout_scroll;
	ListAdapter adapter;

	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	String[] masterImgArray;

	boolean isShared = false;
	MediaPlayer myMediaPlayer = null;
	int total_length;
	ImageButton alarm_btn, volume_btn;

	boolean isSlideMenuOpen = false;

	UiLifecycleHelper uiHelper;
	
	/**
	 * Only logs session open and close; it is the callback handed to the UiLifecycleHelper in
	 * onCreate.
	 */
	private Session.StatusCallback statusCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			if (state.isOpened()) {
				Log.d("FacebookSampleActivity", "Facebook session opened");
			} else if (state.isClosed()) {
				Log.d("FacebookSampleActivity", "Facebook session closed");
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		myApplication = MyApplication.getInstance();
		myApplication.setDataName();

		alarm_btn = (ImageButton) findViewById(R.id.alarm_logo);
		volume_btn = (ImageButton) findViewById(R.id.volume_logo);
		loadFont();
		
		// If the Facebook helper or in-app purchase setup throws, the activity still opens and the
		// error is shown in a long toast.
		try {
			
			//For Facebook SDK.
			uiHelper = new UiLifecycleHelper(BaseActivity.this, statusCallback);
			uiHelper.onCreate(savedInstanceState);
			
			inAppPurchase = InAppPurchase.getInstance();
			inAppPurchase.setContext(this);

			// Set up in App Purchase
			inAppPurchase.initiateInAppPurchase();

		} catch (Exception e) {
			myApplication.displayToast(BaseActivity.this, "onCreate called: "
					+ e, Toast.LENGTH_LONG);
			e.printStackTrace();
		}

	}

	/**
	 * Builds the menu only on the first call, while img_animation is still null. Later calls hide
	 * the scroll view and the menu unless isSlideMenuOpen is set.
	 */
	protected void slideMenuDisplay() {
		if (img_animation == null) {

			img_animation = (RelativeLayout) findViewById(R.id.anim_layout);
			ListView list_view = (ListView) findViewById(R.id.list_view);
			ArrayList<String> arrayList = new ArrayList<String>();

			try {
				// A missing key reads as false, so the ad-free row stays visible until the
				// subscription flag is stored as true.
				IsSubscriptionDone = myApplication.getSharedPreferences().getBoolean("IsSubscriptionDone", false);
			} catch (Exception e1) {
				myApplication.displayToast(BaseActivity.this, "IsSubscriptionDone: "
						+ e1, Toast.LENGTH_LONG);
				e1.printStackTrace();
			}

			RelativeLayout layout_adFree = (RelativeLayout) findViewById(R.id.layout_adFree);
			if(IsSubscriptionDone){
				layout_adFree.setVisibility(View.GONE);
				findViewById(R.id.layout_adFree_line).setVisibility(View.GONE);
			}
			
			layout_adFree.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.e(TAG, "IsSubscriptionDone: "+IsSubscriptionDone);
					isSlideMenuOpen = false;
					isFavtWriteDone = true;
					isShared = true;
					// The purchase flow starts only when no subscription is recorded and in-app
					// purchase setup got as far as creating the instance.
					if (!IsSubscriptionDone && inAppPurchase != null)
						inAppPurchase.mHelper.launchSubscriptionPurchaseFlow(BaseActivity.this,
                                InAppPurchase.SKU_INFINITE, InAppPurchase.RC_REQUEST,
                                inAppPurchase.mPurchaseFinishedListener, "");

				}
			});

			// The names are copied in order, so list position i matches mAppsName[i] and
			// mPackageName[i], which the click handler relies on.
			int length = myApplication.mAppsName.length;
			for (int i = 0; length > i; i++) {
				arrayList.add(myApplication.mAppsName[i]);
			}

			adapter = new ListAdapter(this, arrayList,
					myApplication.mAppsIcon);
			list_view.setAdapter(adapter);
			myApplication.setListViewHeightBasedOnChildren(list_view);

			list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {

					try {
						isSlideMenuOpen = false;
						
						myApplication.openPlayStore(
								myApplication.mPackageName[position],
								BaseActivity.this);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			if (!isSlideMenuOpen) {
				layout_scroll.setVisibility(View.GONE);
				img_animation.setVisibility(View.GONE);
			}
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	protected void loadFont() {
		tf_bold = Typeface.createFromAsset(BaseActivity.this.getAssets(),
				"616.ttf");
		tf_italic = Typeface.createFromAsset(BaseActivity.this.getAssets(),
				"616.ttf");
		tf_regu = Typeface.createFromAsset(BaseActivity.this.getAssets(),
				"616.ttf");
	}

	/**
	 * Loads the stored start date; a key that is not yet saved reads as 0, which CalCulateDays
	 * takes to mean that no start date exists yet.
	 */
	protected void saveData(Context context) {
		try {
			preferences = myApplication.getSharedPreferences();
			// A non-empty database name switches to the context's "myPrefs" file instead of the
			// application's preferences.
			if (myApplication.getDataBaseName_db().length() > 0) {
				preferences = context
						.getSharedPreferences("myPrefs", MODE_PRIVATE);
			}
			start_day = preferences.getInt("start_day", 0);
			start_month = preferences.getInt("start_month", 0);
			start_year = preferences.getInt("start_year", 0);

		} catch (Exception e) {
			Log.e(TAG, "Exception saveData: " + e);
			e.printStackTrace();
		}
	}

	DataBaseHelper database;

	/**
	 * Needs the current date from calender and the start date from saveData, so the two are called
	 * here in that order before anything else.
	 */
	public void CalCulateDays(final Context context) {
		try {
			myApplication = MyApplication.getInstance();
			calender();
			saveData(context);

			Calendar calendar1 = Calendar.getInstance();
			Calendar calendar2 = Calendar.getInstance();

			// On first run the start date is set four days before today. Example: day 10, month 4
			// (zero-based) gives start_day 6 and stored start_month 5.
			int prevDay = day - 4;

			if (start_day == 0 && preferences != null) {
				start_day = prevDay;
				start_month = month + 1;
				start_year = year;
				// Example: today is 2 January 2013, so prevDay is -2; the start becomes year 2012,
				// month 12, day 31 + (-2) = 29.
				if (start_year == 2013 && start_month == 1 && prevDay <= 0) {
					start_year = 2012;
					start_month = 12;
					start_day = months_days[month] + prevDay;
				} else if (prevDay <= 0) {
					// A non-positive prevDay borrows from months_days[month] and stores the
					// zero-based month value. Example: day 3 of month 6 gives prevDay -1, so
					// start_day = 31 - 1 = 30 and start_month = 6.
					start_day = months_days[month] + prevDay;
					start_month = month;
				}

				calendar1.set(start_year, start_month, start_day);
				editor = preferences.edit();
				editor.putInt("start_day", start_day);
				editor.putInt("start_month", start_month);
				editor.putInt("start_year", start_year);
				editor.commit();
			} else {
				calendar1.set(start_year, start_month, start_day);
			}

			calendar2.set(year, month, day);

			// Start point is moved back by a month's worth of days
			double milliseconds1 = calendar1.getTimeInMillis() - 8.640000099E07 * months_days[0];
			double milliseconds2 = calendar2.getTimeInMillis();
			double di = (milliseconds2 - milliseconds1);

			// 8.64E07 is the number of milliseconds in a day; the cast truncates to whole days.
			diffDays = (int) ((di) / 8.64E07);

			Log.d("diffDays", "diffDays : " + diffDays);
			// A zero or negative result, for example a start date later than today, falls back to
			// 7 quotes.
			if (diffDays < 1) {
				diffDays = 7;
			}

			int i;
			// When more days have passed than there are records, all records are shown, rotated by
			// diffDays. Example: total_record 100 and diffDays 130 give indices 30..99 and then
			// 0..29.
			if (diffDays > MyApplication.total_record) {
				noOfQuotes_to_show = MyApplication.total_record;
				quotes_index = new int[noOfQuotes_to_show];
				for (i = 0; i < noOfQuotes_to_show; i++) {
					quotes_index[i] = (diffDays + i)
							% MyApplication.total_record;
				}
			} else {
				noOfQuotes_to_show = diffDays;
				quotes_index = new int[noOfQuotes_to_show];
				for (i = 0; i < noOfQuotes_to_show; i++) {
					quotes_index[i] = i;
				}
			}

			MyApplication.item_day = new String[noOfQuotes_to_show];
			MyApplication.item_month = new String[noOfQuotes_to_show];
			MyApplication.item_year = new String[noOfQuotes_to_show];
			// Fills from the last slot backwards, so the last entry is today and each earlier slot
			// is one day before the next. month is stored zero-based as text.
			for (i = noOfQuotes_to_show - 1; i >= 0; i--) {
				MyApplication.item_day[i] = "" + day;
				MyApplication.item_month[i] = "" + month;
				MyApplication.item_year[i] = "" + year;

				day = day - 1;

				// When day reaches 0, calculatePrevDays sets year, month and day to the last day
				// of the previous month.
				if (day == 0) {
					calculatePrevDays();
				}
			}

		} catch (Exception e) {
			Log.e(TAG, "Exception CalCulateDays: " + e);
			e.printStackTrace();
		}
	}

	/**
	 * Wraps a list position into the record range. Example: total_record 100 and position 105 give
	 * 5.
	 */
	public int getQuotesPos(int position) {
		return position % MyApplication.total_record;
	}

	@SuppressWarnings("static-access")
	private void calender() {
		now = Calendar.getInstance();
		year = now.get(now.YEAR);
		month = now.get(now.MONTH);
		day = now.get(now.DAY_OF_MONTH);
	}

	/**
	 * Moves now back one month and sets day to that month's length from months_days rather than
	 * from the Calendar.
	 */
	protected void calculatePrevDays() {
		try {
			int currentMonth = now.get(now.MONTH);
			// January with day 0 rolls back to December of the previous year. Example: the walk
			// reaches day 0 in January 2014, giving year 2013, month 11, day 31.
			if (currentMonth == 0 && day == 0) {

				int currentYear = now.get(now.YEAR);
				now.set(now.YEAR, currentYear - 1);
				now.set(now.MONTH, 11);

				year = now.get(now.YEAR);
				month = now.get(now.MONTH);
				day = months_days[month];
			} else {
				// Day of month is set to 1 before the month is lowered, so a date such as the 31st
				// cannot overflow into the next month when the month is changed.
				now.set(now.DAY_OF_MONTH, 1);
				now.set(now.MONTH, currentMonth - 1);
				year = now.get(now.YEAR);
				month = now.get(now.MONTH);
				day = months_days[month];
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception calculatePrevDays(): " + e);
			e.printStackTrace();
		}

	}

}
