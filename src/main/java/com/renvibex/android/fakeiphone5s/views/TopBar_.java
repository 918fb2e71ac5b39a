/*
 * Extends TopBar so it can be built from code or XML. On the first onFinishInflate it inflates the
 * top_bar layout into itself, binds the six protected view fields by id, and calls initViews to
 * start the clock thread. showTime is overridden so the clock thread's calls are posted to a
 * Handler and update the text on that handler's thread rather than on the background thread.
 */
package com.renvibex.android.fakeiphone5s.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvibex.android.fakeiphone5s.R;

public final class TopBar_ extends TopBar {


    private boolean mAlreadyInflated_ = false;
    private Context context_;
    /**
     * Created with the view, so it posts to the looper of the thread that constructed this
     * TopBar_.
     */
    private Handler handler_ = new Handler();

    public TopBar_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view built in code gets no onFinishInflate from the framework, so build calls it directly
     * to inflate the layout and bind the fields.
     */
    public static TopBar build(Context context, AttributeSet attrs) {
        TopBar_ instance = new TopBar_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        context_ = getContext();
    }

    private void afterSetContentView_() {
        imgPhoneNetwork = ((ImageView) findViewById(R.id.imgPhoneNetwork));
        imgBattery = ((ImageView) findViewById(R.id.imgBattery));
        imgNetwork = ((ImageView) findViewById(R.id.imgNetwork));
        txtNetwork = ((TextView) findViewById(R.id.txtNetwork));
        txtTime = ((TextView) findViewById(R.id.txtTime));
        txtApn = ((TextView) findViewById(R.id.txtApn));
        // Runs last so that txtTime is bound before the clock thread first calls showTime.
        initViews();
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second onFinishInflate, for example one after build, from inflating the
        // layout again and starting a second clock thread.
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.top_bar, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    public void showTime() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                try {
                    // Runs the parent's formatting on the handler thread. A RuntimeException is
                    // logged here rather than thrown out of the posted task.
                    TopBar_.super.showTime();
                } catch (RuntimeException e) {
                    Log.e("TopBar_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }
        });
    }

}
