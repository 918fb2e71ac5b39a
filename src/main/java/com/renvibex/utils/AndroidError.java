/*
 * Reports an exception by sending device details, app package and version, the message and the
 * stack trace as a POST from a background AsyncTask. The result is logged, never returned to the
 * caller.
 */
package com.renvibex.utils;

import android.os.AsyncTask;
import android.os.Build;

import com.renvibex.utils.request.AndroidRequest;

import java.net.MalformedURLException;

public class AndroidError
{
	public static boolean send(final String package_name, final String version_name, final Exception e)
	{
		try
		{
			AndroidRequest MDBRequest = new AndroidRequest("http://android.example/common/bugs.php");
			MDBRequest.addParameter("android_version", Build.VERSION.RELEASE);
			MDBRequest.addParameter("android_model", Build.MANUFACTURER + " - " + Build.MODEL);
			MDBRequest.addParameter("package_name", package_name);
			MDBRequest.addParameter("version_name", version_name);
			MDBRequest.addParameter("message", e.getMessage());
			MDBRequest.addParameter("stacktrace", AndroidStackTrace.toString(e.getStackTrace()).replace("\n", "<br>"));

			new AndroidRequestAsync().execute(MDBRequest);
		}
		catch (MalformedURLException e1)
		{
			// Soldier on
		}
		// Always returns false, whether or not the request was queued.
		return false;
	}

	static class AndroidRequestAsync extends AsyncTask<AndroidRequest, String, String>
	{
		/**
		 * Posts each request in turn on a worker thread; only the last response is logged.
		 */
		protected String doInBackground(AndroidRequest... params)
		{
			String res = "";
			for (AndroidRequest r : params)
			{
				res = r.post();
			}
			Logs.log(res);
			return null;
		}
	}
}
