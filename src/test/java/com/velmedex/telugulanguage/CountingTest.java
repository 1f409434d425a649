/*
 * Drives the counting screen through its next and previous arrows and its balloon grid. It checks
 * the number label, the arrow images, the sounds recorded in played, and which balloons show as
 * popped. Balloons are popped by item clicks on the grid's current children, so each position
 * refers to a visible balloon.
 */
package com.velmedex.telugulanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;

import java.util.Arrays;

public class CountingTest extends ScreenTest {

	@Test
	public void nextAndPreviousStepTheNumberAndPoppedBalloonsCountOnce() {
		NumberDetails counting = open("Counting", NumberDetails.class);
		ImageView next = (ImageView) counting.findViewById(R.id.next);
		ImageView previous = (ImageView) counting.findViewById(R.id.previous);
		assertEquals("1", label(counting));
		assertEquals(R.drawable.empty, imageOf(previous));
		assertEquals(R.drawable.next, imageOf(next));

		next.performClick();
		idleFor(100);
		assertEquals("2", label(counting));
		assertEquals(R.drawable.previous, imageOf(previous));
		assertTrue(played.contains("two.mp3"));

		GridView balloons = (GridView) counting.findViewById(R.id.home_grid);
		assertEquals(2, balloons.getChildCount());
		// Balloon 1 is popped twice, and the second pop must not count again, so the balloons keep
		// the numbers 1 and 2 in the order they were first popped.
		pop(balloons, 1);
		pop(balloons, 0);
		pop(balloons, 1);
		assertEquals("1", text(balloons.getChildAt(1), R.id.grid_item_text));
		assertEquals("2", text(balloons.getChildAt(0), R.id.grid_item_text));
		assertEquals(View.GONE, balloons.getChildAt(0).findViewById(R.id.grid_item_image).getVisibility());
		assertTrue(played.contains("baloon.mp3"));

		// Clearing played first means only the sound of stepping back to 1 may be recorded.
		played.clear();
		previous.performClick();
		idleFor(100);
		assertEquals("1", label(counting));
		assertEquals(Arrays.asList("one.mp3"), played);
		assertEquals(R.drawable.empty, imageOf(previous));
		assertEquals(1, balloons.getChildCount());
	}

	@Test
	public void theNumberStaysWithinOneToAHundred() {
		NumberDetails counting = open("Counting", NumberDetails.class);
		View next = counting.findViewById(R.id.next);
		// Previous at 1 leaves the number at 1, the lower bound.
		counting.findViewById(R.id.previous).performClick();
		idle();
		assertEquals("1", label(counting));
		// Thirty next clicks must end on 100 with the next arrow blanked, whatever size of steps
		// they take.
		for (int i = 0; i < 30; i++) {
			next.performClick();
		}
		idle();
		assertEquals("100", label(counting));
		assertEquals(R.drawable.empty, imageOf((ImageView) next));
		assertTrue(played.contains("hundred.mp3"));
	}

	@Test
	public void aPoppedBalloonScrolledAwayAndBackStaysPopped() {
		NumberDetails counting = open("Counting", NumberDetails.class);
		for (int i = 0; i < 27; i++) {
			counting.findViewById(R.id.next).performClick();
		}
		idleFor(100);
		GridView balloons = (GridView) counting.findViewById(R.id.home_grid);
		pop(balloons, 0);
		// Scrolling to position 27 and back moves the grid away from the first balloons, and the
		// popped balloon must still show as popped when it returns.
		balloons.setSelection(27);
		idleFor(100);
		balloons.setSelection(0);
		idleFor(100);
		assertEquals(View.GONE, balloons.getChildAt(0).findViewById(R.id.grid_item_image).getVisibility());
		pop(balloons, 0);
		pop(balloons, 1);
		assertEquals("2", text(balloons.getChildAt(1), R.id.grid_item_text));
	}

	private static String label(NumberDetails counting) {
		return text(counting.getWindow().getDecorView(), R.id.alphabetName);
	}

	private static void pop(GridView balloons, int position) {
		balloons.performItemClick(balloons.getChildAt(position), position, 0);
		idle();
	}
}
