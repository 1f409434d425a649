/*
 * Shows the words of one word book in a ViewPager fed by MyWordsAdapter, titles the action bar
 * from AppConstants.SELECTED_BOOK, and opens MyWebView whenever the pager settles on its last
 * page.
 */
package com.velmedex.telugulanguage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Pages through the words of the selected word book. The last page opens MyWebView.
 */
public class WordsDetailsActivity extends SherlockActivity implements ViewPager.OnPageChangeListener {
	MyWordsAdapter adapter;
	ViewPager myPager;

	/** One per MyWordsAdapter row, indexed by AppConstants.SELECTED_BOOK. */
	String[] titles = new String[] { "Fruits", "Vegetables", "Animals", "Body Parts", "Food", "Colours", "Numbers" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(SampleList.THEME);

		setContentView(R.layout.words_details);

		// The adapter is kept in a field so that onPageSelected can read its page count.
		adapter = new MyWordsAdapter(this);
		myPager = (ViewPager) findViewById(R.id.wordspager);
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(0);
		// The listener is attached after the pager is placed on page 0, so that initial placement
		// never reaches onPageSelected.
		myPager.setOnPageChangeListener(this);

		// load the ad view
		AdView ad = (AdView) this.findViewById(R.id.ad);
		ad.loadAd(new AdRequest.Builder().tagForChildDirectedTreatment(true).build());

		// initialise the action bar view
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_banner));
		getSupportActionBar().setTitle(titles[AppConstants.SELECTED_BOOK]);
		getSupportActionBar().setIcon(R.drawable.home);
		getSupportActionBar().setHomeButtonEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Share").setIcon(R.drawable.ic_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return TeluguAlphabets.handleMenuItem(this, item);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pos) {
		// The last page is the closing free_games page; it opens MyWebView.
		if (pos == adapter.getCount() - 1) {
			// Each new selection of the last page starts another MyWebView.
			startActivity(new Intent(this, MyWebView.class));
		}
	}
}
