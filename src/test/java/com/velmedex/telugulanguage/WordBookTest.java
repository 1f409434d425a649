/*
 * Opens word books from the launcher and checks the word text on pager pages, that paging to the
 * last page opens the free apps web view, and that number pages show the number as text with the
 * picture hidden.
 */
package com.velmedex.telugulanguage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;

public class WordBookTest extends ScreenTest {

	@Test
	public void fruitsShowTheirWordPairsAndEndOnTheFreeApps() {
		WordsDetailsActivity book = open("Fruits", WordsDetailsActivity.class);
		ViewPager pager = (ViewPager) book.findViewById(R.id.wordspager);
		assertEquals("Fruits", book.getSupportActionBar().getTitle());
		assertEquals("Apil - Apple", text(currentPage(pager), R.id.word1));
		// Without smooth scrolling the page changes at once, and idle lays it out before
		// currentPage reads the scroll offset.
		pager.setCurrentItem(1, false);
		idle();
		assertEquals("Arati Pandu - Banana", text(currentPage(pager), R.id.word1));

		// Reaching the last page starts the web view instead of showing words.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		idle();
		assertEquals(MyWebView.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theNumbersBookShowsEachNumberAsText() {
		WordsDetailsActivity book = open("Numbers", WordsDetailsActivity.class);
		View page = currentPage((ViewPager) book.findViewById(R.id.wordspager));
		assertEquals("1", text(page, R.id.letter2));
		assertEquals(View.GONE, page.findViewById(R.id.letterimage).getVisibility());
	}
}
