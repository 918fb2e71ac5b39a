/*
 * Paints a seek bar's progress from the drawable level: a thin track across the bounds, taller
 * ticks at each multiple of levelStep, a fill up to the level, and the label right-aligned at the
 * end of the fill. The paints are set up once in the constructor, and a level change only asks for
 * a redraw.
 */
package com.renvibex.utils.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Progress drawable of a seek bar: a track with a tick every levelStep of level, filled up to the
 * level (0..10000), with the label drawn at the end of the fill. highlight draws the fill in the
 * warning colour.
 */
public class SeekBarDrawable extends Drawable
{
	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final String label;
	private final int levelStep;

	public SeekBarDrawable(Resources res, String label, int levelStep, boolean highlight)
	{
		this.label = label;
		this.levelStep = levelStep;
		float density = res.getDisplayMetrics().density;
		trackPaint.setColor(0xFF555555);
		fillPaint.setColor(highlight ? 0xFFFF8800 : 0xFF33B5E5);
		textPaint.setColor(0xFFFFFFFF);
		// 14 scaled by density, so the label keeps about the same physical size on any screen.
		textPaint.setTextSize(14 * density);
		textPaint.setTextAlign(Paint.Align.RIGHT);
	}

	@Override
	protected boolean onLevelChange(int level)
	{
		invalidateSelf();
		return true;
	}

	@Override
	public void draw(Canvas canvas)
	{
		Rect bounds = getBounds();
		float cy = bounds.exactCenterY();
		// Half the track height is a sixth of the bounds' height, but at least 2 px; ticks are
		// twice as tall as the track.
		float half = Math.max(2, bounds.height() / 6f);
		canvas.drawRect(bounds.left, cy - half, bounds.right, cy + half, trackPaint);
		// A levelStep of 0 or less draws no ticks; with 2500 on a 400 px wide bar, ticks land at
		// 100, 200 and 300 px from the left.
		for (int tick = levelStep; levelStep > 0 && tick < 10000; tick += levelStep)
		{
			float x = bounds.left + bounds.width() * tick / 10000f;
			canvas.drawRect(x - 1, cy - 2 * half, x + 1, cy + 2 * half, trackPaint);
		}
		// At level 5000 on a 400 px bar, the fill ends 200 px from the left.
		float end = bounds.left + bounds.width() * getLevel() / 10000f;
		canvas.drawRect(bounds.left, cy - half, end, cy + half, fillPaint);
		// The label is right-aligned at the fill's end, but never closer to the left edge than its
		// own width, so it stays whole at low levels.
		canvas.drawText(label, Math.max(end, bounds.left + textPaint.measureText(label)), cy - 2 * half, textPaint);
	}

	@Override
	public void setAlpha(int alpha)
	{
		fillPaint.setAlpha(alpha);
		trackPaint.setAlpha(alpha);
		textPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter)
	{
		// Only the fill takes the filter; the track and label keep their colours.
		fillPaint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.TRANSLUCENT;
	}
}
