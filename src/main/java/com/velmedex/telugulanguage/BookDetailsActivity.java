/*
 * Teaches the letters of one alphabet book, either vowels or consonants, one letter per page of a
 * ViewPager. Each time a page is shown it plays that letter's sound from the assets, and when the
 * sound ends it plays the matching word sound. State is shared through AppConstants fields:
 * SELECTED_BOOK chooses the row of each table and SELECTED_INDEX holds the page, and both playing
 * and SCREEN_ON control the auto-play loop. The auto-play thread never touches views itself. It
 * posts messages to the handler: 0 plays the current page, 1 moves the pager and plays, and 2
 * refreshes the play button.
 */
package com.velmedex.telugulanguage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class BookDetailsActivity extends SherlockActivity implements ViewPager.OnPageChangeListener, TextToSpeech.OnInitListener, View.OnClickListener, MediaPlayer.OnCompletionListener {
	/**
	 * Request code passed by initialize; onActivityResult acts only on results that carry it.
	 */
	private static final int MY_DATA_CHECK_CODE = 1;
	MyPagerAdapter adapter;
	ViewPager myPager;
	/**
	 * Page index read by handler case 0 and by onCompletion. It is kept equal to SELECTED_INDEX in
	 * onCreate and onPageSelected.
	 */
	int selectedIndex;
	private ImageView play;
	private boolean downloadtts = true;
	boolean initialized = false;

	Display display;
	TextView letterName;
	LinearLayout ll;
	private MediaPlayer mMediaPlayer;
	private TextToSpeech mTts;
	/** The auto-play thread that pages on; one started before it leaves at its next wake. */
	private static volatile Thread autoPlay;

	/**
	 * One row per book, indexed by SELECTED_BOOK, with one entry per page. Each row ends in an
	 * empty entry that marks a final page with no sound: index 16 of the 17 vowels and index 36 of
	 * the 37 consonants.
	 */
	String[][] sounds = {
			{ "a.mp3", "aa.mp3", "i.mp3", "ii.mp3", "u.mp3", "uu.mp3", "ri.mp3", "ruu.mp3","e.mp3", "eae.mp3", "ei.mp3", "o.mp3","oa.mp3","ou.mp3","am.mp3", "ah.mp3", "" },
			{ "ka.mp3", "kha.mp3","ga.mp3", "gha.mp3","ina.mp3", "ch.mp3", "chcha.mp3","ja.mp3", "jha.mp3", "jnya.mp3",
			"ta.mp3", "taa.mp3", "da.mp3","daa.mp3", "ana.mp3", 
			"tha.mp3", "thaa.mp3", "dha.mp3", "dhaa.mp3","na.mp3", 
			"pa.mp3", "pha.mp3",
			"ba.mp3", "bha.mp3","ma.mp3",
			"ya.mp3", "ra.mp3", "la.mp3", "va.mp3",
			"sha.mp3", "shaa.mp3", "sa.mp3", "ha.mp3","ksha.mp3","ala.mp3", "bundira.mp3", ""
			}, };

	/**
	 * Runs parallel to sounds, so the same book and index give the word for a letter. Empty
	 * entries are letters with no word, and playSound skips them.
	 */
	String[][] voice = {
			{ "amma.mp3", "aavu.mp3", "illu.mp3", "eega.mp3", "udutha.mp3", "ooyala.mp3", "rushi.mp3", "", "eluka.mp3", "enugu.mp3", "aidhu.mp3",
					"onte.mp3", "ooda.mp3","oushadamu.mp3","ambari.mp3", "namaha.mp3", "" },
			{ "kalamu.mp3", "kadgamu.mp3", "gadha.mp3", "ganta.mp3", "", "charaka.mp3", "chatramu.mp3", "jada.mp3", "fish1.mp3", "",
					"tomato1.mp3", "kantamu.mp3", "damaru.mp3", "danka.mp3", "veena1.mp3", "tala.mp3", "radhamu.mp3", "danda.mp3",
					"danassu.mp3", "naga.mp3", "palaka.mp3", "phalamu.mp3", "bus1.mp3", "bavanam.mp3", "manchamu.mp3", "yantramu.mp3",
					"ravi.mp3", "latha.mp3", "vala.mp3", "shankamu.mp3", "sharaayi.mp3", "sabbu.mp3", "hamsa.mp3", "kshatriyudu.mp3",
					"taalamu.mp3", "rampamu.mp3", "" },
			};

	/**
	 * Action bar titles indexed by SELECTED_BOOK, so book 0 is vowels and book 1 is consonants.
	 */
	String[] titles = new String[] { "Vowels", "Consonants"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(SampleList.THEME);

		setContentView(R.layout.book_details);

		adapter = new MyPagerAdapter(this);

		myPager = (ViewPager) findViewById(R.id.myfivepanelpager);
		ll = (LinearLayout) findViewById(R.id.ll);
		myPager.setAdapter(adapter);

		play = (ImageView) findViewById(R.id.play);
		play.setOnClickListener(this);
		
		
		// Clearing the shared flag starts the button in the stopped state, and any earlier
		// auto-play loop ends at its next check.
		AppConstants.playing = false;
		
		// Only book 0 keeps a saved page. For example, book 0 at index 5 reopens on page 5, while
		// book 1 at index 5 opens on page 0, and a negative index becomes 0.
		if (AppConstants.SELECTED_BOOK == 0 && AppConstants.SELECTED_INDEX < 0) {
			AppConstants.SELECTED_INDEX = 0;
		} else if (AppConstants.SELECTED_BOOK != 0) {
			AppConstants.SELECTED_INDEX = 0;
		}

		// The pager moves here before its listener is attached, so this jump does not reach
		// onPageSelected. The message sent below plays the first sound exactly once.
		myPager.setCurrentItem(AppConstants.SELECTED_INDEX);

		myPager.setOnPageChangeListener(this);

		// initialise variables: the first sound is the page the pager was set to
		selectedIndex = AppConstants.SELECTED_INDEX;

		// Case 0 plays the letter at selectedIndex, and the completion callback then chains the
		// word sound.
		handler.sendEmptyMessage(0);

		// load the ad view
		AdView ad = (AdView) this.findViewById(R.id.ad);
		ad.loadAd(new AdRequest.Builder()
        .tagForChildDirectedTreatment(true)
        .build());

		// initialise the action bar view
		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_banner));
		getSupportActionBar().setTitle(titles[AppConstants.SELECTED_BOOK]);
		getSupportActionBar().setIcon(R.drawable.home);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add("Share").setIcon(R.drawable.ic_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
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

	@Override
	public void onResume() {
		super.onResume();

		// A negative book or index means there is nothing to show, so the screen closes.
		if (AppConstants.SELECTED_BOOK < 0 || AppConstants.SELECTED_INDEX < 0) {
			finish();
		}

		// load background gradient
		ll.setBackgroundResource(R.drawable.frame0);
		
	}

	public void onPause() {
		super.onPause();

		// mTts exists only after a successful voice-data check in onActivityResult, hence the null
		// test.
		if (mTts != null)
			mTts.shutdown();
		
		// The auto-play loop reads this flag after each five-second sleep and stops.
		AppConstants.playing = false;
				
		// stop can throw when the player is in an unsuitable state, and that exception is ignored
		// here.
		try{
			if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
	            mMediaPlayer.stop();
	        }
		}catch(Exception e){}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onPause only stops the player, and the native player is freed here.
		if (mMediaPlayer != null)
			mMediaPlayer.release();
	}

	// no instance state is saved
	protected void onSaveInstanceState(android.os.Bundle outState) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// check for the result
		if (requestCode == MY_DATA_CHECK_CODE) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				// the user has the necessary data - create the TTS
				mTts = new TextToSpeech(this, this);
				mTts.setLanguage(Locale.US);
			} else {
				// no data - ask the user whether to install it now
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage(getResources().getString(R.string.ttsinstall))
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										Intent installIntent = new Intent();
										installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
										startActivity(installIntent);
									}
								})
						.setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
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
	 * Starts the platform's voice-data check. Its result comes back to onActivityResult under
	 * MY_DATA_CHECK_CODE.
	 */
	protected void initialize() {
		// check for tts data
		Intent checkIntent = new Intent();
		checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
		startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);
	}

	// TTS initialisation
	public void onInit(int status) {

		if (AppConstants.SELECTED_INDEX >= 0) {
			// say the alphabet here
			if (AppConstants.SELECTED_INDEX > 0) {
				mTts.speak(voice[AppConstants.SELECTED_BOOK][AppConstants.SELECTED_INDEX - 1], TextToSpeech.QUEUE_FLUSH, null);
			} else {
				firstItem = false;
				mTts.speak(voice[AppConstants.SELECTED_BOOK][AppConstants.SELECTED_INDEX], TextToSpeech.QUEUE_FLUSH, null);
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	private boolean firstItem = true;

	@Override
	public void onPageSelected(int pos) {
		// Both the shared index and the local copy are updated, because handler case 1 and the
		// auto-play loop read the shared one.
		AppConstants.SELECTED_INDEX = pos;
		selectedIndex = pos;

		// The last position is the empty entry, so it opens MyWebView instead of playing anything.
		if (pos == sounds[AppConstants.SELECTED_BOOK].length - 1) {
			Intent i = new Intent(this, MyWebView.class);
			startActivity(i);
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Created during construction on the main thread, so messages sent from the auto-play thread
	 * run where the pager and button may be changed.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				playSound(sounds[AppConstants.SELECTED_BOOK][selectedIndex], true);
				break;
			case 1:
				// Shows the page the auto-play thread moved SELECTED_INDEX to before playing it.
				myPager.setCurrentItem(AppConstants.SELECTED_INDEX);
				playSound(sounds[AppConstants.SELECTED_BOOK][AppConstants.SELECTED_INDEX], true);
				break;
			case 2:
				// check the play button status
				if (AppConstants.playing) {
					play.setImageResource(R.drawable.stop);
				} else {
					play.setImageResource(R.drawable.play);
				}
				break;
			}

		}

	};

	/**
	 * Only one player exists at a time, and any earlier one is stopped and released first. The
	 * length check skips empty entries, and the shortest real name, a.mp3, has five characters.
	 * innerSound true makes a letter chain into its word, while the word call passes false, so the
	 * chain stops after one step.
	 */
	public void playSound(String sound, boolean innerSound) {
		
		if(sound.trim().length() >= 4){
		
		try {

			if (null != mMediaPlayer) {
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}

			AssetFileDescriptor descriptor = getAssets().openFd(sound);
			// An asset lives inside the app package, so the player must read only its byte range.
			// end holds that range's length, which is what the third argument of setDataSource
			// takes.
			long start = descriptor.getStartOffset();
			long end = descriptor.getLength();
	 
			mMediaPlayer = new MediaPlayer();
			
			if (innerSound)
				mMediaPlayer.setOnCompletionListener(this);
			
		    mMediaPlayer.setDataSource(descriptor.getFileDescriptor(), start, end);
		    descriptor.close();
			mMediaPlayer.prepare();
			mMediaPlayer.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		}

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Runs only for letter sounds, which are the calls made with innerSound true.
		playSound(voice[AppConstants.SELECTED_BOOK][selectedIndex], false);
	}

	@Override
	public void onClick(View v) {

		// Each pass plays the page, waits five seconds and then moves on. For example, starting at
		// vowel 14 it plays 14 and 15, then the index reaches 16, which is the last page, so the
		// loop ends. The flag clears, the button resets and the index goes back to 0.
		if (v == play) {
			try {
				if (!AppConstants.playing) {
					AppConstants.playing = true;

					autoPlay = new Thread() {
						public void run() {

							while (AppConstants.SELECTED_INDEX < (sounds[AppConstants.SELECTED_BOOK].length - 1) 
									&& AppConstants.playing && AppConstants.SCREEN_ON) {
									
								// send the message to the handler message
								handler.sendEmptyMessage(1);

								try {
									Thread.sleep(5000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								// Stop and play again while this thread slept: the new thread pages on.
								if (autoPlay != this)
									return;
								// Incrementing after the sleep gives each letter its full five
								// seconds before the next message.
								AppConstants.SELECTED_INDEX++;
							}
							AppConstants.playing = false;
							handler.sendEmptyMessage(2);
							
							// Past the last letter the book starts over at the next play.
							if(AppConstants.SELECTED_INDEX >= sounds[AppConstants.SELECTED_BOOK].length - 1){
								AppConstants.SELECTED_INDEX = 0;
							}

						}
					};
					autoPlay.start();
				} else {
					// Pressing again only clears the flag; the running thread sees it after its
					// current sleep, unless play is pressed again before that.
					AppConstants.playing = false;
				}
			} catch (Exception e) {

			}

			// send the message to the handler to change the status of the button
			handler.sendEmptyMessage(2);
		}
	}
}
