/*
 * Shows a swipeable pager of daily quotes and handles a side menu, a share menu, favorites,
 * background music, the alarm toggle and a banner ad. Each page is built from the shared arrays in
 * MyApplication, reached through quotes_index and getQuotesPos, and selectedPage records which
 * page the pager reports as current. The flags isSlideMenuOpen, isShareMenuOpen and isShared are
 * shared across the touch listener, the click handlers and onResume. Most visual changes are not
 * applied at once but posted to mHandler with small delays, so a slide-out animation can play
 * before a message hides the view. The message codes are 0 through 7, each handled by one case in
 * mHandler.
 */
package com.quanolix;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.media.MediaPlayer;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class DailyActivity extends BaseActivity {

	/**
	 * True while the share list is on screen. onClickShare sets it, and the page touch listener, a
	 * share-row tap and handler message 4 clear it.
	 */
	private boolean isShareMenuOpen;
	/**
	 * Set just before the favorites screen is launched, so the next onPause skips posting message
	 * 7. onPause resets it every time.
	 */
	private boolean isFavActivtyCalled;
	/**
	 * Assigned near the end of onResume. Each page attaches whatever instance this field holds
	 * when that page is instantiated.
	 */
	private OnTouchListener listenIntance;
	private ListView share_itemList;
	/**
	 * Closes whichever menu is open when a page's content is touched. It returns false so the
	 * touch still reaches the page and pager swipes keep working.
	 */
	private class OnTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Both branches clear isSlideMenuOpen. An open share list slides out and message 4
			// hides it. Otherwise the side menu slides out and message 0 hides it. The 200 ms
			// delay lets the animation play before the view goes GONE.
			if (isSlideMenuOpen == true || isShareMenuOpen) {
				isSlideMenuOpen=false;
				Animation leftSwipe = AnimationUtils.loadAnimation(DailyActivity.this,
						R.anim.right_to_left);
				if(isShareMenuOpen){
					mHandler.sendEmptyMessageDelayed(4, 200);
					share_itemList.startAnimation(leftSwipe);
				}
				else{
				img_animation.startAnimation(leftSwipe);
				layout_scroll.setVerticalScrollBarEnabled(false);
				mHandler.sendEmptyMessageDelayed(0, 200);
				}
				isShareMenuOpen=false;
			}
			return false;
		}
	}
	/**
	 * Builds one page view per quote. The pager position passes through quotes_index and
	 * getQuotesPos to reach the item in MyApplication's detail, category and favorite data.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		private final String LOG_TAG = this.getClass().getName();
		private Context mContext;
		private LayoutInflater inflater;
		private View view;
		private ImageView master_image, arrow_left, arrow_right;

		@Override
		public int getCount() {
			// Lazily sets selectedPage to the last page, which is where initializedUIComponents
			// opens the pager. For example, with noOfQuotes_to_show = 5, selectedPage becomes 4
			// before any onPageSelected call.
			if (selectedPage == -1) {
				selectedPage = noOfQuotes_to_show - 1;
			}
			return noOfQuotes_to_show;
		}

		public void setContext(Context ctx) {
			this.mContext = ctx;
		}

		@Override
		@SuppressWarnings({ "deprecation" })
		public Object instantiateItem(View collection, int position) {
			try {
				// The inflater is looked up only on the first call, while no page has been built
				// yet. Later calls reuse it, and the view field is overwritten with each new page.
				if (view == null) {
					inflater = (LayoutInflater) mContext
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				}
				view = inflater.inflate(R.layout.layout_text, null);
				view.findViewById(R.id.layout_to_click).setOnTouchListener(listenIntance);
				view.findViewById(R.id.layout_toClick).setOnTouchListener(listenIntance);
				view.findViewById(R.id.layout_clickable).setOnTouchListener(listenIntance);
				TextView tx_view = (TextView) view.findViewById(R.id.date);
				tx_view.setTypeface(tf_italic);
				// item_month holds a numeric string that is parsed into an index into months. The
				// result is, for example, the month name followed by a space and the day.
				tx_view.setText(months[Integer
						.parseInt(MyApplication.item_month[position])]
						+ " "
						+ MyApplication.item_day[position]);

				TextView text_item = (TextView) view
						.findViewById(R.id.text_item);
				text_item.setTypeface(tf_bold);
				text_item.setText(MyApplication.item_details.get(
						getQuotesPos(quotes_index[position])).trim());
				TextView top_title = (TextView) view
						.findViewById(R.id.top_title);
				top_title.setTypeface(tf_regu);
				top_title.setText(myApplication.getTop_title());
				if (myApplication.isHasCategory()) {
					TextView catNme = (TextView) view
							.findViewById(R.id.category_name);
					catNme.setTypeface(tf_regu);
					catNme.setVisibility(View.VISIBLE);
					catNme.setText(myApplication.item_cats.get(
							getQuotesPos(quotes_index[position]))
							+ (myApplication.isStory() ? "" : " Says"));
				}

				master_image = (ImageView) view
						.findViewById(R.id.master_image);
				arrow_right = (ImageView) view.findViewById(R.id.arrow_right);
				arrow_right.setBackgroundResource(myApplication
						.getArrow_right_image());
				arrow_left = (ImageView) view.findViewById(R.id.arrow_left);
				arrow_left.setBackgroundResource(myApplication
						.getArrow_left_image());

				// The right arrow is hidden on the last page and the left arrow on the first, so
				// the arrows only point where a swipe can go.
				if (noOfQuotes_to_show == (position + 1)) {
					arrow_right.setVisibility(View.INVISIBLE);
				} else {
					arrow_right.setVisibility(View.VISIBLE);
				}

				if (position == 0) {
					arrow_left.setVisibility(View.INVISIBLE);
				}
				System.gc();
				// A non-empty first master image name cycles the page images by position modulo
				// total_length. For example, with 3 names, position 7 uses index 1. Otherwise the
				// image comes from the hash map keyed by the quote's category. In both cases the
				// stored string is parsed as a resource id.
				if (masterImgArray[0].length() > 0)
					master_image.setImageResource(Integer.parseInt(masterImgArray[position
							% total_length]));
				else
					master_image
							.setImageResource(Integer.parseInt(myApplication
									.getHashMap().get(
											myApplication.item_cats.get(getQuotesPos(quotes_index[position])))));
				master_image.setScaleType(ImageView.ScaleType.FIT_XY);

				final TextView text_favt = (TextView) view
						.findViewById(R.id.text_favt);
				final ImageView btn_favt = (ImageView) view
						.findViewById(R.id.btn_favt);
				// The button icon shows the favorite state, and the text hint is shown only while
				// the quote is not a favorite.
				btn_favt.setImageResource(myApplication.isFavItem
						.contains(getQuotesPos(quotes_index[position])) ? R.drawable.remove_fav_icon
						: R.drawable.add_fav_icon);
				text_favt.setVisibility(myApplication.isFavItem
						.contains(getQuotesPos(quotes_index[position])) ? View.GONE
						: View.VISIBLE);
				btn_favt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// Uses selectedPage, the page the pager reports as current, rather
							// than this page's own position.
							int addItem = getQuotesPos(quotes_index[selectedPage]);
							// Boxing to Integer makes remove() remove the matching value through
							// remove(Object) instead of treating addItem as a list index.
							if (myApplication.isFavItem.contains(new Integer(
									addItem))) {
								myApplication.isFavItem.remove(new Integer(
										addItem));
								text_favt.setVisibility(View.VISIBLE);
								myApplication.displayToast(DailyActivity.this, "Quote removed from Favorites.", Toast.LENGTH_LONG);
							} else {
								myApplication.isFavItem
										.add(new Integer(addItem));
								text_favt.setVisibility(View.GONE);
								myApplication.displayToast(DailyActivity.this, "Quote added to Favorites.", Toast.LENGTH_LONG);
							}
							btn_favt.setImageResource(myApplication.isFavItem
									.contains(new Integer(addItem)) ? R.drawable.remove_fav_icon
									: R.drawable.add_fav_icon);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				((ViewPager) collection).addView(view);
				// The returned view is the key object that isViewFromObject compares against.
				return view;
			} catch (Exception ex) {
				myApplication.displayToast(DailyActivity.this, "Instantiate Item: "+ex, Toast.LENGTH_SHORT);
				Log.e(LOG_TAG, "Exception occured: "+ex.toString());
				return null;
			}
		}

		@Override
		public void destroyItem(View collection, int position, Object object) {
			View view = (View) object;
			((ViewPager) collection).removeView(view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * POSITION_NONE tells the pager every page is stale, so all pages are recreated on a
		 * data-set change instead of being kept.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		/**
		 * No state is saved, so after recreation the pager relies only on the adapter and
		 * setCurrentItem.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}
	}
		
	/**
	 * Adds a banner to mainLayout and keeps it GONE until onAdLoaded makes it visible, so an empty
	 * slot is never shown. It is reached from message 2 when no subscription is recorded and no
	 * banner exists yet.
	 */
	protected void displayAd() {
		adView = new AdView(this);
		adView.setAdUnitId(myApplication.getAdUnitId());
		adView.setAdSize(AdSize.BANNER);
		LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
		layout.addView(adView);
		AdRequest request = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(request);
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}
		});
	}
	/**
	 * Runs on every return to the screen. It refreshes the singletons, rebuilds the UI unless a
	 * share just happened, and schedules ads and music.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			myApplication = MyApplication.getInstance();
			inAppPurchase = InAppPurchase.getInstance();
			inAppPurchase.setContext(this);
			// With no title or app icon set, the shared data is not ready, so the activity
			// finishes instead of building pages.
			if (myApplication.getTop_title() == null
					|| myApplication.getApp_icon() == 0) {
				this.finish();
				return;
			}
			// A comma-separated list of master image names. For example, three names give
			// total_length 3. An empty first entry makes the adapter use category images.
			masterImgArray = myApplication.getMasterImgNames().split(",");
			total_length = masterImgArray.length;
			// isShared is set when another screen was opened for sharing, the alarm or Facebook.
			// Skipping the rebuild keeps the pager on the same page, and the flag is cleared right
			// after.
			if(!isShared)
			try {
				slideMenuDisplay();
				database = DataBaseHelper.getInstance(this);
				database.opendatabase();
				CalCulateDays(this);
				initializedUIComponents();
				myApplication.readFavtItem();
			} catch (Exception e) {
				myApplication.displayToast(this, "OnResume isShared: " + e, Toast.LENGTH_LONG);
				Log.e(TAG, "Exception onResume(): " + e);
				e.printStackTrace();
			}
			isShared = false;
			myApplication.setAlaram(this);

			if (myApplication.isMusicNeed())
				volume_btn.setImageResource(R.drawable.music_yes_logo);
			else
				volume_btn.setImageResource(R.drawable.music_no_logo);

			if (myApplication.isNotification())
				alarm_btn.setImageResource(R.drawable.alarm_yes_logo);
			else
				alarm_btn.setImageResource(R.drawable.alarm_no_logo);
			
			// Message 2, one second later, resumes or creates the ad, restarts music and registers
			// the phone-call listener.
			mHandler.sendEmptyMessageDelayed(2, 1000);
			listenIntance = new OnTouchListener();
			myApplication.setFBAppID(myApplication.getFBAppID());

		} catch (Exception e) {
			myApplication.displayToast(this, "OnResume Exception: "+e, Toast.LENGTH_LONG);
			e.printStackTrace();
		}
	}

	/**
	 * Pauses the ad and hides the side menu views unless the menu is open. Nulling img_animation
	 * makes message 1 rebuild the menu through slideMenuDisplay. Favorites are saved by message 7
	 * unless the favorites screen is being opened.
	 */
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();

		if (uiHelper != null) {
			uiHelper.onPause();
		}
		layout_scroll = (ScrollView) findViewById(R.id.layout_scroll);
		if (!isSlideMenuOpen && img_animation != null) {
			layout_scroll.setVisibility(View.GONE);
			img_animation.setVisibility(View.GONE);
		}
		img_animation = null;
		if (!isFavActivtyCalled)
			mHandler.sendEmptyMessageDelayed(7, 10);
		isFavActivtyCalled = false;
	}

	/**
	 * Releases the ad and the billing helper. The finally block makes sure message 3 stops and
	 * releases music 1100 ms later even if cleanup throws.
	 */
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
			Log.d(TAG, "Destroying helper.");
			inAppPurchase = InAppPurchase.getInstance();
			inAppPurchase.setContext(this);
			if (inAppPurchase.mHelper != null) {
				inAppPurchase.mHelper.dispose();
				inAppPurchase.mHelper = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mHandler.sendEmptyMessageDelayed(3, 1100);
		}
	}

	/**
	 * Results not tagged with the billing request code go to the Facebook UI helper. Billing
	 * results go to mHelper, and only results it does not handle fall through to super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (InAppPurchase.RC_REQUEST != requestCode) {
				Log.d("FacebookSampleActivity", "Facebook session opened");
				uiHelper.onActivityResult(requestCode, resultCode, data);
			} else if (InAppPurchase.RC_REQUEST == requestCode) {
				Log.d(TAG, "onActivityResult(" + requestCode + ","
						+ resultCode + "," + data);
				inAppPurchase = InAppPurchase.getInstance();
				if (inAppPurchase.mHelper != null) {
					if (!inAppPurchase.mHelper.handleActivityResult(requestCode,
							resultCode, data)) {
						super.onActivityResult(requestCode, resultCode, data);
					} else
						Log.d(TAG, "onActivityResult handled by IABUtil.");
				}
			}
			
		} catch (Exception e) {
			Log.e(TAG, "Exception: OnActivityResult: "+e);
		}
	}

	/**
	 * Stops music shortly after leaving and unregisters the phone listener that message 2
	 * registered.
	 */
	@Override
	public void onBackPressed() {
		mHandler.sendEmptyMessageDelayed(3, 100);
		super.onBackPressed();
		HandlePhoneCall.getInstance().UnRegisterListener(this);
	}

	/**
	 * Leaving by the home button also stops music through message 3.
	 */
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		mHandler.sendEmptyMessageDelayed(3, 100);
	}

	/**
	 * Closes an open share list first, then opens the side menu through message 1 after 10 ms.
	 */
	public void onSlideMenu(View view) {
		if (isShareMenuOpen) {
			Animation leftSwipe = AnimationUtils.loadAnimation(this,
					R.anim.right_to_left);
			mHandler.sendEmptyMessageDelayed(4, 200);
			share_itemList.startAnimation(leftSwipe);
		}
		mHandler.sendEmptyMessageDelayed(1, 10);
	}

	/**
	 * toCall is the position of the tapped share row. 0 sends directly to one messaging app, 1
	 * posts message 6 for Facebook, 2 opens a chooser and 3 copies to the clipboard. Every case
	 * ends by sliding the share list out.
	 */
	private void DisplayShareList(int toCall) {
		myApplication = MyApplication.getInstance();
		String title;
		// Example titles: a story gives the master name, a colon, the quoted category and a dashed
		// separator line. A categorized quote gives the category followed by " says : ". Otherwise
		// the title is the master name followed by ": ".
		if (myApplication.isStory()){
		title =  myApplication.getMastername()
				+ ": "
				+ "\""
				+ myApplication.item_cats.get(getQuotesPos(quotes_index[selectedPage]))
				+ "\""
				+ "\n --------------------------- \n";
		}
		else{
			title = (myApplication.isHasCategory() ? myApplication.item_cats
			.get(getQuotesPos(quotes_index[selectedPage])) + " says " : myApplication.getMastername())
					+ ": ";
		}
		final String shareData = title
				+ " "
				+ "\""
				+ MyApplication.item_details.get(getQuotesPos(quotes_index[selectedPage]))+ "\""
						+ "\n https://play.google.com/store/apps/details?id=" + getPackageName();
		switch (toCall) {
			case 0:
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, shareData);
				sendIntent.setType("text/*");

				// Target whatsapp:
				sendIntent.setPackage("com.whatsapp");
				boolean whatsappFound = isAppInstalled(DailyActivity.this,
						"com.whatsapp");
				if (whatsappFound) {
					startActivity(sendIntent);
					// Set only when an activity was actually started, so the next onResume keeps
					// the current page.
					isShared=true;
				} else {
					myApplication.displayToast(DailyActivity.this,
							"Sorry, WhatsApp is not installed in your phone!", Toast.LENGTH_SHORT);
				}
				break;
			case 1:
				mHandler.sendEmptyMessageDelayed(6, 460);
				break;
			case 2:
				ShareOnOthers(shareData);
				isShared=true;
				break;
			case 3:
				ClipboardManager myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
				ClipData myClip = ClipData.newPlainText("text", shareData);
				myClipboard.setPrimaryClip(myClip);
				myApplication.displayToast(DailyActivity.this, myApplication.mCopyClipboard, Toast.LENGTH_SHORT);
				break;
		}
		Animation leftSwipe = AnimationUtils.loadAnimation(this,
				R.anim.right_to_left);
		mHandler.sendEmptyMessageDelayed(4, 200);
		share_itemList.startAnimation(leftSwipe);
	}

	/**
	 * getApplicationInfo throws NameNotFoundException for an absent package, which maps to false.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
	    try {
	        context.getPackageManager().getApplicationInfo(packageName, 0);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	    }
	    return false;
	}

	/**
	 * Toggles the share list. Opening it also sets isSlideMenuOpen, which makes the rate, alarm
	 * and volume handlers ignore clicks while the list is shown.
	 */
	public void onClickShare(View view) {
		Animation leftSwipe = AnimationUtils.loadAnimation(this,
				R.anim.right_to_left);
		try {
			if (!isShareMenuOpen) {
				// The side menu and the share list share one screen area, so the side menu is slid
				// out first.
				if (isSlideMenuOpen) {
					img_animation.startAnimation(leftSwipe);
					mHandler.sendEmptyMessageDelayed(0, 200);
					layout_scroll.setVerticalScrollBarEnabled(false);
				}
				share_itemList = (ListView)findViewById(R.id.share_itemList_view);
				ArrayList<String> arrayList = new ArrayList<String>();
				// Copies the option labels into a list. Row order matches the toCall cases in
				// DisplayShareList.
				for (int i = 0, length =myApplication.mShareOptions.length; length > i; i++) {
					arrayList.add(myApplication.mShareOptions[i]);
				}
				adapter = new ListAdapter(this, arrayList, myApplication.mShareOptionIcon);
				share_itemList.setAdapter(adapter);
				share_itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
						try {
							isSlideMenuOpen =  false;
							isShareMenuOpen = false;
							DisplayShareList(position);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				rightSwipe = AnimationUtils.loadAnimation(this,
						R.anim.left_to_right);
				if (share_itemList != null) {
					share_itemList.startAnimation(rightSwipe);
					share_itemList.setVisibility(View.VISIBLE);
				}
				isSlideMenuOpen = true;
				isShareMenuOpen = true;
			} else {
				mHandler.sendEmptyMessageDelayed(4, 200);
				share_itemList.startAnimation(leftSwipe);
				isSlideMenuOpen = false;
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds one explicit ACTION_SEND intent per handler of plain text, skipping the two apps with
	 * their own share rows. The first intent becomes the chooser base and the rest are added as
	 * initial intents. For example, 4 handlers with 1 skipped give a base plus 2 extras. If no
	 * handler resolves at all, nothing is shown.
	 */
	private void ShareOnOthers(String shartext) {
		List<Intent> targetShareIntents = new ArrayList<Intent>();
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		List<ResolveInfo> resInfos = getPackageManager()
				.queryIntentActivities(shareIntent, 0);
		if (!resInfos.isEmpty()) {
			for (ResolveInfo resInfo : resInfos) {
				String packageName = resInfo.activityInfo.packageName;
				// Facebook and WhatsApp have their own share options
				if (packageName.contains("com.facebook.katana")
						|| packageName.contains("com.whatsapp"))
					continue;
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName,
						resInfo.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/*");
				intent.putExtra(Intent.EXTRA_TEXT, shartext);
				intent.setPackage(packageName);
				targetShareIntents.add(intent);
			}
			if (!targetShareIntents.isEmpty()) {
				Intent chooserIntent = Intent.createChooser(
						targetShareIntents.remove(0), "Share via");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetShareIntents.toArray(new Parcelable[] {}));
				startActivity(chooserIntent);
			} else {
				myApplication.displayToast(DailyActivity.this, "Do not Have Intent", Toast.LENGTH_SHORT);
			}
		}
	}
	
	/**
	 * The rating dialog opens only while no menu is open.
	 */
	public void clickToRate(View view) {
		if (!isSlideMenuOpen) {
			myApplication = MyApplication.getInstance();
			myApplication.displayDialog(this);
		}
	}

	/**
	 * Turning the alarm off is immediate. Turning it on opens TimeActivity to pick a time, and
	 * isShared keeps the page when returning.
	 */
	public void onClickAlarm(View view) {
		if (!isSlideMenuOpen) {
			try {
				if (myApplication.isNotification()) {
					alarm_btn.setImageResource(R.drawable.alarm_no_logo);
					myApplication.setNotification(false);
				} else {
					isShared = true;
					Intent intent = new Intent(this, TimeActivity.class);
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Toggles based on whether a player exists rather than on the stored music flag. Message 3
	 * performs the stop and release.
	 */
	public void onClickVolume(View view) {
		if (!isSlideMenuOpen) {
			try {
				myApplication = MyApplication.getInstance();
				if (myMediaPlayer == null) {
					volume_btn.setImageResource(R.drawable.music_yes_logo);
					myApplication.setMusicNeed(true);

					playMusic();
				} else {
					volume_btn.setImageResource(R.drawable.music_no_logo);
					myApplication.setMusicNeed(false);
					mHandler.sendEmptyMessageDelayed(3, 100);
				}
			} catch (Exception e) {
				Log.e(TAG, "Exception onClickVolume: "+e);
				e.printStackTrace();
				myMediaPlayer.pause();
				myMediaPlayer.stop();
				myMediaPlayer.release();
				myMediaPlayer = null;
			}
		}
	}

	/**
	 * Starts only when music is enabled and no player exists, so repeated calls from message 2
	 * never stack players.
	 */
	private void playMusic() {
		try {
			if (myApplication.isMusicNeed()) {
				if (myMediaPlayer == null) {
					myMediaPlayer = MediaPlayer.create(this,
							myApplication.getMusic_raw());
					myMediaPlayer.start();
					myMediaPlayer.setLooping(true);// repeat music
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a fresh adapter each time onResume rebuilds. setCurrentItem with noOfQuotes_to_show
	 * is one past the last index, and the pager clamps it to the last page.
	 */
	private void initializedUIComponents() {
		try {
			ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
			MyPagerAdapter adapter = new MyPagerAdapter();
			adapter.setContext(this);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(noOfQuotes_to_show);
			viewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}

						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {
						}

						// Keeps selectedPage in sync. The favorite button, the share text and
						// message 6 all read the quote through it.
						@Override
						public void onPageSelected(int arg0) {
							selectedPage = arg0;
						}
					});

			RelativeLayout layout_home = (RelativeLayout) findViewById(R.id.layout_home);
			layout_home.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isSlideMenuOpen =  false;
					Animation leftSwipe = AnimationUtils.loadAnimation(
							DailyActivity.this, R.anim.right_to_left);
					img_animation.startAnimation(leftSwipe);
					mHandler.sendEmptyMessageDelayed(0, 200);
					layout_scroll.setVerticalScrollBarEnabled(false);
				}
			});
			// With no favorites, the row just closes the menu and shows an info message. Otherwise
			// it flags the launch so onPause skips saving, reloads favorites, stops music and
			// opens the favorites screen.
			RelativeLayout layout_favtItem = (RelativeLayout) findViewById(R.id.layout_favtItem);
			layout_favtItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isSlideMenuOpen =  false;
					if (myApplication.isFavItem.size() == 0) {
						Animation leftSwipe = AnimationUtils.loadAnimation(
								DailyActivity.this, R.anim.right_to_left);
						img_animation.startAnimation(leftSwipe);
						mHandler.sendEmptyMessageDelayed(0, 200);
						layout_scroll.setVerticalScrollBarEnabled(false);
						myApplication.displayFavtInfo(false, DailyActivity.this,DailyActivity.this);
					} else {
						isFavActivtyCalled = true;
						myApplication.readFavtItem();
						mHandler.sendEmptyMessageDelayed(3, 100);
						Intent intent = new Intent(DailyActivity.this,
								MyFavoriteActivity.class);
						startActivity(intent);
					}
				}
			});
		} catch (Exception ex) {
			myApplication.displayToast(DailyActivity.this, "initializedUICOmponents: "+ex, Toast.LENGTH_SHORT);
			Log.e(TAG, "Excet initializedUI: "+ex);
			ex.printStackTrace();
		}
	}

	/**
	 * Dispatches delayed UI steps by message code. It is created with the activity on the main
	 * thread, so every case runs there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0: // remove slide menu
					isSlideMenuOpen =  false;
					if (img_animation != null) {
						layout_scroll.setVisibility(View.GONE);
						img_animation.setVisibility(View.GONE);
					}
					break;
				case 1: // open slide menu
					// Rebuilds the menu if onPause dropped it. Message 5 re-enables the scroll bar
					// after 500 ms, once the slide-in has had time to play.
					rightSwipe = AnimationUtils.loadAnimation(DailyActivity.this, R.anim.left_to_right);
					if (img_animation == null) {
						slideMenuDisplay();	
					}
					layout_scroll = (ScrollView) findViewById(R.id.layout_scroll);
					img_animation.startAnimation(rightSwipe);
					mHandler.sendEmptyMessageDelayed(5, 500);
					img_animation.setVisibility(View.VISIBLE);
					layout_scroll.setVisibility(View.VISIBLE);
					isSlideMenuOpen = true;
					break;
				case 2: // ads, music and phone call listener
					// A stored subscription destroys and hides any banner. Otherwise an existing
					// banner is resumed or a new one is created.
					if (myApplication.getSharedPreferences().getBoolean("IsSubscriptionDone", false)) {
						if (adView != null) {
							adView.destroy();
							adView.setVisibility(View.GONE);
						}
					} else {
						if (adView != null) {
							adView.resume();
						} else
							displayAd();
					}
					if (uiHelper != null) {
						uiHelper.onResume();
					}
					playMusic();
					HandlePhoneCall.getInstance().registerListener(DailyActivity.this, DailyActivity.this);
					break;
				case 3: // stop music
					if (myMediaPlayer != null) {
						myMediaPlayer.stop();
						myMediaPlayer.release();
						myMediaPlayer = null;
					}
					break;
				case 4:// remove menu
					if (share_itemList != null) {
						isShareMenuOpen = false;
						share_itemList.setVisibility(View.GONE);
					}
					break;
				case 5:// enabled scroll bar
					layout_scroll = (ScrollView) findViewById(R.id.layout_scroll);
					layout_scroll.setVerticalScrollBarEnabled(true);
					break;
				// Hands the current quote to the Facebook helper and starts its login. Setting
				// isShared keeps the page when the activity resumes.
				case 6: // call Facebook
					try {
						Facebook fb = Facebook
								.getInstance(DailyActivity.this);
						fb.setShareText(MyApplication.item_details.get(getQuotesPos(quotes_index[selectedPage])));
						fb.loginFacebook();
						isShared = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Writes the favorite set that the favorite button edited in memory.
				case 7: // save favorites
					myApplication = MyApplication.getInstance();
					myApplication.writeFavItem();
					break;
			}
		}
	};
}
