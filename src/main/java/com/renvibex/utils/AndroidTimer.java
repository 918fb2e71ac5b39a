/*
 * Counts down a whole number of seconds, ticking every 100 ms, and passes each tick and the finish
 * to a listener.
 */
package com.renvibex.utils;

import android.os.CountDownTimer;

public class AndroidTimer extends CountDownTimer {

	private AndroidTimerListener listener;

	private static final long COUNTDOWN_INTERVAL = 100;

	public AndroidTimer(AndroidTimerListener mlistener, long timeInSeconds) {
		// The duration is given in seconds, so it is converted to milliseconds for CountDownTimer.
		super(timeInSeconds * 1000, COUNTDOWN_INTERVAL);
		this.listener = mlistener;
	}

	@Override
	public void onFinish() {
		listener.onTimerFinish();
	}

	@Override
	public void onTick(long timeLeft) {
		// Whole seconds left plus one, for example 2350 ms left gives 2, then 3.
		int timeInSeconds = (int) Math.floor(timeLeft / 1000);
		timeInSeconds++;
		listener.onTimerTick(timeInSeconds);		
	}

	public interface AndroidTimerListener {
		void onTimerTick(int timeInSeconds);
		void onTimerFinish();
	}
}
