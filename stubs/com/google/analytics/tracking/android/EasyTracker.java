/*
 * Stand-in for the analytics service's EasyTracker, which is not rebuilt here: it sends nothing
 * and only logs each activity's start and stop through the package's GaLogger.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {
    private static final EasyTracker instance = new EasyTracker();

    public static EasyTracker getInstance() {
        return instance;
    }

    public void activityStart(Activity activity) {
        GaLogger.infoIfEnabled("activityStart " + activity.getClass().getName());
    }

    public void activityStop(Activity activity) {
        GaLogger.infoIfEnabled("activityStop " + activity.getClass().getName());
    }
}
