/*
 * Plays a round of the fruits quiz: the answer's word sound on opening and on refresh, a blanked
 * tile and a beep for a wrong pick, then a cheer for the right pick and a new round once the cheer
 * is done.
 */
package com.velmedex.telugulanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;

public class QuizTest extends ScreenTest {

	@Test
	public void aWrongPickBlanksItsTileAndTheRightPickDealsANewRound() {
		Quiz quiz = open("Quiz - Fruits", Quiz.class);
		assertEquals("Fruits", quiz.getSupportActionBar().getTitle());
		// The expected sound is the answer's label, lowercased, with ".mp3" appended.
		String word = quiz.labels[2][quiz.options[quiz.selected]].toLowerCase() + ".mp3";
		assertEquals(word, played.get(played.size() - 1));
		quiz.findViewById(R.id.refresh).performClick();
		assertEquals(word, played.get(played.size() - 1));

		GridView grid = (GridView) quiz.findViewById(R.id.grid_view);
		// Any tile but the answer among four, e.g. a selected index of 3 gives 0.
		int wrong = (quiz.selected + 1) % 4;
		grid.performItemClick(grid.getChildAt(wrong), wrong, 0);
		idle();
		assertEquals(R.drawable.empty, quiz.mThumbIds[wrong]);
		assertEquals("beep4.mp3", played.get(played.size() - 1));

		ListAdapter round = grid.getAdapter();
		long tapped = System.currentTimeMillis();
		grid.performItemClick(grid.getChildAt(quiz.selected), quiz.selected, 0);
		// the cheer plays while the screen keeps taking input; the next round follows it
		assertTrue(System.currentTimeMillis() - tapped < 1000);
		assertEquals("good_job.mp3", played.get(played.size() - 1));
		idle();
		// The round is not replaced until the cheer ends; each sound lasts 1000 ms under
		// ScreenTest's media info, so 2000 ms of looper time deals the next round.
		assertSame(round, grid.getAdapter());
		idleFor(2000);
		assertNotSame(round, grid.getAdapter());
		assertEquals(quiz.labels[2][quiz.options[quiz.selected]].toLowerCase() + ".mp3", played.get(played.size() - 1));
	}
}
