/*
 * Implements a finger-tracing board. Touch strokes are smoothed into a Path and committed to an
 * offscreen bitmap, while a sprite animation and a large letter outline are drawn around them
 * depending on AppConstants.SELECTED_INDEX. Strokes can be recorded as text records to a file in
 * the external cache. They are replayed from that file or from a bundled asset through the same
 * path logic, two records per render pass. Errors while constructing, sizing, rendering or
 * resetting go to handleOutOfMemory, which restarts the HandWriting activity.
 */
package com.velmedex.telugulanguage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class MyBoardPanel extends SurfaceView implements
		SurfaceHolder.Callback {
	@SuppressWarnings("unused")
	private static final String TAG = MyBoardPanel.class.getSimpleName();

	private Context mContext;
	private DrawThread thread;
	private SpriteAnimation animator;

	private Bitmap mBitmap;
	/**
	 * Density scale used to size bitmaps, offsets and text.
	 */
	@SuppressWarnings("unused")
	private double dp = 1;
	/**
	 * Draws into mBitmap, where committed strokes persist between frames; mPath holds only the
	 * stroke in progress.
	 */
	private Canvas  mCanvas;
	private Path    mPath;
	private Paint   mBitmapPaint;
	private Paint mPaint;
	/**
	 * Last accepted point of the current stroke, which is also the control point of the next
	 * quadTo segment.
	 */
	private float mX, mY;
	private String avgFps;
	public int pointIndex = 0;
	/**
	 * Reset to 300 whenever the surface is created or the drawing is cleared.
	 */
	public static int pointSleep = 300; 
	
	private static boolean bgInit = false;
	/**
	 * True when the open trace comes from the bundled asset, false when it comes from a recorded
	 * file in the external cache.
	 */
	private boolean preloadedTrace = false;

	/**
	 * Minimum movement in pixels on either axis before a point is accepted; smaller moves are
	 * dropped both live and during replay.
	 */
	private static final float TOUCH_TOLERANCE = 4;
	/**
	 * Must be set through setActivity before any failure path runs, since handleOutOfMemory starts
	 * and finishes through it.
	 */
	private Activity activity;
	/**
	 * The context is cast to HandWriting for the icon, frame size, frame rate and trace name, so
	 * the panel must live inside that activity. For selections 1, 2 and 5 the sprite sheet is
	 * decoded here; selections 0 and 3 get their animator in surfaceChanged.
	 */
	public MyBoardPanel(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Registers for surface lifecycle callbacks, which size the offscreen bitmap and start the
		// thread.
		getHolder().addCallback(this);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(0xFF0000FF);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(20);

		mPath = new Path();
		mBitmapPaint = new Paint(Paint.DITHER_FLAG);
		mContext = context;
		bgInit = false;
		
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		// densityDpi over DENSITY_DEFAULT (160), so a 320-dpi screen gives 2.0 and dp * 60 becomes
		// 120 pixels.
		dp = (float) metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
		

		try {
			if (AppConstants.SELECTED_INDEX == 1 || AppConstants.SELECTED_INDEX == 2 || AppConstants.SELECTED_INDEX == 5) {
					Bitmap letterSheet = BitmapFactory.decodeResource(getResources(),
									((HandWriting)mContext).getSelectedIcon());
				// getSize() is the width of one frame, e.g. a 600-pixel sheet with size 100 holds
				// 6 frames.
				animator = new SpriteAnimation(letterSheet, (int) (dp * 60), (int) (dp * 10),
							((HandWriting)mContext).getSize(), letterSheet.getHeight(),
							((HandWriting)mContext).getFPS(), letterSheet.getWidth()
											/ ((HandWriting)mContext).getSize());
			}
			// create the drawing thread
			thread = new DrawThread(getHolder(), this);
		
			// make the GamePanel focusable so it can handle events          
			setFocusable(true);
		} catch( OutOfMemoryError e) { handleOutOfMemory(); } catch ( Exception e ){ handleOutOfMemory(); }
		
		
	}

	public void setAvgFps(String avgFps){
	this.avgFps = avgFps;
	}
	/**
	 * Last surface size reported by surfaceChanged.
	 */
	int w;
	int h;

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		try {
			w = width;
			h = height;
			if (AppConstants.SELECTED_INDEX == 0 || AppConstants.SELECTED_INDEX == 3) {
				Bitmap resizedbitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				animator = new SpriteAnimation(this, mContext, resizedbitmap, 10);
			}
			// recreate the offscreen bitmap for the new surface size
			try {
				// The old bitmap is recycled before the new allocation so its pixel memory can be
				// released first.
				if (mBitmap != null) {
					mBitmap.recycle();
				}
			} catch( Exception e ) { e.printStackTrace(); }
			mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// mCanvas must exist before touch_up or a replayed end-of-stroke record, since both
			// draw through it.
			mCanvas = new Canvas(mBitmap);
		} catch( OutOfMemoryError e) { handleOutOfMemory(); } catch ( Exception e ){ handleOutOfMemory(); }
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// start the game loop on creation of the surface
		try {
			// Thread.start may run only once per thread object; resetCanvas builds a fresh
			// DrawThread before calling this, and a repeated start only logs its exception.
			pointSleep = 300;
			thread.setRunning(true);
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(TAG, "Surface is being destroyed");
		Log.d(TAG, "Thread was shut down cleanly");
	}

	public void setActivity(Activity act) {
		this.activity = act;
	}
	/**
	 * Recovers by finishing the host activity and starting a new HandWriting, then requesting
	 * garbage collection. The board's strokes and animation are lost.
	 */
	private void handleOutOfMemory() {
			Intent intent = new Intent(activity, HandWriting.class);
			activity.finish();
			activity.startActivity(intent);
			System.gc();
	}
	/**
	 * Builds one frame: a white background, up to two replayed trace records, the layers for the
	 * current SELECTED_INDEX, and finally the committed bitmap and live path.
	 */
	public void render(Canvas canvas) {
		// fills the canvas with white
		if( canvas != null ) {
			try { 
				canvas.drawColor(Color.WHITE);
				
				//PlayBack logic
				for(int index=0; index<2; index++) {
					// Replay advances only while tracePlaying is set and a reader is open. Two
					// records per frame sets the speed, so a 100-record trace takes 50 frames.
					if( AppConstants.tracePlaying && in != null ) { 
						try {
							String strLine = in.readLine();
							if( strLine != null ) {
								// Each record has its opcode first, as written by the touch
								// handlers: 0 starts a stroke at x,y, 1 extends it, and 2 ends it.
								String[] numbers = strLine.split(",");
								
								switch(Integer.parseInt(numbers[0])) {
									case 0:	mPath.reset();
										    mX = Float.parseFloat(numbers[1]);
											mY = Float.parseFloat(numbers[2]);
											mPath.moveTo(mX, mY);
											break;
									// Mirrors touch_move: the curve bends through the previous
									// point and ends halfway, so going from (10,10) to (20,10)
									// ends at (15,10).
									case 1: 
											float x = Float.parseFloat(numbers[1]);
										    float y = Float.parseFloat(numbers[2]);
										    float dx = Math.abs(x - mX);
										    float dy = Math.abs(y - mY);
										    if ((dx >= TOUCH_TOLERANCE) || (dy >= TOUCH_TOLERANCE)) {
										        mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
										        mX = x;
										        mY = y;
										    }
										    break;
									// Mirrors touch_up: the stroke is finished at its last point
									// and committed to the offscreen bitmap.
									case 2: 
										mPath.lineTo(mX, mY);	
										mCanvas.drawPath(mPath, mPaint);
										mPath.reset();
										break;
								}
							} else {
								// At end of input the reader is closed, playback stops and the
								// drawing is cleared, so a finished replay leaves an empty board.
								in.close();
								in = null;
								AppConstants.tracePlaying = false; //traces playing has ended
								resetDrawing();
							}
						} catch(Exception e) {
							// A malformed record is already consumed, so it is skipped and the
							// next frame reads the following line.
							e.printStackTrace();
						}
					}
				
				}
				
				// Selections 1 and 2 draw the animation, then the strokes, then the letter outline
				// over them.
				if (AppConstants.SELECTED_INDEX == 1 || AppConstants.SELECTED_INDEX == 2 ) {
							if (animator != null) {
								animator.draw(canvas);
							}
				
							//draw points and fill with path color
							try {
								if (mBitmap != null) {
									canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint); 
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							canvas.drawPath(mPath, mPaint);
							displayLetter(canvas, ((HandWriting)mContext).getSelectedLetter());
							int startX = (int)(dp * 250);
							// In the large size a background strip is decoded on every frame. It
							// is tiled every 150 pixels at dp * 550, the same baseline
							// displayLetter uses for large letters, and then recycled.
							if( AppConstants.SIZE == AppConstants.LARGE ) {
								int x = 0;
								int y = (int)(dp * 550);
								Bitmap bImage = BitmapFactory.decodeResource(getResources(), R.drawable.letter_bg);
								if( bImage != null ) {
									while( x < canvas.getWidth() ) {
										try {
											canvas.drawBitmap(bImage, x, y, mPaint);
										} catch( Exception e ) { e.printStackTrace(); }
										x += 150;
									}
									if( bImage != null ) { bImage.recycle(); }
								}
							}
				} else if (AppConstants.SELECTED_INDEX == 20) {
					// Selection 20 draws the strokes beneath the animation.
					try {
						if (mBitmap != null) {
							canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint); 
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					canvas.drawPath(mPath, mPaint);
					if (animator != null) {
						animator.draw(canvas);
					}
				} else {
					// All other selections draw only the animator's line points.
					if (animator != null) {
						animator.drawLinePoints(canvas);
					}
				}

				// Drawn last so committed strokes and the live path sit above every mode's layers.
				try {
					if (mBitmap != null) {
						canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint); 
					}
				} catch (Exception e) {
				}
				canvas.drawPath(mPath, mPaint);
			} catch( OutOfMemoryError e) {
				handleOutOfMemory();
			} catch ( Exception e ){
				handleOutOfMemory();
			}
		}
	}

	/**
	 * Advances the animation with the current wall-clock time in milliseconds.
	 */
	public void update() {
		if (this.animator != null) {
			this.animator.update(System.currentTimeMillis());
		}
	}
	
	private void displayFps(Canvas canvas, String fps) {
		if (canvas != null && fps != null) {
			Paint paint = new Paint();

			canvas.drawText(fps,
							this.getWidth() - 50, 	
							20, paint);
		}
	}

	/**
	 * Draws the selected letter in a bundled font, horizontally centred, as a guide to trace over.
	 */
	private void displayLetter(Canvas canvas, String selLetter) {
		try { 
			if (canvas != null && selLetter != null) {
				Paint paint = new Paint();
	  			paint.setColor(Color.parseColor("#E1DCDC"));
	  			paint.setStrokeWidth(5);
	  			// The starting size is 60% of the canvas width, scaled by dp: a 720-pixel canvas
	  			// at dp 2 gives textSize 432 and a paint size of 864.
	  			int textSize = (int)(canvas.getWidth() * 0.6);
	  			paint.setTextSize( (int)(textSize * dp) );
	  			paint.setTextAlign(Paint.Align.LEFT);
	  			Typeface myTypeface = Typeface.createFromAsset(mContext.getAssets(),
	  					"Pothana2000.ttf");
	  			paint.setTypeface(myTypeface);
	  			float nOutlineWidth = paint.measureText(selLetter);
	
	  			// Shrinks in steps of 50 units until the measured glyph fits within the width
	  			// minus 50; on a 720-pixel canvas that is 670 pixels, tried at 432, 382, 332 and
	  			// so on.
	  			while (nOutlineWidth >  canvas.getWidth() - 50) {
	  				textSize -= 50;
	  				paint.setTextSize( (int)(textSize * dp));
	  				nOutlineWidth = paint.measureText(selLetter);
	  			}
	
	  			// After fitting, the size is capped at 375 for small boards and at 450 for large
	  			// or medium ones.
	  			if (AppConstants.SIZE == AppConstants.SMALL && textSize > 375) {
	  				textSize = 375;
	  				paint.setTextSize( (int)(textSize * dp));
	  			} else if ((AppConstants.SIZE == AppConstants.LARGE || AppConstants.SIZE == AppConstants.MEDIUM) && textSize > 450) {
	  				textSize = 450;
	  				paint.setTextSize( (int)(textSize * dp));
	  			}
	  			
	  			// The baseline is dp * 350 by default and dp * 550 for large and medium boards.
	  			int y = (int)(dp * 350);
	  			if(AppConstants.SIZE == AppConstants.LARGE) {
	  				y = (int)(dp * 550);
	  			} else if (AppConstants.SIZE == AppConstants.MEDIUM) {
	  				y = (int)(dp * 550);
	  			}
				canvas.drawText(selLetter, 
								(int)(canvas.getWidth() - nOutlineWidth) / 2,
								y, paint);
			}
		} catch( OutOfMemoryError e) { handleOutOfMemory(); } catch ( Exception e ){ handleOutOfMemory(); }
	}

	// get value
	public SpriteAnimation getAnimator() {
		return this.animator;
	}

	// set value
	public void setAnimator(SpriteAnimation anim) {
		this.animator = anim;
	}

	public void setMainThread(DrawThread mThread) {
		this.thread = mThread;
	}

	public DrawThread getMainThread() {
		return this.thread;
	}

	/**
	 * Starts a new stroke at the touch point and, while recording, writes an opcode-0 record such
	 * as "0,12.5,40.0,".
	 */
	private void touch_start(float x, float y) {
	    mPath.reset();
	    mPath.moveTo(x, y);
	    mX = x;
	    mY = y;
	    
	    if( AppConstants.traceRecording && fos != null  ) {
		    //record trace
			try {
				fos.write(("0," + x + "," + y + ",\n").getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Accepts a point only after the finger has moved at least TOUCH_TOLERANCE on some axis. Its
	 * control point is the previous point and its end is the midpoint, which rounds off corners.
	 * Only accepted points are recorded.
	 */
	private void touch_move(float x, float y) {
	    float dx = Math.abs(x - mX);
	    float dy = Math.abs(y - mY);
	    if ((dx >= TOUCH_TOLERANCE) || (dy >= TOUCH_TOLERANCE)) {
	        mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
	        mX = x;
	        mY = y;
	        if( AppConstants.traceRecording && fos != null  ) {
	        	try {
					fos.write(("1," + x + "," + y + ",\n").getBytes());
				} catch (IOException e) {
					e.printStackTrace();
				}
	        }
	    }
	}
	/**
	 * Finishes the stroke at its last accepted point and moves it from the path into the bitmap.
	 */
	private void touch_up() {
	    mPath.lineTo(mX, mY);
	    // commit the path to our offscreen
	    mCanvas.drawPath(mPath, mPaint);
	    // kill this so we don't double draw
	    mPath.reset();
	    if( AppConstants.traceRecording && fos != null  ) {
	    	try {
				// The end record carries no coordinates; replay finishes at its own last point.
				fos.write(("2,\n").getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }
	}

	 @Override
	 public boolean onTouchEvent(MotionEvent event) {
	     float x = event.getX();
	     float y = event.getY();
	
	     switch (event.getAction()) {
	         case MotionEvent.ACTION_DOWN:
	             touch_start(x, y);
	             invalidate();
	             break;
	         case MotionEvent.ACTION_MOVE:
	             touch_move(x, y);
	             invalidate();
	             break;
	         case MotionEvent.ACTION_UP:
	             touch_up();
	             invalidate();
	             break;
	     }
	     return true;
	 }
	 
	 public void setDrawingColor(int nColor) {
		 this.mPaint.setColor(nColor);
	 }
	 
	 public void setPaintStrokeWidth(int sWidth) {
		 this.mPaint.setStrokeWidth(sWidth);
	 }
	 
	 /**
	  * Clears committed strokes by filling the bitmap with transparent pixels in CLEAR mode and
	  * resets the animator's points to the canvas size. A zero-size canvas is handled like a
	  * memory failure.
	  */
	 public void resetDrawing() {
		 pointSleep = 300;
		 try {
			 if( mCanvas != null ) {
			 int mCanvasWidth = mCanvas.getWidth();
			 int mCanvasHeight = mCanvas.getHeight();
			 mCanvas.drawColor(0x00000000,PorterDuff.Mode.CLEAR);
				 if( animator != null ) {
					 animator.resetPoints(mCanvasWidth, mCanvasHeight);
				 }
				 if( mCanvasWidth <= 0 || mCanvasHeight <= 0 ) {
					 handleOutOfMemory();
				 }
			 } 
		 } catch( OutOfMemoryError e) { handleOutOfMemory(); } catch ( Exception e ){ handleOutOfMemory(); }
	 }
	 
	 /**
	  * Restarts the board: it stops the current thread, rebuilds the animator for selections 1 and
	  * 2, creates a new DrawThread, opens the bundled trace if nothing is playing, and calls
	  * surfaceCreated directly to start the new thread.
	  */
	 public void resetCanvas() {
		try {
			if (thread != null) {
				thread.setRunning(false);
			}
			surfaceDestroyed(this.getHolder());
			if (AppConstants.SELECTED_INDEX == 1
					|| AppConstants.SELECTED_INDEX == 2) {
				Bitmap letterSheet = BitmapFactory.decodeResource(
						getResources(),
						((HandWriting) mContext).getSelectedIcon());
				int nSize = ((HandWriting) mContext).getSize();
				// A frame width of 1 or less leaves the previous animation in place.
				if (nSize > 1) {
					// The free_games sheet is one frame spanning its whole width, placed lower at
					// dp * 50.
					if (((HandWriting) mContext).getSelectedIcon() == R.drawable.free_games) {
						animator = new SpriteAnimation(letterSheet, (int) (dp * 60),
								(int) (dp * 50), letterSheet.getWidth(), letterSheet
										.getHeight(), ((HandWriting)mContext).getFPS(), 1);
					} else {
						animator = new SpriteAnimation(letterSheet, (int) (dp * 60),
								(int) (dp * 10), ((HandWriting)mContext).getSize(), letterSheet
										.getHeight(), ((HandWriting)mContext).getFPS(),
								letterSheet.getWidth()
										/ ((HandWriting)mContext).getSize());
					}
				}
			}
			// create the drawing thread

			thread = new DrawThread(getHolder(), this);
				 // start playing the bundled trace if none is playing
			try {
				 // Setting tracePlaying here is what lets render start reading this trace on the
				 // next frame.
				 if( !AppConstants.tracePlaying ) { 
						 AppConstants.tracePlaying = true;
						in = new BufferedReader(new InputStreamReader(mContext.getAssets().open(
								          		((HandWriting)mContext).getTraceName())));
						 preloadedTrace = true;
				 }
			 } catch( Exception e ) {
					e.printStackTrace();
			 }

			
			// make the GamePanel focusable so it can handle events          
			setFocusable(true);
			surfaceCreated(this.getHolder());
		} catch( OutOfMemoryError e) { handleOutOfMemory(); } catch ( Exception e ){ handleOutOfMemory(); }
	 }
	
		/**
		 * Only signals the thread through setRunning; it does not wait for the thread to end.
		 */
		public void stopAnimation() {
			if (thread != null && thread.isAlive()) {
				thread.setRunning(false);
			}
		}
		
		/**
		 * Prefers a trace recorded in the external cache over the bundled asset. This does not set
		 * AppConstants.tracePlaying, and render replays only while that flag is true. A null cache
		 * directory ends in the catch with no trace open.
		 */
		public void playTrace() {
			try {
				  // a trace still being read is closed before the next one is opened
				  if( in != null ) {
					  in.close();
					  in = null;
				  }
		    	  File dir = mContext.getExternalCacheDir();
		    	  // An unreadable cache directory falls back to the bundled asset of the same
		    	  // name.
		    	  if( !dir.canRead() ) {
		    		in = new BufferedReader(new InputStreamReader(mContext.getAssets().open(
			          		((HandWriting)mContext).getTraceName())));
		    		preloadedTrace = true;
				  } else {
						  File file = new File(dir, ((HandWriting)mContext).getTraceName());
						  // prefer a recorded trace over the bundled one
						  if(file.exists()) {
							  in = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
							  preloadedTrace = false;
						  } else {
							  in = new BufferedReader(new InputStreamReader(mContext.getAssets().open(
							          		((HandWriting)mContext).getTraceName())));
							  preloadedTrace = true;
						  }
				  }
		        } catch(Exception e) {
		        	e.printStackTrace();
		  }
		}
		/**
		 * Open while recording; the touch handlers write only when it is non-null and
		 * traceRecording is set.
		 */
		FileOutputStream fos;
		/**
		 * Clears the board before closing, so the strokes just recorded do not stay on screen.
		 */
		public void stopRecording() {
			//clear any traces before closing stream
			try {
				resetDrawing();
				fos.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Opens a file named after the current trace in the external cache, replacing any earlier
		 * recording. Returns false when the directory is missing or unwritable, or the file cannot
		 * be opened. It does not set traceRecording.
		 */
		public boolean startRecording() {
	        boolean bReturn = false;
			try {
					File dir = mContext.getExternalCacheDir();
			    	  if( dir == null || !dir.canWrite() ) {
			    		  
					  	bReturn = false;
					  } else {
						  	File file = new File(dir, ((HandWriting)mContext).getTraceName());
							fos = new FileOutputStream(file);
							bReturn = true;
					  }
			} catch(FileNotFoundException  e ) {
					e.printStackTrace();
			}
		    return bReturn;
        }
		
		/**
		 * Trace reader opened by playTrace and resetCanvas and read by render, which closes and
		 * clears it at end of input.
		 */
		BufferedReader in;
}
