/*
 * Polls four direction states from openFrameworks on a background thread and reports each as a
 * press or release to the shared static handler h, which must be set before any run; overlapping
 * runs are skipped, not queued.
 */
package com.valnono.beats;

import android.os.AsyncTask;

import java.util.concurrent.atomic.AtomicInteger;

import cc.openframeworks.OFAndroid;

class KinectInput extends AsyncTask<Void,Void,Void>{
	private static final AtomicInteger mutex = new AtomicInteger(0);
	protected static GUIHandlerTap h;
	protected static int kinectThresh;
	public static int kinectFrames = 0;
	public static int kinectFramesTotal = 0;

	protected Void doInBackground(Void... params) {
		// A run that finds the flag already 1 returns at once, doing nothing.
		if(mutex.compareAndSet(0, 1)){

			// try and update the OF side of things
				OFAndroid.update3();
				
				// Left goes to index 3, down 2, up 1, right 0; any value but 1 counts as released.
				if(OFAndroid.left() == 1){
					h.onTouch_Down_One(3);
				} else {
					h.onTouch_Up_One(3);
				}
				if (OFAndroid.down() == 1){
					h.onTouch_Down_One(2);
				} else {
					h.onTouch_Up_One(2);
				}
				if (OFAndroid.up() == 1){
					h.onTouch_Down_One(1);
				} else {
					h.onTouch_Up_One(1);
				}				
				if (OFAndroid.right() == 1){
					h.onTouch_Down_One(0);
				} else {
					h.onTouch_Up_One(0);
				}
		
			// Counts only completed polls, not skipped ones.
			kinectFrames++;
			
			mutex.set(0);
		}
		return null;
	}
}
