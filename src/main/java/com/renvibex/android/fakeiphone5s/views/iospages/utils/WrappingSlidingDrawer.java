/*
 * Measures the drawer from its children when the height is not exact: the handle first, then the
 * content in the height left below it. The drawer ends up as tall as both together and as wide as
 * the wider of the two.
 */
package com.renvibex.android.fakeiphone5s.views.iospages.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * A vertical SlidingDrawer that can be given wrap_content: its height is its handle's plus its
 * content's, where the plain SlidingDrawer needs an exact size.
 */
public class WrappingSlidingDrawer extends SlidingDrawer {

    public WrappingSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An exact height leaves nothing to wrap, so the stock measuring is used.
        if (heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View handle = getHandle();
        View content = getContent();
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec) - handle.getMeasuredHeight();
        // Under AT_MOST 800 with a 60 px handle, the content gets AT_MOST 740; if it takes 500,
        // the drawer is 560 tall.
        content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, heightMode));
        setMeasuredDimension(Math.max(handle.getMeasuredWidth(), content.getMeasuredWidth()),
                handle.getMeasuredHeight() + content.getMeasuredHeight());
    }
}
