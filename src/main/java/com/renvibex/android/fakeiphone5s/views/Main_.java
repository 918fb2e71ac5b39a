/*
 * Wires up the base activity: it reads the hide_ads extra into comeFromLauncher before the base
 * onCreate runs, binds the view fields and calls init after every setContentView, and sends
 * several base methods through a main-thread Handler. Because putFullscreen is posted with a 100
 * ms delay, the layout reset on resume happens after onResume has returned. The nested builder
 * makes intents that target this class and can carry the hide_ads extra.
 */
package com.renvibex.android.fakeiphone5s.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.googlecode.androidannotations.api.SdkVersionHelper;
import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.android.fakeiphone5s.views.iospages.utils.WrappingSlidingDrawer;

public final class Main_
        extends Main {
    /**
     * Created while the activity is constructed, so its runnables run on the main thread's queue.
     */
    private Handler handler_ = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so comeFromLauncher is already set when init runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Triggers the view binding and init through the setContentView override below.
        setContentView(R.layout.main);
    }

    private void init_(Bundle savedInstanceState) {
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    /**
     * Every new layout replaces the views, so the fields are looked up again before init, which
     * uses sldControlCenter and handle.
     */
    private void afterSetContentView_() {
        sldControlCenter = ((WrappingSlidingDrawer) findViewById(R.id.sldControlCenter));
        handle = ((ImageButton) findViewById(R.id.handle));
        pgbLoader = ((ProgressBar) findViewById(R.id.pgbLoader));
        txtLoading = ((TextView) findViewById(R.id.txtLoading));
        viewPager = ((ViewPager) findViewById(R.id.viewPager));
        topBar = ((TopBar) findViewById(R.id.viewTopBar));
        layGlobal = ((RelativeLayout) findViewById(R.id.layGlobal));
        init();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView_();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK versions below 5 a first back press is turned into onBackPressed by hand; the key
        // is still passed to super.onKeyDown afterwards.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras, or without the key, comeFromLauncher keeps its default of false.
        if (extras_!= null) {
            if (extras_.containsKey("hide_ads")) {
                try {
                    comeFromLauncher = ((Boolean) extras_.get("hide_ads")).booleanValue();
                } catch (ClassCastException e) {
                    // A value of the wrong type is logged and the field keeps its current value.
                    Log.e("Main_", "Could not cast extra to expected type, the field is left to its default value", e);
                }
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent is read again so comeFromLauncher follows the newest extras.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void initIOSPages() {
        // Posting defers the work until the current message finishes; runtime exceptions inside
        // are logged, not thrown.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    Main_.super.initIOSPages();
                } catch (RuntimeException e) {
                    Log.e("Main_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        }
        );
    }

    @Override
    public void hideControlCenter() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    Main_.super.hideControlCenter();
                } catch (RuntimeException e) {
                    Log.e("Main_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        }
        );
    }

    @Override
    public void putFullscreen() {
        // The 100 ms delay places the layout reset and page rebuild after onResume has completed.
        handler_.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    Main_.super.putFullscreen();
                } catch (RuntimeException e) {
                    Log.e("Main_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        }, 100L);
    }

    @Override
    public void showSearch() {
        // Called from the page change listener, so search starts after the selection callback
        // returns.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    Main_.super.showSearch();
                } catch (RuntimeException e) {
                    Log.e("Main_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cases fall through: a billing result runs onBillingResult and then settingsResult, a
        // wallpaper result runs only settingsResult, and other codes do nothing.
        switch (requestCode) {
	            case INTENT_BILLING:
                onBillingResult(resultCode, data);
                // no break!;
            case INTENT_WALLPAPERS:
                settingsResult(resultCode, data);
                // no break!;
            default:
                break;
        }
    }

    /**
     * Fluent builder for an intent that opens this activity.
     */
    public static class IntentBuilder_ {

        private final Intent intent_;
        private Context context_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, Main_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Only an Activity can receive a result, so any other context starts the intent normally
         * and the request code is dropped.
         */
        public void startForResult(int requestCode) {
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

        public IntentBuilder_ comeFromLauncher(boolean comeFromLauncher) {
            // Uses the same key that injectExtras_ reads into comeFromLauncher.
            intent_.putExtra("hide_ads", (boolean) comeFromLauncher);
            return this;
        }
    }

}
