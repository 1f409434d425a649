/*
 * Plays the vowel book screen and checks, from the sounds recorded in played, that each page plays
 * its letter and then its word. It also checks that the last page hands over to MyWebView, that
 * the play button's auto-play pages on and stops, and that a recreated screen plays the page it
 * comes back on.
 */
package com.velmedex.telugulanguage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class LetterBookTest extends ScreenTest {

	@Test
	public void vowelsPlayEachPagesLetterThenItsWordAndEndOnTheFreeApps() {
		BookDetailsActivity book = open("Vowels", BookDetailsActivity.class);
		ViewPager pager = (ViewPager) book.findViewById(R.id.myfivepanelpager);
		assertEquals("Amma - Mother", text(currentPage(pager), R.id.word1));
		idleFor(1500);
		assertEquals(Arrays.asList("a.mp3", "amma.mp3"), played);

		played.clear();
		pager.setCurrentItem(1, false);
		idleFor(1500);
		assertEquals(Arrays.asList("aa.mp3", "aavu.mp3"), played);
		assertEquals("Aavu - Cow", text(currentPage(pager), R.id.word1));

		// Page 16 is the seventeenth and last page of the vowels, the one that opens MyWebView.
		pager.setCurrentItem(16, false);
		idle();
		assertEquals(MyWebView.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void thePlayButtonShowsStopAndPagesOnUntilPressedAgain() throws Exception {
		BookDetailsActivity book = open("Vowels", BookDetailsActivity.class);
		ViewPager pager = (ViewPager) book.findViewById(R.id.myfivepanelpager);
		ImageView play = (ImageView) book.findViewById(R.id.play);
		// Page 14 is the last letter but one, so a single auto-play step reaches page 15 and its
		// ah.mp3.
		pager.setCurrentItem(14, false);
		idleFor(1500);

		play.performClick();
		idle();
		assertEquals(R.drawable.stop, imageOf(play));
		// stopped and pressed again at once, it still pages on once a wait
		play.performClick();
		play.performClick();
		await(() -> pager.getCurrentItem() == 15);
		assertEquals("ah.mp3", played.get(played.size() - 1));
		Thread.sleep(1000);
		idle();
		assertEquals(R.drawable.stop, imageOf(play));

		play.performClick();
		idle();
		assertEquals(R.drawable.play, imageOf(play));
		// the auto-play thread leaves after its current wait, without paging on, and past the last
		// letter it starts the book over
		await(() -> AppConstants.SELECTED_INDEX == 0);
		assertEquals(15, pager.getCurrentItem());
		played.clear();
		play.performClick();
		await(() -> pager.getCurrentItem() == 0);
		assertEquals("a.mp3", played.get(0));
		play.performClick();
		await(() -> AppConstants.SELECTED_INDEX == 1);
	}

	@Test
	public void aRecreatedBookPlaysThePageItShows() {
		// The controller keeps hold of the activity, so recreate can rebuild it as a configuration
		// change would.
		ActivityController<BookDetailsActivity> book = Robolectric.buildActivity(BookDetailsActivity.class, choose("Vowels")).setup().visible();
		((ViewPager) book.get().findViewById(R.id.myfivepanelpager)).setCurrentItem(3, false);
		idleFor(1500);
		// Clearing played before recreate leaves only the recreated screen's sounds, which must be
		// page 3's letter and word.
		played.clear();
		book.recreate();
		idleFor(1500);
		assertEquals(3, ((ViewPager) book.get().findViewById(R.id.myfivepanelpager)).getCurrentItem());
		assertEquals(Arrays.asList("ii.mp3", "eega.mp3"), played);
	}
}
