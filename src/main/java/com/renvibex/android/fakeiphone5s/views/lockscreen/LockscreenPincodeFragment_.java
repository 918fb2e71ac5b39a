/*
 * Binds LockscreenPincodeFragment to its view. onCreateView takes the base class's view or
 * inflates lockscreen_pincode_page, then finds the page and the four step images. It gives each
 * digit button a click handler that passes its digit and wires the cancel button. initActivity
 * runs last, so all of these are in place before it starts.
 */
package com.renvibex.android.fakeiphone5s.views.lockscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvibex.android.fakeiphone5s.R;

public final class LockscreenPincodeFragment_
  extends LockscreenPincodeFragment
{
  /**
   * Indexed by digit: the button at index i enters i, so this order must run from 0 to 9.
   */
  private static final int[] DIGIT_BUTTONS = { R.id.btnPincode0, R.id.btnPincode1, R.id.btnPincode2,
      R.id.btnPincode3, R.id.btnPincode4, R.id.btnPincode5, R.id.btnPincode6, R.id.btnPincode7,
      R.id.btnPincode8, R.id.btnPincode9 };
  private View contentView_;

  private void afterSetContentView_()
  {
    this.layLockscreenPincodePage = ((ViewGroup)findViewById(R.id.layLockscreenPincodePage));
    this.imgSteps = new ImageView[] { (ImageView)findViewById(R.id.imgStep1), (ImageView)findViewById(R.id.imgStep2),
        (ImageView)findViewById(R.id.imgStep3), (ImageView)findViewById(R.id.imgStep4) };
    for (int i = 0; i < DIGIT_BUTTONS.length; i++)
    {
      // A final copy of the loop index for the click handler: index 7 makes btnPincode7 call
      // digit(7). Buttons missing from the layout are skipped.
      final int digit = i;
      View digitButton = findViewById(DIGIT_BUTTONS[i]);
      if (digitButton != null) {
        digitButton.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            LockscreenPincodeFragment_.this.digit(digit);
          }
        });
      }
    }
    View cancelButton = findViewById(R.id.btnCancel);
    if (cancelButton != null) {
      cancelButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LockscreenPincodeFragment_.this.cancel();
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
      // Inflated unattached, because the fragment manager adds the returned view to the container.
      this.contentView_ = inflater.inflate(R.layout.lockscreen_pincode_page, container, false);
    }
    afterSetContentView_();
    return this.contentView_;
  }
}
