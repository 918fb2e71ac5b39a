/* Stand-in for the StartApp interstitial ad, which is not rebuilt here: it loads and shows nothing. */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public void load() {
    }

    public void show() {
    }
}
