/*
 * Builds the home list from three parallel lists holding one label, one screen class and one
 * {book, index} pair per entry, so a row's position picks its entry in all three. Tapping a row
 * writes the pair into AppConstants.SELECTED_BOOK and SELECTED_INDEX before starting the screen,
 * and the screens shown here read them in onCreate. handleMenuItem gives every screen the same
 * Home and Share handling, and onCreate also sets the shared size class.
 */
package com.velmedex.telugulanguage;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: lists the sections and starts each screen with the book and index it reads.
 */
public class TeluguAlphabets extends SherlockActivity implements AdapterView.OnItemClickListener {

	/** The categories of Quiz and MemoryGame, in the order of their rows. */
	String[] categories = { "Vowels", "Consonants", "Fruits", "Vegetables", "Animals", "Body Parts", "Food", "Colours" };

	/** MyWordsAdapter's rows. */
	String[] wordBooks = { "Fruits", "Vegetables", "Animals", "Body Parts", "Food", "Colours", "Numbers" };

	List<String> labels = new ArrayList<String>();
	List<Class<?>> screens = new ArrayList<Class<?>>();
	List<int[]> selections = new ArrayList<int[]>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(SampleList.THEME);

		// xlarge maps to LARGE, large to MEDIUM, and normal, small or undefined sizes to SMALL.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			AppConstants.SIZE = AppConstants.LARGE;
		} else if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			AppConstants.SIZE = AppConstants.MEDIUM;
		} else {
			AppConstants.SIZE = AppConstants.SMALL;
		}

		// The order of these calls fixes the row positions: Vowels 0, Consonants 1, the seven word
		// books 2 to 8, Counting 9, the writing rows 10 and 11, the quizzes 12 to 19, Flip & Match
		// 20 to 27, Rhymes 28 and Free Apps 29.
		add("Vowels", BookDetailsActivity.class, 0, 0);
		add("Consonants", BookDetailsActivity.class, 1, 0);
		for (int i = 0; i < wordBooks.length; i++) {
			// The word book's position in wordBooks becomes SELECTED_BOOK, so Numbers gives 6;
			// WordsDetailsActivity's titles must keep the same order.
			add(wordBooks[i], WordsDetailsActivity.class, i, 0);
		}
		add("Counting", NumberDetails.class, 0, 0);
		// Index 1 selects the vowels in HandWriting; 2, like any value other than 1, selects the
		// consonants.
		add("Writing - Vowels", HandWriting.class, 0, 1);
		add("Writing - Consonants", HandWriting.class, 0, 2);
		for (int i = 0; i < categories.length; i++) {
			// The category's position becomes SELECTED_INDEX: Quiz - Fruits gets 2 and Quiz -
			// Colours gets 7.
			add("Quiz - " + categories[i], Quiz.class, 0, i);
		}
		for (int i = 0; i < categories.length; i++) {
			add("Flip & Match - " + categories[i], MemoryGame.class, 0, i);
		}
		add("Rhymes", Download.class, 0, 0);
		add("Free Apps", MyWebView.class, 0, 0);

		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
		list.setOnItemClickListener(this);
		setContentView(list);

		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_banner));
		getSupportActionBar().setIcon(R.drawable.home);
	}

	private void add(String label, Class<?> screen, int book, int index) {
		labels.add(label);
		screens.add(screen);
		selections.add(new int[] { book, index });
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppConstants.SELECTED_BOOK = selections.get(position)[0];
		AppConstants.SELECTED_INDEX = selections.get(position)[1];
		startActivity(new Intent(this, screens.get(position)));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Share").setIcon(R.drawable.ic_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return handleMenuItem(this, item);
	}

	/**
	 * Home and Share, as the screens handle them: home starts this screen, Share sends the app's
	 * name and share text as plain text through a chooser.
	 */
	static boolean handleMenuItem(Activity activity, MenuItem item) {
		// Always returns true, so items it does not match also count as handled.
		if (item.getItemId() == android.R.id.home) {
			activity.startActivity(new Intent(activity, TeluguAlphabets.class));
		} else if (((String) item.getTitle()).equals("Share")) {
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
			i.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_msg));
			activity.startActivity(Intent.createChooser(i, activity.getResources().getString(R.string.app_name)));
		}
		return true;
	}
}
