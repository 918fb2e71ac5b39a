/*
 * Activity built on AppNotFound that sets up a full-screen, title-less window in onCreate and then
 * loads the app_not_found layout. Every setContentView variant rebinds the ad view and back button
 * and calls initViews, so ad loading always follows view binding. The static intent builder
 * creates explicit intents for this activity, and showError is moved onto a Handler.
 */
package com.renvibex.android.fakeiphone5s.views.iospages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.googlecode.androidannotations.api.SdkVersionHelper;
import com.google.ads.AdView;
import com.renvibex.android.fakeiphone5s.R;

public final class AppNotFound_ extends AppNotFound {

    private Handler handler_ = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so init_ runs first in
        // onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_not_found);
    }

    private void init_(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void afterSetContentView_() {
        // Binding comes before initViews because initViews calls loadAd on this field.
        adView = ((AdView) findViewById(R.id.adView));
        {
            View view = findViewById(R.id.btnBack);
            // A layout without btnBack is tolerated; the click hook is then skipped.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        btnBackClicked();
                    }
                });
            }
        }
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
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
        // before API level 5 there is no onBackPressed dispatch for the back key
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Wraps an explicit intent aimed at AppNotFound_ and keeps the context used to start it.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, AppNotFound_.class);
        }

        public Intent get() {
            return intent_;
        }

        public IntentBuilder_ flags(int flags) {
            // setFlags replaces all flags already on the intent instead of adding to them.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Only an Activity can start for a result. Any other context falls back to a plain
            // start, and no result comes back.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_,
                        requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

    /**
     * The exception is captured and handled later on the handler's thread. Runtime failures there
     * are logged instead of thrown.
     */
    public void showError(final Exception e) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    AppNotFound_.super.showError(e);
                } catch (RuntimeException e) {
                    Log
                            .e(
                                    "AppNotFound_",
                                    "A runtime exception was thrown while executing code in a runnable",
                                    e);
                }
            }
        });
    }

}
