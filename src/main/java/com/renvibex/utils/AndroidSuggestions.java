/*
 * Sends a user message together with Android version, device model and app details through
 * AndroidRequest. It returns true only when the server's reply is 1.
 */
package com.renvibex.utils;

import com.renvibex.utils.request.AndroidRequest;

import java.net.MalformedURLException;

public class AndroidSuggestions {

	public static boolean send(String aVersion, String aModel, String AppPackageName, String AppVersionName, String message) {
		try {
			// A message that is empty or only whitespace is never sent and returns false.
			if (message.trim().compareToIgnoreCase("") != 0) {
				AndroidRequest request = new AndroidRequest("http://android.suggestions.example/common/suggestions.php");
				request.addParameter("android_version", aVersion);
				request.addParameter("android_model", aModel);
				request.addParameter("package_name", AppPackageName);
				request.addParameter("app_version", AppVersionName);
				request.addParameter("message", message);
				String response = request.get();
				// Whitespace around the reply is ignored, so "1\n" counts as success; any other
				// reply returns false.
				if (response.trim().compareToIgnoreCase("1") == 0)
					return true;
				else
					return false;
			}
		} catch (MalformedURLException e) {
			// A malformed address gives false instead of throwing.
			return false;			
		}
		return false;
	}
}
