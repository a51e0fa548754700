package com.quanolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.daily.pedia.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FavoritesTest extends AppTestBase {

	static int heart(View page) {
		return shadowOf(((ImageView) page.findViewById(R.id.btn_favt)).getDrawable()).getCreatedFromResId();
	}

	static void pressHeart(View page) {
		page.findViewById(R.id.btn_favt).performClick();
		idle(1);
	}

	/** Opens the slide menu and taps its favorites entry. */
	static void openFavorites(Activity activity) {
		tapTopBar(activity, 0);
		activity.findViewById(R.id.layout_favtItem).performClick();
		idle(1);
	}

	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void theHeartAddsAndRemovesTheQuoteOfThePage() throws Exception {
		DailyActivity daily = (DailyActivity) launchApp().get();
		View page = currentPage(daily);
		assertEquals(R.drawable.add_fav_icon, heart(page));

		pressHeart(page);
		assertEquals("Quote added to Favorites.", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(3), MyApplication.getInstance().isFavItem);
		assertEquals(R.drawable.remove_fav_icon, heart(page));
		assertEquals(View.GONE, page.findViewById(R.id.text_favt).getVisibility());

		pressHeart(page);
		assertEquals("Quote removed from Favorites.", ShadowToast.getTextOfLatestToast());
		assertTrue(MyApplication.getInstance().isFavItem.isEmpty());
		assertEquals(R.drawable.add_fav_icon, heart(page));
		assertEquals(View.VISIBLE, page.findViewById(R.id.text_favt).getVisibility());
	}

	@Test
	public void favoritesAreSavedOnLeavingAndReadBackOnANewStart() throws Exception {
		ActivityController<? extends Activity> controller = launchApp();
		pressHeart(currentPage(controller.get()));
		pressHeart(showPage(controller.get(), 1));
		controller.userLeaving().pause().stop();
		idle(1);

		// a new start: the process and its memory are gone, the saved settings stay
		resetStatics();
		Field isFavRead = MyApplication.class.getDeclaredField("isFavRead");
		isFavRead.setAccessible(true);
		isFavRead.set(MyApplication.getInstance(), false);
		MyApplication.getInstance().isFavItem = new ArrayList<Integer>();

		DailyActivity daily = (DailyActivity) launchApp().get();
		assertEquals(Arrays.asList(3, 1), MyApplication.getInstance().isFavItem);
		assertEquals(R.drawable.remove_fav_icon, heart(currentPage(daily)));
		assertEquals(R.drawable.add_fav_icon, heart(showPage(daily, 2)));
	}

	@Test
	public void withNoFavoritesTheMenuEntryExplainsAndStays() throws Exception {
		DailyActivity daily = (DailyActivity) launchApp().get();
		openFavorites(daily);
		assertTrue(dialogMessage().startsWith("You have no favorite quotes yet."));
		assertNull(shadowOf(daily).getNextStartedActivity());
	}

	@Test
	public void myFavoritesPagesThroughTheFavoritesAndRemovesByPage() throws Exception {
		DailyActivity daily = (DailyActivity) launchApp().get();
		pressHeart(currentPage(daily));
		pressHeart(showPage(daily, 2));
		pressHeart(showPage(daily, 0));
		openFavorites(daily);
		Intent intent = shadowOf(daily).getNextStartedActivity();
		assertEquals(MyFavoriteActivity.class.getName(), intent.getComponent().getClassName());

		Activity favorites = launch(intent, 2).get();
		String[] quotes = { "I let go of what I cannot change.", "I am worthy of the good that comes to me.",
				"I greet this day with an open heart." };
		assertEquals("3 / 3", text(currentPage(favorites), R.id.date));
		for (int i = 0; i < 3; i++) {
			View page = showPage(favorites, i);
			assertEquals((i + 1) + " / 3", text(page, R.id.date));
			assertEquals(quotes[i], text(page, R.id.text_item));
			assertEquals("My Favorites", text(page, R.id.top_title));
		}

		pressHeart(showPage(favorites, 0));
		assertEquals(Arrays.asList(2, 0), MyApplication.getInstance().isFavItem);
		assertEquals("Quote removed from Favorites.", ShadowToast.getTextOfLatestToast());
		View page = currentPage(favorites);
		assertEquals("1 / 2", text(page, R.id.date));
		assertEquals(quotes[1], text(page, R.id.text_item));

		pressHeart(page);
		assertEquals(Arrays.asList(0), MyApplication.getInstance().isFavItem);
		page = currentPage(favorites);
		assertEquals("1 / 1", text(page, R.id.date));
		assertEquals(quotes[2], text(page, R.id.text_item));

		pressHeart(page);
		assertTrue(MyApplication.getInstance().isFavItem.isEmpty());
		assertTrue(dialogMessage().startsWith("You have removed all"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(1);
		assertTrue(favorites.isFinishing());
	}

	@Test
	public void theHomeEntryOfMyFavoritesGoesBack() throws Exception {
		DailyActivity daily = (DailyActivity) launchApp().get();
		pressHeart(currentPage(daily));
		openFavorites(daily);
		MyFavoriteActivity favorites = (MyFavoriteActivity) launch(shadowOf(daily).getNextStartedActivity(), 2).get();
		tapTopBar(favorites, 0);
		favorites.findViewById(R.id.layout_home).performClick();
		assertTrue(favorites.isFinishing());
	}
}
