/*
 * Sorts flings into left, right, up or down swipes and passes each to a callback, ignoring them
 * while disabled. A move counts when it covers more than 120 pixels along an axis, strays less
 * than 250 off that axis, and has a velocity on that axis above 200.
 */
package com.renvibex.utils.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeListener extends GestureDetector.SimpleOnGestureListener {

	public final static int SWIPE_NOWHERE = 0;
	public final static int SWIPE_LEFT = 1;
	public final static int SWIPE_RIGHT = 2;
	public final static int SWIPE_UP = 3;
	public final static int SWIPE_DOWN = 4;

	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	private Context context = null;
	private OnSwipeListener mSwipeListener;
	
	private boolean enabled = true;

	public interface OnSwipeListener {
		void onSwipe(int swipeDirection);
	}

	public SwipeListener(Context context) {
		this.context = context;
	}

	public SwipeListener(Context context, OnSwipeListener listener) {
		this.context = context;
		mSwipeListener = listener;
	}

	public void disable() {
		enabled = false;
	}

	public void enable() {
		enabled = true;
	}

	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
		try {
			if (enabled) {
				if (Math.abs(event1.getY() - event2.getY()) < SWIPE_MAX_OFF_PATH) {
					if (event1.getX() - event2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
						mSwipeListener.onSwipe(SWIPE_LEFT);
					} else if (event2.getX() - event1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
						mSwipeListener.onSwipe(SWIPE_RIGHT);
					}
				}
				// The vertical test runs independently of the horizontal one. A diagonal fling
				// such as 200 left and 200 up, both fast enough, therefore reports both SWIPE_LEFT
				// and SWIPE_UP.
				if (Math.abs(event1.getX() - event2.getX()) < SWIPE_MAX_OFF_PATH) {
					if (event1.getY() - event2.getY() > SWIPE_MIN_DISTANCE	&& Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
						mSwipeListener.onSwipe(SWIPE_UP);
					} else if (event2.getY() - event1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
						mSwipeListener.onSwipe(SWIPE_DOWN);
					}
				}
			}
			// Returning false leaves the fling unconsumed, and any exception during the checks or
			// the callback is caught and also returns false.
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	public void setOnSwipeListener(OnSwipeListener mSwipeListener) {
		this.mSwipeListener = mSwipeListener;
	}

	public Context getContext() {
		return context;
	}

}
