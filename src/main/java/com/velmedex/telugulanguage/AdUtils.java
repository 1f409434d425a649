/*
 * Stores the activity passed to the most recent AdUtils in a static field, loads child-directed ad
 * requests into ad views, and shows a dialog whose Yes button opens the market details URI for
 * that activity's package. rateMe needs an AdUtils to have been made first, because it builds the
 * dialog on the stored activity.
 */
package com.velmedex.telugulanguage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads the ad views and asks for a rating, for the activity it was last made with.
 */
public class AdUtils {

	private static Activity activity;

	public AdUtils(Activity activity) {
		AdUtils.activity = activity;
	}

	public static void initAdMobView(AdView ad) {
		// Every ad request is tagged for child-directed treatment, as on each of the other
		// screens.
		ad.loadAd(new AdRequest.Builder().tagForChildDirectedTreatment(true).build());
	}

	public static void rateMe() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setMessage("Do you like this app? Please rate it.")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + activity.getPackageName())));
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		dialog.create().show();
	}
}
