/*
 * Fragment for the blank page, which inflates lockscreen_page_empty when the base class gives no
 * view. contentView_ is set in onCreateView. Until then findViewById returns null.
 * FragmentBuilder_ is the way to create an instance with an arguments Bundle attached.
 */
package com.renvibex.android.fakeiphone5s.views.lockscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvibex.android.fakeiphone5s.R;

public final class EmptyFragment_
  extends EmptyFragment
{
  private View contentView_;
  
  private void init_(Bundle bundle) {}
  
  private void afterSetContentView_() {}
  
  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }
  
  /**
   * Searches only this fragment's own view, never the activity's.
   */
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
      this.contentView_ = inflater.inflate(R.layout.lockscreen_page_empty, container, false);
    }
    afterSetContentView_();
    return this.contentView_;
  }
  
  public static class FragmentBuilder_
  {
    private Bundle args_ = new Bundle();
    
    private FragmentBuilder_() {}
    
    public EmptyFragment build()
    {
      // Returns the concrete subclass so its onCreateView supplies the layout.
      EmptyFragment_ fragment = new EmptyFragment_();
      fragment.setArguments(this.args_);
      return fragment;
    }
  }
}
