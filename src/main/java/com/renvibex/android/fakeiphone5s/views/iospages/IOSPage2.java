/*
 * Base for the second home-screen page: a full-screen RelativeLayout whose public show methods
 * either hand intents to AppUtils or open small untitled dialogs. A subclass assigns adView and
 * calls initViews, which loads an ad unless the billing_ads_removed preference is set. removeAds
 * is the RemoveAdsListener callback that hides the ad view.
 */
package com.renvibex.android.fakeiphone5s.views.iospages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.android.fakeiphone5s.utils.AppSettings;
import com.renvibex.android.fakeiphone5s.utils.LauncherUtils;
import com.renvibex.android.fakeiphone5s.utils.LockscreenUtils;
import com.renvibex.android.fakeiphone5s.views.iospages.utils.AppUtils;
import com.renvibex.utils.preferences.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class IOSPage2 extends RelativeLayout implements AppUtils.RemoveAdsListener {

	/**
	 * Assigned by a subclass after inflation; initViews and removeAds dereference it, so both must
	 * run only after that assignment.
	 */
	protected AdView adView;
	
	public IOSPage2(Context context) {
		super(context);
		
		// LayoutParams here resolves to RelativeLayout.LayoutParams, so the page asks to fill both
		// dimensions of its parent.
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public IOSPage2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public IOSPage2(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void initViews() {
		// When the preference is true the ad request is skipped and the ad view keeps its current
		// visibility.
		if (!SharedPrefs.getBoolean(getContext(), "billing_ads_removed")) {
			adView.loadAd(new AdRequest());
		}
	}
	
	public void showCalculator() {
		Intent intent = new Intent().setClassName("com.android.calculator2", "com.android.calculator2.Calculator");
		AppUtils.launchIntent(this.getContext(), intent);   
	}

	/**
	 * Builds explicit component intents for several clock apps and passes the whole list, in this
	 * order, to AppUtils.launchIntents.
	 */
	public void showClock() {
		List<Intent> intents = new ArrayList<Intent>();
		intents.add(new Intent().setClassName("com.android.deskclock", "com.android.deskclock.AlarmClock"));
		intents.add(new Intent().setClassName("com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"));
		intents.add(new Intent().setClassName("com.android.alarmclock", "com.android.alarmclock.AlarmClock"));
		intents.add(new Intent().setClassName("com.google.android.deskclock", "com.android.deskclock.DeskClock"));
		intents.add(new Intent().setClassName("com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock"));
		intents.add(new Intent().setClassName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"));
		intents.add(new Intent().setClassName("com.sonyericsson.alarm", "com.sonyericsson.alarm.Alarm"));
		
		AppUtils.launchIntents(this.getContext(), intents);
	}

	public void showContact() {
		Uri uri = Uri.parse("content://contacts/people");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		AppUtils.launchIntent(this.getContext(), intent);
	}

	public void showSelector() {
		AppSettings.show(getContext());
	}

	public void showVoicememo() {
		Intent intent = new Intent("android.provider.MediaStore.RECORD_SOUND");
		AppUtils.launchIntent(this.getContext(), intent);
	}
	
	public void showFinance() {
		Uri uri = Uri.parse("http://finance.google.com/");
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		AppUtils.launchIntent(this.getContext(), i);
	}

	public void showSiri() {
		// Two candidates for the same package: its launch component first, then its store details
		// page as the second entry.
		List<Intent> intents = new ArrayList<Intent>();
		intents.add(new Intent().setClassName("com.dexetra.iris", "com.dexetra.iris.SplashScreen"));
		intents.add(new Intent(Intent.ACTION_VIEW, Uri.parse ("market://details?id=com.dexetra.iris")));
		AppUtils.launchIntents(this.getContext(), intents);
	}

	public void showFolder() {
		// Untitled dialog showing the folder layout; setCanceledOnTouchOutside lets a tap outside
		// the dialog close it.
		Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ios_page_folder_inflater);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Opens a store details page for a fixed package id, built by concatenating the market prefix
	 * and the id.
	 */
	public void showFaceTime() {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + "com.skype.raider"));
		AppUtils.launchIntent(this.getContext(), intent);	
	}

	public void showGameCenter() {
		Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ios_page_gamecenter_inflater);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	public void showLock() {
		LockscreenUtils.showLockscreenDialog(getContext());
	}

	public void showLauncher() {
		// Casts the context to Activity, so this page must be created with an Activity context or
		// the cast throws ClassCastException.
		LauncherUtils.showLockDialog((Activity)getContext());
	}

	@Override
	public void removeAds() {
		adView.c();
		adView.setVisibility(GONE);
	}

	@Override
	public void addRemoveAdsListener(AppUtils.RemoveAdsListener listener) {
		
	}

}
