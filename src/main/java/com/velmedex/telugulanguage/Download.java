/*
 * Screen whose icon and three number labels all share one click action. That action launches a
 * separate rhymes app by its package name if it is installed. Otherwise it opens the app's store
 * page, and if no store page can be opened it falls back to MyWebView. The action bar offers Home
 * and a Share chooser.
 */
package com.velmedex.telugulanguage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdView;

@SuppressLint("NewApi")
public class Download extends SherlockActivity implements View.OnClickListener {

	private AdView ad;
	private ImageView blends_icon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(SampleList.THEME);
		setContentView(R.layout.download);

		blends_icon = (ImageView) this.findViewById(R.id.blends_icon);
		tv_number0 = (TextView) this.findViewById(R.id.tv_number0);
		tv_number1 = (TextView) this.findViewById(R.id.tv_number1);
		tv_number2 = (TextView) this.findViewById(R.id.tv_number2);
		
		blends_icon.setOnClickListener(this);
		// The click handler does not check which view was tapped, so all four views behave the
		// same.
		tv_number0.setOnClickListener(this);
		tv_number1.setOnClickListener(this);
		tv_number2.setOnClickListener(this);

		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_banner));
		getSupportActionBar().setTitle("Rhymes");
		getSupportActionBar().setIcon(R.drawable.home);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Share").setIcon(R.drawable.ic_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	/**
	 * Does not call super, so this activity saves no view state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// The home icon starts the TeluguAlphabets screen.
		if (item.getItemId() == android.R.id.home) {
			Intent i = new Intent(this, TeluguAlphabets.class);
			startActivity(i);
		} else if (((String) item.getTitle()).equals("Share")) {
			// Sends plain text with the app name as subject through a chooser.
			Intent i = new Intent(android.content.Intent.ACTION_SEND);
			if (i != null) {
				i.setType("text/plain");
				i.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
				i.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg));
				startActivity(Intent.createChooser(i, getResources().getString(R.string.app_name)));
			}
		}

		return true;
	}

	public void onResume() {
		super.onResume();

	}

	public void onPause() {
		super.onPause();
	}

	TextView tv_number1, tv_number2;
	private TextView tv_number0;

	@Override
	public void onClick(View v) {
		
		// check for the package
		boolean flag = false;
		try {
		     // Throws NameNotFoundException when the package is absent, and that exception sets
		     // flag.
		     getPackageManager().getApplicationInfo("com.mmlabs.nurseryrhymes", 0);
		     Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.mmlabs.nurseryrhymes");
		     // NEW_TASK opens the other app in its own task.
		     LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		     startActivity(LaunchIntent);
		} catch (PackageManager.NameNotFoundException e) {
			flag = true;
		}
		
					
		
		if(flag){
			// startActivity throws when no installed app handles the store URI, and that failure
			// opens MyWebView instead.
			try {
				Intent myIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.mmlabs.nurseryrhymes"));
				startActivity(myIntent);
			} catch (Exception e) {
				Intent myIntent = new Intent(this, MyWebView.class);
				startActivity(myIntent);
			}
	}

	}
}
