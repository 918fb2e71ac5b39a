/*
 * Keeps a screen-off receiver registered for as long as the service lives, and hands the service
 * to LockscreenUtils.launchLockscreen each time the screen goes off. The receiver is added in
 * onCreate and removed in onDestroy, and the service is only started, never bound.
 */
package com.renvibex.android.fakeiphone5s;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.renvibex.android.fakeiphone5s.utils.LockscreenUtils;

/**
 * The lock-screen service: while it runs, the screen turning off brings up the lock screen of the
 * stored mode.
 */
public class MasterService extends Service {

    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LockscreenUtils.launchLockscreen(MasterService.this);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // ACTION_SCREEN_OFF only reaches receivers registered at run time, so it is registered in
        // code here.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; skipping it would leave the receiver held past
        // the service's life.
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
