package com.velmedex.telugulanguage;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

import java.text.DecimalFormat;

/**
 * Drives drawing on the surface until setRunning(false). Only the animation loop keeps frame
 * timing and stats.
 */
public class DrawThread extends Thread {
        
		private MyBoardPanel gamePanel;
	
        private static final String TAG = DrawThread.class.getSimpleName();

        // flag to hold game state
        private boolean running;
        public void setRunning(boolean running) {
                this.running = running;
        }
       
        // desired fps
        private static final int MAX_FPS = 50;
       
        // the frame period
        private final static int FRAME_PERIOD = 1000 / MAX_FPS;
       
        // the surface holder that can access the physical surface
        private SurfaceHolder surfaceHolder;
        
        private DecimalFormat df = new DecimalFormat("0.##");
       
        // maximum number of frames to be skipped
        private static final int MAX_FRAME_SKIPS = 5;


        // Stuff for stats
        private static final int STAT_INTERVAL = 1000; //ms
        private static final int FPS_HISTORY_NR = 10;
        private long statusIntervalTimer = 0l;                   // the status time counter
        private long lastFrameTime = 0l;                         // when the last frame was counted
        private long totalFramesSkipped = 0l;                    // number of frames being skipped
        private long framesSkippedPerStatCycle = 0l;     // number of frames skipped in a store cycle (1 sec)
       
        // performance
        private int frameCountPerStatCycle = 0;
        private long totalFrameCount = 0l;
        private double fpsStore[];
        private long statsCount = 0;
        private double averageFps = 0.0;

		public DrawThread(SurfaceHolder surfaceHolder, MyBoardPanel gamePanel) {
                super();
                this.surfaceHolder = surfaceHolder;
                this.gamePanel = gamePanel;
        }

        /**
         * Index 0 or 3 uses the line loop; any other index uses the timed animation loop.
         */
        @Override
        public void run() {
                // check for the alphabet type
                if(AppConstants.SELECTED_INDEX == 0 || AppConstants.SELECTED_INDEX == 3)
                	drawLines();
                else 
                	drawAnimation();
        } 
        /**
         * This method stores the Frames per second.
         */
        private void storeStats() {
                frameCountPerStatCycle++;
                totalFrameCount++;
               
                // check the actual time
                long now = System.currentTimeMillis();
                statusIntervalTimer += now - lastFrameTime;
                lastFrameTime = now;
   
                // The timer grows by the time that really passed, so a cycle ends after about a
                // second and the recorded value is the frames counted per second of it.
                if (statusIntervalTimer >= STAT_INTERVAL) {
                        // calculate the actual frames per status check interval
                        double actualFps = frameCountPerStatCycle * 1000.0 / statusIntervalTimer;
                       
                        //stores the latest fps in the array
                        fpsStore[(int) statsCount % FPS_HISTORY_NR] = actualFps;
                       
                        // increase the number of times statistics was calculated
                        statsCount++;
                       
                        // Until FPS_HISTORY_NR cycles are stored, unused slots are still 0, so the
                        // sum is divided by statsCount, at least 1 here. Example: after 3 cycles
                        // of 50 frames, 150 / 3 = 50.
                        double totalFps = 0.0;
                        // sum up the stored fps values
                        for (int i = 0; i < FPS_HISTORY_NR; i++) {
                                totalFps += fpsStore[i];
                        }
                       
                        // obtain the average
                        if (statsCount < FPS_HISTORY_NR) {
                                // in case of the first 10 triggers
                                averageFps = totalFps / statsCount;
                        } else {
                                averageFps = totalFps / FPS_HISTORY_NR;
                        }
                        // saving the number of total frames skipped
                        totalFramesSkipped += framesSkippedPerStatCycle;
                        // resetting the counters after a status record (1 sec)
                        framesSkippedPerStatCycle = 0;
                        statusIntervalTimer = 0;       
                        frameCountPerStatCycle = 0;
                       
                        gamePanel.setAvgFps("FPS: " + df.format(averageFps));
                }
        }
       
