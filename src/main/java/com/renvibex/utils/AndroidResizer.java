/*
 * Sets the layout size of mReferenceView from the current size of mViewToResize, scaled by
 * separate width and height ratios.
 */
package com.renvibex.utils;

import android.view.View;

public class AndroidResizer {

	public static void resize(View mViewToResize, View mReferenceView,
			double mWRatio, double mHRatio) {
		int w = mViewToResize.getWidth();
		int h = mViewToResize.getHeight();

		int W = (int) (w * mWRatio);
		int H = (int) (h * mHRatio);

		// A zero result, for example when the source view has not been laid out yet, leaves the
		// layout size unchanged.
		if (W != 0 && H != 0) {
			mReferenceView.getLayoutParams().width = W;
			mReferenceView.getLayoutParams().height = H;
		}
	}
}
