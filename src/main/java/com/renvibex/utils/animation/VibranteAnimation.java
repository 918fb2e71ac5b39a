/*
 * Builds an endless shaking animation out of eight 10 ms translations. Each pair moves the view
 * diagonally 10 pixels out and then back to its origin, going up-left, down-right, up-right and
 * down-left in turn, so one cycle lasts 80 ms. The set's listener restarts the same set on the
 * view each time it ends, so the view keeps shaking until its animation is cleared or replaced.
 */
package com.renvibex.utils.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class VibranteAnimation {
	/**
	 * Length of each leg in milliseconds, and the step between start offsets, so leg n starts at n
	 * × 10 ms.
	 */
	private static final int duration = 10;
	/**
	 * Distance in absolute pixels, because the four-float TranslateAnimation constructor takes
	 * absolute values.
	 */
	private static final int space = 10;

	public static Animation create(Context context, View view) {
		final AnimationSet setFinal;
		// Passing false lets each child keep its own interpolator instead of sharing the set's.
		setFinal = new AnimationSet(false);
		setFinal.setRepeatMode(AnimationSet.RESTART);
		setFinal.setRepeatCount(AnimationSet.INFINITE);

		Animation trans1a = new TranslateAnimation(0, -space, 0, -space);
		trans1a.setDuration(duration);
		trans1a.setStartOffset(0);

		Animation trans1b = new TranslateAnimation(-space, 0, -space, 0);

		trans1b.setDuration(duration);
		trans1b.setStartOffset(duration);
		setFinal.addAnimation(trans1a);
		setFinal.addAnimation(trans1b);

		Animation trans2a = new TranslateAnimation(0, space, 0, space);
		trans2a.setDuration(duration);
		trans2a.setStartOffset(duration * 2);

		Animation trans2b = new TranslateAnimation(space, 0, space, 0);
		trans2b.setDuration(duration);
		trans2b.setStartOffset(duration * 3);

		setFinal.addAnimation(trans2a);
		setFinal.addAnimation(trans2b);

		Animation trans3a = new TranslateAnimation(0, space, 0, -space);
		trans3a.setDuration(duration);
		trans3a.setStartOffset(duration * 4);

		Animation trans3b = new TranslateAnimation(space, 0, -space, 0);
		trans3b.setDuration(duration);
		trans3b.setStartOffset(duration * 5);

		setFinal.addAnimation(trans3a);
		setFinal.addAnimation(trans3b);

		Animation trans4a = new TranslateAnimation(0, -space, 0, space);
		trans4a.setDuration(duration);
		trans4a.setStartOffset(duration * 6);

		Animation trans4b = new TranslateAnimation(-space, 0, space, 0);
		trans4b.setDuration(duration);
		trans4b.setStartOffset(duration * 7);

		setFinal.addAnimation(trans4a);
		setFinal.addAnimation(trans4b);

		setFinal.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Starting the same set again when it ends keeps the shake looping, on top of the
				// repeat settings above.
				view.startAnimation(setFinal);

			}
		});
		return setFinal;
	}

}
