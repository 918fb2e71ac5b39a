/*
 * Keeps string key/value pairs in the order they were added and finds a value by scanning them one
 * by one.
 */
package com.renvibex.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AndroidPairValueReader {

	private List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();

	public void addNameValuePair(String key, String val) {
		nameValuePairs.add(new BasicNameValuePair(key, val));
	}

	public String getValue(String pKey) {
		for (BasicNameValuePair pair : nameValuePairs) {
			// The match is exact and case-sensitive; with duplicate keys the first pair added
			// wins, and no match returns null.
			if (pair.getName().compareTo(pKey) == 0) {
				return new String(pair.getValue());
			}
		}
		return null;
	}
}
