/*
 * Adds ad handling on top of CommonActivity, skipped entirely when the adsRemovePrefs preference
 * is true. Each resume creates and loads a StartAppAd if none exists. When delayed ads are
 * enabled, it also schedules a show 45 seconds later. Pause and destroy cancel that scheduled
 * show. Back may show the loaded ad before finishing.
 */
package com.renvibex.utils.views;

import android.os.Handler;

import com.appbrain.b_2;
import com.renvibex.utils.Logs;
import com.renvibex.utils.preferences.SharedPrefs;
import com.startapp.android.publish.StartAppAd;

public class CommonAdsActivity extends CommonActivity
{
	protected static String  adsRemovePrefs = "billing_ads_removed";
	private StartAppAd startAppAd = null;
	protected static boolean showDelayedAds = true;
	/**
	 * Cleared by cancelAds and read by showIntersticial, so nothing is shown once the screen has
	 * paused.
	 */
	private   boolean shouldShowAds = true;
	/**
	 * Created during field initialisation, so it posts to the looper of the thread constructing
	 * the activity.
	 */
	private   Handler	handler_ = new Handler();
	private   Runnable  currentAdsWaiter = null;

	@Override
	protected void onResume()
	{
		super.onResume();
		Logs.debug("Onresume()");
		if (!SharedPrefs.getBoolean(context, adsRemovePrefs))
		{
			if(startAppAd == null)
			{
				startAppAd = new StartAppAd(this);
				startAppAd.load();
			}
			if(showDelayedAds)
			{
				// Each resume schedules a new runnable; the previous one was removed by onPause's
				// cancelAds.
				this.showDelayedIntersticial();
				shouldShowAds = true;
			}
		}
	}
	
	@Override
	protected void onPause() {
		Logs.debug("onPause()");
		cancelAds();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		Logs.debug("onDestroy()");
		cancelAds();
		super.onDestroy();
	}
	public void cancelAds()
	{
		shouldShowAds = false;
		handler_.removeCallbacks(currentAdsWaiter); // on annule le temps que l'on a prévu pour rien
		currentAdsWaiter = null; // on le prépare à être réutilisé (on peut aussi faire currentWaiter = new Runnable(){...}, etc
	}	
	public void showDelayedIntersticial()
	{
		Logs.debug("showDelayedIntersticial()");

		currentAdsWaiter = new Runnable()
		{
			@Override
			public void run()
			{
				showIntersticial();
			}
		}; 
		// 45000 ms means showIntersticial runs on this handler's thread 45 seconds after this
		// call.
		handler_.postDelayed(currentAdsWaiter, 45000);
	}
	
	public void showIntersticial() 
	{
		try
		{
			Logs.debug("showIntersticial()");

			if(shouldShowAds)
			{
				if (!SharedPrefs.getBoolean(context, adsRemovePrefs))
				{
					if(startAppAd != null)
					{
						// After showing, a new StartAppAd is created and loaded so the next call
						// has one ready.
						startAppAd.show();
						startAppAd = new StartAppAd(context);
						startAppAd.load();
					}
				}
			}
		
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void onBackPressed()
	{
		
		if (!SharedPrefs.getBoolean(context, adsRemovePrefs))
		{
			// Only when b_2.a().b(this) returns false is the loaded ad shown; the reference is
			// then dropped.
			if(!b_2.a().b(this))
			{
				if(startAppAd != null)
				{
					startAppAd.show();
					startAppAd = null;
				}
			}
		}
			
		// This override doesn't call super, so the finish has no alpha in/out animations.
		this.context.finish();
	}
}
