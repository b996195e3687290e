/*
 * Turns horizontal flings into the swipe sound. A fling of more than 100 px left or right, with a
 * horizontal speed above 140 px/s, plays sound id 7 and shows "SWIPE". It plays through the
 * activity's SoundManager, which setNewSoundManager can swap.
 */
package com.pribetix.darbukafree;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {
	
	private SoundManager mSoundManager;
	private TextView tvSound;
	
	private final int SWIPE_MIN_DISTANCE = 100;
	private final int SWIPE_THRESHOLD_VELOCITY = 140;
	
	public GestureListener(SoundManager mSoundManager, TextView tvSound) {
		this.mSoundManager = mSoundManager;
		this.tvSound = tvSound;
	}
	
	public void setNewSoundManager(SoundManager mSoundManager) {
		this.mSoundManager = mSoundManager;
	}
	
	 @Override
	 public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean retVal = false;
	
		 // Both directions act the same and vertical travel is ignored: 150 px left and 300 px
		 // down still counts.
		 if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
        	 tvSound.setText("SWIPE");
        	 mSoundManager.playSound(7);
        	 retVal = true;
         } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
        	 tvSound.setText("SWIPE");
        	 mSoundManager.playSound(7);
        	 retVal = true;
         }
	
		return retVal;
	 }
}
