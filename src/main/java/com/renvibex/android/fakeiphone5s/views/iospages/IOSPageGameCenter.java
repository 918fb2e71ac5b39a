/*
 * A page whose handlers each pass one fixed package name to AppUtils.launchSponsoredApp, which
 * decides how that app is opened. initViews is empty, so the page keeps no state and each handler
 * works independently of the others.
 */
package com.renvibex.android.fakeiphone5s.views.iospages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.renvibex.android.fakeiphone5s.views.iospages.utils.AppUtils;

public class IOSPageGameCenter extends RelativeLayout {

	public IOSPageGameCenter(Context context) {
		super(context);
	}

	public IOSPageGameCenter(Context context, AttributeSet attrSet, int defStyle) {
		super(context, attrSet, defStyle);
	}

	public IOSPageGameCenter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initViews() {

	}

	public void showAnimalSounds() {
		// Package names are hard-coded per method, so changing a target means editing the string
		// here, while the layout binding stays tied to the method name.
		AppUtils.launchSponsoredApp(getContext(), "com.pbs.android.animalssounds");
	}

	public void showMathForKids() {
		AppUtils.launchSponsoredApp(getContext(), "com.pbs.android.mathforkids");
	}

	public void showCrocodileRoulette() {
		AppUtils.launchSponsoredApp(getContext(), "com.pbs.android.crocodileroulette");
	}

	public void showMusicalInstruments() {
		AppUtils.launchSponsoredApp(getContext(), "com.pbs.android.musicinstrument");
	}

	public void showPuzzleForToddlers() {
		AppUtils.launchSponsoredApp(getContext(), "com.pbs.android.animalpuzzlefree");
	}

	public void showPuzzleForKids() {
		AppUtils.launchSponsoredApp(getContext(), "com.pbs.android.animalpuzzle2");
	}

	public void showAnimalCartoonSounds() {
		AppUtils.launchSponsoredApp(getContext(), "com.pbs.android.animalcartoonsounds");
	}

	public void showAnimalFamilySounds() {
		AppUtils.launchSponsoredApp(getContext(), "com.pbs.android.animalfamilysounds");
	}

	public void showAnimalPuzzle() {
		AppUtils.launchSponsoredApp(getContext(), "com.pbs.android.animalpuzzle3");
	}

	public void showSpaceCorsair() {
		AppUtils.launchSponsoredApp(getContext(), "fr.testudo.spacecorsair");
	}
	
	
}
