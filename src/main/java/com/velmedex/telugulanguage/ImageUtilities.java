/*
 * Holds one process-wide LruCache of bitmaps, weighed by their pixel bytes and created lazily by
 * the first lookup, so getBitmapFromMemCache must run before addBitmapToMemoryCache can store
 * anything. createScaledBitmap draws a source into a new ARGB_8888 bitmap of the given size.
 */
package com.velmedex.telugulanguage;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.LruCache;

/**
 * The bitmap memory cache the screens share, sized to an eighth of the app's memory class on
 * first use.
 */
public class ImageUtilities {

	private static LruCache<String, Bitmap> mMemoryCache;

	public static Bitmap getBitmapFromMemCache(Context context, String key) {
		if (mMemoryCache == null) {
			int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
			// Capacity is in bytes: a memory class of 64 gives 1024*1024*64/8 = 8388608.
			mMemoryCache = new LruCache<String, Bitmap>(1024 * 1024 * memClass / 8) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					return bitmap.getRowBytes() * bitmap.getHeight();
				}
			};
		}
		return mMemoryCache.get(key);
	}

	public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// An existing entry for the key is kept, and a null bitmap is never stored.
		if (mMemoryCache != null && bitmap != null && mMemoryCache.get(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	/**
	 * Always a new bitmap, so the caller may recycle the source.
	 */
	public static Bitmap createScaledBitmap(Bitmap src, int width, int height) {
		Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(scaled).drawBitmap(src, null, new Rect(0, 0, width, height), null);
		return scaled;
	}
}
