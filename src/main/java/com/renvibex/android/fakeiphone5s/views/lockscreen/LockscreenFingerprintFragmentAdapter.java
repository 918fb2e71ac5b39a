/*
 * Pager adapter for the fingerprint lockscreen with exactly two pages. Page 0 is the iOS-style
 * lockscreen drawn on a transparent background, and page 1 is the fingerprint page.
 */
package com.renvibex.android.fakeiphone5s.views.lockscreen;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class LockscreenFingerprintFragmentAdapter
  extends FragmentPagerAdapter
{
  public LockscreenFingerprintFragmentAdapter(FragmentManager fragmentManager)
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
    if (position == 0)
    {
      LockscreenIOS7Fragment_ lockscreenFragment = new LockscreenIOS7Fragment_();
      // Called before the fragment has a view, so this only sets the flag that initActivity later
      // applies.
      lockscreenFragment.removeBackground();
      return lockscreenFragment;
    }
    return new LockscreenFingerprintFragment_();
  }
}
