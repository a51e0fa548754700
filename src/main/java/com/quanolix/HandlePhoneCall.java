/*
 * Watches phone call state through one shared listener instance. When a call goes off hook, it
 * posts message 3 after 10 ms to the handler of the activity given at registration.
 * registerListener must be called first, since it stores the context and activity that
 * onCallStateChanged uses later. When the call returns to idle after going off hook, the listener
 * stops listening by itself.
 */
package com.quanolix;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class HandlePhoneCall extends PhoneStateListener {
	private Context mContext;
	/**
	 * Set on OFFHOOK and cleared on the next IDLE, so an IDLE report with no earlier off-hook
	 * state does not unregister the listener.
	 */
	private boolean active = false;
	private Object mObject;
	private static HandlePhoneCall instance;

	public static HandlePhoneCall getInstance() {
		if (instance == null) {
			instance = new HandlePhoneCall();
		}
		return instance;
	}

	public void registerListener(Context context, Object object) {
		mContext = context;
		mObject = object;
		try {
			TelephonyManager mTM = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			mTM.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
		} catch (Exception e) {
			Log.e("callMonitor", "Exception: " + e.toString());
		}
	}

	public void UnRegisterListener(Context context) {
		try {
			TelephonyManager mTM = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			mTM.listen(this, PhoneStateListener.LISTEN_NONE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:

			break;

		case TelephonyManager.CALL_STATE_OFFHOOK:

			active = true;
			Log.i("EndCallListener", "OFFHOOK");
			// Any registered object that is not a DailyActivity is treated as a
			// MyFavoriteActivity.
			if (mObject instanceof DailyActivity) {

				((DailyActivity) mObject).mHandler
						.sendEmptyMessageDelayed(3, 10);
			} else {
				((MyFavoriteActivity) mObject).mHandler.sendEmptyMessageDelayed(3,
						10);
			}
			break;

		case TelephonyManager.CALL_STATE_IDLE:

			Log.i("EndCallListener", "IDLE");

			// Clearing the flag and switching to LISTEN_NONE ends monitoring after one completed
			// call, so registerListener must run again to catch the next one.
			if (active) {
				active = false;
				TelephonyManager mTM = (TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE);
				mTM.listen(this, PhoneStateListener.LISTEN_NONE);
			}

			break;
		}

	}
}
