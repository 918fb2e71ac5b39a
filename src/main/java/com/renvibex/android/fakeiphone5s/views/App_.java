/*
 * Binds App to its ios_app layout. On the first onFinishInflate it inflates that layout into
 * itself, looks up the icon and label views and calls initViews so that stored values appear. The
 * framework calls onFinishInflate for tiles built from XML, and the build factories call it by
 * hand for tiles made in code. The mAlreadyInflated_ flag keeps the layout from being added twice
 * if both happen.
 */
package com.renvibex.android.fakeiphone5s.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvibex.android.fakeiphone5s.R;

public final class App_
        extends App {

    // Keeps the layout from being inflated more than once
    private boolean mAlreadyInflated_ = false;

    private Context context_;

    public App_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        context_ = getContext();
        if (context_ instanceof Activity) {
        }
    }

    public App_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void afterSetContentView_() {
        imgIcon = ((ImageView) findViewById(R.id.imgIcon));
        txtName = ((TextView) findViewById(R.id.txtName));
        // Runs after both lookups, so a name or icon set before inflation is pushed into the views
        // now.
        initViews();
    }

    public App_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.ios_app, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    public static App build(Context context) {
        // The one-argument constructor reads no attributes, so the name stays null and initViews
        // leaves the label as the layout defined it.
        App_ instance = new App_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static App build(Context context, AttributeSet attrs) {
        App_ instance = new App_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static App build(Context context, AttributeSet attrs, int defStyle) {
        App_ instance = new App_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }


}
