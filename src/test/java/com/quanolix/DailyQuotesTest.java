package com.quanolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.daily.pedia.R;
import com.db.DataBaseHelper;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class DailyQuotesTest extends AppTestBase {

	static String date(LocalDate day) {
		return day.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toUpperCase(Locale.ENGLISH)
				+ " " + day.getDayOfMonth();
	}

	@Test
	public void firstLaunchCopiesTheDatabaseAndShowsOneQuoteADayTodayLast() throws Exception {
		DailyActivity daily = (DailyActivity) launchApp().get();
		assertTrue(context().getDatabasePath("louisehaydaily").exists());
		assertEquals(15, MyApplication.total_record);

		String[] quotes = { "I greet this day with an open heart.", "Every breath I take fills me with calm.",
				"I am worthy of the good that comes to me.", "I let go of what I cannot change." };
		ViewPager pager = (ViewPager) daily.findViewById(R.id.viewPager);
		assertEquals(View.VISIBLE, MenuAndPurchaseTest.banner(daily).getVisibility());
		assertTrue(pager.getHeight() > 0);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(3, pager.getCurrentItem());
		for (int i = 3; i >= 0; i--) {
			View page = showPage(daily, i);
			assertEquals(date(LocalDate.now().minusDays(3 - i)), text(page, R.id.date));
			assertEquals(quotes[i], text(page, R.id.text_item));
			assertEquals("Louise Hay says", text(page, R.id.top_title));
		}
	}

	@Test
	public void daysBeyondTheNumberOfQuotesWrapAround() throws Exception {
		LocalDate start = LocalDate.now().minusDays(100);
		context().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit().putInt("start_day", start.getDayOfMonth())
				.putInt("start_month", start.getMonthValue()).putInt("start_year", start.getYear()).commit();
		DailyActivity daily = (DailyActivity) launchApp().get();

		int diffDays = BaseActivity.diffDays;
		assertTrue(diffDays > 15);
		assertEquals(15, daily.noOfQuotes_to_show);
		for (int i = 0; i < 15; i++) {
			assertEquals((diffDays + i) % 15, daily.quotes_index[i]);
			assertEquals(LocalDate.now().minusDays(14 - i), LocalDate.of(Integer.parseInt(MyApplication.item_year[i]),
					Integer.parseInt(MyApplication.item_month[i]) + 1, Integer.parseInt(MyApplication.item_day[i])));
		}
		assertEquals(MyApplication.item_details.get((diffDays - 1) % 15), text(currentPage(daily), R.id.text_item));
	}

	@Test
	public void theDayBeforeTheFirstIsTheLastDayOfTheMonthBefore() throws Exception {
		DailyActivity daily = (DailyActivity) launchApp().get();
		daily.now.set(2026, Calendar.DECEMBER, 31);
		daily.day = 0;
		daily.calculatePrevDays();
		assertEquals(Calendar.NOVEMBER, daily.month);
		assertEquals(30, daily.day);
	}

	@Test
	public void theDatabaseIsCopiedAgainOnlyWhenTheAppVersionIsNewer() throws Exception {
		launchApp();
		String path = context().getDatabasePath("louisehaydaily").getPath();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		db.delete(DataBaseHelper.DATABASE_TABLE_PEDIA, null, null);
		db.close();

		resetStatics();
		DataBaseHelper.getInstance(context()).opendatabase();
		assertEquals(0, MyApplication.item_details.size());

		context().getSharedPreferences("louisehaydaily", Context.MODE_PRIVATE).edit().putFloat("manifest_version", 0.9f).commit();
		resetStatics();
		DataBaseHelper.getInstance(context()).opendatabase();
		assertEquals(15, MyApplication.item_details.size());
	}
}
