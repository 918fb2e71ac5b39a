/*
 * Collects the digits typed on the keypad page and checks the entry against the stored pin code
 * after every digit. A match clears the entry and asks the LockscreenPincode activity to unlock.
 * Four digits without a match clear the entry, show a wrong-password toast and, when vibrations
 * are allowed, vibrate for 300 ms. digit, cancel and showSteps all share the code buffer.
 */
package com.renvibex.android.fakeiphone5s.views.lockscreen;

import android.content.Context;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvibex.android.fakeiphone5s.Prefs;
import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.utils.AndroidFonts;
import com.renvibex.utils.AndroidToast;

/**
 * The keypad page: each digit lights one step image; the code is checked against the
 * "lockscreen_pincode" preference once it is as long as the stored code, or four digits long.
 */
public class LockscreenPincodeFragment
  extends Fragment
{
  protected ViewGroup layLockscreenPincodePage;
  protected ImageView[] imgSteps;
  private StringBuilder code = new StringBuilder();

  public void initActivity()
  {
    try
    {
      AndroidFonts.setFontToAllViews(getActivity().getAssets(), "ios7.ttf", this.layLockscreenPincodePage);
      showSteps();
    }
    catch (Exception e)
    {
      // Setup failures are only printed here; nothing is reported through ACRA.
      e.printStackTrace();
    }
  }

  public void digit(int digit)
  {
    this.code.append(digit);
    // The steps are redrawn before the check, so the new digit lights even if the entry is reset
    // just after.
    showSteps();
    String pincode = Prefs.getString(getActivity(), Prefs.LOCKSCREEN_PINCODE);
    // With a stored code of 1234, the entries 1, 12 and 123 only light steps, and 1234 unlocks;
    // 5678 instead fails on its fourth digit and the entry starts over.
    if (this.code.toString().equals(pincode))
    {
      this.code.setLength(0);
      ((LockscreenPincode) getActivity()).unlock();
    }
    else if (this.code.length() >= 4)
    {
      this.code.setLength(0);
      showSteps();
      AndroidToast.toast(getActivity(), getString(R.string.lock_wrong_password));
      if (Prefs.getBoolean(getActivity(), Prefs.ALLOW_VIBRATIONS))
      {
        ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(300);
      }
    }
  }

  /**
   * Clears the digits and goes back to the lock page.
   */
  public void cancel()
  {
    this.code.setLength(0);
    showSteps();
    ((LockscreenPincode) getActivity()).showLockscreen();
  }

  private void showSteps()
  {
    // Lights as many step images, from the left, as there are digits; with an empty entry, all of
    // them show off.
    for (int i = 0; i < this.imgSteps.length; i++)
    {
      this.imgSteps[i].setImageResource(i < this.code.length() ? R.drawable.pincode_step_on : R.drawable.pincode_step_off);
    }
  }
}
