/*
 * Shows one page of installed apps in sixteen App slots inside a vertical, full-screen
 * LinearLayout. setPageNumber stores the page index and calls showAvailableApps, which reads
 * sixteen consecutive entries from the shared InstalledAppCollection and tags each filled slot
 * with its InstalledApp. The click listener launches the tagged app or falls back to a store page
 * or AppNotFound_, and the long-click listener opens that app's settings. initViews either loads
 * an ad or calls removeAds, which hides the ad view and shows tableRow4.
 */
package com.renvibex.android.fakeiphone5s.views.iospages;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.renvibex.android.fakeiphone5s.models.InstalledApp;
import com.renvibex.android.fakeiphone5s.models.InstalledAppCollection;
import com.renvibex.android.fakeiphone5s.utils.AppSettings;
import com.renvibex.android.fakeiphone5s.views.App;
import com.renvibex.android.fakeiphone5s.views.iospages.utils.AppUtils;
import com.renvibex.utils.Logs;
import com.renvibex.utils.preferences.SharedPrefs;

public class IOSPageApps extends LinearLayout implements AppUtils.RemoveAdsListener {
	
	private static final int TAG_PACKAGE = 1, TAG_IS_SPONSORED = 2;
	protected App app1;
	protected App app2;
	protected App app3;
	protected App app4;
	protected App app5;
	protected App app6;
	protected App app7;
	protected App app8;
	protected App app9;
	protected App app10;
	protected App app11;
	protected App app12;
	protected App app13;
	protected App app14;
	protected App app15;
	protected App app16;
	protected TableRow tableRow4;
	protected AdView adView;

	/**
	 * Zero-based page index; the default of 0 shows entries 0 to 15.
	 */
	private int pageNumber = 0;

	public IOSPageApps(Context context) {
		super(context);
		
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public IOSPageApps(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public IOSPageApps(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public void initViews() {
		if (!SharedPrefs.getBoolean(getContext(), "billing_ads_removed")) {
			// With ads not removed, roughly half of the calls (Math.random() above 0.5) load an
			// ad. Every other path, including a set billing_ads_removed preference, ends in
			// removeAds; the inner check reads the same preference again.
			if (Math.random() > 0.5) {
				if (!SharedPrefs.getBoolean(getContext(), "billing_ads_removed")) {
					adView.loadAd(new AdRequest());
				} else {
					removeAds();
				}
			} else {
				removeAds();
			}
		} else {
			removeAds();
		}
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
		showAvailableApps();
	}

	public void showAvailableApps() {
		// In the loop below, i walks the collection index and k the slot number 1 to 16. For
		// pageNumber 2, i runs from 32 to 47, so entry 32 lands in app1 and entry 47 in app16.
		InstalledAppCollection installedApps = InstalledAppCollection.getInstance(getContext());
		
		// 16 app slots per page
		for (int i = 0 + pageNumber * 16, k = 1; 
			i < 16 + pageNumber * 16; 
			i++, k++) {
			
			try {
				InstalledApp curr_app = installedApps.get(i);
				
				App appView = null;
				
				// A null entry leaves the slot untouched, so it keeps any name, icon and listeners
				// from an earlier fill.
				if (curr_app != null) {
					if (k == 1) appView = app1;
					else if (k == 2) appView = app2;
					else if (k == 3) appView = app3;
					else if (k == 4) appView = app4;
					else if (k == 5) appView = app5;
					else if (k == 6) appView = app6;
					else if (k == 7) appView = app7;
					else if (k == 8) appView = app8;
					else if (k == 9) appView = app9;
					else if (k == 10) appView = app10;
					else if (k == 11) appView = app11;
					else if (k == 12) appView = app12;
					else if (k == 13) appView = app13;
					else if (k == 14) appView = app14;
					else if (k == 15) appView = app15;
					else if (k == 16) appView = app16;
	
					if (appView != null) {
						appView.setName(curr_app.getName());
						appView.setIcon(curr_app.getPicture());
						// Both listeners read this InstalledApp tag back when the slot is tapped
						// or long-pressed.
						appView.setTag(curr_app);
						appView.setOnClickListener(appClickListener);
						appView.setOnLongClickListener(appLongClickListener);
					}
				}
				
			} catch (Exception e) {
				// Any exception while filling slot i is printed and logged along with the
				// collection size, and the loop continues with the next slot.
				e.printStackTrace();
				Logs.warn("Apps " + i + " / " + installedApps.size() + " will not be shown.");
			}
		}
		
	}

	private View.OnClickListener appClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			InstalledApp tag = (InstalledApp) v.getTag();
			
			try {
				Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(tag.getPackageName());
				getContext().startActivity(intent);
			} catch (Exception e) {
				// Reached by any exception from the launch attempt; shouldProposeDownload picks
				// between the store details page for the package and the AppNotFound_ screen.
				if (tag.shouldProposeDownload()) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + tag.getPackageName()));
					AppUtils.launchIntent(getContext(), intent);
				} else {
					getContext().startActivity(new Intent(getContext(), AppNotFound_.class));
				}
			}	
		}
		
	};

	private View.OnLongClickListener appLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			InstalledApp tag = (InstalledApp) v.getTag();
			
			AppSettings.showSingleApp(getContext(), tag.getPackageName());
			
			// Returning true consumes the long press so it does not also trigger the click
			// listener.
			return true;
		}
	};

	@Override
	public void removeAds() {
		// adView and tableRow4 must already be bound; this runs from initViews, which IOSPageApps_
		// calls after binding both.
		adView.c();
		adView.setVisibility(GONE);
		
		tableRow4.setVisibility(VISIBLE);
	}

	@Override
	public void addRemoveAdsListener(AppUtils.RemoveAdsListener listener) {
		
	}
	
}
