/*
 * Activity base for the iOS-style lockscreen. Its subclass binds the pager, drawer and handle,
 * then calls initActivity. initActivity sets a two-page adapter and a page listener that finishes
 * the activity with a fade when page 1 is selected. It also sets drawer listeners that swap the
 * handle image. Errors during setup go to ACRA's error reporter.
 */
package com.renvibex.android.fakeiphone5s.views.lockscreen;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.SlidingDrawer;

import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.android.fakeiphone5s.views.iospages.utils.WrappingSlidingDrawer;

import org.acra.ErrorReporter;

public class LockscreenIOS7 extends FragmentActivity
{
  /**
   * Set to this in initActivity and used by the page listener to finish.
   */
  private Activity context;
  protected ImageButton handle;
  protected WrappingSlidingDrawer sldControlCenter;
  protected ViewPager vpgLockscreen;
  
  public void initActivity()
  {
    try
    {
      this.context = this;
      this.vpgLockscreen.setAdapter(new LockscreenIOS7FragmentAdapter(getSupportFragmentManager()));
      // Registered after the adapter is set, and the unlock depends only on which page is
      // selected, not on scroll progress.
      this.vpgLockscreen.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
      {
        @Override
        public void onPageScrollStateChanged(int state) {}
        
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        
        @Override
        public void onPageSelected(int position)
        {
          // Swiping to the empty page unlocks
          if (position == 1)
          {
            LockscreenIOS7.this.context.finish();
            // Called straight after finish so the fade replaces the default exit animation.
            LockscreenIOS7.this.overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
          }
        }
      });
      this.sldControlCenter.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener()
      {
        @Override
        public void onDrawerClosed()
        {
          // The handle image follows the drawer's state: cc_show when it closes and cc_hide when
          // it opens.
          LockscreenIOS7.this.handle.setImageResource(R.drawable.cc_show);
        }
      });
      this.sldControlCenter.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener()
      {
        @Override
        public void onDrawerOpened()
        {
          LockscreenIOS7.this.handle.setImageResource(R.drawable.cc_hide);
        }
      });
    }
    catch (Exception e)
    {
      // A null view field ends setup here, so any listener not yet registered stays unset.
      showError(e);
    }
  }
  
  public void showError(Exception e)
  {
    e.printStackTrace();
    ErrorReporter.getInstance().handleException(e);
  }
}
