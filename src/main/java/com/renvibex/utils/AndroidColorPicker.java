/*
 * Builds its whole layout in code: a colour swatch, three 0–255 seek bars for red, green and blue,
 * and an Ok and a Back button side by side. Moving any bar rebuilds the colour from all three
 * bars, repaints the swatch and reports the colour through currentColorChanged. Ok passes the last
 * colour to colorChanged and dismisses; Back only dismisses. The colour always has full alpha.
 */
package com.renvibex.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A dialog to pick a colour with a red, a green and a blue bar over a swatch of the current
 * colour. Every change of the current colour calls currentColorChanged; Ok calls colorChanged
 * with the choice and closes; Back closes.
 */
public class AndroidColorPicker extends Dialog
{
	public interface OnColorChangedListener
	{
		void colorChanged(int color);

		void currentColorChanged(int color);
	}

	private final OnColorChangedListener listener;
	private final View swatch;
	private final SeekBar[] bars = new SeekBar[3];
	private int color;

	public AndroidColorPicker(Context context, int color, int buttonDrawable, String title, String okText, String backText, OnColorChangedListener listener)
	{
		super(context);
		this.listener = listener;
		// OR-ing in 0xFF000000 forces full alpha, so 0x00336699 becomes 0xFF336699, matching the
		// opaque colours the bars produce.
		this.color = color | 0xFF000000;
		setTitle(title);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		swatch = new View(context);
		swatch.setBackgroundColor(this.color);
		// The swatch is 120 pixels tall, not scaled by screen density.
		layout.addView(swatch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));

		int[] values = { Color.red(this.color), Color.green(this.color), Color.blue(this.color) };
		for (int i = 0; i < bars.length; i++)
		{
			bars[i] = new SeekBar(context);
			bars[i].setMax(255);
			bars[i].setProgress(values[i]);
			// The listener is attached after setProgress, so the starting values raise no
			// callback; a callback here could also find the later bars still null. barListener is
			// already set, because field initializers run before the constructor body.
			bars[i].setOnSeekBarChangeListener(barListener);
			layout.addView(bars[i]);
		}

		LinearLayout buttons = new LinearLayout(context);
		Button ok = new Button(context);
		ok.setText(okText);
		ok.setBackgroundResource(buttonDrawable);
		ok.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				AndroidColorPicker.this.listener.colorChanged(AndroidColorPicker.this.color);
				dismiss();
			}
		});
		Button back = new Button(context);
		back.setText(backText);
		back.setBackgroundResource(buttonDrawable);
		back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				dismiss();
			}
		});
		// A width of 0 with a weight of 1 for each button splits the row into equal halves.
		buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(back, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(buttons);
		setContentView(layout);
	}

	private final SeekBar.OnSeekBarChangeListener barListener = new SeekBar.OnSeekBarChangeListener()
	{
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
			// The colour is read from all three bars whichever one fired, and Color.rgb gives full
			// alpha; fromUser is ignored, so changes made in code are reported too.
			color = Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
			swatch.setBackgroundColor(color);
			listener.currentColorChanged(color);
		}

		public void onStartTrackingTouch(SeekBar seekBar)
		{
		}

		public void onStopTrackingTouch(SeekBar seekBar)
		{
		}
	};
}
