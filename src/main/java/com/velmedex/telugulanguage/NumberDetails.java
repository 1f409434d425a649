/*
 * Shows one number at a time from a fixed list of 28 (1 to 20, then the tens up to 100) and plays
 * an asset recording of its English name. It also fills a grid with as many balloon tiles as the
 * number's value, and tapping a balloon pops it with a sound and shows a running count. The static
 * AppConstants.SELECTED_INDEX is the shared position read by the label, the sound lookup, the
 * adapter size and the arrows. Each change to that index follows the same order: post message 0 to
 * refresh the label, play the sound, rebuild the adapter, then post 1, 2 or 3 to set the arrows.
 */
package com.velmedex.telugulanguage;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Random;

public class NumberDetails extends SherlockActivity implements View.OnClickListener,
		TextToSpeech.OnInitListener, AdapterView.OnItemClickListener, MediaPlayer.OnCompletionListener
		{
	
	boolean initialized = false;

	private static final int MY_DATA_CHECK_CODE = 1;
	private TextToSpeech mTts;
	ImageView iv = null;

	/**
	 * Shown text for each position; lettersVoice must keep the same length and order because both
	 * are indexed by SELECTED_INDEX.
	 */
	String[] letters = {"1" , "2" , "3" , "4" , "5" , "6" , "7"
			, "8" , "9" , "10" , "11" , "12" , "13" , "14" , "15" , "16" , "17", "18", "19", "20",
			"30", "40", "50", "60", "70", "80", "90", "100"};
	
	/**
	 * Spoken names, also used as asset file names: index 3 gives "Four", which playSound turns
	 * into "four.mp3".
	 */
	String[] lettersVoice = {"One", "Two", "Three", "Four", "Five", "Six",
			"Seven", "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen",
			"Sixteen", "Seventeen", "Eighteen", "Nineteen" , "Twenty", "Thirty", "Fourty", "Fifty", "Sixty"
			, "Seventy", "Eighty", "Ninety", "Hundred"};
	
	private MediaPlayer mMediaPlayer;
	int dp;

	private GridView gridView;
	private HomeImageAdapter gridAdapter;
	private AdView ad;
	
	
	/**
	 * Balloon images; each tile picks one of these at random.
	 */
	int[] icons = { R.drawable.b1, R.drawable.b2,
			R.drawable.b3, R.drawable.b4, R.drawable.b5, R.drawable.b6, R.drawable.b7, R.drawable.b8, R.drawable.b9,
			R.drawable.b10} ;
	private int selectedIndex = 1;

	TableLayout tl;
	TableRow tr1;
	TextView letterName;
	ImageView[] numbersView;
	private ImageView next;
	private ImageView previous;
	Display display;
	
	int clkCount;
	

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	// Set after super.onCreate but before setContentView, so the layout is inflated with the
    	// chosen theme.
    	this.setTheme(SampleList.THEME);
	
        setContentView(R.layout.counting);
        letterName = (TextView)findViewById(R.id.alphabetName);
        
        next = (ImageView)findViewById(R.id.next);
        previous = (ImageView)findViewById(R.id.previous);
        
        next.setOnClickListener(this);
        previous.setOnClickListener(this);
        
        /*Showing advertisements*/
        ad = (AdView) this.findViewById(R.id.ad);
        try{
        	ad.setVisibility(View.VISIBLE);
	        AdUtils.initAdMobView(ad);
        }catch(Exception e){
        	ad.setVisibility(View.VISIBLE);
        }
        selectedIndex = 1;
    	this.gridView = (GridView) findViewById(R.id.home_grid);
    	
		// A stored index past the end wraps back to the first number.
		if(AppConstants.SELECTED_INDEX >= letters.length){
			AppConstants.SELECTED_INDEX = 0;
		}
		
		// The messages are only queued here and run on the main thread after onCreate returns, in
		// the order they were sent.
		if(AppConstants.SELECTED_INDEX == letters.length - 1)
			handler.sendEmptyMessage(1);
		else if(AppConstants.SELECTED_INDEX == 0)
			handler.sendEmptyMessage(2);
		else
			handler.sendEmptyMessage(3);
		handler.sendEmptyMessage(0);
		
		
		
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_banner));
        getSupportActionBar().setTitle("Numbers");
        getSupportActionBar().setIcon(R.drawable.home);
        getSupportActionBar().setHomeButtonEnabled(true);
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}



	@Override
	/* (non-Javadoc)
	 * @see com.actionbarsherlock.app.SherlockActivity#onCreateOptionsMenu(com.actionbarsherlock.view.Menu)
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		// The title "Share" is also what onOptionsItemSelected matches on, so the two strings must
		// stay the same.
		menu.add("Share").setIcon(R.drawable.ic_share)
				.setShowAsAction(com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		return true;
	}

	/**
	 * Left empty without calling super, so nothing is written to the bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}



	@Override
	/* (non-Javadoc)
	 * @see com.actionbarsherlock.app.SherlockActivity#onOptionsItemSelected(com.actionbarsherlock.view.MenuItem)
	 */
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		// The app icon opens TeluguAlphabets; every item returns true, whether or not it matched.
		if(item.getItemId() == android.R.id.home){
			Intent i = new Intent(this, TeluguAlphabets.class);
			startActivity(i);
		} else if(((String)item.getTitle()).equals("Share")){
			Intent i = new Intent(Intent.ACTION_SEND);
			if(i != null){
				i.setType("text/plain");
			
				i.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.app_name));
				i.putExtra(Intent.EXTRA_TEXT, this.getResources().getString(R.string.share_msg));
				startActivity(Intent.createChooser(i, this.getResources().getString(R.string.app_name)));
			}
		}
		
		return true;
	}


	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Plays the current number each time the screen comes back, and rebuilds the grid, so
		// popped balloons and the counter start over.
		playSound(lettersVoice[AppConstants.SELECTED_INDEX]);
		
		display = getWindowManager().getDefaultDisplay();
		
		gridAdapter = new HomeImageAdapter(this);
		this.gridView.setAdapter(gridAdapter);
		this.gridView.setOnItemClickListener(this);
		clkCount = 0;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	public void onStop() {
		super.onStop();
		// Players are released on stop and created again by the next playSound call.
		if (this.mTts != null) {
			this.mTts.shutdown();
			this.mTts = null;
		}
		try{
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
		}catch(Exception e){
			
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (v == next) {
			// At the last index, next does nothing apart from the arrow update below.
			if(AppConstants.SELECTED_INDEX < this.letters.length - 1){
				AppConstants.SELECTED_INDEX++;
				handler.sendEmptyMessage(0);
				playSound(lettersVoice[AppConstants.SELECTED_INDEX]);
				
				gridAdapter = new HomeImageAdapter(this);
				this.gridView.setAdapter(gridAdapter);
				this.gridView.setOnItemClickListener(this);
				clkCount = 0;
			}
		}else if (v == previous) {
			if(AppConstants.SELECTED_INDEX > 0){
				AppConstants.SELECTED_INDEX--;
				handler.sendEmptyMessage(0);
				// Going back speaks through TTS when mTts exists; otherwise it plays the number's
				// sound as going forward does, and the arrows set below follow message 2.
				if (this.mTts == null) {
					handler.sendEmptyMessage(2);
					playSound(lettersVoice[AppConstants.SELECTED_INDEX]);
				}
				else if (AppConstants.SELECTED_INDEX >= 0 && AppConstants.SELECTED_INDEX < this.letters.length)
					mTts.speak(lettersVoice[AppConstants.SELECTED_INDEX], 0, null);
				
				gridAdapter = new HomeImageAdapter(this);
				this.gridView.setAdapter(gridAdapter);
				this.gridView.setOnItemClickListener(this);
				clkCount = 0;
			}
		}
		
		// Runs after either branch. Going from 5 to 4 with mTts null queues 0, then 2 (blank
		// previous), then 3 (both arrows), so both arrows end up visible.
		if(AppConstants.SELECTED_INDEX == this.letters.length - 1)
			handler.sendEmptyMessage(1);
		else if(AppConstants.SELECTED_INDEX == 0)
			handler.sendEmptyMessage(2);
		else
			handler.sendEmptyMessage(3);
		
	}
	
	private Handler handler = new Handler() {
		/* (non-Javadoc)
		 * @see android.os.Handler#handleMessage(android.os.Message)
		 */
		@Override
		public void handleMessage(Message msg) {
			// 0 updates the label; 1 blanks the next arrow, 2 the previous arrow, and 3 restores
			// both through setNavImages.
			switch(msg.what){
			case 0:
				initialize();
				break;
			case 1:
				setNavImages(msg.what);
				break;
			default:
				setNavImages(msg.what);
				break;
			}
		}
	};
	
	/**
	 * Case 1 only blanks next and case 2 only blanks previous; each leaves the other arrow as it
	 * was, and only case 3 shows both.
	 */
	protected void setNavImages(int what) {
		switch (what) {
		case 1:
			next.setImageResource(R.drawable.empty);
			break;
		case 2:
			previous.setImageResource(R.drawable.empty);
			break;
		case 3:				
			previous.setImageResource(R.drawable.previous);
			next.setImageResource(R.drawable.next);
			break;
		}
	}
	
	/**
	 * The range check keeps a bad stored index from throwing when it reads the array.
	 */
	protected void initialize(){
		if(AppConstants.SELECTED_INDEX >= 0 && AppConstants.SELECTED_INDEX < this.letters.length){
			this.letterName.setText(letters[AppConstants.SELECTED_INDEX]);
			
			display = getWindowManager().getDefaultDisplay();
		}
	}
	
	
	
	@Override
	public void onInit(int status) {
		// Queue mode 0 flushes anything still being spoken before saying the current name.
		if (AppConstants.SELECTED_INDEX >= 0 && AppConstants.SELECTED_INDEX < this.letters.length){
			mTts.speak(lettersVoice[AppConstants.SELECTED_INDEX], 0, null);			
		}
	}
	
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageView iv = (ImageView) view.findViewById(R.id.grid_item_image);
		// isShown is false once a balloon is gone, so tapping a popped tile neither counts nor
		// plays a sound again. The third balloon popped shows "3".
		if(iv.isShown()){
			clkCount++;
			// The flag is false, so no completion listener is attached for the pop sound.
			this.playSound("baloon.mp3", false);
			
			iv.setVisibility(View.GONE);
			TextView tv = (TextView) view.findViewById(R.id.grid_item_text);
			tv.setText(clkCount + "");
			tv.setVisibility(View.VISIBLE);
		}
		
	}
	

	/**
	 * The tile count equals the number shown: index 3 gives 4 balloons, and index 27 ("100") gives
	 * 28.
	 */
	public class HomeImageAdapter extends BaseAdapter {
		Context mContext;
		/** Each tile as first drawn, so a popped balloon stays popped when it scrolls back. */
		View[] tiles = new View[getCount()];

		public HomeImageAdapter(Context context) {
			this.mContext = context;
		}

		@Override
		public int getCount() {
			return AppConstants.SELECTED_INDEX + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A tile is inflated once, with a random icon and a visible balloon, and then kept.
			if(tiles[position] != null)
				return tiles[position];
			View tile = getLayoutInflater().inflate(R.layout.grid_item_b,
					null);
			TextView tv = (TextView) tile.findViewById(R.id.grid_item_text);
			tv.setVisibility(View.GONE);
			
			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			// Converts dp to pixels. At 320 dpi this is 2.0, so balloons are scaled to 144 by 144
			// pixels.
			float dp = dm.densityDpi / 160.0f;

			Random rand = new Random();
		
			int item = rand.nextInt(icons.length);
			ImageView iv = ((ImageView) tile
					.findViewById(R.id.grid_item_image));
			
			
		    // The cache key holds the resource id, so every tile using the same icon shares one
		    // scaled bitmap.
		    Bitmap bm = ImageUtilities.getBitmapFromMemCache(mContext, "item"+icons[item]);
		    if(bm == null){
		    	Bitmap preloadBitmap = BitmapFactory.decodeResource(mContext.getResources(),
						icons[item]);
		    	bm = ImageUtilities.createScaledBitmap(preloadBitmap, (int) (72.0f * dp),
						(int) (72.0f * dp));
		    	
		    	// The full-size decode is freed once the scaled copy exists; only the scaled
		    	// bitmap is cached.
		    	preloadBitmap.recycle();
		    	
		    	iv.setImageBitmap(bm);
		    	ImageUtilities.addBitmapToMemoryCache("item"+icons[item], bm);
		    }else{
		    	iv.setImageBitmap(bm);
		    }
			
			tiles[position] = tile;
			return tile; 
		}

	}
	
	/**
	 * Plays an asset by its full file name, including the extension. It releases any player
	 * already running before it creates a new one.
	 */
	public void playSound(String sound, boolean directLoop) {
		if(sound.trim().length()>=4){
			try{
				if (mMediaPlayer != null) {
					mMediaPlayer.stop();
					mMediaPlayer.release();
				}
			}catch(Exception e){
				
			}
			
		AssetFileDescriptor descriptor;
		try {
			descriptor = getAssets().openFd(sound);
		
			// An asset inside the package is a slice of a larger file, so the player needs its
			// start offset and length. The value called end is a length, not an end position.
			long start = descriptor.getStartOffset();
			long end = descriptor.getLength();

			mMediaPlayer = new MediaPlayer();
			if(directLoop)
				mMediaPlayer.setOnCompletionListener(this);
				
			mMediaPlayer
					.setDataSource(descriptor.getFileDescriptor(), start, end);
			// Closing here works because setDataSource has already taken the descriptor.
			descriptor.close();
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		}
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
	}
	
	/**
	 * Turns a spoken name into its asset name, for example "Twenty" into "twenty.mp3". Because
	 * ".mp3" is appended first, the length check below is met for any input.
	 */
	public void playSound(String sound) {
		sound = sound.toLowerCase();
		sound += ".mp3";
		if (sound.trim().length() >= 4) {
			try {
				if (mMediaPlayer != null) {
					mMediaPlayer.stop();
					mMediaPlayer.release();
				}
				
				AssetFileDescriptor descriptor = getAssets()
						.openFd(sound);
				if(descriptor != null){
					long start = descriptor.getStartOffset();
					long end = descriptor.getLength();

					mMediaPlayer = new MediaPlayer();
					mMediaPlayer.setDataSource(descriptor.getFileDescriptor(),
							start, end);
					descriptor.close();
					mMediaPlayer.prepare();
					mMediaPlayer.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
