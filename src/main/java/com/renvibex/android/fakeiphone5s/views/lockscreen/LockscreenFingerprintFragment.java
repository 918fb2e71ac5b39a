/*
 * Fingerprint page of the fingerprint lockscreen. Its subclass binds the layout and scanner view,
 * then calls initActivity to apply the font and hand the scanner its host activity. Cancel and
 * toggle requests come from the cancel button's listeners.
 */
package com.renvibex.android.fakeiphone5s.views.lockscreen;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.renvibex.android.fakeiphone5s.views.Scanner_;
import com.renvibex.utils.AndroidFonts;

public class LockscreenFingerprintFragment
  extends Fragment
{
  protected ViewGroup layLockscreenFingerprintPage;
  protected Scanner_ viewScanner;
  
  /**
   * The host activity must be LockscreenFingerprint_, or the cast throws ClassCastException.
   */
  public void cancel()
  {
    ((LockscreenFingerprint_)getActivity()).showLockscreen();
  }
  
  public void initActivity()
  {
    try
    {
      AndroidFonts.setFontToAllViews(getActivity().getAssets(), "ios7.ttf", this.layLockscreenFingerprintPage);
      this.viewScanner.setActivity(getActivity());
    }
    catch (Exception e)
    {
      // Failures are only printed, never sent to the error reporter.
      e.printStackTrace();
    }
  }
  
  public void toggleAccess()
  {
    this.viewScanner.toggleAccessGrant();
  }
}
