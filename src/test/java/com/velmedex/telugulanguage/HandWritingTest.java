/*
 * Exercises the handwriting board under Robolectric. It sizes the board's surface by calling its
 * holder callbacks, draws with synthetic touch events and renders frames onto fresh bitmaps, then
 * counts how often the committed stroke appears in the recorded canvas description. The tests
 * cover the pen colour, recording to and replaying from a trace file, clearing, stepping between
 * letters, and a device without an external cache dir.
 */
package com.velmedex.telugulanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Button;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.File;
import java.nio.file.Files;

/**
 * Robolectric's default (legacy) canvas records what is drawn instead of painting pixels: a
 * stroke committed to the board shows as its path in the board bitmap's description.
 */
public class HandWritingTest extends ScreenTest {

	/**
	 * The description of the one stroke that every test draws, from (100, 100) to (200, 200),
	 * since touch uses the same value for x and y.
	 */
	private static final String STROKE = "Path [Point(100.0,100.0,MOVE_TO), Point(200.0,200.0,LINE_TO)]";

	private HandWriting writing;
	private MyBoardPanel board;

	@Test
	public void aStrokeStaysInThePickedColourAndARecordedStrokeReplays() throws Exception {
		writing = open("Writing - Vowels", HandWriting.class);
		board = (MyBoardPanel) writing.findViewById(R.id.board);
		assertEquals("అ", writing.getSelectedLetter());
		SurfaceHolder holder = shadowOf(board).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : shadowOf(board).getFakeSurfaceHolder().getCallbacks()) {
			// The board gets the 480 by 800 size that render draws at.
			callback.surfaceChanged(holder, 0, 480, 800);
		}
		// Tile 1 is red in HandWriting.penColors.
		tile(1);
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_MOVE, 200);
		Canvas frame = render();
		// While the finger is still down, the last path drawn must use the picked red.
		assertEquals(Color.RED, shadowOf(frame).getDrawnPathPaint(shadowOf(frame).getPathPaintHistoryCount() - 1).getColor());
		touch(MotionEvent.ACTION_UP, 200);
		assertEquals(2, strokes());

		Button record = (Button) writing.findViewById(R.id.record);
		record.performClick();
		assertTrue(AppConstants.traceRecording);
		assertEquals("Stop", record.getText().toString());
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_MOVE, 200);
		touch(MotionEvent.ACTION_UP, 200);
		record.performClick();
		assertFalse(AppConstants.traceRecording);
		File trace = new File(writing.getExternalCacheDir(), "a_anim.txt");
		// The trace stores one line per touch: 0 with x and y for the down, 1 with x and y for the
		// move, and 2 with nothing else for the up.
		assertEquals("0,100.0,100.0,\n1,200.0,200.0,\n2,\n", new String(Files.readAllBytes(trace.toPath()), "UTF-8"));
		assertEquals(4, strokes());

		writing.findViewById(R.id.play_trace).performClick();
		assertTrue(AppConstants.tracePlaying);
		render();
		render();
		assertFalse(AppConstants.tracePlaying);
		// each frame draws the board bitmap twice; the replay committed the stroke once more
		assertEquals(6, strokes());
	}

	@Test
	public void clearAllAndTheNextLetterStartTheBoardAgain() {
		writing = open("Writing - Consonants", HandWriting.class);
		board = (MyBoardPanel) writing.findViewById(R.id.board);
		assertEquals("క", writing.getSelectedLetter());
		MyBoardPanel.pointSleep = 20;
		tile(7);
		// Tile 7 lies past the seven pen colours, so it clears the drawing, and that also puts
		// pointSleep back to 300.
		assertEquals(300, MyBoardPanel.pointSleep);

		writing.findViewById(R.id.next).performClick();
		assertEquals("ఖ", writing.getSelectedLetter());
		assertEquals("kha_anim.txt", writing.getTraceName());
		// the bundled trace of the new letter is placeholder-empty: it plays nothing and ends
		assertTrue(AppConstants.tracePlaying);
		render();
		assertFalse(AppConstants.tracePlaying);
		writing.findViewById(R.id.previous).performClick();
		// The second previous comes at index 0 and is ignored, so the first consonant stays.
		writing.findViewById(R.id.previous).performClick();
		assertEquals("క", writing.getSelectedLetter());
	}

	@Test
	@Config(shadows = NoExternalCache.class)
	public void recordStaysOffWithoutAnExternalCacheDir() {
		writing = open("Writing - Vowels", HandWriting.class);
		Button record = (Button) writing.findViewById(R.id.record);
		record.performClick();
		// Without an external cache dir, startRecording fails, so neither the flag nor the label
		// changes.
		assertFalse(AppConstants.traceRecording);
		assertEquals("Record", record.getText().toString());
	}

	/** A device whose external storage is not mounted: it gives no external cache directory. */
	@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
	public static class NoExternalCache extends ShadowContextImpl {
		@Implementation
		protected File getExternalCacheDir() {
			return null;
		}
	}

	private void tile(int position) {
		GridView colors = (GridView) writing.findViewById(R.id.colors);
		colors.performItemClick(colors.getChildAt(position), position, 0);
	}

	private void touch(int action, float at) {
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0));
	}

	private Canvas render() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		board.render(canvas);
		return canvas;
	}

	/** How often a rendered frame shows the committed stroke. */
	private int strokes() {
		// Pattern.quote keeps the brackets and parentheses of STROKE literal, and the limit of -1
		// keeps trailing empty parts, so a description that holds STROKE twice splits into 3 parts
		// and counts 2.
		return shadowOf(render()).getDescription().split(java.util.regex.Pattern.quote(STROKE), -1).length - 1;
	}
}
