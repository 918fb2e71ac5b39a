/*
 * Full-screen, title-less activity for the fingerprint lockscreen, built on LockscreenFingerprint.
 * onCreate requests the window features, calls super.onCreate and sets the lockscreen_fingerprint
 * layout. That layout call goes through the setContentView overrides into afterSetContentView_.
 * afterSetContentView_ binds the drawer, its handle and the pager, then calls initActivity, which
 * relies on those three fields. Errors reported through showError are posted to a Handler, and
 * IntentBuilder_ builds or starts the Intent for this activity.
 */
package com.renvibex.android.fakeiphone5s.views.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.googlecode.androidannotations.api.SdkVersionHelper;
import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.android.fakeiphone5s.views.iospages.utils.WrappingSlidingDrawer;

public final class LockscreenFingerprint_
  extends LockscreenFingerprint
{
  /**
   * Bound to the looper of the thread that constructs the activity, so posted error reports run
   * there.
   */
  private Handler handler_ = new Handler();
  
  private void afterSetContentView_()
  {
    // All three fields must be set here before initActivity, or its listener setup hits null
    // fields.
    this.sldControlCenter = ((WrappingSlidingDrawer)findViewById(R.id.sldControlCenter));
    this.handle = ((ImageButton)findViewById(R.id.handle));
    this.vpgLockscreen = ((ViewPager)findViewById(R.id.vpgLockscreen));
    initActivity();
  }
  
  private void init_(Bundle bundle)
  {
    // Must run before any content view is set, which is why onCreate calls init_ first.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }
  
  public static IntentBuilder_ intent(Context context)
  {
    return new IntentBuilder_(context);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Older platforms do not route the back key to onBackPressed themselves
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      // A repeat count of 0 keeps a held key from triggering it more than once.
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    init_(bundle);
    super.onCreate(bundle);
    // Goes through the override below, which binds views and calls initActivity.
    setContentView(R.layout.lockscreen_fingerprint);
  }
  
  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    // Every setContentView variant rebinds the views and runs initActivity again, so the adapter
    // and drawer listeners are set afresh.
    afterSetContentView_();
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    afterSetContentView_();
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    afterSetContentView_();
  }
  
  @Override
  public void showError(final Exception e)
  {
    // initActivity's catch block calls showError, which resolves to this override, so reporting is
    // deferred until the handler runs the runnable.
    this.handler_.post(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          // Calls the base implementation directly; calling showError here would just post again.
          LockscreenFingerprint_.super.showError(e);
        }
        catch (RuntimeException runtimeException)
        {
          // A RuntimeException from the reporter is logged here rather than thrown from the
          // handler's runnable.
          Log.e("LockscreenFingerprint_", "A runtime exception was thrown while executing code in a runnable", runtimeException);
        }
      }
    });
  }
  
  public static class IntentBuilder_
  {
    private Context context_;
    private final Intent intent_;
    
    public IntentBuilder_(Context context)
    {
      this.context_ = context;
      this.intent_ = new Intent(context, LockscreenFingerprint_.class);
    }
    
    public Intent get()
    {
      return this.intent_;
    }
    
    /**
     * setFlags replaces any flags already set rather than adding to them.
     */
    public IntentBuilder_ flags(int flags)
    {
      this.intent_.setFlags(flags);
      return this;
    }
    
    public void start()
    {
      this.context_.startActivity(this.intent_);
    }
    
    /**
     * Without an Activity to deliver a result to, the intent is started plainly, and requestCode
     * is ignored.
     */
    public void startForResult(int requestCode)
    {
      if ((this.context_ instanceof Activity))
      {
        ((Activity)this.context_).startActivityForResult(this.intent_, requestCode);
        return;
      }
      this.context_.startActivity(this.intent_);
    }
  }
}
