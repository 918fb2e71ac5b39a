/*
 * An activity that lets the user pick a wallpaper by paging through the WallpaperCollection. It
 * builds the pager adapter off the main thread and restores the last saved index once the adapter
 * is set. Saving applies the current page's resource through WallpaperManager, stores its index
 * under wallpaper_id and closes with a fade; cancel closes with the same fade. Errors from
 * starting the load go to the base class and to ACRA's reporter, and analytics tracking follows
 * onStart and onStop.
 */
package com.renvibex.android.fakeiphone5s.views.iospages;

import android.app.WallpaperManager;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;

import com.google.analytics.tracking.android.EasyTracker;
import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.android.fakeiphone5s.models.WallpaperCollection;
import com.renvibex.android.fakeiphone5s.views.adapter.WallpaperViewPagerAdapter;
import com.renvibex.utils.preferences.SharedPrefs;
import com.renvibex.utils.views.CommonActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;

import org.acra.ErrorReporter;

public class Wallpapers extends CommonActivity {
	
	protected ViewPager viewPager;

	protected CirclePageIndicator mIndicator;
	
	private WallpaperViewPagerAdapter viewPagerAdapter;
	
	@SuppressWarnings("deprecation")
	public void initActivity() {
		
		try {
			// This catch covers only starting the task; exceptions thrown inside doInBackground do
			// not reach it.
			new LoadViewPagerTask().execute();
			
			
		} catch (Exception e) {
			showError(e);
		}
	}
	
	public void btnCancelClicked() {
		
		context.finish();
		overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
	}
	
	public void btnSaveClicked() {
		
		// The pager position serves both as the index into the collection and as the stored
		// wallpaper_id, so the adapter's page order must match the collection's.
		final int index = viewPager.getCurrentItem();
		WallpaperManager manager = null;
		
		try {
			final WallpaperCollection wallpaperCollection = WallpaperCollection.getInstance(context);
			
			manager = WallpaperManager.getInstance(context);
			manager.setResource(wallpaperCollection.get(index).getResource());
		} catch (IOException e) {
			e.printStackTrace();
		}

		// This sits outside the try, so the index is stored whether or not setResource succeeded.
		SharedPrefs.editInt(context, "wallpaper_id", index);
		
		context.finish();
		overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
	}

	private class LoadViewPagerTask extends AsyncTask<Void, Integer, WallpaperViewPagerAdapter> {

		@Override
		protected void onPreExecute() {

		}
		
		@Override
		protected WallpaperViewPagerAdapter doInBackground(Void... params) {
			
			// The adapter is built on a worker thread and only attached to the pager in
			// onPostExecute, which runs on the UI thread.
			viewPagerAdapter = new WallpaperViewPagerAdapter(context, WallpaperCollection.getInstance(context));
			return viewPagerAdapter;
		}

		@Override
		protected void onPostExecute(WallpaperViewPagerAdapter result) {

			try{
				viewPager.setAdapter(result);
				
				// The saved page is selected in a posted runnable, after the pager has handled the
				// new adapter, and without animation.
				viewPager.post(new Runnable() {
				    @Override
				    public void run() {
				    	viewPager.setCurrentItem(SharedPrefs.getInt(context, "wallpaper_id"), false);
				    }
				});
				
				mIndicator = (CirclePageIndicator) findViewById(R.id.viewPagerIndic);
				mIndicator.setViewPager(viewPager);
				
	            // The dot radius is 5 dp converted to pixels; at a density of 2.0 it becomes 10
	            // px.
	            final float density = getResources().getDisplayMetrics().density;
	            mIndicator.setRadius(5 * density);
	            mIndicator.setPageColor(0x88AAAAAA);
	            mIndicator.setFillColor(0xCCFFFFFF);
	            mIndicator.setStrokeWidth(0);
	            
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
	}
	
	@Override
	public void showError(Exception ex) {
		
		super.showError(ex);
    	ErrorReporter.getInstance().handleException(ex);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
