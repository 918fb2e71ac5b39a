/*
 * Binds LockscreenIOS7Fragment to its view. onCreateView takes the view the base class returns or,
 * when there is none, inflates lockscreen_ios7_page; it then looks up the slide image, page, date
 * and time views, wires the camera button to btnCameraClicked and runs initActivity. showTime is
 * rerouted through handler_, so the base method runs on the handler's thread and its runtime
 * failures are logged.
 */
package com.renvibex.android.fakeiphone5s.views.lockscreen;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvibex.android.fakeiphone5s.R;

public final class LockscreenIOS7Fragment_
  extends LockscreenIOS7Fragment
{
  private View contentView_;
  /**
   * Created with the fragment, so the clock thread's showTime runs on the main thread.
   */
  private Handler handler_ = new Handler();
  
  private void afterSetContentView_()
  {
    this.imgSlide = ((ImageView)findViewById(R.id.imgSlide));
    this.layLockscreenIOS7Page = ((ViewGroup)findViewById(R.id.layLockscreenIOS7Page));
    this.txtDate = ((TextView)findViewById(R.id.txtDate));
    this.txtTime = ((TextView)findViewById(R.id.txtTime));
    View cameraButton = findViewById(R.id.btnCamera);
    // The layout may lack btnCamera, in which case no click handler is set.
    if (cameraButton != null) {
      cameraButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LockscreenIOS7Fragment_.this.btnCameraClicked();
        }
      });
    }
    initActivity();
  }
  
  /**
   * Returns null until onCreateView has produced the content view.
   */
  public View findViewById(int id)
  {
    if (this.contentView_ == null) {
      return null;
    }
    return this.contentView_.findViewById(id);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
  {
    this.contentView_ = super.onCreateView(inflater, container, bundle);
    if (this.contentView_ == null) {
      // Inflated unattached, because the fragment manager adds the returned view to the container
      // itself.
      this.contentView_ = inflater.inflate(R.layout.lockscreen_ios7_page, container, false);
    }
    // Must follow the assignment of contentView_, since findViewById reads it and returns null
    // until then.
    afterSetContentView_();
    return this.contentView_;
  }
  
  @Override
  public void showTime()
  {
    // Each call only posts a runnable and returns, so a call from another thread never touches the
    // views directly.
    this.handler_.post(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          LockscreenIOS7Fragment_.super.showTime();
        }
        catch (RuntimeException e)
        {
          Log.e("LockscreenIOS7Fragment_", "A runtime exception was thrown while executing code in a runnable", e);
        }
      }
    });
  }
}
