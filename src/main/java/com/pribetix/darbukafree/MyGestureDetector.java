/*
 * Sorts flings into left and right swipes and only logs them. A fling that drifts more than 250 px
 * vertically matches no branch. It always returns false, so the fling is never reported as
 * consumed.
 */
package com.pribetix.darbukafree;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		try {
			if ((Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)) {
			} else if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				Log.e("left swipe", "");
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				Log.e("right swipe", "");
			}
		} catch (Exception e) {
		}
		return false;
	}
}
