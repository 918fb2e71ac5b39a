/*
 * Feeds a ViewPager with a fixed series of home-screen pages: a search page, two fixed pages, one
 * page for every block of installed apps, and a community page last. The number of app pages comes
 * from the installed-app collection each time it is asked, and instantiateItem maps a position to
 * a page using the same formula as getCount. Every page except the search page is handed to the
 * remove-ads listener so it can later be told to hide its ads.
 */
package com.renvibex.android.fakeiphone5s.views.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.android.fakeiphone5s.models.InstalledAppCollection;
import com.renvibex.android.fakeiphone5s.views.iospages.IOSPage1;
import com.renvibex.android.fakeiphone5s.views.iospages.IOSPage1_;
import com.renvibex.android.fakeiphone5s.views.iospages.IOSPage2;
import com.renvibex.android.fakeiphone5s.views.iospages.IOSPage2_;
import com.renvibex.android.fakeiphone5s.views.iospages.IOSPageApps;
import com.renvibex.android.fakeiphone5s.views.iospages.IOSPageApps_;
import com.renvibex.android.fakeiphone5s.views.iospages.IOSPageCommunity;
import com.renvibex.android.fakeiphone5s.views.iospages.IOSPageCommunity_;
import com.renvibex.android.fakeiphone5s.views.iospages.utils.AppUtils;

public class IOSViewPagerAdapter extends PagerAdapter {
    
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Receives every page that can show ads. The community page also keeps a reference to it.
     */
    private AppUtils.RemoveAdsListener removeAdsListener = null;
    
    public IOSViewPagerAdapter(Context context, AppUtils.RemoveAdsListener removeAdsListener) {
        this.context = context;
        this.removeAdsListener = removeAdsListener;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    // search page + 2 fixed pages + app pages (16 apps each) + community page
    public int getCount() {
        // With 20 installed apps there are 20 / 16 + 1 = 2 app pages, for a total of 1 + 2 + 2 + 1
        // = 6. With 0 apps there is still one app page, giving 5.
        return 1 + 2 + (InstalledAppCollection.getInstance(context).size() / 16 + 1) + 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager throw away and rebuild every page on
        // notifyDataSetChanged, so a change in the app count shows up.
        return POSITION_NONE;
    }

    public Object instantiateItem(ViewGroup collection, int position) {
        View view = null;
        try {
            if (position == 0) {
                view = getSearchView();
            } else if (position == 1) {
                view = getPage1View();
            } else if (position == 2) {
                view = getPage2View();
            } else if (position > 2 && position < 1 + 2 + (InstalledAppCollection.getInstance(context).size() / 16 + 1)) {
                view = getAppsPageView(position-3);
            } else if (position == 1 + 2 + (InstalledAppCollection.getInstance(context).size() / 16 + 1)) {
                view = getCommunityView();
            }
           
            ((ViewPager) collection).addView(view, 0);
        } catch(Exception e) {
            // Both Exception and Error are caught, so a failed page build prints a trace and
            // returns whatever view was built, possibly null.
            e.printStackTrace();
        } catch(Error e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object object) {
        ((ViewPager) collection).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    /**
     * Index 0, the search page, gets the magnifier indicator; every other page gets a circle.
     */
    public int getIconResId(int index) {
        if (index == 0)
            return R.drawable.indicator_loupe;
        else
            return R.drawable.indicator_circle;
    }
    
    public View getSearchView() {
        // Inflating with a null parent means the layout params of the XML root are ignored until
        // the ViewPager adds the view.
        return mInflater.inflate(R.layout.ios_page_search, null);
    }
    
    public View getPage1View() {
        IOSPage1 page1 = IOSPage1_.build(context);
        removeAdsListener.addRemoveAdsListener(page1);
        
        return page1;
    }
    
    public View getPage2View() {
        IOSPage2 page2 = IOSPage2_.build(context);
        removeAdsListener.addRemoveAdsListener(page2);
        
        return page2;
    }
    
    public View getAppsPageView(int appsPageNumber) {
        IOSPageApps appsPage = IOSPageApps_.build(context);
        appsPage.setPageNumber(appsPageNumber);
        
        removeAdsListener.addRemoveAdsListener(appsPage);
        
        return appsPage;
    }
    
    public View getCommunityView() {
        IOSPageCommunity pageCommunity = IOSPageCommunity_.build(context);
        removeAdsListener.addRemoveAdsListener(pageCommunity);
        // The community page gets the listener both as something to notify and as something it can
        // call.
        pageCommunity.setAdsListener(removeAdsListener);
        
        return pageCommunity;
    }
}
