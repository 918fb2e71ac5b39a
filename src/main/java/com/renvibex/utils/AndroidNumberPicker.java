/*
 * A NumberPicker subclass with only the one-argument constructor, so it can be built in code but
 * not inflated from XML.
 */
package com.renvibex.utils;

import android.content.Context;
import android.widget.NumberPicker;

/**
 * The number picker that AndroidDialog.createNumberPicker shows; the caller sets its range and
 * reads getValue() when Ok is pressed.
 */
public class AndroidNumberPicker extends NumberPicker
{
	public AndroidNumberPicker(Context context)
	{
		super(context);
	}
}
