/*
 * Base for the screen tests: before each test it resets the static AppConstants flags the screens
 * share, so one test's leftovers don't carry into the next, and it routes sound playback into
 * played. Screens are opened as a user reaches them, by tapping a launcher entry and starting the
 * intent it produced. idle, idleFor and await run the main looper for posted work, for a span of
 * looper time, or in real time until a worker thread's state is reached.
 */
package com.velmedex.telugulanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the screens as a user reaches them: from the launcher, with media playback as Robolectric
 * provides it. played lists the sound assets in the order the screens played them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

	protected final List<String> played = new ArrayList<String>();
	protected TeluguAlphabets home;

	@Before
	public void setUpPlayers() throws Exception {
		AppConstants.SELECTED_BOOK = 0;
		AppConstants.SELECTED_INDEX = 0;
		AppConstants.playing = false;
		AppConstants.tracePlaying = false;
		AppConstants.traceRecording = false;
		AppConstants.MEMORY_GAME_PROCESSING = false;
		// Assets are told apart by their start offset in the packed asset file, which is all the
		// descriptor transform receives, so this maps offsets back to mp3 names.
		final Map<Long, String> assetAt = new HashMap<Long, String>();
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		for (String name : assets.list("")) {
			if (name.endsWith(".mp3")) {
				AssetFileDescriptor descriptor = assets.openFd(name);
				assetAt.put(descriptor.getStartOffset(), name);
				descriptor.close();
			}
		}
		// Every asset descriptor a screen hands to a player passes through here, appending its
		// name to played in playing order; an offset outside the mp3 assets records null.
		DataSource.setFileDescriptorTransform((fd, offset) -> {
			played.add(assetAt.get(offset));
			return assetAt.get(offset);
		});
		// Every sound lasts 1000 ms with no preparation delay, so completions come after one
		// second of looper time.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Starts the launcher and taps the entry with this label; returns the intent it started. */
	protected Intent choose(String label) {
		// A fresh launcher is built on each call and kept in home.
		home = Robolectric.buildActivity(TeluguAlphabets.class).setup().get();
		ListView list = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
		// The position comes from home.labels; a missing label gives -1.
		list.performItemClick(null, home.labels.indexOf(label), 0);
		return shadowOf(home).getNextStartedActivity();
	}

	/** Opens the screen the home entry with this label starts, through resume. */
	protected <T extends Activity> T open(String label, Class<T> screen) {
		Intent intent = choose(label);
		// Fails if the entry starts a different screen than the test expects.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// setup runs create, start and resume, and visible attaches the window so views are laid
		// out.
		T activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
		idle();
		return activity;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the action bar item with this title, as a user would. */
	protected static void tapActionItem(Activity activity, String title) {
		View item = find(activity.getWindow().getDecorView(), title);
		item.performClick();
		idle();
	}

	/** Lets the main looper run what is due in the next given milliseconds: layout, players. */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits, in real time, for a screen's worker thread to reach a state. */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		// Polls every 20 ms for up to 8 seconds, idling the main looper each time so work the
		// worker posted runs; the final assert fails on timeout.
		long end = System.currentTimeMillis() + 8000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The page of the pager that is on screen. */
	protected static View currentPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// A page is on screen when its left edge equals the pager's scroll offset; mid-scroll
			// no page matches and null is returned.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static int imageOf(ImageView view) {
		// The resource id the image's drawable was created from.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static View find(View view, String title) {
		// Depth-first search on content description; a view without one compares as the text
		// "null".
		if (title.contentEquals(String.valueOf(view.getContentDescription()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), title);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
