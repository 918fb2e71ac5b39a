/*
 * Wires LockscreenIOS7 to lockscreen_ios7. onCreate asks for a full-screen window without a title
 * and then sets the layout; the setContentView override then binds the control-centre drawer, its
 * handle and the pager before calling initActivity. Error reports are moved onto the main thread
 * through handler_.
 */
package com.renvibex.android.fakeiphone5s.views.lockscreen;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.android.fakeiphone5s.views.iospages.utils.WrappingSlidingDrawer;

public final class LockscreenIOS7_
  extends LockscreenIOS7
{
  /**
   * Created along with the activity, so posted runnables run on the main thread.
   */
  private Handler handler_ = new Handler();
  
  /**
   * These casts run before initActivity and outside its try, so lockscreen_ios7 must give each of
   * these ids a view of the cast type.
   */
  private void afterSetContentView_()
  {
    // All three views are bound before initActivity, which uses each of them.
    this.sldControlCenter = ((WrappingSlidingDrawer)findViewById(R.id.sldControlCenter));
    this.handle = ((ImageButton)findViewById(R.id.handle));
    this.vpgLockscreen = ((ViewPager)findViewById(R.id.vpgLockscreen));
    initActivity();
  }
  
  private void init_(Bundle bundle)
  {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Value and mask are both FLAG_FULLSCREEN, so only that window flag changes.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    // Window features must be requested before content is set, so init_ comes before
    // setContentView.
    init_(bundle);
    super.onCreate(bundle);
    setContentView(R.layout.lockscreen_ios7);
  }
  
  /**
   * Binds the views and runs initActivity.
   */
  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    // Every call binds the views again and reruns initActivity.
    afterSetContentView_();
  }
  
  /**
   * Posts the report and returns at once; a RuntimeException from the base method is logged, not
   * rethrown.
   */
  @Override
  public void showError(final Exception e)
  {
    this.handler_.post(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          LockscreenIOS7_.super.showError(e);
        }
        catch (RuntimeException runtimeException)
        {
          // Logging instead of rethrowing keeps a failure inside the report from crashing the main
          // thread's looper.
          Log.e("LockscreenIOS7_", "A runtime exception was thrown while executing code in a runnable", runtimeException);
        }
      }
    });
  }
}
