/*
 * Runs a picture quiz: each round shows four distinct random pictures from the category row picked
 * by AppConstants.SELECTED_INDEX and plays the sound or word of one of them. initGrid fills
 * mThumbIds and options, picks the target position in selected, and installs a fresh QuizAdapter
 * that draws mThumbIds. onItemClick compares the tapped position with selected, then either
 * schedules the next round on handler or blanks the wrong tile. Every sound goes through
 * playSound, which replaces the single shared player, so starting a new sound always cuts off the
 * one before it.
 */
package com.velmedex.telugulanguage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Quiz extends SherlockActivity implements AdapterView.OnItemClickListener,
		View.OnTouchListener, MediaPlayer.OnCompletionListener, TextToSpeech.OnInitListener,
		View.OnClickListener {
	GridView gridView;
	Random generator;
	int clickCount = 0;
	/**
	 * One row of drawables per category; the row is chosen by AppConstants.SELECTED_INDEX, and a
	 * picture's index within the row also selects its entry in labels.
	 */
	int[][] icons = {
			{ R.drawable.a_anim, R.drawable.aa_anim, R.drawable.i_anim,
					R.drawable.ii_anim, R.drawable.u_anim, R.drawable.uu_anim,
					R.drawable.ri_anim, R.drawable.ruu_anim, R.drawable.e_anim,
					R.drawable.eae_anim, R.drawable.ei_anim, R.drawable.o_anim,
					R.drawable.oa_anim, R.drawable.ou_anim, R.drawable.am_anim,
					

					R.drawable.ah_anim},

			{ R.drawable.ka_anim, R.drawable.kha_anim, R.drawable.ga_anim,
					R.drawable.gha_anim, R.drawable.ina_anim, R.drawable.ch_anim,
					R.drawable.chcha_anim,
					R.drawable.ja_anim, R.drawable.jha_anim, R.drawable.jnya_anim,
					R.drawable.ta_anim, R.drawable.taa_anim, R.drawable.da_anim,
					R.drawable.daa_anim, R.drawable.ana_anim, R.drawable.tha_anim,
					R.drawable.thaa_anim, R.drawable.dha_anim, R.drawable.dhaa_anim,
					R.drawable.na_anim, R.drawable.pa_anim, R.drawable.pha_anim,
					R.drawable.ba_anim, R.drawable.bha_anim, R.drawable.ma_anim, 

					R.drawable.ya_anim, R.drawable.ra_anim, R.drawable.la_anim,
					R.drawable.va_anim, R.drawable.sha_anim, R.drawable.shaa_anim,
					R.drawable.sa_anim, R.drawable.ha_anim, R.drawable.ksha_anim,
					R.drawable.ala_anim, R.drawable.bundira_anim },

			{ R.drawable.apple, R.drawable.banana, R.drawable.cherry,
					R.drawable.coconut, R.drawable.corn, R.drawable.date,
					R.drawable.fig, R.drawable.grape, R.drawable.guava,
					R.drawable.lemon, R.drawable.mango, R.drawable.orange,
					R.drawable.papaya, R.drawable.pear, R.drawable.watermelon,
					R.drawable.pomegranate, R.drawable.strawberry,
					R.drawable.cranberry, R.drawable.jackfruit,
					R.drawable.kiwi, R.drawable.pineapple,
					R.drawable.sweetpotato},

			{ R.drawable.beetroot, R.drawable.bittergourd, R.drawable.brinjal,
					R.drawable.capsicum, R.drawable.carrot,
					R.drawable.cauliflower, R.drawable.greenchilli,
					R.drawable.coriander, R.drawable.cucumber, R.drawable.garlic,
					R.drawable.onion, 
					R.drawable.peas,
					R.drawable.potato, R.drawable.pumpkin, R.drawable.ridgegourd,
					R.drawable.snakegourd, R.drawable.tomato, R.drawable.leek,
					R.drawable.radish},
			{ R.drawable.bear, R.drawable.bee, R.drawable.butterfly,
					R.drawable.cat, R.drawable.cockroach, R.drawable.cow,
					R.drawable.crocodile, R.drawable.deer, R.drawable.dog,
					R.drawable.donkey, R.drawable.elephant, R.drawable.fish, R.drawable.fox,
					R.drawable.goat, R.drawable.horse, R.drawable.kangaroo,
					R.drawable.leopard, R.drawable.lion, R.drawable.monkey,
					R.drawable.octopus, R.drawable.pig, R.drawable.rat,
					R.drawable.snake, R.drawable.squirrel,
					R.drawable.tiger, R.drawable.wolf, R.drawable.zebra,
					R.drawable.woodpecker, R.drawable.owl,
					R.drawable.sparrow,R.drawable.caspiantern,
					R.drawable.eagle,R.drawable.flamingo,R.drawable.parrot,R.drawable.peacock,
					R.drawable.pigeon, 
					
					R.drawable.bull,R.drawable.bat,R.drawable.dolphin,R.drawable.gorilla,R.drawable.mouse,R.drawable.ant},
			{ R.drawable.arm, R.drawable.beard, R.drawable.brain, R.drawable.chest,
					R.drawable.ear, R.drawable.eye, R.drawable.eyebrow,
					R.drawable.finger, R.drawable.foot, R.drawable.hair,
					R.drawable.heart, R.drawable.iris, R.drawable.kidney,
					R.drawable.knee, R.drawable.leg,  R.drawable.lips,
					R.drawable.liver, R.drawable.lungs,  R.drawable.mouth,
					R.drawable.muscle, R.drawable.mustache,  R.drawable.nail,
					R.drawable.neck, R.drawable.nose, R.drawable.skeleton,
					R.drawable.stomach,  R.drawable.teeth, R.drawable.thumb,
					R.drawable.tongue, R.drawable.tooth},
								
			{ R.drawable.idli, R.drawable.vada,
		     R.drawable.rice, R.drawable.egg, R.drawable.butter, R.drawable.chicken, 
		     R.drawable.oil,
		     
		     R.drawable.dosa, 
		     R.drawable.fish, R.drawable.juice,R.drawable.milk,R.drawable.oats, R.drawable.oliveoil,
		     R.drawable.paneer,R.drawable.pasta,R.drawable.puri,R.drawable.roti,R.drawable.samosa,
		     R.drawable.sugar,R.drawable.water,R.drawable.yogurt,
		     
		     R.drawable.bread,R.drawable.cake,
		     
		     
		     R.drawable.pizza, R.drawable.icecream,
		     R.drawable.noodles,
		     R.drawable.burger,R.drawable.cheese,R.drawable.chocolate,R.drawable.cream,R.drawable.donut,R.drawable.sandwich, R.drawable.taco,R.drawable.tofu,R.drawable.tortilla,R.drawable.soda,
		     
		     
		     
		     },
		     
		     
			{ R.drawable.triangle, R.drawable.rectangle,
		     R.drawable.square, R.drawable.star, R.drawable.white_circle, R.drawable.circle, 
		     R.drawable.cross, R.drawable.diamond,R.drawable.rounded_rectangle,
		     
		     R.drawable.oval,R.drawable.heptagon, 
		     R.drawable.pinkheart, R.drawable.parallelogram},	

	};
	/**
	 * Names played for each picture, matched by row and index to icons; entries ending in ".mp3"
	 * are used as asset names as they are, and other entries become lowercase asset names in
	 * playSound.
	 */
	String[][] labels = {
			{ "a.mp3", "aa.mp3", "i.mp3", "ii.mp3", "u.mp3",
					"uu.mp3", "ri.mp3", "ruu.mp3","e.mp3", "eae.mp3", "ei.mp3", "o.mp3",
					"oa.mp3", "ou.mp3", "am.mp3", "ah.mp3", "" },
			{ "ka.mp3", "kha.mp3", "ga.mp3", "gha.mp3", "ina.mp3", "ch.mp3", "chcha.mp3","ja.mp3", "jha.mp3", "jnya.mp3",
					"ta.mp3", "taa.mp3", "da.mp3", "daa.mp3", "ana.mp3", "tha.mp3", "thaa.mp3", "dha.mp3", "dhaa.mp3",
					"na.mp3", "pa.mp3", "pha.mp3", "ba.mp3", "bha.mp3", "ma.mp3","ya.mp3", "ra.mp3", "la.mp3", "va.mp3",
					"sha.mp3", "shaa.mp3", "sa.mp3", "ha.mp3", "ksha.mp3", "ala.mp3", "bundira.mp3", "" },
			{ "Apple", "Banana", "Cherry", "Coconut","Corn", "Date", "Fig",
					"Grape", "Guava", "Lemon", "Mango", "Orange", "Papaya",
					"Pear","Watermelon","Pomegranate", "Strawberry", "Cranberry", "Jackfruit","Kiwi", "Pineapple", "Sweet potato", "" },
			{ "Beetroot", "Bitter Gourd", "Brinjal", "Capsicum", "Carrot","Cauliflower", "Green Chilli", "Coriander", "Cucumber",
					"Garlic", "Onion", "Peas", "Potato", "Pumpkin", "Ridge Gourd","Snake Gourd", "Tomato", "Leek", "Radish", "" },
			{ "Bear", "Bee", "Butterfly", "Cat", "Cockroach", "Cow", "Crocodile", "Deer", "Dog", "Donkey", "Elephant", "Fish", "Fox", "Goat", "Horse", "Kangaroo"
						, "Leopard", "Lion", "Monkey", "Octopus","pig", "Rat", "Snake", "Squirrel", "Tiger", "Wolf", 
						"Zebra", "Woodpecker", "Owl", "Sparrow", "Caspian Tern", 
						"Eagle", "Flamingo", "Parrot", "Peacock", "Pigeon",
						"Bull","Bat", "Dolphin", "Gorilla", "Mouse", "Ant", "" },
			{ "Arm", "Beard", "Brain", "Chest","Ear", "Eyes", "Eyebrow", "Finger", "Foot", "Hair", "Heart",
					"Iris", "Kidneys","Knee", "leg","Lips", "Liver", "Lungs","Mouth",
					"Muscle", "Mustache","Nail", "Neck", "Nose","Skeleton", "Stomach", "Teeth", "Thumb", "Tongue","Tooth", "" },
			{ "Idli", "Vada",
				"Rice", "Egg", "Butter", "Chicken", "Oil", 
				
				"Dosa","Fish", "Juice", "Milk", "Oats", "Olive Oil",
				"Paneer", "Pasta", "Puri","Roti", "Samosa", "Sugar",
				"Water", "Yogurt",
				"Bread","Cake",
				
				"Pizza","Icecream","Noodles", "Burger", 
				"Cheese","Chocolate", "Cream", "Donut", "Sandwich", "Taco","Tofu", 
				"Tortilla", "Soda","", },
			{ "Blue", "Green", "Yellow",
					"Silver", "White", "Red", "Brown", "Black", "Gold",
					"Orange", "Purple", "Pink", "Maroon", "" },

	};
	/**
	 * Action bar title for each category, indexed by AppConstants.SELECTED_INDEX.
	 */
	String[] titles = { 
			"Quiz - Vowels",
			"Quiz - Consonants",
			"Fruits", "Vegetables", "Animals", "Body Parts","Food","Colours" };
	/**
	 * The four drawables shown in the current round; a wrong tap overwrites its slot with
	 * R.drawable.empty.
	 */
	int[] mThumbIds = new int[4];
	/**
	 * Index within the category row of each shown picture, by grid position.
	 */
	int[] options = new int[4];
	/**
	 * Grid position (0 to 3) of the picture whose name is played.
	 */
	int selected = 2;
	/**
	 * Taps in the current round; initGrid resets it to 0, and a value of 0 on a correct tap marks
	 * a first-try answer.
	 */
	int count = 0;
	ImageView[] numbersView;
	private QuizAdapter quizAdapter;
	MediaPlayer player;
	private TableLayout tl;
	private TableRow tr1;
	float dp;
	private static final int MY_DATA_CHECK_CODE = 1;
	private TextToSpeech mTts = null;
	TextView tv = null;
	protected boolean downloadtts = true;
	LinearLayout ll;
	ImageView letterImage;
	boolean firstTime = true;
	Toast toast;
	ImageView   refresh;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTheme(SampleList.THEME);
		setContentView(R.layout.quiz_grid);
		
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		// Scale from dp to pixels, e.g. 320 dpi gives 2.0, so the 110 dp column below becomes 220
		// px.
		dp = metrics.densityDpi / 160f;
		letterImage = (ImageView)findViewById(R.id.letter_image);
		refresh = (ImageView)findViewById(R.id.refresh);
		refresh.setOnClickListener(this);
		tl = (TableLayout)findViewById(R.id.TableLayout03);
		toast = new Toast(this);
		
		generator = new Random();
		// finish() only asks for the activity to close, so the code below still runs; initGrid
		// falls back to category 0 for an index outside icons.
		if(icons == null || icons.length < AppConstants.SELECTED_INDEX || AppConstants.SELECTED_INDEX < 0 ){
			finish();
		}
		gridView = (GridView) this.findViewById(R.id.grid_view);
		gridView.setColumnWidth((int)(110*dp));
		gridView.setHorizontalSpacing((int)(20*dp));
		gridView.setVerticalSpacing((int)(40*dp));
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setNumColumns(GridView.AUTO_FIT);
		gridView.setOnItemClickListener(this);
		initGrid();
		
		// Initiate the Ad View
		AdView ad = (AdView) findViewById(R.id.ad);
		AdRequest request = new AdRequest.Builder().tagForChildDirectedTreatment(
				true).build();
		ad.loadAd(request);
		
		getSupportActionBar().setTitle(titles[AppConstants.SELECTED_INDEX]);
		getSupportActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.bg_banner));
		getSupportActionBar().setIcon(R.drawable.home);
		getSupportActionBar().setHomeButtonEnabled(true);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC); 
	
	}

	@Override
	public void onResume() {
		super.onResume();
		// firstTime is set back here each time the screen returns and cleared in onCompletion.
		firstTime = true;
		if(AppConstants.SELECTED_INDEX < 0 || AppConstants.SELECTED_INDEX >= icons.length){
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onPause() {
		super.onPause();
		// The engine is shut down on every pause; mTts keeps pointing at the shut-down instance.
		if (mTts != null) {
			mTts.shutdown();
		}
		try{
			if(player != null){
				if (player.isPlaying())
					player.stop();
			}
		}catch(Exception e){
			
		}

	}

	@SuppressLint("NewApi")
	public void loadBitmap(String imageKey, int resId, ImageView imageView) {
		Bitmap bitmap = null;
		bitmap = ImageUtilities.getBitmapFromMemCache(getApplicationContext(), imageKey);

		if (bitmap != null) {

			imageView.setImageBitmap(bitmap);

			// Indices 0 and 1 are the letter categories (the two "Quiz -" titles); their pictures
			// get a white background.
			if (AppConstants.SELECTED_INDEX < 2) {
				imageView.setBackgroundColor(Color.WHITE);
			}
		} else {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.outHeight = 100;
			o.outWidth = 100;

			try {
				Bitmap mBitmap = BitmapFactory.decodeResource(getResources(),
						resId);

				// Letter images wider than 280 px are cropped to their leftmost 280 px, e.g. a 560
				// px wide decode keeps columns 0 to 279 at full height, and the full decode is
				// then recycled.
				if (mBitmap.getWidth() > 280
						&& AppConstants.SELECTED_INDEX < 2) {
					bitmap = Bitmap.createBitmap(mBitmap, 0, 0, 280,
							mBitmap.getHeight(), null, false);
					if (mBitmap != null) {
						mBitmap.recycle();
					}

					imageView.setBackgroundColor(Color.WHITE);
				} else {
					bitmap = mBitmap;
				}

				imageView.setImageBitmap(bitmap);

				ImageUtilities.addBitmapToMemoryCache(imageKey, bitmap);
			} catch (OutOfMemoryError e) {
				// When memory runs out, the app's launch activity is started and this process is
				// killed, so the app starts again from its entry screen.
				Intent i = getPackageManager().getLaunchIntentForPackage(
						getPackageName());
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				android.os.Process.killProcess(android.os.Process.myPid());
			}

		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending next round so initGrid does not run on a destroyed activity.
		handler.removeCallbacks(gridRunnable);
		if (player != null)
			player.release();
	}

	private Handler handler = new Handler();
	/**
	 * Starts the next round; onItemClick posts it with a delay after a correct answer.
	 */
	Runnable gridRunnable = new Runnable() {

		public void run() {
			initGrid();
		}
	};

	private void initGrid() {
		// An out-of-range category index is reset to 0 here, so later reads of labels and titles
		// use row 0.
		if(AppConstants.SELECTED_INDEX < 0 || AppConstants.SELECTED_INDEX >= icons.length){
			AppConstants.SELECTED_INDEX = 0;
		}
		 List<Integer> list = new ArrayList<Integer>();
		 int j = 0;
		 // Draws random indices until four distinct ones are found; duplicates are rejected and
		 // drawn again, so the row must hold at least four pictures. Example: draws 5, 12, 5, 0, 9
		 // give options {5, 12, 0, 9}.
		 while (list.size() < 4) {
			 int num = generator.nextInt(icons[AppConstants.SELECTED_INDEX].length);
		       if (!list.contains(num)) {
		          list.add(num);
		          mThumbIds[j] = icons[AppConstants.SELECTED_INDEX][num];
		          options[j] = num;
		          j++;
		       }
		      }
		// Picks which of the four shown pictures is the answer; with options {5, 12, 0, 9} and
		// selected 2, the played label is labels[row][0].
		selected = generator.nextInt(4);
		count = 0;
		// A new adapter is created each round so the grid redraws from the fresh mThumbIds.
		quizAdapter = new QuizAdapter(this);
		gridView.setAdapter(quizAdapter);
		letterImage.setVisibility(View.GONE);
		tl.setVisibility(View.GONE);
		// stop the current audio and play the word to find
		
		try {
			if (player != null) {
				if (player.isPlaying())
					player.stop();
			}
		} catch (Exception e2) {

		}
		
		// playSound stops and releases this player before making its own.
		player = new MediaPlayer();
		playSound(labels[AppConstants.SELECTED_INDEX][options[selected]]);

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Share").setIcon(R.drawable.ic_share)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;

	}

	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();
		// The home icon opens TeluguAlphabets as a new activity; this quiz is not finished.
		if (itemId == android.R.id.home) {
			Intent i = new Intent(this, TeluguAlphabets.class);
			startActivity(i);
		} else if (((String) item.getTitle()).equals("Share")) {
			Intent i = new Intent(android.content.Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
			i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_msg));
			startActivity(Intent.createChooser(i, getResources().getString(R.string.app_name)));
		} 
		return true;
	}

	public void playSound(String sound) {
		// Blank names return at once and play nothing.
		if(sound.trim().length() == 0) return;
		try {
			// A word such as "Bitter Gourd" becomes the asset name "bitter gourd.mp3"; names
			// already ending in ".mp3" are used as given.
			if (!sound.endsWith(".mp3"))
				sound = sound.toLowerCase() + ".mp3";
			try {
				// The old player is released before a new one is made, so only one player holds
				// audio resources; errors from a player in a bad state are ignored.
				if (player != null) {
					player.stop();
					player.release();
				}
			} catch (Exception e) {

			}
			// The asset is read through a file descriptor; start offset and length tell the player
			// which part of the packaged file to read.
			AssetFileDescriptor descriptor = getAssets()
					.openFd(sound);
			long start = descriptor.getStartOffset();
			long end = descriptor.getLength();

			player = new MediaPlayer();
			player.setDataSource(descriptor.getFileDescriptor(), start, end);
			// The descriptor can be closed once setDataSource has been called on the player.
			descriptor.close();
			
			 // prepare is synchronous, so playback starts before this method returns; a missing
			 // asset gives an IOException, which is logged and nothing plays.
			 player.prepare();
			 player.start();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void bitmapRecycle() {
		ImageView[] iv;
		// Uses the adapter's item count, four here, and reads the grid's child views at those
		// positions; positions with no child view are skipped.
		int count =  gridView.getCount();
		iv = new ImageView[count];
		// collect the image views currently in the grid
		for (int i = 0; i < count; i++) {
			iv[i] = (ImageView) gridView.getChildAt(i);
		}

		// for loop to check and recycle the image
		for (int i = 0; i < count; i++) {
			if (iv[i] != null) {
				// The callback is cleared before the bitmap is recycled, so the drawable no longer
				// calls back into the view.
				iv[i].getDrawable().setCallback(null);
				Bitmap bitmap = ((BitmapDrawable) iv[i]
						.getDrawable()).getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				Log.d("####","Destroy images");
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// Only the four quiz positions react to taps.
			if(position < 4){
				if(position == selected){
					
					// A right answer on the first tap gets applause and a 3 s pause; a later one
					// gets a shorter cheer and 2 s. The next round is posted after the pause, so
					// initGrid does not cut the sound off, and the screen keeps taking input. A
					// round already waiting is replaced, so one new round follows.
					handler.removeCallbacks(gridRunnable);
					if(count == 0){
						try {
							playSound("applause.mp3");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						playSound("good_job.mp3");
					}
					
					handler.postDelayed(gridRunnable, count == 0 ? 3000 : 2000);
				}else{
					// A wrong pick beeps and turns that tile blank; tapping the blank tile again
					// counts as another wrong tap.
					playSound("beep4.mp3");
					mThumbIds[position] = R.drawable.empty;
					quizAdapter.notifyDataSetChanged();
				}
				// Counted for right and wrong taps, so a correct tap after any miss plays
				// "good_job.mp3".
				count++;
			}
	}

	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {
		// Every touch is consumed, whatever the action.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

			return true;
		}
		return true;
	}

	/**
	 * Shows the four entries of mThumbIds as square pictures; it reads the activity's array
	 * directly, so notifyDataSetChanged is enough to show a changed slot.
	 */
	public class QuizAdapter extends BaseAdapter {

		private Context mContext;

		public QuizAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return mThumbIds.length;
		}

		public Object getItem(int position) {
			return mThumbIds[position];
		}

		public long getItemId(int position) {
			// Every item has id 0; clicks are told apart by position.
			return 0;
		}

		private static final int COLOR_IMAGE_WIDTH = 120;
		private static final int COLOR_IMAGE_HEIGHT = 120;

		public View getView(int position, View convertView, ViewGroup parent) {

			// A new ImageView is made on each call and convertView is not reused.
			ImageView imageView = new ImageView(mContext);
			// Each tile is 125 dp square, e.g. 250 px at a scale of 2.0.
			int iv_width = (int)(125*dp);
			
			imageView.setMaxWidth(iv_width);
			imageView.setMaxHeight(iv_width);

			// The key is built from the resource id, so every tile showing the same drawable,
			// including the blank one, uses one cache entry.
			loadBitmap("item_" + mThumbIds[position], mThumbIds[position],
					imageView);

			imageView.setLayoutParams(new GridView.LayoutParams(iv_width,
					iv_width));

			return imageView;
		}

		/**
		 * Paints a filled circle of radius 50 in the middle of a 120 by 120 bitmap, using the
		 * slot's mThumbIds value as the ARGB colour.
		 */
		private Bitmap getColorImage(int position) {
			Bitmap bmp = Bitmap.createBitmap(COLOR_IMAGE_WIDTH,
					COLOR_IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			Paint paint = new Paint();
			paint.setColor(mThumbIds[position]);
			canvas.drawCircle(COLOR_IMAGE_WIDTH / 2, COLOR_IMAGE_HEIGHT / 2,
					50, paint);
			return bmp;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the answer from the voice-data check that initialize starts.
		if (requestCode == MY_DATA_CHECK_CODE) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				// success, create the TTS instance
				mTts = new TextToSpeech(this, this);
				// The language is set while the engine is still starting; onInit is called when
				// startup ends.
				mTts.setLanguage(Locale.US);

			} else {

				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage(
						this.getResources().getString(R.string.ttsinstall))
						.setCancelable(false).setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										Intent installIntent = new Intent();
										installIntent
												.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
										startActivity(installIntent);
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// Refusing sets downloadtts to false, so initialize will
										// not start the check again.
										downloadtts = false;
										dialog.cancel();
									}
								});
				AlertDialog alert = dialog.create();
				alert.setTitle("Confirmation");
				alert.show();
			}
		}
	}

	/**
	 * Starts the voice-data check only while the user has not refused the download.
	 */
	protected void initialize() {
		if (downloadtts) {
			Intent checkIntent = new Intent();
			checkIntent
					.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
			startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);
		}
	}

	@Override
	public void onInit(int status) {

		if (status == TextToSpeech.SUCCESS) {

			if (mTts != null) {
				// Speaks only if mTts is already set when the engine reports success; QUEUE_FLUSH
				// drops any speech still queued.
				mTts.speak("Quiz Time",
								TextToSpeech.QUEUE_FLUSH, null);
			}
		} else if (status == TextToSpeech.ERROR) {
			// On failure the target's label is put in the text view with a note, and a long toast
			// is shown.
			tv.setText("Select \"" + labels[AppConstants.SELECTED_INDEX][options[selected]] + "\". Text-To-Speech Not working");
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		try{
			playSound(labels[AppConstants.SELECTED_INDEX][options[selected]]);
		}catch(Exception e){
			e.printStackTrace();
		}
		firstTime = false;
	}

	@Override
	public void onClick(View view) {
		try {
			if (player != null) {
				if (player.isPlaying())
					player.stop();
			}
		} catch (Exception e2) {

		}
		player = new MediaPlayer();
		playSound(labels[AppConstants.SELECTED_INDEX][options[selected]]);
		
	}
}
