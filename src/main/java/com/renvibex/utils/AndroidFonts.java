/*
 * Loads Typefaces from assets and applies them to single views or recursively to a whole view
 * tree. A one-entry static cache keeps the most recently loaded font, so repeated calls with the
 * same path skip reloading; asking for a different path replaces the cached one. Views tagged
 * "no_font" are left alone.
 */
package com.renvibex.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public class AndroidFonts
{

	/*
	 * Class attributes
	 */
	private static Typeface lastFont = null;
	private static String lastFontName = null;

	/*
	 * Get font from assets, reusing the last loaded one
	 */
	public static Typeface getFont(AssetManager assetsManager, String path)
	{
		Typeface tf;

		// Loads anew when the path differs from the cached one or nothing is cached. Alternating
		// between two paths reloads on every call.
		if (lastFontName == null || !lastFontName.equals(path) || lastFont == null)
		{
			tf = Typeface.createFromAsset(assetsManager, path);
			lastFontName = path;
			lastFont = tf;
			if (tf == null)
			{
				Logs.error("Font " + path + " not found");
			}
		}
		else
		{
			tf = lastFont;
		}

		return tf;
	}

	/*
	 * Set font into TextView
	 */
	public static void setFont(Context context, String path, TextView view)
	{
		view.setTypeface(getFont(context.getAssets(), path));
	}

	/*
	 * Set font into Button
	 */
	public static void setFont(Context context, String path, Button view)
	{
		view.setTypeface(getFont(context.getAssets(), path));
	}

	public static void setFontToAllViews(AssetManager manager, String path, ViewGroup viewGroup)
	{
		setFontToAllViews(getFont(manager, path), viewGroup);
	}

	/*
	 * Set font to all views
	 */
	public static void setFontToAllViews(Typeface font, ViewGroup viewGroup)
	{
		int cc = viewGroup.getChildCount();

		for (int i = 0; i < cc; i++)
		{
			View view = viewGroup.getChildAt(i);

			// Button, EditText and CheckBox subclass TextView, so they are matched here.
			if (view instanceof TextView)
			{
				if (canChangeFont(view))
				{
					((TextView) view).setTypeface(font);
				}
			}
			else if (view instanceof Button)
			{
				if (canChangeFont(view))
				{
					((Button) view).setTypeface(font);
				}
			}
			else if (view instanceof EditText)
			{
				if (canChangeFont(view))
				{
					((EditText) view).setTypeface(font);
				}
			}
			else if (view instanceof CheckBox)
			{
				if (canChangeFont(view))
				{
					((CheckBox) view).setTypeface(font);
				}
			}
			else if (view instanceof ViewGroup)
			{
				// A tagged container is skipped together with all of its children.
				if (canChangeFont(view))
				{
					setFontToAllViews(font, (ViewGroup) view);
				}
			}
		}
	}

	/*
	 * Get if any view can have its font changed by tag
	 */
	public static boolean canChangeFont(View view)
	{
		// An untagged view may be changed. Any tag whose toString() is "no_font" opts the view
		// out.
		return view.getTag() == null || !view.getTag().toString().equals("no_font");
	}
}
