/*
 * Static logging helpers that share one tag and one on/off switch; each call logs at the
 * android.util.Log level of its name, and only while the switch is on.
 */
package com.renvibex.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Thin wrapper over android.util.Log with one tag. checkLog turns logging off for a build that is
 * not debuggable.
 */
public class Logs {

	private static String tag = "renvibex";
	private static boolean enabled = true;

	/**
	 * Call this early with any context: the tag becomes the package name, and logging stays on
	 * only for a debuggable build. Until it runs, the tag is renvibex and logging is on.
	 */
	public static void checkLog(Context context) {
		tag = context.getPackageName();
		enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void log(String message) {
		// String.valueOf makes a null message log as the text null instead of failing.
		if (enabled) Log.v(tag, String.valueOf(message));
	}

	public static void debug(String message) {
		if (enabled) Log.d(tag, String.valueOf(message));
	}

	public static void info(String message) {
		if (enabled) Log.i(tag, String.valueOf(message));
	}

	public static void warn(String message) {
		if (enabled) Log.w(tag, String.valueOf(message));
	}

	public static void error(String message) {
		if (enabled) Log.e(tag, String.valueOf(message));
	}
}
