/*
 * Posts a status-bar notification that opens the given Intent and vibrates, under a random id that
 * the caller gets back for cancelNotification.
 */
package com.renvibex.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AndroidNotification
{
	public static int createNotification(Context context, int iconID, String title, String text, long time, Intent i)
	{
		// A random id from 0 up to Integer.MAX_VALUE − 1.
		int notifyID = (int) (Math.random() * Integer.MAX_VALUE);

		// The Intent carries the id so the opened activity can cancel this notification.
		i.putExtra("notificationId", notifyID);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence from = title;
		CharSequence message = title + ": " + text;

		Notification notif = new Notification(iconID, message, time);

		// FLAG_ONE_SHOT lets this intent be sent only once. The id as request code keeps each
		// notification's intent, with its own id, apart from the others.
		PendingIntent contentIntent = PendingIntent.getActivity(context, notifyID, i, PendingIntent.FLAG_ONE_SHOT);

		notif.setLatestEventInfo(context, from, text, contentIntent);

		// Pattern alternates off/on: 0 ms wait, then three 200 ms pulses with 100 ms pauses
		// between them.
		notif.vibrate = new long[] { 0, 200, 100, 200, 100, 200 };

		notificationManager.notify(notifyID, notif);

		return notifyID;
	}

	public static void cancelNotification(Context context, int notifyID)
	{
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.cancel(notifyID);
	}
}
