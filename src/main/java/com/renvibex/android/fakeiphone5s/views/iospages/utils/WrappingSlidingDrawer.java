package com.renvibex.android.fakeiphone5s.views.iospages.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * A SlidingDrawer that can be given wrap_content: in the direction it slides, it takes the size of
 * its handle plus its content, where the plain SlidingDrawer needs an exact size.
 */
public class WrappingSlidingDrawer extends SlidingDrawer {

    private boolean vertical = true;

    public WrappingSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        vertical = attrs == null
                || attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", ORIENTATION_VERTICAL) == ORIENTATION_VERTICAL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View handle = getHandle();
        View content = getContent();
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (vertical) {
            int height = heightSize - handle.getMeasuredHeight();
            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, heightMode));
            heightSize = handle.getMeasuredHeight() + content.getMeasuredHeight();
            widthSize = Math.max(handle.getMeasuredWidth(), content.getMeasuredWidth());
        } else {
            int width = widthSize - handle.getMeasuredWidth();
            content.measure(MeasureSpec.makeMeasureSpec(width, widthMode), heightMeasureSpec);
            widthSize = handle.getMeasuredWidth() + content.getMeasuredWidth();
            heightSize = Math.max(handle.getMeasuredHeight(), content.getMeasuredHeight());
        }
        setMeasuredDimension(widthSize, heightSize);
    }
}
