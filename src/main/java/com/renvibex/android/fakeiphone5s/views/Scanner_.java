/*
 * Builds the scanner view: the constructor loads the scan line animation, onFinishInflate inflates
 * the scanner layout into this view once and binds the child views, and touches on the scan box go
 * to imgScanbox. stopSearchForMatching and stopAccess are held back two seconds on a main-thread
 * Handler, which is what gives the fingerprint animation and the granted or denied screen time to
 * show. showError is posted as well.
 */
package com.renvibex.android.fakeiphone5s.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvibex.android.fakeiphone5s.R;

public final class Scanner_
        extends Scanner {
    /**
     * onFinishInflate can be reached both from XML inflation and from build, so this guard keeps
     * the layout from being inflated twice.
     */
    private boolean mAlreadyInflated_ = false;
    private Context context_;
    private Handler handler_ = new Handler();

    public Scanner_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
            Activity activity = (Activity) context_;
        }
        // Loaded here because the base class only declares the animation it starts.
        animScanline = AnimationUtils.loadAnimation(context_, R.anim.scanline);
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            // The layout is inflated straight into this view, so the children can be found with
            // findViewById.
            inflate(getContext(), R.layout.scanner, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    private void afterSetContentView_() {
        imgScanbox = ((ImageView) findViewById(R.id.imgScanbox));
        imgScanline = ((ImageView) findViewById(R.id.imgScanline));
        txtAccess = ((TextView) findViewById(R.id.txtAccess));
        imgFingerprint = ((ImageView) findViewById(R.id.imgFingerprint));
        {
            View view = findViewById(R.id.imgScanbox);
            if (view!= null) {
                view.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        imgScanbox(event);
                        // Returning true consumes the down event, which is needed to receive the
                        // matching up event.
                        return true;
                    }
                }
                );
            }
        }
        initViews();
    }

    /**
     * Lets code create the view without XML inflation by calling onFinishInflate itself.
     */
    public static Scanner build(Context context, AttributeSet attrs) {
        Scanner_ instance = new Scanner_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void stopSearchForMatching() {
        // The two-second delay keeps the fingerprint on screen; the base method checks
        // scanlineIsAnimating only when it finally runs.
        handler_.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    Scanner_.super.stopSearchForMatching();
                } catch (RuntimeException e) {
                    Log.e("Scanner_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        }, 2000L);
    }

    @Override
    public void stopAccess() {
        // accessGranted and accessDenied call this before playing their sound, so the sound and
        // unlock happen at once while the reset comes two seconds later.
        handler_.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    Scanner_.super.stopAccess();
                } catch (RuntimeException e) {
                    Log.e("Scanner_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        }, 2000L);
    }

    @Override
    public void showError(final Exception ex) {
        // Posted so the toast is shown from the main thread's queue whatever thread reported the
        // error.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    Scanner_.super.showError(ex);
                } catch (RuntimeException e) {
                    Log.e("Scanner_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        }
        );
    }

}
