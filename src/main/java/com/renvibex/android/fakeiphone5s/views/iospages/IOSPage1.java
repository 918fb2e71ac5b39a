/*
 * Home page of shortcut actions plus an ad banner. Each action builds an intent and passes it to
 * AppUtils.launchIntent. Actions that may be served by several apps instead pass an ordered list
 * of candidates to AppUtils.launchIntents. The ad loads in initViews unless the
 * "billing_ads_removed" preference is set. removeAds, called through the RemoveAdsListener
 * interface, takes the banner out of the layout.
 */
package com.renvibex.android.fakeiphone5s.views.iospages;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.renvibex.android.fakeiphone5s.views.iospages.utils.AppUtils;
import com.renvibex.utils.preferences.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class IOSPage1 extends RelativeLayout implements AppUtils.RemoveAdsListener {

    /**
     * Set from outside after inflation; initViews and removeAds both use it, so it must be bound
     * first.
     */
    protected AdView adView;

    public IOSPage1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Each constructor makes the page fill its parent, so it takes the whole ViewPager slot.
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public IOSPage1(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public IOSPage1(Context context) {
        super(context);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initViews() {
        if (!SharedPrefs.getBoolean(getContext(), "billing_ads_removed")) {
            adView.loadAd(new AdRequest());
        }
    }

    @Override
    public void addRemoveAdsListener(AppUtils.RemoveAdsListener listener) {
    }

    @Override
    public void removeAds() {
        adView.c();
        // GONE rather than INVISIBLE, so the banner's space is freed as well.
        adView.setVisibility(View.GONE);
    }

    public void showMessages() {
        // An "sms:" URI with no recipient opens the messaging app without a preset address.
        Uri uri = Uri.parse("sms:");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        AppUtils.launchIntent(getContext(), intent);
    }

    public void showCalendar() {
        List<Intent> intents = new ArrayList<Intent>();
        // Candidates are listed in order, each naming both a calendar package and its launch
        // activity class.
        intents.add(new Intent().setClassName("com.google.android.calendar",
                "com.android.calendar.LaunchActivity"));
        intents
                .add(new Intent().setClassName("com.android.calendar",
                        "com.android.calendar.LaunchActivity"));
        AppUtils.launchIntents(getContext(), intents);
    }

    public void showPhotos() {
        // buildUpon().build() returns a URI equal to the external images URI. The extras and the
        // NEW_TASK flag are then added to the view intent.
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).putExtra(
                "mediaTypes", 1).putExtra("windowTitle", "Photos").setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK);

        AppUtils.launchIntent(getContext(), intent);
    }

    public void showCamera() {
        // No output location extra is set, so the camera app decides where the image goes.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        AppUtils.launchIntent(getContext(), intent);
    }

    public void showYoutube() {
        // The search intent is limited to one package through setPackage, and its query is passed
        // as SearchManager.QUERY.
        Intent intent = new Intent(Intent.ACTION_SEARCH).setPackage(
                "com.google.android.youtube").putExtra(SearchManager.QUERY,
                "Bugdroid").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        AppUtils.launchIntent(getContext(), intent);
    }

    public void showMaps() {
        // geo:0,0 gives a map view with no target location.
        Uri uri = Uri.parse("geo:0,0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        AppUtils.launchIntent(getContext(), intent);
    }

    public void showWeather() {
        List<Intent> intents = new ArrayList<Intent>();
        // Several weather app candidates are listed, and the last entry is a browser intent for a
        // web search.
        intents.add(new Intent().setClassName("com.accuweather.android",
                "com.accuweather.android"));
        intents.add(new Intent().setClassName("com.weather.Weather",
                "com.weather.Weather"));
        intents.add(new Intent().setClassName("com.motorola.blur.weather",
                "com.motorola.blur.weather"));
        intents.add(new Intent().setClassName("com.aws.android.elite",
                "com.aws.android.Typhoon"));
        intents.add(new Intent().setClassName("com.aws.android",
                "com.aws.android.Typhoon"));
        intents.add(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.google.com/search?q=Weather")));

        AppUtils.launchIntents(getContext(), intents);
    }

    public void showNotes() {
        List<Intent> intents = new ArrayList<Intent>();

        // Note-app candidates by explicit class, ending with a browser intent for a web address.
        intents.add(new Intent().setClassName("com.evernote",
                "com.evernote.ui.HomeActivity"));
        intents
                .add(new Intent().setClassName("com.workpail.inkpad.notepad.notes",
                        "com.workpail.inkpad.notepad.notes.NotesList"));
        intents
                .add(new Intent().setClassName("de.softxperience.android.noteeverything",
                        "de.softxperience.android.noteeverything.NoteEverything"));
        intents
                .add(new Intent().setClassName("com.fluffydelusions.app.enotesclassiclite",
                        "com.fluffydelusions.app.enotesclassiclite.Notepadv3"));
        intents.add(new Intent(Intent.ACTION_VIEW, Uri
                .parse("http://www.google.com/notebook")));

        AppUtils.launchIntents(getContext(), intents);
    }

    public void showWallpapers() {
        Intent intent = new Intent("android.intent.action.SET_WALLPAPER");
        // This action calls startActivity directly instead of going through AppUtils, so if no
        // activity handles the action, ActivityNotFoundException reaches the caller.
        getContext().startActivity(intent);
    }

    public void showItunes() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        AppUtils.launchIntent(getContext(), intent);
    }

    public void showAppstore() {
        // A market search URI whose query is a quoted publisher name.
        Uri uri = Uri.parse("market://search?q=pub:\"Sample Studio\"");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        AppUtils.launchIntent(getContext(), intent);
    }

    public void showSettings() {
        Intent intent = new Intent("android.settings.SETTINGS");

        AppUtils.launchIntent(getContext(), intent);
    }
}
