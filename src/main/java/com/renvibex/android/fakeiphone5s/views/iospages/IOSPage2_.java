/*
 * Builds the second home-screen page: IOSPage2_ extends IOSPage2, inflates ios_page2 into itself
 * once, binds adView and wires each icon id to the IOSPage2 show method with the same name.
 * Inflation happens in onFinishInflate. The framework reaches it for XML-inflated views, and the
 * static build factories reach it by constructing the page and calling it directly. After the
 * listeners are set, initViews from IOSPage2 runs and may load an ad into the adView that was just
 * bound.
 */
package com.renvibex.android.fakeiphone5s.views.iospages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.ads.AdView;
import com.renvibex.android.fakeiphone5s.R;

public final class IOSPage2_
    extends IOSPage2
{

    /**
     * Context stored by init_ in each constructor, after the superclass has set the layout params.
     */
    private Context context_;
    /**
     * Guards the one-time inflation; without it a repeated onFinishInflate would attach a second
     * copy of the children of ios_page2.
     */
    private boolean mAlreadyInflated_ = false;

    public IOSPage2_(Context context) {
        super(context);
        init_();
    }

    public IOSPage2_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public IOSPage2_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        context_ = getContext();
    }

    /**
     * Factory for pages made in code: the framework calls onFinishInflate only for views inflated
     * from XML, so build calls it itself. The page it returns is already inflated and wired.
     */
    public static IOSPage2 build(Context context) {
        IOSPage2_ instance = new IOSPage2_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            // Attaches the layout as children of this page so the lookups in afterSetContentView_
            // resolve against it.
            inflate(getContext(), R.layout.ios_page2, this);
            afterSetContentView_();
        }
        // Called on every invocation, also when the inflation branch was skipped.
        super.onFinishInflate();
    }

    /**
     * Each block finds one icon by id and installs a listener only when the view exists, so an id
     * missing from the layout leaves that icon inert rather than throwing.
     */
    private void afterSetContentView_() {
        // Must come before initViews at the end, because IOSPage2.initViews calls loadAd on this
        // field and would throw NullPointerException if it were still null.
        this.adView = ((AdView) findViewById(R.id.adView));
        {
            View view = findViewById(R.id.appClock);
            if (view!= null) {
                // Anonymous listener; IOSPage2_.this reaches the page, since plain this would be
                // the listener. The blocks below repeat this shape for the other icons.
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage2_ .this.showClock();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            View view = findViewById(R.id.appSiri);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage2_ .this.showSiri();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            View view = findViewById(R.id.appFaceTime);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage2_ .this.showFaceTime();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            View view = findViewById(R.id.appFolder);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage2_ .this.showFolder();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            // The selector icon opens AppSettings through showSelector rather than launching an
            // intent.
            View view = findViewById(R.id.appSelector);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage2_ .this.showSelector();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            View view = findViewById(R.id.appContact);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage2_ .this.showContact();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            View view = findViewById(R.id.appCalculator);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage2_ .this.showCalculator();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            // showLock and showLauncher hand off to LockscreenUtils and LauncherUtils;
            // showLauncher also needs an Activity context.
            View view = findViewById(R.id.appLock);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage2_ .this.showLock();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            View view = findViewById(R.id.appLauncher);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage2_ .this.showLauncher();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            View view = findViewById(R.id.appFinance);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage2_ .this.showFinance();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            View view = findViewById(R.id.appVoicememo);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage2_ .this.showVoicememo();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            View view = findViewById(R.id.appGameCenter);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage2_ .this.showGameCenter();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        // Runs last: with billing_ads_removed unset it requests an ad into adView, which is bound
        // above.
        initViews();
    }

    /**
     * Two-argument variant: passes attrs to the matching constructor, then forces the one-time
     * inflation.
     */
    public static IOSPage2 build(Context context, AttributeSet attrs) {
        IOSPage2_ instance = new IOSPage2_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static IOSPage2 build(Context context, AttributeSet attrs, int defStyle) {
        IOSPage2_ instance = new IOSPage2_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
