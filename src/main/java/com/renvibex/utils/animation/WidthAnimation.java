/*
 * Animates the layout width of one or more views between a lower bound and a target width, to show
 * or hide them. On each frame the interpolated time picks a point in the range from widthMin to
 * widthTarget, growing in show mode and shrinking otherwise. The result is clamped to widthMin and
 * written into every view's layout params, followed by a layout request.
 */
package com.renvibex.utils.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class WidthAnimation extends Animation {

	public static final int MODIFIER_TYPE_SHOW = 0;
	public static final int MODIFIER_TYPE_HIDE = 1;
	
	private View[] views;
	private int widthTarget = 0;
	private int widthModifierType = 0;
	/**
	 * Lower bound of the animation; it stays 0 unless setWidthMin is called before the animation
	 * starts.
	 */
	private int widthMin = 0;

	public WidthAnimation(int widthTarget, View view) {
		this(widthTarget, view, WidthAnimation.MODIFIER_TYPE_SHOW);
	}
	
	public WidthAnimation(int widthTarget, View[] views) {
		this(widthTarget, views, WidthAnimation.MODIFIER_TYPE_SHOW);
	}
	
	public WidthAnimation(int widthTarget, View view, int widthModifierType) {
		this(widthTarget, new View[]{view}, widthModifierType);
	}
	
	public WidthAnimation(int widthTarget, View [] views, int widthModifierType) {
		this.widthTarget = widthTarget;
		this.views = views;
		this.widthModifierType = widthModifierType;
		this.widthMin = 0;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		int newWidth = 0;
		if (widthModifierType == WidthAnimation.MODIFIER_TYPE_SHOW) {
			// With a target of 300, a minimum of 100 and a time of 0.25, show gives 50 + 100 = 150
			// and hide gives 150 + 100 = 250.
			newWidth = (int) ((widthTarget - widthMin) * interpolatedTime) + widthMin;
		} else {
			newWidth = (int) ((widthTarget - widthMin) * (1 - interpolatedTime)) + widthMin;
		}

		// Clamps when the target is below the minimum: with a target of 50, a minimum of 100 and a
		// time of 1, show computes 50, which is raised to 100.
		if (newWidth <= widthMin)
			newWidth = widthMin;

		for (View view : views) {
			view.getLayoutParams().width = newWidth;
			view.requestLayout();
		}
	}

	public void setWidthModifierType(int widthModifierType) {
		this.widthModifierType= widthModifierType;
	}
	
	/**
	 * Changing this while the animation runs moves both ends of the range from the next frame on.
	 */
	public void setWidthMin(int widthMin) {
		this.widthMin = widthMin;
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
