/*
 * Screen with a back button and an ad banner. The ad loads only while the "billing_ads_removed"
 * preference is false. Errors shown through showError are also passed to ACRA's error reporter,
 * and onStart and onStop bracket the activity for analytics tracking.
 */
package com.renvibex.android.fakeiphone5s.views.iospages;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.renvibex.utils.preferences.SharedPrefs;
import com.renvibex.utils.views.CommonActivity;

import org.acra.ErrorReporter;

public class AppNotFound extends CommonActivity {
    
    /**
     * Bound by AppNotFound_ after the layout is set, so initViews must run only after that.
     */
    protected AdView adView;
    
    public void initViews() {
        if (!SharedPrefs.getBoolean(context, "billing_ads_removed")) {
            adView.loadAd(new AdRequest());
        }
    }
    
    public void btnBackClicked() {
        context.finish();
    }

    @Override
    public void showError(Exception e) {
        super.showError(e);
        ErrorReporter.getInstance().handleException(e);
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
}
