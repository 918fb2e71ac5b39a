/*
 * Pager adapter for the iOS-style lockscreen with two pages: the lockscreen itself and a blank
 * page. LockscreenIOS7 finishes the activity when the blank page at index 1 is selected.
 */
package com.renvibex.android.fakeiphone5s.views.lockscreen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class LockscreenIOS7FragmentAdapter
  extends FragmentPagerAdapter
{
  public LockscreenIOS7FragmentAdapter(FragmentManager fragmentManager)
  {
    super(fragmentManager);
  }
  
  @Override
  public int getCount()
  {
    return 2;
  }
  
  @Override
  public Fragment getItem(int position)
  {
    if (position == 0) {
      return new LockscreenIOS7Fragment_();
    }
    return new EmptyFragment_();
  }
}