        private void drawAnimation(){
        	
            // needed for calculating the sleep time
            long beginTime;                 // the time when the cycle begun
            long timeDiff;          // the time it took for the cycle to execute
            int sleepTime;                  // ms to sleep (<0 if we're behind)
            int framesSkipped;              // number of frames being skipped
           
            sleepTime = 0;

            Canvas canvas; 
            // fpsStore must be allocated before storeStats runs. drawLines never calls storeStats,
            // so only this loop sets it up.
            initTimingElements();

            while (running) {
            	canvas = null;
                    try {
                            // get the canvas for direct drawing
                            canvas = this.surfaceHolder.lockCanvas();
                            // A null canvas means the surface is not available; the loop ends and
                            // the thread finishes.
                            if(canvas == null) break;
                            // Holding the holder's lock keeps update and render from overlapping
                            // with other code synchronised on it.
                            synchronized (surfaceHolder) {
                                    beginTime = System.currentTimeMillis();
                                    framesSkipped = 0;

                                    // update game state 
                                    gamePanel.update();
                                   
                                    // render state to the screen
                                    // draws the canvas on the panel
                                    gamePanel.render(canvas);
                                   
                                    // calculate how long did the cycle take
                                    timeDiff = System.currentTimeMillis() - beginTime;
                                    // calculate sleep time
                                    sleepTime = (int)(FRAME_PERIOD - timeDiff);
                                    if (sleepTime > 0) {
                                            // if sleepTime > 0 we're OK
                                            try {
                                                    // send the thread to sleep for a short period
                                                    Thread.sleep(sleepTime);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                              }
                          }

                                    // Behind schedule: extra updates run without rendering, one
                                    // FRAME_PERIOD each, up to MAX_FRAME_SKIPS. Example: a 65 ms
                                    // frame gives sleepTime -45, and three catch-up updates bring
                                    // it to 15.
                                    while (sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS) {
                                            // we need to catch up
                                            // update without rendering                                         
                                            gamePanel.update();
                                            // add frame period to check if in next frame
                                            sleepTime += FRAME_PERIOD;
                                            framesSkipped++;
                                    }

                            framesSkippedPerStatCycle += framesSkipped;
                            // call the method for storing the stats
                            storeStats();

                        }

                } catch (Exception ex) {
                        ex.printStackTrace();
                } finally {
                        // in case of an exception the surface is not left in
                        // an inconsistent state
                        if (canvas != null) {
                                // Posting runs even after a failed update or render, so the canvas
                                // is not left locked; errors from posting are ignored.
                                try {
                                	surfaceHolder.unlockCanvasAndPost(canvas);
                                } catch (Exception e) {
                                }
                        }
                       
                } // end finally

        }
        }
        
        private void drawLines(){
        	while (running) {

            	Canvas c = null;
                try {
                    // get the canvas for direct drawing
                    c = surfaceHolder.lockCanvas();
                    if(c == null) {

                        break;
                    }
          
                    synchronized (surfaceHolder) {
                    	// pointIndex advances before update, so update and render see the new
                    	// index. Pacing comes from gamePanel.pointSleep, slept while the canvas is
                    	// still locked.
                    	gamePanel.pointIndex ++;
                        gamePanel.update();
                        gamePanel.render(c);                        
                        try{Thread.sleep(gamePanel.pointSleep);}catch(InterruptedException e){
                        	e.printStackTrace();
                        }
                   }
                } catch(Exception e) {
                    e.printStackTrace();
                } finally {
                    if (c != null) {
                        // Posted in finally so the canvas is released even when update or render
                        // throws.
                        surfaceHolder.unlockCanvasAndPost(c);
                    }
                }
        		
        
            }
        }       
        
        // Initialise timing elements for stat gathering
        private void initTimingElements() {
                // initialise timing elements
                fpsStore = new double[FPS_HISTORY_NR];
                lastFrameTime = System.currentTimeMillis();
                // Resets the history so averages start from zero each time the animation loop
                // begins.
                for (int i = 0; i < FPS_HISTORY_NR; i++) {
                        fpsStore[i] = 0.0;
                }
                Log.d(TAG + ".initTimingElements()", "Timing elements for stats initialised");
        }       
}
