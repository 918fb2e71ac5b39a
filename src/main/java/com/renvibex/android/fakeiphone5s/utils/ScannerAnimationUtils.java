package com.renvibex.android.fakeiphone5s.utils;

import com.renvibex.android.fakeiphone5s.R;

/**
 * Provides the scanner animation; currently there is only one.
 */
public class ScannerAnimationUtils {
	/**
	 * Every call returns R.anim.scan_01, so callers get an identical resource.
	 */
	public static int getRandomAnimation() {
		return R.anim.scan_01;
	}
}
