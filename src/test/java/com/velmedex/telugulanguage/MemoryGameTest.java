/*
 * Drives the memory game screen, opened from the launcher, through dealing by difficulty, matching
 * by picture, score tiers, a new deal racing the old board's half-second hide, and the home
 * button. learnFaces shows every card once, two at a time, and records each card's face bitmap;
 * partnerOf then finds a card's match by bitmap identity. Every flip waits, through settle, until
 * AppConstants.MEMORY_GAME_PROCESSING clears before the next tap. The score is read from the
 * action bar title "Memory Game:<n>", and a cleared board announces its total in a toast.
 */
package com.velmedex.telugulanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MemoryGameTest extends ScreenTest {

	private MemoryGame game;

	@Test
	public void easyMediumAndHardDeal8And12And20Cards() {
		game = open("Flip & Match - Fruits", MemoryGame.class);
		// The screen opens at medium, so 12 cards are dealt before any level is tapped.
		assertEquals(12, cards().size());
		tap(R.id.easy);
		assertEquals(8, cards().size());
		tap(R.id.hard);
		assertEquals(20, cards().size());
		tap(R.id.medium);
		assertEquals(12, cards().size());
	}

	@Test
	public void pairsMatchByPictureAndAClearedBoardShowsTheScoreAndDealsAgain() throws Exception {
		game = open("Flip & Match - Fruits", MemoryGame.class);
		tap(R.id.easy);
		List<ImageButton> cards = cards();
		Bitmap[] faces = learnFaces(cards);
		// A toast appears only once the board is cleared, so it ends the loop before the new
		// deal's cards are tapped.
		for (int i = 0; i < cards.size() && ShadowToast.getLatestToast() == null; i++) {
			int partner = partnerOf(faces, i);
			// Cards already hidden were matched while learning or as the partner of an earlier
			// index, so they are skipped.
			if (cards.get(i).getVisibility() == View.VISIBLE) {
				flip(cards.get(i));
				flip(cards.get(partner));
				// Clearing the board deals again at once, so after the last match these cards
				// belong to the old board and their visibility proves nothing.
				if (ShadowToast.getLatestToast() == null) {
					assertEquals(View.INVISIBLE, cards.get(i).getVisibility());
					assertEquals(View.INVISIBLE, cards.get(partner).getVisibility());
				}
			}
		}
		// no card was shown more than twice, so each of the four pairs scored 1000
		assertEquals("4000", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString());
		List<ImageButton> dealt = cards();
		assertEquals(8, dealt.size());
		for (ImageButton card : dealt) {
			assertEquals(View.VISIBLE, card.getVisibility());
		}
		// The new deal resets the title score to 0.
		assertEquals("Memory Game:0", game.getSupportActionBar().getTitle());
	}

	@Test
	public void aPairScoresLessTheMoreOftenItsCardsWereShown() throws Exception {
		game = open("Flip & Match - Animals", MemoryGame.class);
		tap(R.id.hard);
		List<ImageButton> cards = cards();
		Bitmap[] faces = learnFaces(cards);
		List<Integer> open = new ArrayList<Integer>();
		for (int i = 0; i < cards.size(); i++) {
			// Keeping only the lower index of each still-visible pair records each unmatched pair
			// once.
			if (cards.get(i).getVisibility() == View.VISIBLE && partnerOf(faces, i) > i) {
				open.add(i);
			}
		}
		// the last open pair's first card is the one each miss is made with
		int spare = open.get(open.size() - 1);
		// With the view while learning, t + 1 misses and the final flip, the card is shown 3, 4
		// and 5 times, so t = 0, 1, 2 expect 500, 100 and 0.
		int[] tiers = { 500, 100, 0 };
		for (int t = 0; t < tiers.length; t++) {
			int card = open.get(t);
			int before = score();
			// the card was shown once while learning; each miss shows it once more
			for (int miss = 0; miss <= t; miss++) {
				// The spare belongs to another pair, so each of these flips is a miss that turns
				// back.
				flip(cards.get(card));
				flip(cards.get(spare));
			}
			flip(cards.get(card));
			flip(cards.get(partnerOf(faces, card)));
			assertEquals(tiers[t], score() - before);
		}
	}

	@Test
	public void aBoardDealtWhileAPairIsStillShownPlaysWhole() throws Exception {
		game = open("Flip & Match - Fruits", MemoryGame.class);
		List<ImageButton> cards = cards();
		Bitmap[] faces = learnFaces(cards);
		int first = firstShown(cards);
		int miss = first;
		// Walks forward to a visible card whose face differs, so the two taps below make a
		// mismatch.
		while (cards.get(miss).getVisibility() != View.VISIBLE || faces[miss] == faces[first]) {
			miss++;
		}
		// Plain clicks with no settle leave the mismatch still shown when medium deals a new
		// board.
		cards.get(first).performClick();
		cards.get(miss).performClick();
		tap(R.id.medium);
		// the old board turns its pair back half a second later; the new board still takes taps
		Thread.sleep(700);
		idle();
		cards = cards();
		faces = learnFaces(cards);

		// This time a real match is left pending, whose delayed hide must touch only the old
		// board's cards.
		first = firstShown(cards);
		cards.get(first).performClick();
		cards.get(partnerOf(faces, first)).performClick();
		tap(R.id.medium);
		// hiding the old board's pair leaves the new board whole
		Thread.sleep(700);
		idle();
		for (ImageButton card : cards()) {
			assertEquals(View.VISIBLE, card.getVisibility());
		}
	}

	@Test
	public void theHomeButtonGoesHomeOrSometimesAsksForARating() {
		game = open("Flip & Match - Food", MemoryGame.class);
		int home = 0;
		// Each press either starts the home screen or shows the rating dialog, which starts
		// nothing.
		for (int press = 0; press < 200; press++) {
			shadowOf(game).clickMenuItem(android.R.id.home);
			if (shadowOf(game).getNextStartedActivity() != null) {
				home++;
			}
		}
		// More than half of 200 presses must go home, and at least one must ask for a rating.
		assertTrue(home > 100 && home < 200);
		// Accepting the latest rating dialog opens the app's market page.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.velmedex.telugulanguage", shadowOf(game).getNextStartedActivity().getDataString());
	}

	private int score() {
		// Fails with NumberFormatException if the title loses the "Memory Game:" prefix.
		return Integer.parseInt(game.getSupportActionBar().getTitle().toString().replace("Memory Game:", ""));
	}

	/** Shows every card once, two at a time, as a child learns the board; a mismatch turns back. */
	private Bitmap[] learnFaces(List<ImageButton> cards) throws Exception {
		// Read before any tap, so this is the card back that every face is compared with.
		Bitmap back = face(cards.get(0));
		Bitmap[] faces = new Bitmap[cards.size()];
		// Steps in pairs, so the board must hold an even number of cards.
		for (int i = 0; i < cards.size(); i += 2) {
			cards.get(i).performClick();
			faces[i] = face(cards.get(i));
			cards.get(i + 1).performClick();
			faces[i + 1] = face(cards.get(i + 1));
			settle();
			assertNotSame(back, faces[i]);
			// Faces are compared by identity: cards with the same picture share one Bitmap, and a
			// matched pair is hidden rather than turned back.
			if (faces[i] != faces[i + 1]) {
				assertSame(back, face(cards.get(i)));
				assertSame(back, face(cards.get(i + 1)));
			}
		}
		return faces;
	}

	private static int firstShown(List<ImageButton> cards) {
		int card = 0;
		// Assumes at least one card is visible; otherwise the index runs past the list and throws.
		while (cards.get(card).getVisibility() != View.VISIBLE) {
			card++;
		}
		return card;
	}

	private static int partnerOf(Bitmap[] faces, int card) {
		for (int i = 0; i < faces.length; i++) {
			if (i != card && faces[i] == faces[card]) {
				return i;
			}
		}
		throw new AssertionError("no partner for card " + card);
	}

	private static void flip(ImageButton card) throws Exception {
		card.performClick();
		settle();
	}

	/** Waits out the half second the board takes to hide or turn back a pair. */
	private static void settle() throws Exception {
		await(() -> !AppConstants.MEMORY_GAME_PROCESSING);
	}

	private void tap(int id) {
		game.findViewById(id).performClick();
		// Runs the work the tap posted, such as a new deal, before the cards are read.
		idle();
	}

	private static Bitmap face(ImageButton card) {
		// Assumes every card shows a BitmapDrawable, for its back and for its face alike.
		return ((BitmapDrawable) card.getDrawable()).getBitmap();
	}

	private List<ImageButton> cards() {
		List<ImageButton> cards = new ArrayList<ImageButton>();
		TableLayout table = (TableLayout) game.findViewById(R.id.TableLayout03);
		// Rows are read top to bottom and cells left to right, so a card keeps the same index
		// across calls on one board.
		for (int r = 0; r < table.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) table.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				// Each cell is a container whose first child is the card button.
				cards.add((ImageButton) ((ViewGroup) row.getChildAt(c)).getChildAt(0));
			}
		}
		return cards;
	}
}
