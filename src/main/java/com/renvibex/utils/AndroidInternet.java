/*
 * Network helpers: a connectivity check, and two GET downloads that stream 1 KB chunks and report
 * progress through OnDownloadUpdateListener. One download collects the body as a UTF-8 string and
 * the other writes it to external storage. Both call downloadBegin, then downloadProgress per
 * chunk, then downloadEnd, or downloadError on any exception. The listener must not be null.
 */
package com.renvibex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AndroidInternet
{
	/*
	 * Download progress callbacks
	 */
	public interface OnDownloadUpdateListener
	{
		public void downloadBegin();

		public void downloadProgress(int progress, int total);

		public void downloadEnd();

		public void downloadError(Exception e);
	}

	/*
	 * Get if there is internet access
	 */
	public static boolean isAvailable(Context context)
	{
		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		// Any connected active network counts, whether roaming or not.
		if (activeNetwork != null && activeNetwork.isConnected())
		{
			if (activeNetwork.isRoaming())
			{
				return true;
			}
			else
			{
				return true;
			}
		}
		else
		{
			return false;
		}
	}

	/*
	 * Downloads a JSON file
	 */
	public static String downloadJSON(String path, OnDownloadUpdateListener listener)
	{
		String json = null;
		try
		{

			URL url = new URL(path);
			HttpURLConnection c = (HttpURLConnection) url.openConnection();
			c.setRequestMethod("GET");
			c.setDoInput(true);
			c.connect();

			InputStream inputStream = c.getInputStream();
			// -1 when the server sends no length, in which case progress reports a total of -1.
			int totalSize = c.getContentLength();
			byte[] buffer = new byte[1024];
			int len1 = 0;
			int current = 0;
			ByteArrayOutputStream jsonData = new ByteArrayOutputStream();

			listener.downloadBegin();

			// read returns -1 at the end of the stream, which ends the loop.
			while ((len1 = inputStream.read(buffer)) > 0)
			{
				jsonData.write(buffer, 0, len1);
				current += len1;

				listener.downloadProgress(current, totalSize);

			}

			inputStream.close();
			listener.downloadEnd();

			// Decoded once, so a character split across two reads stays whole.
			json = jsonData.toString("UTF8");
		}
		catch (Exception e)
		{
			listener.downloadError(e);

			// On failure the listener gets the exception and null is returned instead of partial
			// data.
			return null;
		}

		return json;
	}

	public static void downloadFile(String path, String filename, OnDownloadUpdateListener listener)
	{

		try
		{
			URL url = new URL(path);
			HttpURLConnection c = (HttpURLConnection) url.openConnection();
			c.setRequestMethod("GET");
			c.setDoInput(true);
			c.connect();

			File folder = Environment.getExternalStorageDirectory();
			File f = new File(folder, filename);
			// mkdirs makes the file's path, including any parent folders in filename, as
			// directories. delete then removes the last one, leaving the parents for the new file.
			// For "a/b.txt" the folder a remains and b.txt is created as a file.
			f.mkdirs();
			f.delete();
			FileOutputStream fos = new FileOutputStream(f);

			InputStream inputStream = c.getInputStream();
			int totalSize = c.getContentLength();
			byte[] buffer = new byte[1024];
			int len1 = 0;
			int current = 0;

			listener.downloadBegin();

			while ((len1 = inputStream.read(buffer)) > 0)
			{
				fos.write(buffer, 0, len1);
				current += len1;

				listener.downloadProgress(current, totalSize);

			}

			// The listener hears downloadEnd only after both streams are closed.
			fos.close();
			inputStream.close();

			listener.downloadEnd();
		}
		catch (Exception e)
		{

			listener.downloadError(e);
		}
	}
}
