/*
 * Supplies the pages of a ViewPager that steps through one alphabet book at a time, each page
 * showing a letter image, a picture for the word and the transliterated word with its English
 * meaning. The static AppConstants.SELECTED_BOOK picks the row of the parallel arrays and the page
 * position picks the column, so those rows must keep the same length and order. Bitmaps go through
 * the ImageUtilities memory cache keyed by resource id, and an OutOfMemoryError while decoding
 * restarts the app. Built pages are added to the pager and later removed by view identity.
 */
package com.velmedex.telugulanguage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

public class MyPagerAdapter extends PagerAdapter {

	/**
	 * Word picture for each page, column-aligned with letters, tel_words and eng_words; row 0 has
	 * 17 entries and row 1 has 37, matching the rows of letters.
	 */
	private int[][] letterIcons = { {R.drawable.mother, R.drawable.cow,
			R.drawable.house, R.drawable.fly, R.drawable.squirrel,
			R.drawable.swing, R.drawable.saint, R.drawable.empty,
			R.drawable.rat, R.drawable.elephant, R.drawable.five,
			R.drawable.camel, R.drawable.boat, R.drawable.medicine,
			R.drawable.safari, R.drawable.saluationas,
			R.drawable.free_games },

			{ 
		      R.drawable.pen, R.drawable.sword, R.drawable.mace, R.drawable.bell, R.drawable.empty,
					R.drawable.wheel, R.drawable.umbrella, R.drawable.plait,
					R.drawable.fish, R.drawable.empty, R.drawable.tomato,
					R.drawable.neck, R.drawable.hand_drum, R.drawable.drum,
					R.drawable.veena, R.drawable.head, R.drawable.chariot,
					R.drawable.garland, R.drawable.bow, R.drawable.jewellery,
					R.drawable.slate, R.drawable.fruit, R.drawable.bus,
					R.drawable.building, R.drawable.bed, R.drawable.machine,
					R.drawable.sun, R.drawable.creeper, R.drawable.net,
					R.drawable.seashell, R.drawable.pant, R.drawable.soap,
					R.drawable.swan, R.drawable.warrior, R.drawable.lock,
					R.drawable.saw, R.drawable.free_games } };

	/**
	 * Letter images; the length of the selected row sets the page count, so every parallel array
	 * must have at least that many entries in the same row.
	 */
	private int[][] letters = { 

			{ R.drawable.amma, R.drawable.aavu, R.drawable.illu, R.drawable.eega,
					R.drawable.udutha, R.drawable.ooyala, R.drawable.rushi,
					R.drawable.roo, R.drawable.eluka, R.drawable.enugu,
					R.drawable.aidhu, R.drawable.onte, R.drawable.ooda,
					R.drawable.oushadamu, R.drawable.ambari, R.drawable.namaha,
					R.drawable.empty },
			{ R.drawable.kalamu, R.drawable.kadgamu, R.drawable.gadha,
					R.drawable.ganta, R.drawable.gna, R.drawable.charaka,
					R.drawable.chatramu, R.drawable.jada, R.drawable.fish2,
					R.drawable.ini, R.drawable.tomato1, R.drawable.kantamu,
					R.drawable.damaru, R.drawable.danka, R.drawable.veena1,
					R.drawable.tala, R.drawable.radhamu, R.drawable.danda,
					R.drawable.danassu, R.drawable.naga, R.drawable.palaka,
					R.drawable.phalamu, R.drawable.bus1, R.drawable.bavanam,
					R.drawable.manchamu, R.drawable.yantramu, R.drawable.ravi,
					R.drawable.latha, R.drawable.vala, R.drawable.shankamu,
					R.drawable.sharaayi, R.drawable.sabbu, R.drawable.hamsa,
					R.drawable.kshatriyudu, R.drawable.taalamu,
					R.drawable.rampamu, R.drawable.empty } };
	/**
	 * Transliterated word for each page, joined with the English word at the same index; an empty
	 * pair gives a caption of just " - ".
	 */
	private String[][] tel_words = {
			{ "Amma", "Aavu", "Illu", "Eega", "Uduta","Ooyala","Rushi", "","Eluka","Enugu",
					"Aidhu", "Onte", "Oda","Oushadhamu","Ambari", "Namaha", "" },
			{ "Kalamu", "Khadgamu", "Gada","Ghanta", "", "Charakhaa", "Chatramu",
					"Jada", "Jhashamu", "", "Tamaata", "Kantamu", "Damaru",
					"Dhanka", "Veena", "Tala", "Rathamu", "Danda", "Dhanussu",
					"Naga", "Palaka", "Phalamu", "Bassu", "Bhavanamu",
					"Manchamu","Yantramu","Ravi", "Latha", "Vala", "Sankhamu", "Sharaayi",
					"Sabbu", "Hamsa", "Kshatriyudu", "Taalamu", "Rampamu",
					"" } };
	private String[][] telugu = { {"అమ్మ", "ఆవు", "ఇల్లు", "ఈగ","ఉడుత", "ఊయల", "ఋషి", "", "ఎలుక", "ఏనుగు",
					"ఐదు", "ఒంటె", "ఓడ", "ఔషధము", "అంబారీ", "నమః","" }, { "కలము", "ఖడ్గము",
					"గద", "ఘంట", "", "చరఖా", "ఛత్రము", "జడ", "ఝషము", "", "టమాట",
					"కంఠము", "డమరు", "ఢంక", "వీణ", "తల", "రథము", "దండ", "ధనుస్సు",
					"నగ", "పలక", "ఫలము", "బస్సు", "భవనము", "మంచము","యంత్రము", "రవి", "ఱoపము",
			        "లత", "", "వల", "శంఖము", "షరాయి", "సబ్బు", "హంస",
					"క్షత్రియుడు", "" } };
	/**
	 * English meanings in the same shape as tel_words, 17 and 37 entries per row.
	 */
	private String[][] eng_words = { {"Mother", "Cow", "House", "Fly", "Squirrel","Swing", "Saint", "","Rat","Elephant","Five",
			"Camel", "Boat", "Medicine", "Safari", "Salutations", "" },
			{ "Pen", "Sword", "Mace", "Bell", "", "Wheel", "Umbrella","Plait","Fish","","Tomato", "Neck", "Hand Drum", "Drum",
					"Veena", "Head", "Chariot","Garland", "Bow", "Jewel", "Slate", "Fruit", "Bus",
					"Building", "Bed", "Machine","Sun", "Creeper", "Net", "SeaShell", "Pants", "Soap",
					"Swan", "Warrior", "Lock", "Saw", "" } };

