/*
 * Static fields that every screen reads and writes in place of intent extras: home sets the book,
 * the index and the size class before it starts a screen, and the players, the board and the game
 * toggle the flags while they run.
 */
package com.velmedex.telugulanguage;

/**
 * State shared by the screens: the book and index the home picks, the screen size class and the
 * flags the players and the board run under.
 */
public class AppConstants {
	public static int SELECTED_BOOK = 0;
	public static int SELECTED_INDEX = 0;

	public static final int SMALL = 0;
	public static final int MEDIUM = 1;
	public static final int LARGE = 2;
	public static int SIZE = SMALL;

	// auto-play in BookDetailsActivity
	public static boolean playing = false;
	public static boolean SCREEN_ON = true;

	// trace playback and recording on the handwriting board
	public static boolean tracePlaying = false;
	public static boolean traceRecording = false;

	// set while MemoryGame waits to turn or hide a pair
	public static boolean MEMORY_GAME_PROCESSING = false;

	public static AdUtils adUtils;
}
