/*
 * Builds a plain-text send intent with the app name as subject and the name plus its Play Store
 * page as text, and opens it through a chooser.
 */
package com.renvibex.utils;

import android.content.Context;
import android.content.Intent;

public class AndroidShare
{
	/**
	 * Opens a share chooser with a line about the app and its store link.
	 */
	public static void shareApplication(Context context, String appName, String packageName)
	{
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, appName);
		share.putExtra(Intent.EXTRA_TEXT, appName + " : https://play.google.com/store/apps/details?id=" + packageName);
		Intent chooser = Intent.createChooser(share, appName);
		// Starting an activity from a context that is not an activity needs a new task, so the
		// flag lets any context be passed.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
