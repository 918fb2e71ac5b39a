/*
 * Builds the first home-screen page: IOSPage1_ extends IOSPage1, inflates the ios_page1 layout
 * into itself, binds adView and attaches a click listener to each app icon that calls the matching
 * show method of IOSPage1. Inflation happens in onFinishInflate. The framework reaches it when the
 * view comes from XML, and the static build factories reach it by constructing an instance and
 * calling it directly. A flag makes the inflation run only once per instance, and initViews is
 * called last, after every binding is in place.
 */
package com.renvibex.android.fakeiphone5s.views.iospages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.ads.AdView;
import com.renvibex.android.fakeiphone5s.R;

public final class IOSPage1_
    extends IOSPage1
{

    /**
     * Context captured in init_ from getContext() right after the superclass constructor returns.
     */
    private Context context_;
    /**
     * Set on the first onFinishInflate call so that any later call does not inflate ios_page1
     * again and attach a second copy of its children.
     */
    private boolean mAlreadyInflated_ = false;

    public IOSPage1_(Context context) {
        super(context);
        init_();
    }

    public IOSPage1_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public IOSPage1_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    private void init_() {
        context_ = getContext();
    }

    /**
     * Factory for pages made in code: the one-argument constructor runs, then onFinishInflate is
     * called by hand because the framework only calls it for views inflated from XML. The returned
     * page therefore already has its layout, ad view and listeners.
     */
    public static IOSPage1 build(Context context) {
        IOSPage1_ instance = new IOSPage1_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!mAlreadyInflated_) {
            mAlreadyInflated_ = true;
            // Passing this as the root attaches the layout's views as children of this page, so
            // findViewById in afterSetContentView_ can find them.
            inflate(getContext(), R.layout.ios_page1, this);
            afterSetContentView_();
        }
        // The superclass hook runs on every call, including repeated ones where the inflation step
        // was skipped.
        super.onFinishInflate();
    }

    /**
     * Binds adView and wires one listener per app icon id. Each block looks the view up and only
     * sets a listener when it exists, so a layout without that id leaves the icon without a
     * handler instead of failing.
     */
    private void afterSetContentView_() {
        // The cast assumes the view with id adView is an AdView; a different view type there would
        // throw ClassCastException.
        this.adView = ((AdView) findViewById(R.id.adView));
        {
            View view = findViewById(R.id.appCalendar);
            if (view!= null) {
                // The listener calls through IOSPage1_.this because inside the anonymous class
                // plain this is the listener; the remaining blocks follow the same pattern for the
                // other icons.
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage1_ .this.showCalendar();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            View view = findViewById(R.id.appNotes);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage1_ .this.showNotes();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            View view = findViewById(R.id.appItunes);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage1_ .this.showItunes();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            View view = findViewById(R.id.appPhotos);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage1_ .this.showPhotos();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            View view = findViewById(R.id.appMaps);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage1_ .this.showMaps();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            View view = findViewById(R.id.appWallpaper);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage1_ .this.showWallpapers();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            View view = findViewById(R.id.appAppstore);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage1_ .this.showAppstore();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            View view = findViewById(R.id.appCamera);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage1_ .this.showCamera();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            View view = findViewById(R.id.appWeather);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage1_ .this.showWeather();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            View view = findViewById(R.id.appMessages);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage1_ .this.showMessages();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            View view = findViewById(R.id.appYoutube);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage1_ .this.showYoutube();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        {
            View view = findViewById(R.id.appSettings);
            if (view!= null) {
                OnClickListener listener = new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        IOSPage1_ .this.showSettings();
                    }

                }
                ;
                view.setOnClickListener(listener);
            }
        }
        // Runs only after adView and all listeners are assigned, so the inherited setup code sees
        // a fully bound page.
        initViews();
    }

    /**
     * Same as build(Context) but passes attrs to the two-argument constructor before forcing the
     * one-time inflation.
     */
    public static IOSPage1 build(Context context, AttributeSet attrs) {
        IOSPage1_ instance = new IOSPage1_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static IOSPage1 build(Context context, AttributeSet attrs, int defStyle) {
        IOSPage1_ instance = new IOSPage1_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

}
