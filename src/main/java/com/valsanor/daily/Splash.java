/*
 * Shows a splash layout, decides from shared preferences whether to load an interstitial ad, then
 * fills MyApplication with this app's settings and opens DailyActivity. Message 0 arrives after
 * 500 ms and stores the settings; message 1 arrives after 5000 ms and starts DailyActivity unless
 * a flag blocks it. isBackPressed and isNextActvityCalled are shared by the handler, the ad
 * listener and onDestroy, so this activity starts DailyActivity at most once. A loaded ad sets
 * isBackPressed, which hands the navigation to onAdClosed instead of the timer.
 */
package com.valsanor.daily;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quanolix.DailyActivity;
import com.quanolix.MyApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash extends Activity
{
	/**
	 * Set by onAdLoaded and onDestroy to stop the timed navigation in message 1.
	 */
	private boolean isBackPressed=false;
	/**
	 * Set by whichever path starts DailyActivity first, so the other path does nothing.
	 */
	private boolean isNextActvityCalled;
	private final String MasterName                  = "Louise Hay Says";
	private final String about_master                 = "Louise Hay teaches that all humans have the capacity to attain enlightenment.";
	private final String adUnitId 					 = "************/**************"; // AdMob ad unit id
	private String top_title                         ="Louise Hay says";
	private int [] masterImageAray			= {R.drawable.daily,R.drawable.daily1,R.drawable.daily2};
	private int app_icon              	   		= R.drawable.launch_icon;
	private int music_file                   		= R.raw.chinese_music;
	private String rate_googlePLay_msg              = "Rate Louise Hay Daily now on Google Play Store.";
	private String share_msg                        = "Share Louise Hay Daily with your fellow devotees!";
	private String dataBaseName                  	= "louisehaydaily";
	private boolean isHasCategory              	    = false;
	private final String adUnitFscreen 		     = "ca-app-pub-************/****************"; // AdMob ad unit id
	public static final String FB_APP_ID  = "**********"; // official app id of this app.
	private String base64EncodedPublicKey     = "***************************"; /** i.e In App Billing Base64 Encoded String*/
	private String inApp_productId      = "**********";  /** i.e In App Billing productId or Product Name*/
	private boolean IsSubscriptionDone;
	private InterstitialAd interstitial;
	
	
	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{

			case 0:
			{
				// saving images names
				try
				{
					// Builds the resource ids joined with trailing commas, e.g. three ids give
					// "a,b,c,".
					StringBuffer imageName=new StringBuffer();

					int len=masterImageAray.length;
					
					for (int i = 0; i < len; i++) 
					{

						//saving Images Names
						imageName.append(masterImageAray[i]+",");

					}

					// Message 0 must arrive before DailyActivity reads these values, which the 500
					// ms and 5000 ms delays order.
					MyApplication myApplication = MyApplication.getInstance();
					myApplication.setDataBaseName_db(dataBaseName);
					myApplication.setAdUnitId(adUnitId);
					myApplication.setMastername(MasterName);
					myApplication.setAbout_master(about_master);
					myApplication.setHasCategory(isHasCategory);
					myApplication.setApp_icon(app_icon);
					myApplication.setTop_title(top_title);
					myApplication.setMusic_raw(music_file);
					myApplication.setMasterImgNames(imageName.toString());
					MyApplication.getInstance().setFBAppID(getFB_APP_ID());
					myApplication.setRateGooglePlay_msg(rate_googlePLay_msg);
					myApplication.setShare_msg(share_msg);
					myApplication.setArrow_left_image(R.drawable.arrow_left);
					myApplication.setArrow_right_image(R.drawable.arrow_right);
					myApplication.setIn_app_billPublicKey(base64EncodedPublicKey);
					myApplication.setIn_app_productsId(inApp_productId);
					
				}
				catch (Exception e) 
				{
					Log.e("", "exception :"+e);
					e.printStackTrace();
				}
			}
			break;

			case 1:
			{
				if(!isBackPressed && !isNextActvityCalled)
				{
					isNextActvityCalled=true;
					Intent main_intent = new Intent(Splash.this, DailyActivity.class);
					// Removes any activities above an existing DailyActivity in the task.
					main_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(main_intent);
					displayToast("Going to next screen! "+isNextActvityCalled);
					finish();
				}
			}
			break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		IsSubscriptionDone = MyApplication.getInstance().getSharedPreferences().getBoolean("IsSubscriptionDone", false);
		// The counter defaults to 1 and is raised only on launches that show no ad.
		int isShowFulScreenAd  = MyApplication.getInstance().getSharedPreferences().getInt("isShowFulScreenAd", 1);
		
		// Example: the first launch reads 1, shows no ad and stores 2. Every later unsubscribed
		// launch reads 2 and shows the ad without incrementing. A subscribed user's count climbs
		// to 3 and stops.
		if(!IsSubscriptionDone && isShowFulScreenAd>1)
			disFullScreenAd();

		else
		{
			if (isShowFulScreenAd<3) 
			{
				SharedPreferences.Editor editor=MyApplication.getInstance().getEditor();
				isShowFulScreenAd++;
				editor.putInt("isShowFulScreenAd", isShowFulScreenAd);
				MyApplication.getInstance().getEditor().commit();

			}
		}

		mHandler.sendEmptyMessageDelayed(0, 500);
		// Falls back to opening DailyActivity after 5 s when no ad has loaded by then.
		mHandler.sendEmptyMessageDelayed(1, 5000);
	}

	public static String getFB_APP_ID()
	{
		return FB_APP_ID;
	}
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		isBackPressed=true;
		// Setting both flags makes a still-pending message 1 do nothing after the activity is
		// gone.
		isNextActvityCalled=true;
		if (interstitial != null)
			interstitial.setAdListener(null);
	}

	private void disFullScreenAd() 
	{
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(adUnitFscreen);

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() 
		{

			@Override
			public void onAdLoaded() 
			{
				displayToast("onAdLoaded "+isNextActvityCalled);

				// Blocks the timer in message 1, so DailyActivity opens only after the ad is
				// closed.
				isBackPressed = true;
				if (!IsSubscriptionDone)
					interstitial.show();
			}


			@Override
			public void onAdClosed()
			{
				super.onAdClosed();

				// isBackPressed here is true only when onAdLoaded or onDestroy ran. onDestroy also
				// sets isNextActvityCalled, so only a shown ad can navigate here.
				if (isBackPressed && !isNextActvityCalled ) 
				{
					isNextActvityCalled=true;
					Intent main_intent = new Intent(Splash.this, DailyActivity.class);
					main_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(main_intent);
					finish();
				}
				displayToast("onAdClosed: "+isNextActvityCalled);
			}
			@Override
			public void onAdLeftApplication()
			{
				displayToast("onAdLeftApplication");
				super.onAdLeftApplication();
			}
			@Override
			public void onAdOpened()
			{
				displayToast("onAdOpened");
				super.onAdOpened();
			}
		}
				);

	}

	private void displayToast(String msg)
	{
	}

}
