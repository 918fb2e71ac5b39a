/*
 * Stand-in for the AppBrain ad service's ad manager, which is not rebuilt here: it shows no ad.
 * a() gives the manager; d(Context) would show an offer wall; b(Activity) would show an
 * interstitial and answers false: nothing shown.
 */
package com.appbrain;

import android.app.Activity;
import android.content.Context;

public class b_2 {
    private static final b_2 instance = new b_2();

    public static b_2 a() {
        return instance;
    }

    public void d(Context context) {
    }

    public boolean b(Activity activity) {
        return false;
    }
}
