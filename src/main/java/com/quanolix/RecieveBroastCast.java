/*
 * Handles alarm broadcasts for the daily message. On the repeat alarm it recomputes the day count
 * through DailyActivity, picks that day's entry from the shared MyApplication item list and posts
 * it as a notification. A click action reopens DailyActivity, and any other action re-arms the
 * alarm through MyApplication. Its state lives in static fields of MyApplication and
 * DailyActivity, so CalCulateDays must run before the index is taken.
 */
package com.quanolix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.db.DataBaseHelper;

public class RecieveBroastCast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String message = "";
			MyApplication common = MyApplication.getInstance();
			// A null action falls through to the last branch, which re-arms the alarm.
			if (intent.getAction() != null
					&& intent.getAction().equals("AlarmRepeat")) {
				try {

					Log.e("onReceive", "onReceive before CalCulateDays(): ");
					// This runs first because it refreshes DailyActivity.diffDays, which the list
					// index below depends on.
					new DailyActivity().CalCulateDays(context);
					Log.e("onReceive", "onReceive after CalCulateDays(): ");
					// An empty list leads to opening the database before the read; if item_details
					// is still empty afterwards, get throws and the catch leaves message empty.
					if (MyApplication.item_details.size() == 0) {
						Log.e("onReceive", "  onReceive size() == 0: ");
						DataBaseHelper dbHealper = DataBaseHelper
								.getInstance(context);
						Log.e("onReceive", "  onReceive database: ");
						dbHealper.opendatabase();
						Log.e("onReceive", "  onReceive opendatabase: ");

						// The index cycles through the records: with diffDays 5 and total_record 3
						// it is (5 - 1) % 3 = 1. A diffDays of 0 gives -1, and a total_record of 0
						// divides by zero; both throw into the catch.
						message = MyApplication.item_details.get((DailyActivity.diffDays - 1)
								% MyApplication.total_record);

						Log.e("onReceive", "  onReceive position: ");

						Log.d("onReceive", "item_details==0: " + message);
					} else {
						Log.d("onReceive", "onReceive item_details>0: ");
						message = MyApplication.item_details.get((DailyActivity.diffDays - 1)
								% MyApplication.total_record);
						Log.d("onReceive", "item_details>0: " + message);
					}

				} catch (Exception e) {
					// A failure only shows a toast, and the notification is still built below with
					// the fallback text.
					Toast.makeText(context, "onReceive: " + e,
							Toast.LENGTH_LONG).show();
					Log.e("onReceive", "Exception onReceive(): " + e);
					e.printStackTrace();
				}

				// Tapping the notification opens the app's launcher activity; FLAG_CANCEL_CURRENT
				// replaces any earlier pending intent with request code 0.
				Intent notificationIntent = context.getApplicationContext()
						.getPackageManager()
						.getLaunchIntentForPackage(
								context.getApplicationContext()
										.getPackageName());
				PendingIntent contentIntent = PendingIntent
						.getActivity(context, 0, notificationIntent,
								PendingIntent.FLAG_CANCEL_CURRENT);

				NotificationManager nm = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				Resources res = context.getResources();
				NotificationCompat.Builder builder = new NotificationCompat.Builder(
						context);

				builder.setContentIntent(contentIntent)
						.setSmallIcon(common.getApp_icon())
						.setLargeIcon(
								BitmapFactory.decodeResource(res,
										common.getApp_icon()))
						.setTicker(
								common.getApplicationName().replace("_", " "))
						.setWhen(System.currentTimeMillis()).setAutoCancel(true)
						.setContentTitle(
								common.getApplicationName().replace(
										"_", " "));
				// An empty message, as left by a failed lookup, becomes a generic line naming the
				// master.
				if (message.length() == 0)
					message = "Master "
							+ MyApplication.getInstance().getMastername()
							+ "'s words of wisdom for today are...";
				builder.setContentText(message);
				Notification n = builder.getNotification();

				// DEFAULT_ALL adds the default sound, vibration and lights.
				n.defaults |= Notification.DEFAULT_ALL;
				// Posting depends on the user's notification setting; the fixed id 0 makes each
				// day's notification replace the previous one.
				if (common.isNotification())
					nm.notify(0, n);

			}

			else if (intent.getAction() != null
					&& intent.getAction().equals("Clicked")) {
				// NEW_TASK is needed because a receiver context has no activity task; CLEAR_TOP
				// brings back an existing DailyActivity instead of stacking another.
				Intent intentone = new Intent(context.getApplicationContext(),
						DailyActivity.class);
				intentone.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intentone);
			} else {
				common.setAlaram(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
