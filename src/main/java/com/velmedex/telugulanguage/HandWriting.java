/*
 * Runs the handwriting board for one row of letters, chosen by AppConstants.SELECTED_INDEX: 1
 * picks the vowels, and any other value picks the consonants. letterIndex points into that row,
 * and the board, which gets this activity in onCreate, asks back for the current letter, its
 * writing sheet, frame size, frame rate and trace name. The colour grid sets the pen or clears the
 * board, the arrows step letterIndex and reset the canvas, and the record and play buttons drive
 * the board's trace and keep the shared traceRecording and tracePlaying flags in step.
 */
package com.velmedex.telugulanguage;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The handwriting board for the vowels (AppConstants.SELECTED_INDEX 1) or the consonants (2): the
 * letter's writing sheet animates over a pale guide letter, and the child draws over it.
 */
public class HandWriting extends SherlockActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/** Rows 0 and 1 are the vowels and consonants; like the books' rows each ends with free_games. */
	String[][] letters = {
			{ "అ", "ఆ", "ఇ", "ఈ", "ఉ", "ఊ", "ఋ", "ౠ", "ఎ", "ఏ", "ఐ", "ఒ", "ఓ", "ఔ", "అం", "అః", "" },
			{ "క", "ఖ", "గ", "ఘ", "ఙ", "చ", "ఛ", "జ", "ఝ", "ఞ", "ట", "ఠ", "డ", "ఢ", "ణ", "త", "థ", "ద",
					"ధ", "న", "ప", "ఫ", "బ", "భ", "మ", "య", "ర", "ల", "వ", "శ", "ష", "స", "హ", "క్ష", "ళ", "ఱ", "" } };

	/**
	 * Parallel to letters row for row, with one drawable per letter. The rows must keep equal
	 * lengths (17 vowels, 37 consonants, each counting the closing free_games), because
	 * letterIndex is bounded by the icons row but also indexes letters.
	 */
	int[][] icons = {
			{ R.drawable.a_anim, R.drawable.aa_anim, R.drawable.i_anim, R.drawable.ii_anim, R.drawable.u_anim,
					R.drawable.uu_anim, R.drawable.ri_anim, R.drawable.ruu_anim, R.drawable.e_anim, R.drawable.eae_anim,
					R.drawable.ei_anim, R.drawable.o_anim, R.drawable.oa_anim, R.drawable.ou_anim, R.drawable.am_anim,
					R.drawable.ah_anim, R.drawable.free_games },
			{ R.drawable.ka_anim, R.drawable.kha_anim, R.drawable.ga_anim, R.drawable.gha_anim, R.drawable.ina_anim,
					R.drawable.ch_anim, R.drawable.chcha_anim, R.drawable.ja_anim, R.drawable.jha_anim,
					R.drawable.jnya_anim, R.drawable.ta_anim, R.drawable.taa_anim, R.drawable.da_anim,
					R.drawable.daa_anim, R.drawable.ana_anim, R.drawable.tha_anim, R.drawable.thaa_anim,
					R.drawable.dha_anim, R.drawable.dhaa_anim, R.drawable.na_anim, R.drawable.pa_anim,
					R.drawable.pha_anim, R.drawable.ba_anim, R.drawable.bha_anim, R.drawable.ma_anim,
					R.drawable.ya_anim, R.drawable.ra_anim, R.drawable.la_anim, R.drawable.va_anim,
					R.drawable.sha_anim, R.drawable.shaa_anim, R.drawable.sa_anim, R.drawable.ha_anim,
					R.drawable.ksha_anim, R.drawable.ala_anim, R.drawable.bundira_anim, R.drawable.free_games } };

	/** Pen colours of CanvasColorsAdapter's tiles, in its order; the eraser draws in the board's white. */
	int[] penColors = { Color.BLUE, Color.RED, Color.BLACK, Color.GREEN, 0xFF800080, Color.YELLOW, Color.WHITE };

	/**
	 * Position in the current row; it starts at the first letter and stays between 0 and the row's
	 * length minus one.
	 */
	int letterIndex = 0;
	MyBoardPanel board;
	private ImageView previous;
	private ImageView next;
	private Button record;
	private Button play;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme must be set before setContentView so that the inflated views take it.
		setTheme(SampleList.THEME);
		// the board reads the letter while the layout is inflated
		setContentView(R.layout.handwriting);

		board = (MyBoardPanel) findViewById(R.id.board);
		board.setActivity(this);

		GridView colors = (GridView) findViewById(R.id.colors);
		colors.setAdapter(new CanvasColorsAdapter(this));
		colors.setOnItemClickListener(this);

		previous = (ImageView) findViewById(R.id.previous);
		next = (ImageView) findViewById(R.id.next);
		record = (Button) findViewById(R.id.record);
		play = (Button) findViewById(R.id.play_trace);
		previous.setOnClickListener(this);
		next.setOnClickListener(this);
		record.setOnClickListener(this);
		play.setOnClickListener(this);

		AdView ad = (AdView) findViewById(R.id.ad);
		ad.loadAd(new AdRequest.Builder().tagForChildDirectedTreatment(true).build());

		getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_banner));
		getSupportActionBar().setTitle(AppConstants.SELECTED_INDEX == 1 ? "Write Vowels" : "Write Consonants");
		getSupportActionBar().setIcon(R.drawable.home);
		getSupportActionBar().setHomeButtonEnabled(true);
		// The hardware volume keys change the media stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onPause() {
		super.onPause();
		board.stopAnimation();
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tiles 0 to 6 set a pen colour; any later tile, such as position 7, clears the drawing.
		if (position < penColors.length) {
			board.setDrawingColor(penColors[position]);
		} else {
			board.resetDrawing();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == previous || v == next) {
			// Example: on the first vowel, previous gives -1, which fails the range check and
			// leaves the letter unchanged; next from the last index (16 for the vowels, the
			// free_games sheet) also stays put.
			int moved = letterIndex + (v == next ? 1 : -1);
			if (moved >= 0 && moved < row().length) {
				letterIndex = moved;
				board.resetCanvas();
			}
		} else if (v == record) {
			// The flag and the Stop label change only when startRecording reports success, so a
			// board that cannot record leaves the button showing Record.
			if (!AppConstants.traceRecording) {
				if (board.startRecording()) {
					AppConstants.traceRecording = true;
					record.setText("Stop");
				}
			} else {
				AppConstants.traceRecording = false;
				board.stopRecording();
				record.setText("Record");
			}
		} else if (v == play) {
			board.playTrace();
			AppConstants.tracePlaying = true;
		}
	}

	private int[] row() {
		// SELECTED_INDEX 1 maps to row 0, the vowels; every other value maps to row 1, the
		// consonants.
		return icons[AppConstants.SELECTED_INDEX == 1 ? 0 : 1];
	}

	public String getSelectedLetter() {
		return letters[AppConstants.SELECTED_INDEX == 1 ? 0 : 1][letterIndex];
	}

	/** The current letter's writing sheet. */
	public int getSelectedIcon() {
		return row()[letterIndex];
	}

	/** The width of one frame of the sheet: frames are square, as wide as the sheet is tall. */
	public int getSize() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the bounds are decoded, so reading the sheet's height allocates no pixel memory.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), getSelectedIcon(), options);
		return options.outHeight;
	}

	public int getFPS() {
		return 4;
	}

	/** The trace of the current letter: bundled in assets, recorded in the external cache dir. */
	public String getTraceName() {
		// Example: the first vowel's sheet, R.drawable.a_anim, gives a_anim.txt.
		return getResources().getResourceEntryName(getSelectedIcon()) + ".txt";
	}
}
