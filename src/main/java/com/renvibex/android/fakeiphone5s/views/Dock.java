/*
 * Holds the dock's four shortcut actions. Each builds an Intent and starts it from the view's
 * context: a dialer, an email-style share message, a web page and a music player. The listeners
 * that call them are attached by a subclass after inflation.
 */
package com.renvibex.android.fakeiphone5s.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.renvibex.android.fakeiphone5s.views.iospages.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class Dock extends RelativeLayout {

    public Dock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
    Buttons
     */

    public void showPhone() {
        // An empty tel: URI opens the dialer with no number filled in.
        Uri number = Uri.parse("tel:");
        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
        // startActivity is called directly, so a device with no matching app raises
        // ActivityNotFoundException here.
        getContext().startActivity(callIntent);
    }

    public void showEmail() {

        // ACTION_SEND with a preset subject and text lets the user pick any app that accepts it.
        Intent sendIntent = new Intent(Intent.ACTION_SEND)
                .setType("plain/text")
                .putExtra(android.content.Intent.EXTRA_SUBJECT, "Fake iPhone")
                .putExtra(android.content.Intent.EXTRA_TEXT, "I'm using the best iPhone fake on Android ! Download it from the market and enjoy ;)");

        getContext().startActivity(sendIntent);
    }

    public void showSafari() {
        Uri uri = Uri.parse("http://www.google.com/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getContext().startActivity(intent);
    }

    public void showIpod() {

        List<Intent> intents = new ArrayList<Intent>();

        intents.add(new Intent(). setClassName("com.motorola.blur.music", "com.motorola.blur.music.DashboardActivity"));
        intents.add(new Intent(). setClassName("com.android.music", "com.android.music.MediaPlaybackActivityStarter"));
        intents.add(new Intent(). setClassName("com.android.music", "com.android.music.MusicBrowserActivity"));
        intents.add(new Intent(). setClassName("com.google.android.music", "com.google.android.music.activitymanagement.TopLevelActivity"));
        // Known music activities come first; the last entry is a web address used as a final
        // candidate.
        intents.add(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.deezer.com/")));

        AppUtils.launchIntents(getContext(), intents);

    }

}
