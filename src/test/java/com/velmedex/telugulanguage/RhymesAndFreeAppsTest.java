/*
 * Checks the Download screen's fallbacks for the rhymes app, the free apps page URL, and the share
 * action's chooser intent.
 */
package com.velmedex.telugulanguage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;

public class RhymesAndFreeAppsTest extends ScreenTest {

	@Test
	public void withoutTheRhymesAppTappingOpensItsMarketPageElseTheFreeApps() {
		Download rhymes = open("Rhymes", Download.class);
		// The rhymes app is not installed under Robolectric, so the tap goes to its market page.
		rhymes.findViewById(R.id.tv_number1).performClick();
		Intent market = shadowOf(rhymes).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.mmlabs.nurseryrhymes", market.getDataString());

		// no market app either
		shadowOf(rhymes.getApplication()).checkActivities(true);
		rhymes.findViewById(R.id.blends_icon).performClick();
		// The fallback is the in-app web view.
		assertEquals(MyWebView.class.getName(), shadowOf(rhymes).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void freeAppsLoadsThePageOfTheStoreNamedInStrings() {
		MyWebView freeApps = open("Free Apps", MyWebView.class);
		WebView page = (WebView) freeApps.findViewById(R.id.webview);
		// This URL comes from the app's string resources.
		assertEquals("https://apps.publisher.example/googleplay.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void shareSendsTheAppsShareTextAsPlainText() {
		Quiz quiz = open("Quiz - Vowels", Quiz.class);
		tapActionItem(quiz, "Share");
		Intent chooser = shadowOf(quiz).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real share intent in its EXTRA_INTENT extra.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(quiz.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(quiz.getString(R.string.share_msg), share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
