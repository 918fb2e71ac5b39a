/*
 * Runs the home screen. Once a layout is set, init works out whether ads are hidden, wires the
 * control-center drawer and fades its handle, and initIOSPages fills the ViewPager through a
 * background task. adsAreRemoved is state shared by removeAds and addRemoveAdsListener, so a
 * listener that registers late still hears about an earlier removal. onCreate sets
 * appAlreadyLaunched before the first onResume, so every resume, the first included, calls
 * putFullscreen, which sets the layout again and rebuilds the pages. onPause drops fullscreen and
 * resets the installed-app collection.
 */
package com.renvibex.android.fakeiphone5s.views;

import android.app.SearchManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.renvibex.android.fakeiphone5s.App;
import com.renvibex.android.fakeiphone5s.Prefs;
import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.android.fakeiphone5s.models.InstalledAppCollection;
import com.renvibex.android.fakeiphone5s.models.WallpaperCollection;
import com.renvibex.android.fakeiphone5s.views.adapter.IOSViewPagerAdapter;
import com.renvibex.android.fakeiphone5s.views.iospages.utils.AppUtils;
import com.renvibex.android.fakeiphone5s.views.iospages.utils.WrappingSlidingDrawer;
import com.renvibex.utils.AndroidAppRate;
import com.renvibex.utils.AndroidInternet;
import com.renvibex.utils.AndroidVersionUpdate;
import com.renvibex.utils.views.CommonAdsActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class Main extends CommonAdsActivity implements AppUtils.RemoveAdsListener {

    /**
     * Request codes read by onActivityResult in the subclass, where a billing result also falls
     * through to the wallpaper handling.
     */
    public static final int INTENT_BILLING = 1;
    public static final int INTENT_WALLPAPERS = 2;
    protected WrappingSlidingDrawer sldControlCenter;
    // control center
    protected ImageButton handle;
    protected ProgressBar pgbLoader;
    protected TextView txtLoading;
    protected ViewPager viewPager;
    protected TopBar topBar;
    protected RelativeLayout layGlobal;
    /**
     * Filled from the hide_ads extra; together with isLauncher it makes init store ads as removed
     * and makes onBackPressed ignore the back key.
     */
    protected boolean comeFromLauncher = false;
    // memory cache
    protected boolean isLauncher = false;
    /**
     * Read by addRemoveAdsListener so listeners added after a removal are notified at once.
     */
    protected boolean adsAreRemoved = false;
    /**
     * Set in onCreate, which always runs before the first onResume, so onResume calls
     * putFullscreen every time.
     */
    protected boolean appAlreadyLaunched = false;
    // others
    List<AppUtils.RemoveAdsListener> listeners = new ArrayList<AppUtils.RemoveAdsListener>();
    protected CirclePageIndicator mIndicator;
    private IOSViewPagerAdapter pageAdapter;
    /**
     * Starts at 1 so the pager opens on the page after the search page at 0; it follows each
     * selection and is restored whenever the adapter is rebuilt.
     */
    private int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        appAlreadyLaunched = true;
    }

    /**
     * Needs the view fields bound first, so it runs after a layout is set, and it runs again each
     * time the layout is replaced.
     */
    public void init() {

        try {
            // if I use Intent key like I came from the launcher
            if (comeFromLauncher || isLauncher) {
                Prefs.editBoolean(context, "billing_ads_removed", true);
            }

            // Example: with hide_ads true and no network this gives true, then false, then true
            // again from the preference stored just above; a normal launch with no stored
            // preference stays false throughout.
            adsAreRemoved = (comeFromLauncher || isLauncher);

            adsAreRemoved = (adsAreRemoved && AndroidInternet.isAvailable(context));

            adsAreRemoved = (adsAreRemoved || Prefs.getBoolean(context, "billing_ads_removed"));

            // check if I need to ask to rate
            AndroidAppRate.app_launched(context, getString(R.string.app_name), getString(R.string.package_name), getString(R.string.version_name));

            // check if version update needed
            AndroidVersionUpdate.showVersionUpdate(context, getString(R.string.version_name), getString(R.string.change_log));

            // sliding drawer
            sldControlCenter.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
                public void onDrawerClosed() {
                    handle.setImageResource(R.drawable.common_transparent);
                }
            });
            sldControlCenter.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
                public void onDrawerOpened() {
                    handle.setImageResource(R.drawable.cc_hide);
                }
            });

            // Fades the drawer handle out so it is not visible until the drawer is used.
            hideControlCenter();

        } catch (Exception ex) {

            showError(ex);
        }

    }

    protected void hideControlCenter() {

        // loadAnimation returns a fresh Animation, so changing its duration to 5000 ms affects
        // only this fade.
        Animation animHide = AnimationUtils.loadAnimation(context, R.anim.common_alpha_out);
        animHide.setDuration(5000);
        handle.startAnimation(animHide);
    }

    public void updateWallPaper() {

        try {

            WallpaperManager manager = WallpaperManager.getInstance(context);

            // suggest some dimensions
            if (layGlobal.getMeasuredWidth() > 0 && layGlobal.getMeasuredHeight() > 0){
                manager.suggestDesiredDimensions(layGlobal.getMeasuredWidth(), layGlobal.getMeasuredHeight());
            }

            layGlobal.setBackgroundDrawable(manager.getDrawable());

        } catch (Exception ex) {

            showError(ex);
        }

    }

    public void initIOSPages() {
        // An AsyncTask instance can run only once, so each call builds a new task.
        new LoadViewPagerTask().execute();
    }

    public void reloadApps() {

        // The collection is reset before notifying so the adapter reads the installed apps afresh.
        InstalledAppCollection.reset(context);
        pageAdapter.notifyDataSetChanged();
    }

    public void showSearch() {

        try {
            SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            // No initial query, no text selection and no app data; the last argument asks for
            // global search.
            manager.startSearch(null, false, getComponentName(), null, true);
        } catch (Exception ex) {
            showError(ex);
        }

    }

    @Override
    public void removeAds() {

        // The flag is set before notifying, so listeners that register afterwards are told at
        // once.
        adsAreRemoved = true;

        if (listeners != null) {
            for (AppUtils.RemoveAdsListener ads : listeners) {
                ads.removeAds();
            }
        }
    }

    @Override
    public void addRemoveAdsListener(AppUtils.RemoveAdsListener removeAds) {

        // Registering and then checking the flag means the result does not depend on whether
        // removal happened before or after registration.
        listeners.add(removeAds);
        // add to any listener
        if (adsAreRemoved) {
            removeAds.removeAds();
        }
    }

    /**
     * Forwards with request code 1, the value of INTENT_BILLING.
     */
    protected void onBillingResult(int resultCode, Intent data) {

        ((App) getApplication()).handleActivityResult(1, resultCode, data);
    }

    /**
     * Runs for wallpaper results and, through the fall-through, for billing results, and resets
     * the background to the chosen wallpaper resource.
     */
    public void settingsResult(int resultCode, Intent data) {

        try {
            layGlobal.setBackgroundResource(WallpaperCollection.getCurrentWallpaper(context).getResource());
        } catch (Exception ex) {
            showError(ex);
        }

    }

    @Override
    public void onBackPressed() {
        // When running as the launcher, back is swallowed so the screen cannot be left with it.
        if (comeFromLauncher || isLauncher) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            InstalledAppCollection.reset(context);
            super.onPause();
        } catch (Exception ex) {

            showError(ex);
        } catch (Error ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        if (appAlreadyLaunched) {
            putFullscreen();
        }
    }

    protected void putFullscreen() {

        // Replacing the layout discards every view; in the subclass this rebinds the fields and
        // runs init again, so ad state and drawer listeners are set up fresh on each resume.
        setContentView(R.layout.main);
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initIOSPages();

        topBar.setActivity(context);
    }

    @Override
    public void onDestroy() {

        try {
            // A failure in the top bar is ignored so super.onDestroy still runs.
            topBar.onDestroy();
        } catch (Exception ex) {
        }

        super.onDestroy();
    }

    /**
     * onPreExecute shows the spinner, doInBackground builds the adapter, and onPostExecute
     * attaches it and the indicator on the UI thread.
     */
    private class LoadViewPagerTask extends AsyncTask<Void, Integer, IOSViewPagerAdapter> {

        @Override
        protected void onPreExecute() {

            pgbLoader.setIndeterminate(true);
        }

        @Override
        protected IOSViewPagerAdapter doInBackground(Void... params) {

            // The context is cast to the listener interface this activity implements, so pages can
            // register through addRemoveAdsListener.
            pageAdapter = new IOSViewPagerAdapter(context, (AppUtils.RemoveAdsListener) context);

            return pageAdapter;
        }

        @Override
        protected void onPostExecute(IOSViewPagerAdapter adapter) {

            try {
                viewPager.setAdapter(adapter);
                // Posting lets the pager take in the new adapter before it jumps to the saved page
                // without animation.
                viewPager.post(new Runnable() {
                    public void run() {
                        viewPager.setCurrentItem(currentPage, false);
                    }
                });

                mIndicator = (CirclePageIndicator) findViewById(R.id.viewPagerIndic);
                mIndicator.setViewPager(viewPager);

                float density = getResources().getDisplayMetrics().density;

                // The radius is given in dp and converted to pixels; with density 2.0 it is 10 px.
                mIndicator.setRadius(5 * density);
                mIndicator.setFirstPageDrawable(R.drawable.loupe);
                // ARGB colours: semi-transparent grey for pages, more opaque white for the current
                // one.
                mIndicator.setPageColor(0x88AAAAAA);
                mIndicator.setFillColor(0xCCFFFFFF);
                mIndicator.setStrokeWidth(0);
                // The listener goes on the indicator, since setViewPager makes the indicator the
                // pager's own listener and it forwards the callbacks.
                mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public void onPageSelected(int position) {
                        currentPage = position;

                        // Landing on the first page, the one with the loupe, opens the system
                        // search.
                        if (position == 0) {
                            showSearch();
                        }
                    }

                    public void onPageScrollStateChanged(int state) {
                    }

                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }
                });

            // The loaders are hidden only after the setup above succeeds; if it throws they stay
            // on screen.
            pgbLoader.setVisibility(View.GONE);
            txtLoading.setVisibility(View.GONE);
        } catch(Exception ex){
                ex.printStackTrace();
            }

    }

}

}
