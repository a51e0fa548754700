/*
 * Lets the user choose the daily notification time with a 12-hour TimePicker that starts at the
 * stored alarm time. The change listener records the picked hour, minute and AM/PM in static
 * fields. Done writes them back to MyApplication only if the time changed, turns notifications on
 * and sets isDone; Cancel sets isDone false. Leaving the screen finishes the activity.
 */
package com.quanolix;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import com.daily.pedia.R;

import java.util.Calendar;

public class TimeActivity extends Activity {

	private TimePicker timePicker;
	/**
	 * hourOfDays holds the 12-hour value and hourofDay the raw 0 to 23 value from the picker; -1
	 * means not yet set.
	 */
	public static int hourOfDays = -1, hourofDay = -1, minutes;
	protected static String am_pm = "";
	private boolean isChangeTime;
	private MyApplication myApplication;
	public static boolean isDone;
	private String arrayOfTime[] = { "8", "31", "AM" };

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time);
		myApplication = MyApplication.getInstance();

		Button done_btn = (Button) findViewById(R.id.btn_Done);
		Button cancel_btn = (Button) findViewById(R.id.btn_cancel);
		done_btn.setText(R.string.done_btn);
		cancel_btn.setText(R.string.cancel_btn);
		timePicker = (TimePicker) findViewById(R.id.timePicker1);
		Calendar calendar = Calendar.getInstance();
		// These start as the current time but are saved only after the picker changes, because
		// onDoneClick checks isChangeTime.
		hourOfDays = calendar.get(Calendar.HOUR);
		minutes = calendar.get(Calendar.MINUTE);
		am_pm = calendar.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";

		// The stored string splits on ':' into hour, minute and AM/PM, and the hour goes to the
		// picker as a 0 to 23 value, so "14:5:PM" shows 2:05 PM.
		arrayOfTime = myApplication.getAlaramTime_str().split(":");
		timePicker.setCurrentHour(Integer.parseInt(arrayOfTime[0]));
		timePicker.setCurrentMinute(Integer.parseInt(arrayOfTime[1]));
		timePicker.setIs24HourView(false);

		// The listener is attached after the initial time is set, so loading the stored time does
		// not set isChangeTime.
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

					public void onTimeChanged(TimePicker view, int hourOfDay,
							int minute) {
						TimeActivity.hourOfDays = hourOfDay;
						hourofDay = hourOfDay;
						TimeActivity.minutes = minute;
						String am_pm;
						// Converts to 12-hour form for hourOfDays: 14 becomes 2 PM, 12 stays 12 PM
						// and 0 stays 0 AM.
						if (hourOfDay > 12) {
							am_pm = "PM";
							hourOfDay -= 12;

						} else if (hourOfDay == 12)
							am_pm = "PM";
						else if (hourOfDay < 12)
							am_pm = "AM";
						else
							am_pm = "";
						TimeActivity.am_pm = am_pm;
						TimeActivity.hourOfDays = hourOfDay;
						TimeActivity.minutes = minute;
						isChangeTime = true;
						Log.e("Time: ", "Time: am_pm: " + am_pm);
						Log.e("Time: ", hourOfDays + " Time: hourOfDay: "
								+ hourOfDay);
						Log.e("Time: ", minutes + " Time: minute: " + minute);

					}
				});

	}

	protected void onPause() {
		super.onPause();
		// Finishing on pause closes the screen whenever the user leaves it, so it is not kept in
		// the back stack.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onCancelClick(View v) {
		if (!myApplication.isNotification())
			myApplication.setNotification(false);
		isDone = false;
		finish();
	}

	public void onDoneClick(View v) {

		// The saved string uses the raw 24-hour hourofDay and an unpadded minute, so 2:05 PM is
		// saved as "14:5:PM", the form onCreate parses.
		if (isChangeTime) {
			myApplication
					.setAlaramTime_str(hourofDay + ":" + minutes + ":" + am_pm);
			isChangeTime = false;
		}

		// Done enables notifications even when the time was left unchanged.
		myApplication.setNotification(true);
		isDone = true;
		finish();
	}
}
