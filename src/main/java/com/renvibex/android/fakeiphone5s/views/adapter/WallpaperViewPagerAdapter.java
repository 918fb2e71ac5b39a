/*
 * Gives a ViewPager one page per Wallpaper in the given list. Each page is a freshly inflated
 * wallpaper_page layout whose image view uses that wallpaper's resource as its background.
 * getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds every page from the
 * current list contents.
 */
package com.renvibex.android.fakeiphone5s.views.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.android.fakeiphone5s.models.Wallpaper;

import java.util.List;

public class WallpaperViewPagerAdapter extends PagerAdapter {

    /**
     * The constructor keeps the caller's list reference, and getCount reads its size on each call.
     */
    private List<Wallpaper>     wallpapers = null;
    
    private LayoutInflater mInflater;
    
    public WallpaperViewPagerAdapter(Context context, List<Wallpaper> wallpapers) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.wallpapers = wallpapers;
    }
    
    public int getCount() {
        return wallpapers.size();
    }

    public Object instantiateItem(ViewGroup collection, int position) {
        View view = null;
        try {
            // A new view is inflated for every position, and views are not reused across
            // instantiateItem calls.
            view = mInflater.inflate(R.layout.wallpaper_page, null);
  
            Wallpaper tmpWallpaper = wallpapers.get(position);
            ((ImageView)view.findViewById(R.id.imgWallpaper)).setBackgroundResource(tmpWallpaper.getResource());
            
            ((ViewPager) collection).addView(view, 0);
        } catch(Exception e) {
            // Both Exception and Error are caught, so an index or resource failure prints a trace
            // and returns the view, which may be null or unattached.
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

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public int getIconResId(int index) {
        // Every page uses the same circle indicator, whatever the index.
        return R.drawable.indicator_circle;
    }
}
