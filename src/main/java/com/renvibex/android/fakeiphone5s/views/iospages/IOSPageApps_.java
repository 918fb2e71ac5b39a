/*
 * Builds the installed-apps page: IOSPageApps_ extends IOSPageApps, inflates ios_page_apps into
 * itself once, binds the sixteen App slots, adView and tableRow4, then calls initViews. The build
 * factories construct the page and call onFinishInflate themselves. The slots stay empty until
 * setPageNumber or showAvailableApps is called.
 */
package com.renvibex.android.fakeiphone5s.views.iospages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableRow;

import com.google.ads.AdView;
import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.android.fakeiphone5s.views.App;

public final class IOSPageApps_
    extends IOSPageApps
{

    private Context context_;
    /**
     * Stops a repeated onFinishInflate from inflating the layout twice.
     */
    private boolean mAlreadyInflated_ = false;

    public IOSPageApps_(Context context) {
        super(context);
        init_();
    }

    public IOSPageApps_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public IOSPageApps_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        context_ = getContext();
    }

    /**
     * The framework only calls onFinishInflate for XML-inflated views, so the factory calls it to
     * return a bound page.
     */
    public static IOSPageApps build(Context context) {
        IOSPageApps_ instance = new IOSPageApps_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            inflate(getContext(), R.layout.ios_page_apps, this);
            afterSetContentView_();
        }
        super.onFinishInflate();
    }

    /**
     * The order of these assignments does not matter, but all of them must be set before
     * initViews, because initViews may call removeAds, which uses adView and tableRow4.
     */
    private void afterSetContentView_() {
        this.app5 = ((App) findViewById(R.id.app5));
        this.app10 = ((App) findViewById(R.id.app10));
        this.app12 = ((App) findViewById(R.id.app12));
        this.app4 = ((App) findViewById(R.id.app4));
        this.app2 = ((App) findViewById(R.id.app2));
        this.app11 = ((App) findViewById(R.id.app11));
        this.app14 = ((App) findViewById(R.id.app14));
        this.app13 = ((App) findViewById(R.id.app13));
        this.adView = ((AdView) findViewById(R.id.adView));
        this.app15 = ((App) findViewById(R.id.app15));
        this.app3 = ((App) findViewById(R.id.app3));
        this.app8 = ((App) findViewById(R.id.app8));
        // Each cast expects an App view under that id; a view of another type would throw
        // ClassCastException, and a missing id leaves the field null.
        this.app1 = ((App) findViewById(R.id.app1));
        this.app6 = ((App) findViewById(R.id.app6));
        this.app9 = ((App) findViewById(R.id.app9));
        this.app16 = ((App) findViewById(R.id.app16));
        this.app7 = ((App) findViewById(R.id.app7));
        this.tableRow4 = ((TableRow) findViewById(R.id.tableRow4));
        initViews();
    }

    public static IOSPageApps build(Context context, AttributeSet attrs) {
        IOSPageApps_ instance = new IOSPageApps_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static IOSPageApps build(Context context, AttributeSet attrs, int defStyle) {
        IOSPageApps_ instance = new IOSPageApps_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
