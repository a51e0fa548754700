/*
 * Shows the user's saved favourite items as swipeable pages in a ViewPager, along with a slide-out
 * app menu, a share list, music and alarm toggles and a banner ad. The item texts, categories,
 * favourite indices and settings live in the MyApplication singleton, and getPosition maps a page
 * index through isFavItem into item_details and item_cats. onResume loads the data, builds the
 * menu and the pager, then posts message 2 so that ads, the Facebook helper, music and the
 * phone-call listener start one second later. Menu hides, music stops and favourite saves are
 * mostly posted as delayed mHandler messages so slide-out animations can play first. The flags
 * isSlideMenuOpen, isShareMenuOpen, isShared and isFavtWriteDone are shared by all callbacks and
 * decide what each tap or lifecycle event does.
 */
package com.quanolix;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.ListAdapter;
import com.daily.pedia.R;
import com.db.DataBaseHelper;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteActivity extends Activity {

	/**
	 * Log tag taken from the runtime class, so a subclass logs under its own name.
	 */
	final String TAG = getClass().getName();

	private UiLifecycleHelper uiHelper;
	private DataBaseHelper database;
	private ListAdapter adapter;

	private MyPagerAdapter myPagerAdapter;
	/**
	 * Null means no music is playing; onClickVolume uses this null check as its on/off state.
	 */
	private MediaPlayer myMediaPlayer = null;

	private ImageButton alarm_btn, volume_btn;
	private RelativeLayout img_animation;

	private MyApplication myApplication;
	/**
	 * Touch handler that closes any open menu; created in onResume and attached by instantiateItem
	 * to the touch areas of every page.
	 */
	private OnTouchListener listenIntance;

	/**
	 * Current pager page, with -1 meaning unset; getCount replaces -1 with the last page,
	 * onPageSelected keeps it current, and sharing and removal use it as the index into isFavItem.
	 */
	private int selectedPage = -1;
	/**
	 * Set before this screen launches another one (share targets, alarm time), so the next
	 * onResume keeps the existing pager instead of reloading; onResume clears it again.
	 */
	private boolean isShared = false;

	/**
	 * True while the app menu or the share list is showing; rate, alarm and volume taps are
	 * ignored while it is set.
	 */
	boolean isSlideMenuOpen = false;
	private String masterImgArray[];
	/**
	 * Number of comma-separated background entries; pages cycle through them by position modulo
	 * this count.
	 */
	private int total_length;
	private ListView share_itemList;
	/**
	 * Number of favourites, which is also the pager's page count.
	 */
	private int total_favt;
	private Animation rightSwipe;

	private boolean isShareMenuOpen;
	private Typeface tf_bold, tf_italic, tf_regu;

	/**
	 * Marks that a favourites save is already queued or not wanted, so onUserLeaveHint does not
	 * post another one.
	 */
	private boolean isFavtWriteDone;
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Initialized MyApplication class object
		myApplication = MyApplication.getInstance();
		myApplication.setDataName();

		alarm_btn = (ImageButton) findViewById(R.id.alarm_logo);

		volume_btn = (ImageButton) findViewById(R.id.volume_logo);

		loadFont();

		try {

			// If construction throws, uiHelper stays null; onPause, onDestroy and message 2 check
			// for null, and onActivityResult catches the resulting exception.
			uiHelper = new UiLifecycleHelper(this, statusCallback);
			uiHelper.onCreate(savedInstanceState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the app menu on the first call after each pause (onPause resets img_animation to
	 * null), listing mAppsName with mAppsIcon; a tap opens the store page for mPackageName at the
	 * same index, so the three arrays must line up. On later calls it only hides the menu views
	 * while the menu is closed.
	 */
	protected void slideMenuDisplay() {
		if (img_animation == null) {
			img_animation = (RelativeLayout) findViewById(R.id.anim_layout);

			ListView list_view = (ListView) findViewById(R.id.list_view);

			/*
			 * Storing Name and Image of the Apps to show in the Listview
			 */
			ArrayList<String> arrayList = new ArrayList<String>();

			// Remove the Ad Free View from my Favorites
			findViewById(R.id.layout_adFree).setVisibility(View.GONE);
			findViewById(R.id.layout_adFree_line).setVisibility(View.GONE);

			for (int i = 0, length = myApplication.mAppsName.length; i < length; i++) {
				arrayList.add(myApplication.mAppsName[i]);
			}

			// The adapter field is shared with onClickShare, so the refresh at the end of this
			// method hits whichever list adapter was created last.
			adapter = new ListAdapter(this, arrayList, myApplication.mAppsIcon);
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
								MyFavoriteActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			// Menu already built: keep it hidden unless it is meant to be open.
			if (!isSlideMenuOpen) {
				img_animation.setVisibility(View.GONE);
				layout_scroll.setVisibility(View.GONE);
			}
		}
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}

	protected void loadFont() {
		tf_bold = Typeface.createFromAsset(getAssets(), "616.ttf");
		tf_italic = Typeface.createFromAsset(getAssets(), "616.ttf");
		tf_regu = Typeface.createFromAsset(getAssets(), "616.ttf");
	}

	/**
	 * Adds a banner ad to mainLayout with the emulator as a test device; it stays hidden until
	 * onAdLoaded shows it, so no blank strip appears while loading. Message 2 calls this only when
	 * no ad exists yet and no subscription is recorded.
	 */
	protected void displayAd() {

		adView = new AdView(this);
		adView.setAdUnitId(myApplication.getAdUnitId());
		adView.setAdSize(AdSize.BANNER);

		LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).build();

		adView.loadAd(adRequest);
		adView.setVisibility(View.GONE);

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			myApplication = MyApplication.getInstance();

			// Without a title or icon in the singleton the screen closes instead of rendering.
			if ((myApplication.getTop_title() == null)
					|| (myApplication.getApp_icon() == 0)) {
				finish();
				return;
			}

			// An empty name string still splits into one empty entry (length 1), which
			// instantiateItem treats as the signal to use per-category images instead.
			masterImgArray = myApplication.getMasterImgNames().split(",");
			total_length = masterImgArray.length;

			// After returning from a share or the alarm screen the pager is left as it was.
			if (!isShared) {
				try {
					// The database is opened only when no items are loaded yet.
					if (MyApplication.item_details.size() == 0) {
						database = DataBaseHelper.getInstance(this);
						database.opendatabase();
					}

					slideMenuDisplay();
					// Fills isFavItem with the saved favourite indices; its size becomes the page
					// count.
					myApplication.readFavtItem();
					total_favt = myApplication.isFavItem.size();

					initializedUIComponents(total_favt);
				} catch (Exception e) {
					myApplication.displayToast(this, "OnResume: " + e,
							Toast.LENGTH_SHORT);
					Log.e(TAG, "Exception onResume(): " + e);
					e.printStackTrace();
				}
			}
			isShared = false;

			// Check for notification settings....
			myApplication.setAlaram(this);

			if (myApplication.isMusicNeed()) {
				volume_btn.setImageResource(R.drawable.music_yes_logo);
			} else {
				volume_btn.setImageResource(R.drawable.music_no_logo);
			}

			if (myApplication.isNotification()) {
				alarm_btn.setImageResource(R.drawable.alarm_yes_logo);
			} else {
				alarm_btn.setImageResource(R.drawable.alarm_no_logo);
			}

			// Deferred resume work (ads, Facebook helper, music, phone listener) runs after one
			// second.
			mHandler.sendEmptyMessageDelayed(2, 1000);
			listenIntance = new OnTouchListener();

			myApplication.setFBAppID(myApplication.getFBAppID());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
		if (uiHelper != null) {
			uiHelper.onPause();
		}
		// The scroll view is looked up again here because it is only otherwise set when a menu
		// opens.
		layout_scroll = (ScrollView) findViewById(R.id.layout_scroll);
		if ((!isSlideMenuOpen) && (null != img_animation)) {
			layout_scroll.setVisibility(View.GONE);
			img_animation.setVisibility(View.GONE);
		}
		// Forces slideMenuDisplay to rebuild the menu on the next resume or open.
		img_animation = null;
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
		try {
			if (uiHelper != null) {
				uiHelper.onDestroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The music stop is posted 1.1 s later on mHandler, which still runs after this
			// activity is destroyed.
			HandlePhoneCall.getInstance().UnRegisterListener(this);
			mHandler.sendEmptyMessageDelayed(3, 1100);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results for the in-app purchase request code are not forwarded to the Facebook helper;
		// every other result is.
		if (InAppPurchase.RC_REQUEST != requestCode) {
			try {
				Log.d("FacebookSampleActivity", "Facebook session opened");
				uiHelper.onActivityResult(requestCode, resultCode, data);
			} catch (Exception e) {
				Log.e(TAG, "Exception: OnActivityResult: " + e);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Stops music after 100 ms and saves favourites after 1 ms; setting isFavtWriteDone keeps
		// onUserLeaveHint from queuing a second save.
		mHandler.sendEmptyMessageDelayed(3, 100);
		isFavtWriteDone = true;
		mHandler.sendEmptyMessageDelayed(5, 1);

		super.onBackPressed();

	}

	@Override
	protected void onUserLeaveHint() {
		// Leaving the screen saves favourites unless a save was already queued or a share or alarm
		// screen set the flag; the flag is reset afterwards so a later leave saves again.
		if (!isFavtWriteDone) {
			isFavtWriteDone = true;
			mHandler.sendEmptyMessageDelayed(5, 1);
		}
		super.onUserLeaveHint();
		mHandler.sendEmptyMessageDelayed(3, 100);
		isFavtWriteDone = false;

	}

	/**
	 * Only logs Facebook session opens and closes.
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

	/**
	 * If the share list is open it slides out and message 4 hides it after 200 ms; message 1 then
	 * slides the app menu in after 10 ms.
	 */
	public void onSlideMenu(View view) {
		if (isShareMenuOpen) {
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.right_to_left);

			mHandler.sendEmptyMessageDelayed(4, 200);
			share_itemList.startAnimation(animation);
		}
		mHandler.sendEmptyMessageDelayed(1, 10);
	}

	/**
	 * Builds share text for the selected page, then acts on the option list position: 0 sends
	 * straight to one messaging app, 1 shares through Facebook via message 6, 2 opens a filtered
	 * chooser, 3 copies to the clipboard. For example, with categories and no story mode, category
	 * X and item Y give: X says : "Y" followed by a store link built from this app's package name.
	 */
	private void DisplayShareList(int toCall) {
		myApplication = MyApplication.getInstance();
		String shareData;

		// Story mode puts the master name first, then the quoted category and a divider line.
		if (myApplication.isStory()) {
			shareData = myApplication.getMastername() + ": \""
					+ myApplication.item_cats.get(getPosition(selectedPage))
					+ "\"\n --------------------------- \n";
		} else {
			shareData = (myApplication.isHasCategory() ? myApplication.item_cats
					.get(getPosition(selectedPage)) + " says " : myApplication
					.getMastername()) + ": ";
		}

		shareData = shareData + "\"" + MyApplication.item_details.get(getPosition(selectedPage))
				+ "\" " + "\n https://play.google.com/store/apps/details?id="
				+ getPackageName();

		switch (toCall) {

		case 0:
			// Share on Whatsapp
			isFavtWriteDone = true;

			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, shareData);
			sendIntent.setType("text/*");
			// The package restriction makes the intent go only to that app, so its install is
			// checked first; starting an intent no installed app can handle would throw.
			sendIntent.setPackage("com.whatsapp");
			boolean whatsappFound = isAppInstalled(MyFavoriteActivity.this,
					"com.whatsapp");

			if (whatsappFound) {
				startActivity(sendIntent);
				// Keeps the pager intact when the user returns from the share.
				isShared = true;
			} else {
				myApplication.displayToast(this,
						"Sorry, WhatsApp is not installed in your phone!",
						Toast.LENGTH_SHORT);
			}
			break;
		case 1:
			// Share on Facebook
			mHandler.sendEmptyMessageDelayed(6, 460);
			break;
		case 2:
			// Share other's List
			isFavtWriteDone = true;

			ShareOnOthers(shareData);
			isShared = true;
			break;

		// Copying stays on this screen, so isShared and isFavtWriteDone are left unchanged.
		case 3:
			ClipboardManager myClipboard;
			myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			ClipData myClip;

			myClip = ClipData.newPlainText("text", shareData);
			myClipboard.setPrimaryClip(myClip);

			myApplication.displayToast(this, myApplication.mCopyClipboard,
					Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
		// The share list slides out and is hidden by message 4 whatever option was picked.
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.right_to_left);

		mHandler.sendEmptyMessageDelayed(4, 200);
		share_itemList.startAnimation(animation);
	}

	/**
	 * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
	 * maps to false.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		boolean isInstalled = false;
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		}

		return isInstalled;
	}

	/**
	 * Toggles the share list. Opening it first slides away an open app menu (hidden by message 0),
	 * then fills the list from mShareOptions and mShareOptionIcon, whose index becomes the toCall
	 * value of DisplayShareList. Closing slides it out and message 4 hides it after 200 ms.
	 */
	public void onClickShare(View view) {
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.right_to_left);

		try {
			if (!isShareMenuOpen) {
				if (isSlideMenuOpen) {
					img_animation.startAnimation(animation);

					mHandler.sendEmptyMessageDelayed(0, 200);

					// The scrollbar is turned off during the slide-out; message 51 turns it back
					// on when the menu reopens.
					layout_scroll.setVerticalScrollBarEnabled(false);
				}

				share_itemList = (ListView) findViewById(R.id.share_itemList_view);

				/*
				 * Storing the share option names to show in the Listview
				 */
				ArrayList<String> arrayList = new ArrayList<String>();
				for (int i = 0, length = myApplication.mShareOptions.length; i < length; i++) {
					arrayList.add(myApplication.mShareOptions[i]);
				}

				adapter = new ListAdapter(this, arrayList,
						myApplication.mShareOptionIcon);

				share_itemList.setAdapter(adapter);
				share_itemList
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int position, long arg3) {
								try {

									// Both flags are cleared before the share runs, so the page
									// buttons respond again.
									isSlideMenuOpen = false;
									isShareMenuOpen = false;

									DisplayShareList(position);

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

				rightSwipe = AnimationUtils.loadAnimation(this,
						R.anim.left_to_right);

				if (null != share_itemList) {
					share_itemList.startAnimation(rightSwipe);
					share_itemList.setVisibility(View.VISIBLE);
				}
				// Set as well while the share list shows, so rate, alarm and volume taps are
				// ignored.
				isSlideMenuOpen = true;

				isShareMenuOpen = true;
			} else {
				mHandler.sendEmptyMessageDelayed(4, 200);
				share_itemList.startAnimation(animation);
				isSlideMenuOpen = false;
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes one explicit ACTION_SEND intent for each text-sharing activity except the Facebook and
	 * messaging packages, which have their own options. The first intent becomes the chooser's
	 * main target and the rest go in as initial intents; for example, three matches with one
	 * skipped give a chooser built on the first match with one extra.
	 */
	private void ShareOnOthers(String shartext) {

		List<Intent> targetShareIntents = new ArrayList<Intent>();
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		List<ResolveInfo> resInfos = getPackageManager()
				.queryIntentActivities(shareIntent, 0);
		// When the query finds no activity at all, nothing happens and no toast is shown.
		if (!resInfos.isEmpty()) {
			for (ResolveInfo resInfo : resInfos) {
				String packageName = resInfo.activityInfo.packageName;
				if (packageName.contains("com.facebook.katana")
						|| packageName.contains("com.whatsapp")) {
					continue;

				}
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName,
						resInfo.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/*");
				intent.putExtra(Intent.EXTRA_TEXT, shartext);
				intent.setPackage(packageName);
				targetShareIntents.add(intent);
			}
			// The toast appears only when every match was skipped.
			if (!targetShareIntents.isEmpty()) {

				Intent chooserIntent = Intent.createChooser(
						targetShareIntents.remove(0), "Share via");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetShareIntents.toArray(new Parcelable[] {}));
				startActivity(chooserIntent);
			} else {
				myApplication.displayToast(MyFavoriteActivity.this,
						"Do not Have Intent", Toast.LENGTH_SHORT);

			}
		}
	}

	public void clickToRate(View view) {
		if (!isSlideMenuOpen) {
			myApplication = MyApplication.getInstance();
			myApplication.displayDialog(this);
		}
	}

	/**
	 * When notifications are on, this turns them off and swaps the icon; otherwise it opens
	 * TimeActivity to pick a time, with flags set so the pager stays as it is and no leave-time
	 * save is posted.
	 */
	public void onClickAlarm(View view) {

		if (!isSlideMenuOpen) {
			try {
				if (myApplication.isNotification()) {
					alarm_btn.setImageResource(R.drawable.alarm_no_logo);
					myApplication.setNotification(false);
				} else {
					isShared = true;
					isFavtWriteDone = true;
					Intent intent = new Intent(this, TimeActivity.class);
					startActivity(intent);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Maps a pager page to an item index, e.g. isFavItem [4, 9, 12] and page 1 give item 9; a page
	 * outside the list, such as -1, throws.
	 */
	private int getPosition(int postion) {
		return myApplication.isFavItem.get(postion);
	}

	public void onClickVolume(View view) {
		if (!isSlideMenuOpen) {
			try {

				myApplication = MyApplication.getInstance();

				// Whether a player exists, not the stored setting, decides the toggle direction.
				if (myMediaPlayer == null) {
					volume_btn.setImageResource(R.drawable.music_yes_logo);
					myApplication.setMusicNeed(true);

					playMusic();
				} else {
					volume_btn.setImageResource(R.drawable.music_no_logo);
					myApplication.setMusicNeed(false);
					// Message 3 stops and releases the player after 100 ms.
					mHandler.sendEmptyMessageDelayed(3, 100);
				}
			} catch (Exception e) {
				Log.e(TAG, "Exception onClickVolume: " + e);
				e.printStackTrace();
				// On failure the player is released so the next tap starts afresh.
				if (myMediaPlayer != null) {
					myMediaPlayer.pause();
					myMediaPlayer.stop();
					myMediaPlayer.release();
					myMediaPlayer = null;
				}
			}
		}

	}

	/**
	 * Starts looping music only when the setting is on and no player exists; MediaPlayer.create
	 * returns null on failure, hence the check.
	 */
	private void playMusic() {
		if (myApplication.isMusicNeed()) {
			if (myMediaPlayer == null) {
				myMediaPlayer = MediaPlayer.create(this,
						myApplication.getMusic_raw());
				if (myMediaPlayer != null) {
					myMediaPlayer.start();
					myMediaPlayer.setLooping(true);
				}
			}
		}
	}

	// Used to hold the pager adapter
	private class MyPagerAdapter extends PagerAdapter {

		private final String LOG_TAG = getClass().getName();
		// Used to hold the view
		private View view;
		// Used to hold the layout infalter
		private LayoutInflater inflater;
		// Used to hold the context
		private Context mContext;
		// Used to hold the background image
		private ImageView master_image;
		// Used to hold the arrow images
		private ImageView arrow_left, arrow_right;

		/**
		 * Returns total_favt; when selectedPage was reset to -1 it is first set to the last index,
		 * e.g. 5 favourites give 4.
		 */
		@Override
		public int getCount() {
			if (selectedPage == -1) {
				selectedPage = total_favt - 1;
			}

			return total_favt;

		}

		public void setContext(Context ctx) {
			mContext = ctx;
		}

		@Override
		public Object instantiateItem(View collection, final int position) {

			try {

				if (view == null) {
					inflater = (LayoutInflater) mContext
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				}
				view = inflater.inflate(R.layout.layout_text, null);

				view.findViewById(R.id.layout_to_click)
						.setOnTouchListener(listenIntance);

				view.findViewById(R.id.layout_toClick)
						.setOnTouchListener(listenIntance);

				view.findViewById(R.id.layout_clickable)
						.setOnTouchListener(listenIntance);

				// Page counter at the top
				TextView tx_view = (TextView) view.findViewById(R.id.date);
				tx_view.setTypeface(tf_italic);
				// Addition runs left to right, so position 0 of 3 gives (0 + 1) then "1 / 3".
				tx_view.setText(position + 1 + " / "
						+ myApplication.isFavItem.size());

				// Main Body
				TextView text_item = (TextView) view
						.findViewById(R.id.text_item);
				text_item.setTypeface(tf_bold);
				text_item.setText(MyApplication.item_details.get(getPosition(position))
						.trim());

				// My Favorites Header
				TextView top_title = (TextView) view
						.findViewById(R.id.top_title);
				top_title.setTypeface(tf_regu);
				top_title.setText("My Favorites");

				// Story mode shows the bare category; other modes append " Says".
				if (myApplication.isHasCategory()) {
					TextView catNme = (TextView) view
							.findViewById(R.id.category_name);
					catNme.setTypeface(tf_regu);
					catNme.setVisibility(View.VISIBLE);
					catNme.setText(myApplication.item_cats.get(getPosition(position))
							+ (myApplication.isStory() ? "" : " Says"));
				}

				master_image = (ImageView) view.findViewById(R.id.master_image);

				arrow_right = (ImageView) view.findViewById(R.id.arrow_right);
				arrow_right.setBackgroundResource(myApplication
						.getArrow_right_image());

				arrow_left = (ImageView) view.findViewById(R.id.arrow_left);
				arrow_left.setBackgroundResource(myApplication
						.getArrow_left_image());

				// Right arrow hidden on the last page, left arrow on the first; a single favourite
				// hides both.
				if (total_favt == (position + 1) || total_favt == 1) {
					arrow_right.setVisibility(View.INVISIBLE);
				} else {
					arrow_right.setVisibility(View.VISIBLE);
				}

				if (position == 0 || (total_favt == 1)) {
					arrow_left.setVisibility(View.INVISIBLE);
				}

				System.gc();

				// Entries are parsed as resource ids; with three entries, position 5 uses entry 5
				// % 3 = 2. With an empty first entry the id comes from getHashMap keyed by the
				// page's category.
				if (masterImgArray[0].length() > 0) {
					master_image.setImageResource(Integer
							.parseInt(masterImgArray[position % total_length]));
				} else {
					master_image.setImageResource(Integer
							.parseInt(myApplication.getHashMap().get(
									myApplication.item_cats
											.get(getPosition(position)))));
				}

				master_image.setScaleType(ImageView.ScaleType.FIT_XY);

				final TextView text_favt = (TextView) view
						.findViewById(R.id.text_favt);
				final ImageView btn_favt = (ImageView) view
						.findViewById(R.id.btn_favt);

				// Every favourite page shows the remove icon and hides the favourite label.
				btn_favt.setImageResource(R.drawable.remove_fav_icon);
				text_favt.setVisibility(View.GONE);
				btn_favt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// Removes the isFavItem entry at selectedPage. Removing the only
							// favourite posts message 7, which shows the info view and saves;
							// otherwise the pager is rebuilt one page earlier, e.g. 4 favourites
							// with selectedPage 2 leave 3 pages opened at page 1, and the list is
							// saved later by message 5.
							total_favt = myApplication.isFavItem.size();

							myApplication.isFavItem.remove(selectedPage);
							if (total_favt == 1) {
								mHandler.sendEmptyMessageDelayed(7, 1);
							} else {
								int setCurrentPage = selectedPage;
								selectedPage = -1;
								initializedUIComponents(setCurrentPage - 1);

								myApplication
										.displayToast(
												MyFavoriteActivity.this,
												"Quote removed from Favorites.",
												Toast.LENGTH_LONG);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				((ViewPager) collection).addView(view);
				return view;
			} catch (Exception e) {
				myApplication.displayToast(MyFavoriteActivity.this,
						"instantiateItem: " + e, Toast.LENGTH_SHORT);
				Log.e(LOG_TAG, "Exception occured: " + e);
			}
			return null;
		}

		@Override
		public void destroyItem(View collection, int arg1, Object arg2) {
			// Pages are plain views, so the object handed back by instantiateItem is the view to
			// remove.
			View imageview = (View) arg2;
			((ViewPager) collection).removeView(imageview);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {

			// POSITION_NONE makes notifyDataSetChanged rebuild every page, so counters and arrows
			// match the current list.
			return POSITION_NONE;
		}

		@Override
		public Parcelable saveState() {
			// No pager state is kept; onResume rebuilds the pager instead.
			return null;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}
	}

	/*
	 * Handles the delayed messages for the menus, music, ads and favorites
	 */
	Handler mHandler = new Handler() {
		// Message codes: 0 hides the app menu, 1 shows it, 2 runs deferred resume work, 3 stops
		// music, 4 hides the share list, 5 saves favourites, 6 shares to Facebook, 51 re-enables
		// the menu scrollbar, 7 handles removal of the last favourite.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // Hide the slide menu
				isSlideMenuOpen = false;
				if (img_animation != null) {
					layout_scroll.setVisibility(View.GONE);
					img_animation.setVisibility(View.GONE);
				}
				break;
			case 1:
				rightSwipe = AnimationUtils.loadAnimation(MyFavoriteActivity.this,
						R.anim.left_to_right);

				// The menu is rebuilt here when onPause cleared it.
				if (null == img_animation) {
					slideMenuDisplay();
				}

				layout_scroll = (ScrollView) findViewById(R.id.layout_scroll);

				img_animation.startAnimation(rightSwipe);
				// The scrollbar comes back 500 ms later, after the slide-in animation.
				mHandler.sendEmptyMessageDelayed(51, 500);

				img_animation.setVisibility(View.VISIBLE);
				layout_scroll.setVisibility(View.VISIBLE);

				isSlideMenuOpen = true;
				break;

			case 2:
				// A stored subscription flag removes the ad; otherwise an existing ad resumes or a
				// new one is created.
				if (myApplication.getSharedPreferences().getBoolean(
						"IsSubscriptionDone", false)) {
					if (adView != null) {
						adView.destroy();
						adView.setVisibility(View.GONE);
					}
				} else {
					if (adView != null) {
						adView.resume();
					} else {
						displayAd();
					}
				}

				if (null != uiHelper) {
					uiHelper.onResume();
				}

				playMusic();
				// Registered here and unregistered in onDestroy.
				HandlePhoneCall.getInstance().registerListener(
						MyFavoriteActivity.this, MyFavoriteActivity.this);

				break;

			case 3: // stop the music and release the resources
				if (null != myMediaPlayer) {
					myMediaPlayer.stop();
					myMediaPlayer.release();
					myMediaPlayer = null;
				}
				break;
			case 4:
				// Runs 200 ms after the slide-out starts, so the animation plays before the list
				// disappears.
				if (null != share_itemList) {
					isShareMenuOpen = false;
					share_itemList.setVisibility(View.GONE);
				}
				break;
			case 5:
				// Save the favorite items
				myApplication = MyApplication.getInstance();
				myApplication.writeFavItem();
				break;

			case 6:
				try {
					isFavtWriteDone = true;

					Facebook fb = Facebook.getInstance(MyFavoriteActivity.this);
					// Only the item text is passed here, without the header and link the other
					// options use.
					fb.setShareText(MyApplication.item_details
							.get(getPosition(selectedPage)));
					fb.loginFacebook();
					// Keeps the pager intact on return from the Facebook flow.
					isShared = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 51:
				layout_scroll = (ScrollView) findViewById(R.id.layout_scroll);
				layout_scroll.setVerticalScrollBarEnabled(true);
				break;
				
			case 7:
				
				// Shows the info view for the now-empty favourites list, then saves the emptied
				// list.
				myApplication.displayFavtInfo(true,MyFavoriteActivity.this, MyFavoriteActivity.this);	
				
				// Save the favorite items
				myApplication = MyApplication.getInstance();
				myApplication.writeFavItem();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Set only in onPause, message 1 and message 51; the home button, touch handler and share
	 * toggle use it afterwards.
	 */
	ScrollView layout_scroll;

	/**
	 * Any touch on a page closes whichever menu is open: the share list slides out and is hidden
	 * by message 4, otherwise the app menu slides out and is hidden by message 0. It returns false
	 * so the touch still reaches the pager for swiping.
	 */
	private 
	  class OnTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (isSlideMenuOpen || isShareMenuOpen) {

				isSlideMenuOpen = false;

				Animation animation = AnimationUtils.loadAnimation(
						MyFavoriteActivity.this, R.anim.right_to_left);

				if (isShareMenuOpen) {
					mHandler.sendEmptyMessageDelayed(4, 200);
					share_itemList.startAnimation(animation);
				} else {
					img_animation.startAnimation(animation);
					mHandler.sendEmptyMessageDelayed(0, 200);
					layout_scroll.setVerticalScrollBarEnabled(false);
				}

				isShareMenuOpen = false;

			}
			return false;
		}
	}

	/**
	 * Creates a new adapter on every call and opens the pager at setCurrent. onResume passes the
	 * favourite count, one past the last index; ViewPager clamps it, so 5 favourites open on page
	 * 4. It also switches the bottom indicators to the favourites state and wires the home and
	 * favourites buttons.
	 */
	private void initializedUIComponents(int setCurrent) {
		try {

			total_favt = myApplication.isFavItem.size();

			// Look up the Page Controller
			ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
			myPagerAdapter = new MyPagerAdapter();

			myPagerAdapter.setContext(this);
			viewPager.setAdapter(myPagerAdapter);
			viewPager.setCurrentItem(setCurrent);
			// Read back from the pager so selectedPage holds the clamped page.
			selectedPage = viewPager.getCurrentItem();
			myPagerAdapter.notifyDataSetChanged();
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int page) {
					selectedPage = page;
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}

			});

			ImageView img_atH = (ImageView) findViewById(R.id.image_atHome);
			img_atH.setVisibility(View.GONE);

			ImageView img_atP = (ImageView) findViewById(R.id.image_atFavorite);
			img_atP.setVisibility(View.VISIBLE);

			RelativeLayout layout_home = (RelativeLayout) findViewById(R.id.layout_home);
			layout_home.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Home stops the music after 10 ms and closes this screen.
					mHandler.sendEmptyMessageDelayed(3, 10);
					layout_scroll.setVerticalScrollBarEnabled(false);
					finish();
				}
			});

			RelativeLayout layout_favtItem = (RelativeLayout) findViewById(R.id.layout_favtItem);
			layout_favtItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping favourites while on this screen only closes the app menu.
					isSlideMenuOpen = false;
					Animation animation = AnimationUtils.loadAnimation(
							MyFavoriteActivity.this, R.anim.right_to_left);
					img_animation.startAnimation(animation);

					mHandler.sendEmptyMessageDelayed(0, 200);
					layout_scroll.setVerticalScrollBarEnabled(false);
				}
			});
		} catch (Exception e) {
			myApplication.displayToast(this, "initializedUICOmponents: " + e,
					Toast.LENGTH_SHORT);
			Log.e(TAG, "initializedUIC: " + e);
			e.printStackTrace();
		}
	}
}
