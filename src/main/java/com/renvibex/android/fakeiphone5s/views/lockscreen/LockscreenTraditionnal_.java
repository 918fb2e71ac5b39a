/*
 * Subclass of LockscreenTraditionnal that sets up a fullscreen, title-less window, binds the view
 * fields and runs two callbacks through a Handler. onCreate requests the window features, then
 * calls the superclass onCreate, then sets the lockscreen layout. Every setContentView overload
 * then looks up the seven view fields and calls initActivity, so the fields are assigned before
 * initActivity uses them. showTime and showError are posted to the Handler instead of running
 * directly, and the nested IntentBuilder_ builds and fires an Intent that targets this class.
 */
package com.renvibex.android.fakeiphone5s.views.lockscreen;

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
import android.widget.TextView;

import com.googlecode.androidannotations.api.SdkVersionHelper;
import com.renvibex.android.fakeiphone5s.R;

import org.velnelor.android.widget.SlideSwitch;

public final class LockscreenTraditionnal_
        extends LockscreenTraditionnal
{
    /**
     * Created with no arguments, so it is bound to the looper of the thread that constructs the
     * activity; showTime and showError run their superclass bodies on that thread.
     */
    private Handler handler_ = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window features are set first because requestWindowFeature has to come before any
        // content is set. The layout is set only after super.onCreate returns.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lockscreen_traditionnal);
    }

    private void init_(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * If the current layout lacks one of these ids, findViewById returns null and that field is
     * null when initActivity runs.
     */
    private void afterSetContentView_() {
        txtDate = ((TextView) findViewById(R.id.txtDate));
        txtDay = ((TextView) findViewById(R.id.txtDay));
        sldUnlocker = ((SlideSwitch) findViewById(R.id.sldUnlocker));
        txtAnimation = ((TextView) findViewById(R.id.txtAnimation));
        layUnlock = ((ViewGroup) findViewById(R.id.layUnlock));
        txtYear = ((TextView) findViewById(R.id.txtYear));
        txtTime = ((TextView) findViewById(R.id.txtTime));
        initActivity();
    }

    /**
     * Each overload binds the fields after the superclass has installed the content, so every
     * setContentView call rebinds the fields and runs initActivity again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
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
        // Back is handled here only while SdkVersionHelper.getSdkInt() is below 5; otherwise the key goes straight to
        // super.
        if (SdkVersionHelper.getSdkInt() < 5) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Only the first event of a held Back key calls onBackPressed, so a repeating
                    // key does not fire it again. Either way the event still goes on to super.
                    if ((event.getRepeatCount() == 0)) {
                        onBackPressed();
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Use this to start the screen, for example intent(ctx).flags(f).start().
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * The superclass showTime is deferred to the handler's thread rather than run on the caller's
     * thread. A RuntimeException thrown from it is logged and not passed back to the caller.
     */
    @Override
    public void showTime() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LockscreenTraditionnal_.super.showTime();
                } catch (RuntimeException e) {
                    Log.e("LockscreenTraditionnal_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    /**
     * The exception is captured by the runnable and passed to the superclass later on the
     * handler's thread. Runtime failures inside are logged, as in showTime.
     */
    @Override
    public void showError(final Exception e) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LockscreenTraditionnal_.super.showError(e);
                } catch (RuntimeException e) {
                    Log.e("LockscreenTraditionnal_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

    public static class IntentBuilder_ {
        private final Intent intent_;
        private Context context_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, LockscreenTraditionnal_.class);
        }

        public Intent get() {
            return intent_;
        }

        /**
         * Intent.setFlags replaces any flags already set instead of adding to them, so only the
         * last call to flags takes effect.
         */
        public IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * With a non-Activity context the intent is started with startActivity, so the requestCode
         * is dropped and no result comes back.
         */
        public void startForResult(int requestCode) {
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }
    }

}
