/*
 * A full-screen community page that, once its views are assigned, loads a banner ad unless a
 * stored flag says ads were removed. It also offers actions that share the app, send feedback by
 * email, open the website, show the changelog dialog and open the store listing, with outside
 * links going through AppUtils.launchIntent. Removing ads takes two steps: removeAllAds hands the
 * request to the listener given to setAdsListener, while removeAds, this class's own listener
 * method, stops and hides the ad view and hides the ads and rate rows.
 */
package com.renvibex.android.fakeiphone5s.views.iospages;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.android.fakeiphone5s.views.iospages.utils.AppUtils;
import com.renvibex.utils.AndroidDialog;
import com.renvibex.utils.AndroidShare;
import com.renvibex.utils.preferences.SharedPrefs;

public class IOSPageCommunity extends RelativeLayout implements AppUtils.RemoveAdsListener {

	protected TableRow tbrAds;

	protected AdView adView;

	protected TableRow tbrRate;

	private AppUtils.RemoveAdsListener adsListener;

	public IOSPageCommunity(Context context) {
		super(context);
		
		// Each constructor sets match-parent layout params in both directions, so a page built in
		// code fills its container.
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public IOSPageCommunity(Context context, AttributeSet attrSet, int defStyle) {
		super(context, attrSet, defStyle);
		
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public IOSPageCommunity(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void initViews() {

		// An ad is requested only when the removed-ads flag reads false, so once the flag is set
		// no ad load is started; adView must already be assigned here.
		if (SharedPrefs.getBoolean(this.getContext(), "billing_ads_removed") == false) {
			adView.loadAd(new AdRequest());
		}
	}

	public void showMessages() {
		// The app name and package name for the share come from string resources.
		AndroidShare.shareApplication(getContext(), getResources().getString(R.string.app_name), getResources().getString(R.string.package_name));
	}

	public void showFeedback() {
		// Builds an email intent with a fixed subject, an empty body and one recipient, then
		// starts it through AppUtils.launchIntent.
		Intent intent = new Intent(android.content.Intent.ACTION_SEND).setType("plain/text").putExtra(Intent.EXTRA_SUBJECT, "[DEVSTUDIO - SUGGESTION] - com.renvibex.android.fakeiphone")
				.putExtra(Intent.EXTRA_TEXT, "");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@devstudio.example" });

		AppUtils.launchIntent(getContext(), intent);
	}

	public void showWebsite() {
		Uri uri = Uri.parse("http://devstudio.example/");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		AppUtils.launchIntent(getContext(), intent);
	}

	public void showChangelog() {
		AndroidDialog.create(getContext(), getContext().getString(R.string.common_settings_community_change_log), getContext().getString(R.string.change_log));
	}

	public void showRate() {
		// The market-scheme URI points to the store listing for the package name resource.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getResources().getString(R.string.package_name)));
		AppUtils.launchIntent(getContext(), intent);
	}

	public void removeAllAds() {
		// Forwards to the listener stored by setAdsListener, so setAdsListener must be called
		// first or this throws a NullPointerException.
		this.adsListener.removeAds();
	}
	
	public void setAdsListener(AppUtils.RemoveAdsListener removeAdsListener) {
		this.adsListener = removeAdsListener;
	}

	@Override
	public void addRemoveAdsListener(AppUtils.RemoveAdsListener removeAdsListener) {

	}

	@Override
	public void removeAds() {
		adView.c();
		// GONE takes the ad view out of layout, while the two rows use INVISIBLE and keep their
		// space, so views placed relative to them stay put.
		adView.setVisibility(View.GONE);
		tbrRate.setVisibility(View.INVISIBLE);
		tbrAds.setVisibility(View.INVISIBLE);
	}
}
