package com.valsanor.daily;

import android.view.View;

import com.daily.pedia.R;
import com.quanolix.AppTestBase;

import org.junit.Test;

/**
 * Starts the app on Robolectric, its host here, as a phone's launcher would, and prints
 * the daily screen: title, date and quote of the current page.
 * Run with: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
public class Start extends AppTestBase {

	@Test
	public void start() throws Exception {
		// Prints the title, then the date, then the quote of the page on screen.
		View page = currentPage(launchApp().get());
		System.out.println(text(page, R.id.top_title));
		System.out.println(text(page, R.id.date));
		System.out.println(text(page, R.id.text_item));
	}
}
