/*
 * Shows a page of the publisher's apps in a JavaScript-enabled WebView under a themed action bar,
 * with a banner ad requested as child-directed. The page address is chosen from the store_name
 * string resource, and for slideme the address is handed to an external viewer and this activity
 * finishes. The action bar's Share item sends the app name and share message through a chooser,
 * and its home icon opens TeluguAlphabets.
 */
package com.velmedex.telugulanguage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MyWebView extends SherlockActivity {

	private WebView mWebView;
	private ProgressBar mProgressBar;
	private AdView ad;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView so the window and the
		// inflated layout use it.
		setTheme(SampleList.THEME);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pediaweb);
		
		// Configure the action bar
		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.bg_banner));
		getSupportActionBar().setTitle("Free Apps");
		getSupportActionBar().setIcon(R.drawable.home);
		getSupportActionBar().setHomeButtonEnabled(true);

		mWebView = (WebView) findViewById(R.id.webview);
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		
		AdView ad = (AdView) this.findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
		ad.loadAd(adRequest);
		
		// Any exception while reading store_name or loading falls back to the general apps page,
		// the same one used for an unrecognised store name.
		try{
			
		
		if(getResources().getString(R.string.store_name).equals("samsung")){
		    mWebView.loadUrl("https://apps.publisher.example/samsungapps.html");
		  }
		  else if(getResources().getString(R.string.store_name).equals("googleplay")){
		    mWebView.loadUrl("https://apps.publisher.example/googleplay.html");
		  }
		  else if(getResources().getString(R.string.store_name).equals("amazon")){
		    mWebView.loadUrl("https://apps.publisher.example/amazon.html");
		  }
		  else if(getResources().getString(R.string.store_name).equals("slideme")){
		    // The slideme page is opened outside the app through an ACTION_VIEW intent, and finish
		    // closes this activity so it does not remain with an empty WebView.
		    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.publisher.example/slideme.html"));
	        startActivity(intent);
	        finish();
		  }
		  else{
			  mWebView.loadUrl("https://apps.publisher.example/androidapps.html");
		  }
		}
		catch(Exception e){
			mWebView.loadUrl("https://apps.publisher.example/androidapps.html");
		}
}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Share").setIcon(R.drawable.ic_share)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home icon starts TeluguAlphabets without finishing this activity.
		if (item.getItemId() == android.R.id.home) {
			Intent i = new Intent(this,TeluguAlphabets.class);
			startActivity(i);
		}
		else if(((String)item.getTitle()).equals("Share")){
			Intent i = new Intent(android.content.Intent.ACTION_SEND);
		    if(i!=null){
		       i.setType("text/plain");
		       i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		       i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg));
		       startActivity(Intent.createChooser(i, getResources().getString(R.string.app_name)));
		    }
		}

		// Every item is reported as handled, including ones matched by neither branch.
		return true;
	}

}
