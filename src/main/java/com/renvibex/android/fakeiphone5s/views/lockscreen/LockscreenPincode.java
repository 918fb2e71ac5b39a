/*
 * Drives the pin-code lock screen. After a subclass binds the pager, the control-centre drawer and
 * its handle, initActivity gives the pager a two-page adapter and makes the handle icon follow the
 * drawer. The pages call back into this activity: showLockscreen returns to page 0, and unlock
 * finishes the activity with a fade. Failures are printed and passed to the ACRA error reporter.
 */
package com.renvibex.android.fakeiphone5s.views.lockscreen;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.SlidingDrawer;

import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.android.fakeiphone5s.views.iospages.utils.WrappingSlidingDrawer;

import org.acra.ErrorReporter;

/**
 * Lock screen whose pager holds the lock page and the keypad page; the stored code unlocks.
 */
public class LockscreenPincode extends FragmentActivity
{
  /**
   * Set to this at the start of initActivity; unlock finishes through it, so initActivity must
   * have run first.
   */
  private Activity context;
  protected ImageButton handle;
  protected WrappingSlidingDrawer sldControlCenter;
  protected ViewPager vpgLockscreen;
  
  public void initActivity()
  {
    // Fields are bound by the subclass first; any failure, such as a missing view, is reported
    // instead of crashing the activity.
    try
    {
      this.context = this;
      // FragmentPagerAdapter keeps the fragments it makes in the fragment manager, so getItem is
      // called only for a position that has no fragment there yet.
      this.vpgLockscreen.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
      {
        @Override
        public int getCount()
        {
          return 2;
        }

        @Override
        public Fragment getItem(int position)
        {
          // Position 0 is the lock screen; the other is the keypad.
          if (position == 0)
          {
            LockscreenIOS7Fragment_ lockscreenFragment = new LockscreenIOS7Fragment_();
            // Runs right after construction, before the fragment has a view.
            lockscreenFragment.removeBackground();
            return lockscreenFragment;
          }
          return new LockscreenPincodeFragment_();
        }
      });
      this.sldControlCenter.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener()
      {
        @Override
        public void onDrawerClosed()
        {
          // The handle icon tracks the drawer state.
          LockscreenPincode.this.handle.setImageResource(R.drawable.cc_show);
        }
      });
      this.sldControlCenter.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener()
      {
        @Override
        public void onDrawerOpened()
        {
          LockscreenPincode.this.handle.setImageResource(R.drawable.cc_hide);
        }
      });
    }
    catch (Exception e)
    {
      // Here showError reports at once; LockscreenPincode_ overrides it to post the report to the
      // main thread.
      showError(e);
    }
  }
  
  public void showError(Exception e)
  {
    e.printStackTrace();
    // ACRA sends this as a handled exception report, and the activity keeps running.
    ErrorReporter.getInstance().handleException(e);
  }
  
  public void showLockscreen()
  {
    // Page 0 of the adapter is the lock screen.
    this.vpgLockscreen.setCurrentItem(0);
  }
  
  public void unlock()
  {
    this.context.finish();
    // Must follow finish so the fade replaces the default exit animation.
    overridePendingTransition(R.anim.common_alpha_in, R.anim.common_alpha_out);
  }
}
