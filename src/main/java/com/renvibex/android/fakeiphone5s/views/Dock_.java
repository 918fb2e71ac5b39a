/*
 * Binds Dock to its dock layout. The first onFinishInflate inflates the layout into the view and
 * attaches click listeners to the email, browser, phone and music icons, which forward to Dock's
 * methods. The framework calls onFinishInflate for XML instances, and build calls it for instances
 * made in code. mAlreadyInflated_ ensures the layout and listeners are added only once.
 */
package com.renvibex.android.fakeiphone5s.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renvibex.android.fakeiphone5s.R;

public final class Dock_
        extends Dock {

    // Keeps the layout from being inflated more than once
    private boolean mAlreadyInflated_ = false;

    private Context context_;

    public Dock_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
        }
    }

    private void afterSetContentView_() {
        {
            View view = findViewById(R.id.appEmail);
            // An id missing from the layout leaves that icon without a listener instead of
            // failing.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dock_.this.showEmail();
                    }
                });
            }
        }
        {
            View view = findViewById(R.id.appSafari);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dock_.this.showSafari();
                    }
                });
            }
        }
        {
            View view = findViewById(R.id.appPhone);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dock_.this.showPhone();
                    }
                });
            }
        }
        {
            View view = findViewById(R.id.appIpod);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dock_.this.showIpod();
                    }
                });
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.dock, this);
            afterSetContentView_();
        }
        // super.onFinishInflate runs on every call, including repeated ones, while inflation
        // happens only on the first.
        super.onFinishInflate();
    }

    public static Dock build(Context context, AttributeSet attrs) {
        Dock_ instance = new Dock_(context, attrs);
        // Docks built in code get their children only through this manual onFinishInflate call.
        instance.onFinishInflate();
        return instance;
    }


}
