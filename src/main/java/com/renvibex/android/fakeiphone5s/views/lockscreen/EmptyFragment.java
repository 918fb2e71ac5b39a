/*
 * Fragment with no behaviour; its subclass gives the empty page layout.
 */
package com.renvibex.android.fakeiphone5s.views.lockscreen;

import android.support.v4.app.Fragment;

public class EmptyFragment
  extends Fragment
{}
