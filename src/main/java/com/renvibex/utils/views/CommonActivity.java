/*
 * Base activity for the settings screens. It keeps itself in a field as context and sends the
 * volume keys to the music stream. It reports start and stop to the EasyTracker analytics
 * instance. It offers helpers, run on the UI thread, that apply a font or text colour to every
 * view under a layout or report an exception with a toast. Back finishes the screen with the
 * common alpha in/out animations.
 */
package com.renvibex.utils.views;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.google.analytics.tracking.android.EasyTracker;
import com.renvibex.utils.AndroidFonts;
import com.renvibex.utils.AndroidToast;
import com.renvibex.utils.R;
import com.renvibex.utils.widgets.AndroidTextColor;

import org.acra.ErrorReporter;

public class CommonActivity extends Activity
{
	/**
	 * Static, so one setting covers every subclass. When true, showError also hands the exception
	 * to ACRA's ErrorReporter.
	 */
	protected static boolean usesAcra = false;
	protected Activity context;
	/**
	 * When true, onAttachedToWindow skips both the super call and the pixel-format change.
	 */
	protected static boolean	dontAttachWindow  = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before anything else so the Runnables and subclasses can reach the activity through
		// it.
		context = this;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	@Override
	public void onAttachedToWindow()
	{
		if(!dontAttachWindow)
		{
			super.onAttachedToWindow();
			Window window = getWindow();
			window.setFormat(PixelFormat.RGBA_8888);
		}
	}

	protected void setFont(final String fontname, final ViewGroup layout)
	{
		// runOnUiThread lets callers use this from any thread. On the UI thread it runs at once;
		// otherwise it is queued.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				AndroidFonts.setFontToAllViews(getAssets(), fontname, layout);
			}
		});
	}
	
	protected void setTextColor(final int textColor, final ViewGroup layout)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				AndroidTextColor.setColorToAllTexts(textColor, layout);
			}
		});
	}

	protected void showError(final Exception e)
	{
		runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				// A failure while reporting, such as a missing string resource, is caught and
				// printed rather than thrown out of the Runnable.
				try
				{
					if (usesAcra)
					{
						ErrorReporter.getInstance().handleException(e);
					}
					e.printStackTrace();
					AndroidToast.toast(context, getResources().getString(R.string.common_toast_error_unexpected));
				}
				catch (Exception e2)
				{
					e2.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() 
	{
		// Tracking stops before super.onStop, the mirror of onStart's order.
		EasyTracker.getInstance().activityStop(this);
		super.onStop();
	}

	@Override
	public void onBackPressed() 
	{
		this.context.finish();
		// Called after finish so these animations replace the default exit transition.
		this.context.overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
	}
}