	/**
	 * Hosting activity, used for resources, cache lookups, the package manager and restarting the
	 * app.
	 */
	private Activity mContext;
	private TableLayout tl = null;
	Typeface myTypeface;
	/**
	 * Screen density factor, set once in the constructor and used to scale caption text sizes.
	 */
	float dp;

	public MyPagerAdapter(Activity activity) {
		mContext = activity;
		Typeface.createFromAsset(mContext.getAssets(), "Pothana2000.ttf");
		// --- get density ---
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// Density factor. For example, 120 dpi gives 0.75, 240 dpi gives 1.5 and 480 dpi gives 3.
		dp = metrics.densityDpi / 160f;

	}

	@Override
	public int getCount() {
		// Page count follows the chosen book: 17 pages when SELECTED_BOOK is 0 and 37 when it is
		// 1, so a change of book changes the count the pager sees.
		return letters[AppConstants.SELECTED_BOOK].length;
	}

	@Override
	public Object instantiateItem(View collection, int position) {

		// Records the position of the most recently built page in shared static state; the pager
		// may build neighbouring pages ahead of the visible one.
		AppConstants.SELECTED_INDEX = position;
		LayoutInflater inflater = (LayoutInflater) collection.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because the pager adds the view itself further down.
		View view = inflater.inflate(R.layout.pager_main, null);

		ImageView letter_img = (ImageView) view
				.findViewById(R.id.letter_name_img);

		Bitmap bitmap;
		try{
		// The cache key is the drawable id as a decimal string, so a drawable used in both image
		// arrays or both books shares one cache entry.
		bitmap = ImageUtilities.getBitmapFromMemCache(mContext,"" + letters[AppConstants.SELECTED_BOOK][position]);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(mContext.getResources(),
					letters[AppConstants.SELECTED_BOOK][position]);
			// Decoding happens only on a cache miss, and the decoded bitmap is stored for later
			// pages.
			ImageUtilities.addBitmapToMemoryCache(
					"" + letters[AppConstants.SELECTED_BOOK][position], bitmap);
		}
		letter_img.setImageBitmap(bitmap);
		}
		catch(java.lang.OutOfMemoryError e) {
			e.printStackTrace();
			// When decoding runs out of memory, the app's launch activity is started with
			// CLEAR_TOP and this process is then killed, so the app comes back in a fresh process.
			Intent i = mContext.getPackageManager()
			         .getLaunchIntentForPackage( mContext.getPackageName() );
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(i);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	
		TextView word1 = (TextView) view.findViewById(R.id.word1);
		// Caption such as "Amma - Mother" for book 0, position 0.
		word1.setText(tel_words[AppConstants.SELECTED_BOOK][position] + " - "
				+ eng_words[AppConstants.SELECTED_BOOK][position]);
		// Default size is 12 scaled by density, e.g. 18 at 240 dpi where dp is 1.5; MEDIUM and
		// LARGE both replace it with 35 times dp, 52.5 at that density.
		word1.setTextSize(12*dp);
		if (AppConstants.SIZE == AppConstants.MEDIUM) {
			word1.setTextSize(35*dp);
		} else if (AppConstants.SIZE == AppConstants.LARGE) {
			word1.setTextSize(35*dp);
		}

		
		ImageView imageView = (ImageView) view
				.findViewById(R.id.letterimage);
		
		try{
		// Same cache-then-decode steps as the letter image, applied to the word picture.
		bitmap = ImageUtilities.getBitmapFromMemCache(mContext,"" + letterIcons[AppConstants.SELECTED_BOOK][position]);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(mContext.getResources(),letterIcons[AppConstants.SELECTED_BOOK][position]);
			ImageUtilities.addBitmapToMemoryCache("" + letterIcons[AppConstants.SELECTED_BOOK][position], bitmap);
		}
		imageView.setImageBitmap(bitmap);
		}
		catch(java.lang.OutOfMemoryError e) {
			e.printStackTrace();
			Intent i = mContext.getPackageManager()
			         .getLaunchIntentForPackage( mContext.getPackageName() );
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(i);
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		((ViewPager) collection).addView(view, 0);
		// The view itself serves as the page key, which isViewFromObject and destroyItem rely on.
		return view;
	}
    
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself.
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved or restored across configuration changes.
		return null;
	}
	
	public TableLayout getTableLayout(){
		return tl;
	}
}
