/*
 * Supplies a fixed palette of eight drawable tiles to an adapter view. It builds a new ImageView
 * for each position, sized by screen density.
 */
package com.velmedex.telugulanguage;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class CanvasColorsAdapter extends BaseAdapter {

	private Context mContext;

	public CanvasColorsAdapter(Context c) {
		mContext = c;
	}
	static int TILE_MIN_WIDTH = 40;
	static int TILE_MIN_HEIGHT = 40;
	
	/**
	 * The position in this array is the palette position, and getItem returns the drawable
	 * resource id stored there.
	 */
	int[] colors = {R.drawable.bg_blue, R.drawable.bg_red, R.drawable.bg_black, R.drawable.bg_green, R.drawable.bg_purple, R.drawable.bg_yellow, R.drawable.eraser1, R.drawable.clearall};

	public int getCount() {
		return colors.length;
	}

	public Object getItem(int position) {
		return colors[position];
	}

	public long getItemId(int position) {
		return 0;
	}

	// create a new ImageView for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {

		Resources resources= mContext.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    int densityDpi = metrics.densityDpi;
	    // Converts dp to pixels. For example, 320 dpi gives 2.0, so the 50 by 40 layout becomes
	    // 100 by 80 pixels.
	    float density= (densityDpi / 160f);
	    
	    TILE_MIN_WIDTH = (int) (TILE_MIN_WIDTH * density);
	    TILE_MIN_HEIGHT = (int) (TILE_MIN_HEIGHT * density);

	    // convertView is not reused, so each call builds a fresh view.
	    ImageView imageView = new ImageView(mContext);
	    imageView.setMinimumWidth(TILE_MIN_WIDTH);
	    imageView.setMinimumHeight(TILE_MIN_HEIGHT);
	    imageView.setImageResource(colors[position]);
	    imageView.setLayoutParams(new AbsListView.LayoutParams((int)(50*density), (int)(40*density)));
	    return imageView;

	}

	
}
