/*
 * Fingerprint page fragment that inflates lockscreen_fingerprint_page when the base class gives no
 * view. onCreateView stores contentView_, then afterSetContentView_ binds the page layout and
 * scanner view and wires btnCancel, then calls initActivity. findViewById searches only
 * contentView_, so nothing can be found before onCreateView.
 */
package com.renvibex.android.fakeiphone5s.views.lockscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.android.fakeiphone5s.views.Scanner_;

public final class LockscreenFingerprintFragment_
  extends LockscreenFingerprintFragment
{
  private View contentView_;
  
  private void afterSetContentView_()
  {
    this.layLockscreenFingerprintPage = ((ViewGroup)findViewById(R.id.layLockscreenFingerprintPage));
    // The cast throws ClassCastException if the view with this ID is not a Scanner_.
    this.viewScanner = ((Scanner_)findViewById(R.id.viewScanner));
    View cancelButton = findViewById(R.id.btnCancel);
    if (cancelButton != null) {
      cancelButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LockscreenFingerprintFragment_.this.cancel();
        }
      });
    }
    // Same view as cancelButton, so one button both cancels on a tap and toggles access on a long
    // press.
    View cancelLongPressButton = findViewById(R.id.btnCancel);
    if (cancelLongPressButton != null) {
      cancelLongPressButton.setOnLongClickListener(new View.OnLongClickListener()
      {
        @Override
        public boolean onLongClick(View view)
        {
          LockscreenFingerprintFragment_.this.toggleAccess();
          // Returning true consumes the long press, so no click, and so no cancel, follows it.
          return true;
        }
      });
    }
    // Runs only after the fields are bound, because initActivity uses both of them.
    initActivity();
  }
  
  private void init_(Bundle bundle) {}
  
  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }
  
  public View findViewById(int id)
  {
    if (this.contentView_ == null) {
      return null;
    }
    return this.contentView_.findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    init_(bundle);
    super.onCreate(bundle);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
  {
    // A view from the base class takes precedence, and the layout is inflated only when it is
    // null.
    this.contentView_ = super.onCreateView(inflater, container, bundle);
    if (this.contentView_ == null) {
      // attachToRoot is false because the ViewPager adds the page view itself.
      this.contentView_ = inflater.inflate(R.layout.lockscreen_fingerprint_page, container, false);
    }
    afterSetContentView_();
    return this.contentView_;
  }
  
  public static class FragmentBuilder_
  {
    private Bundle args_ = new Bundle();
    
    private FragmentBuilder_() {}
    
    public LockscreenFingerprintFragment build()
    {
      LockscreenFingerprintFragment_ fragment = new LockscreenFingerprintFragment_();
      fragment.setArguments(this.args_);
      return fragment;
    }
  }
}
