/*
 * Cuts one frame after another from a horizontal strip. update moves sourceRect one frame width to
 * the right once framePeriod has passed and wraps at frameCount, and draw copies that rect
 * unscaled to (x, y).
 */
package com.velmedex.telugulanguage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Plays a sprite sheet whose frames stand side by side, one frame at a time at (x, y).
 */
public class SpriteAnimation {

	private Bitmap bitmap;
	private Rect sourceRect;
	private int frameCount;
	private int currentFrame;
	private long frameTicker;
	private int framePeriod;
	private int frameWidth;
	private int frameHeight;
	private int x;
	private int y;

	public SpriteAnimation(Bitmap bitmap, int x, int y, int frameWidth, int frameHeight, int fps, int frameCount) {
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		// fps must be positive: 0 throws ArithmeticException, and integer division turns an fps of
		// 4 into a 250 ms period.
		this.framePeriod = 1000 / fps;
		this.frameCount = frameCount;
		sourceRect = new Rect(0, 0, frameWidth, frameHeight);
	}

	/**
	 * The whole bitmap as a single frame at the top left, for the panel's line modes.
	 */
	public SpriteAnimation(MyBoardPanel panel, Context context, Bitmap bitmap, int fps) {
		// The panel and context are not used; with a frame count of 1, update always keeps
		// sourceRect on the whole bitmap.
		this(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), fps, 1);
	}

	/** Steps to the next frame once a frame period has passed since the last step. */
	public void update(long gameTime) {
		// The comparison is strict, so after a reset the first step needs gameTime above the frame
		// period itself.
		if (gameTime > frameTicker + framePeriod) {
			frameTicker = gameTime;
			// Example: with frameWidth 200 and frameCount 4, frame 3 wraps to 0, giving left 0 and
			// right 200.
			currentFrame = (currentFrame + 1) % frameCount;
			sourceRect.left = currentFrame * frameWidth;
			sourceRect.right = sourceRect.left + frameWidth;
		}
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(bitmap, sourceRect, new Rect(x, y, x + frameWidth, y + frameHeight), null);
	}

	/** Starts again from the first frame; the frames keep their size on a canvas of any size. */
	public void resetPoints(int canvasWidth, int canvasHeight) {
		currentFrame = 0;
		frameTicker = 0;
		sourceRect.left = 0;
		sourceRect.right = frameWidth;
	}

	public void drawLinePoints(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, null);
	}
}
