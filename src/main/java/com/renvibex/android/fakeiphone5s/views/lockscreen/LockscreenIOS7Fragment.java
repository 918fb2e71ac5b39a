/*
 * Lockscreen page that shows a 12-hour clock, the current date, an animated slide hint and a
 * camera shortcut. initActivity starts a background thread whose CountDownRunner calls showTime
 * about once a second. onDestroyView interrupts that thread. removeBackground can be called before
 * or after the view exists, and the isBackgroundTransparent flag carries the request into
 * initActivity.
 */
package com.renvibex.android.fakeiphone5s.views.lockscreen;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvibex.android.fakeiphone5s.views.iospages.utils.AppUtils;
import com.renvibex.utils.AndroidFonts;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class LockscreenIOS7Fragment
  extends Fragment
{
  /**
   * Read only in initActivity, so it takes effect when the view is set up.
   */
  private boolean isBackgroundTransparent = false;
  protected ImageView imgSlide;
  protected ViewGroup layLockscreenIOS7Page;
  /**
   * myThread and runnable are null until initActivity runs, which is why onDestroyView checks
   * myThread for null.
   */
  private Runnable runnable = null;
  protected TextView txtDate;
  protected TextView txtTime;
  private Thread myThread = null;
  
  public void btnCameraClicked()
  {
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    // launchIntent means a device without a camera app falls back instead of throwing.
    AppUtils.launchIntent(getActivity(), intent);
  }
  
  public void initActivity()
  {
    try
    {
      // The clock thread starts with the page and is interrupted when the page's view is destroyed.
      this.runnable = new CountDownRunner();
      this.myThread = new Thread(this.runnable);
      this.myThread.start();
      GregorianCalendar calendar = new GregorianCalendar();
      String dayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
      String monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
      int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
      // The date is built as weekday, comma, month, then day of month, with names from the default
      // locale.
      this.txtDate.setText(dayName + ", " + monthName + " " + dayOfMonth);
      ((AnimationDrawable)this.imgSlide.getBackground()).start();
      AndroidFonts.setFontToAllViews(getActivity().getAssets(), "ios7.ttf", this.layLockscreenIOS7Page);
      if (this.isBackgroundTransparent) {
        this.layLockscreenIOS7Page.setBackgroundColor(Color.TRANSPARENT);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public void onDestroyView()
  {
    if (this.myThread != null) {
      this.myThread.interrupt();
    }
    super.onDestroyView();
  }
  
  // The view may not exist yet; then the background is cleared once it does
  public void removeBackground()
  {
    if (this.layLockscreenIOS7Page != null)
    {
      this.layLockscreenIOS7Page.setBackgroundColor(Color.TRANSPARENT);
      return;
    }
    this.isBackgroundTransparent = true;
  }
  
  /**
   * Hour 0 or 12 shows as 12. For example, 13:05 gives 13 % 12 = 1, formatted with two digits as
   * "01:05".
   */
  public void showTime()
  {
    try
    {
      DecimalFormat format = new DecimalFormat("00");
      Date date = new Date();
      int hours = date.getHours();
      int minutes = date.getMinutes();
      this.txtTime.setText(format.format(hours % 12 == 0 ? 12 : hours % 12) + ":" + format.format(minutes));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  class CountDownRunner
    implements Runnable
  {
    @Override
    public void run()
    {
      // An interrupt that lands while showTime runs leaves the flag set, so this check ends the
      // loop.
      while (!Thread.currentThread().isInterrupted()) {
        try
        {
          LockscreenIOS7Fragment.this.showTime();
          Thread.sleep(1000L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
          Thread.currentThread().interrupt();
          return;
        }
        catch (Exception e)
        {
          // Other failures are printed and the loop keeps running.
          e.printStackTrace();
        }
      }
    }
  }
}
