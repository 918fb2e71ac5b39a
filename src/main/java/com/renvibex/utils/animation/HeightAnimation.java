/*
 * Animates the layout height of one or more views between zero and a target size, to expand or
 * collapse them. On each frame the height is worked out from the interpolated time and the show or
 * hide mode, written into every view's layout params, and a new layout is requested.
 */
package com.renvibex.utils.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {

	public static final int MODIFIER_TYPE_SHOW = 0;
	public static final int MODIFIER_TYPE_HIDE = 1;
	
	private int heightTarget = 0;
	private View[] views;
	/**
	 * Only MODIFIER_TYPE_SHOW is checked, so any other value makes the views shrink, not just
	 * MODIFIER_TYPE_HIDE.
	 */
	private int heightModifierType = 0;

	public HeightAnimation(int heightTarget, View[] views) {
		this(heightTarget, views, HeightAnimation.MODIFIER_TYPE_SHOW);
	}
	
	public HeightAnimation(int heightTarget, View[] views, int heightModifierType) {
		this.heightTarget = heightTarget;
		this.views = views;
		this.heightModifierType = heightModifierType;
	}

	public HeightAnimation(int heightTarget, View view) {
		this(heightTarget, view, HeightAnimation.MODIFIER_TYPE_SHOW);
	}

	public HeightAnimation(int heightTarget, View view, int heightModifierType) {
		this.heightTarget = heightTarget;
		this.views = new View[] { view };
		this.heightModifierType = heightModifierType;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// With a target of 200 and an interpolated time of 0.25, show gives 50 and hide gives 150,
		// and the int cast truncates the result.
		int newHeight = 0;
		if (heightModifierType == HeightAnimation.MODIFIER_TYPE_SHOW) {
			newHeight = (int) (heightTarget * interpolatedTime);
		} else {
			newHeight = (int) (heightTarget * (1 - interpolatedTime));
		}
		
		// fix, evite la hauteur à zero
		if (newHeight == 0)
			newHeight = 1;

		// All views get the same height, and each view must already have layout params to write
		// into.
		for (View view : views) {
			view.getLayoutParams().height = newHeight;
			view.requestLayout();
		}
	}

	public void setHeightModifierType(int heightModifierType) {
		this.heightModifierType = heightModifierType;
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
	}

	@Override
	public boolean willChangeBounds() {
		// Returning true tells the framework that this animation changes the view's size, not only
		// how it is drawn.
		return true;
	}
}
