/*
 * Checks the home list against the screens it starts. It verifies each label's target class and
 * the book and index that label writes into AppConstants, and that every screen comes up and tags
 * its ad request as child-directed. It also checks that the home menu item leads back to
 * TeluguAlphabets and that an xlarge screen sets the LARGE size class.
 */
package com.velmedex.telugulanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class HomeTest extends ScreenTest {

	@Test
	public void everyEntryOpensItsScreenWithItsBookAndIndex() {
		// Each row holds a label, a simple class name, the expected SELECTED_BOOK and the expected
		// SELECTED_INDEX. Numbers is word book 6, and Quiz - Colours has index 7 because Colours
		// ends the categories.
		String[][] entries = { { "Vowels", "BookDetailsActivity", "0", "0" }, { "Consonants", "BookDetailsActivity", "1", "0" },
				{ "Fruits", "WordsDetailsActivity", "0", "0" }, { "Numbers", "WordsDetailsActivity", "6", "0" },
				{ "Counting", "NumberDetails", "0", "0" }, { "Writing - Vowels", "HandWriting", "0", "1" },
				{ "Writing - Consonants", "HandWriting", "0", "2" }, { "Quiz - Fruits", "Quiz", "0", "2" },
				{ "Quiz - Colours", "Quiz", "0", "7" }, { "Flip & Match - Vowels", "MemoryGame", "0", "0" },
				{ "Flip & Match - Animals", "MemoryGame", "0", "4" }, { "Rhymes", "Download", "0", "0" },
				{ "Free Apps", "MyWebView", "0", "0" } };
		for (String[] entry : entries) {
			Intent intent = choose(entry[0]);
			assertEquals(entry[0], "com.velmedex.telugulanguage." + entry[1], intent.getComponent().getClassName());
			assertEquals(entry[0], Integer.parseInt(entry[2]), AppConstants.SELECTED_BOOK);
			assertEquals(entry[0], Integer.parseInt(entry[3]), AppConstants.SELECTED_INDEX);
		}
	}

	@Test
	public void everyScreenOpensAndLoadsAChildDirectedAd() throws Exception {
		// The labels come from a freshly built home, so every entry it adds is covered.
		for (String label : home().labels) {
			Intent intent = choose(label);
			Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().visible().get();
			idle();
			AdView ad = (AdView) screen.findViewById(R.id.ad);
			// Screens whose layout has no R.id.ad view skip the check.
			if (ad != null) {
				assertTrue(label, ad.getRequest().isChildDirected());
			}
		}
	}

	@Test
	public void everyScreensHomeButtonComesBackHere() throws Exception {
		String[] labels = { "Vowels", "Fruits", "Counting", "Writing - Vowels", "Quiz - Fruits", "Rhymes", "Free Apps" };
		for (String label : labels) {
			Intent intent = choose(label);
			Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			// The home item must start TeluguAlphabets from every screen sampled here.
			shadowOf(screen).clickMenuItem(android.R.id.home);
			assertEquals(label, TeluguAlphabets.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
	}

	private TeluguAlphabets home() {
		return Robolectric.buildActivity(TeluguAlphabets.class).setup().get();
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void anXlargeScreenIsTheLargeSize() {
		// Only the home screen's onCreate sets SIZE, here from the xlarge qualifier.
		choose("Vowels");
		assertEquals(AppConstants.LARGE, AppConstants.SIZE);
	}
}
