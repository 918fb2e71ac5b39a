/*
 * Stand-in for the ad service's banner view, which is not rebuilt here: an empty banner that
 * loads and shows no ad.
 */
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void loadAd(AdRequest request) {
    }

    /** Called before the banner is hidden: stops the banner. */
    public void c() {
    }
}
