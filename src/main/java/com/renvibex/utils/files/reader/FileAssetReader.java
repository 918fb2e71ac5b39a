package com.renvibex.utils.files.reader;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * This class is to read a file from ASSETS.
 *
 **/
public class FileAssetReader {

	/**
	 * Simple method to read textfile from assets
	 * 
	 * @param am
	 *            AssetManager
	 * @param filename
	 *            String
	 * @return String representation of the content
	 */
	public static String read(AssetManager am, String filename) {
		StringBuffer sb = new StringBuffer();
		BufferedReader reader = null;
		String line;
		try {
			reader = new BufferedReader(
					new InputStreamReader(am.open(filename)));
			while ((line = reader.readLine()) != null) {
				// readLine drops line terminators, so lines are joined with no separator between
				// them.
				sb.append(line);
			}
		} catch (IOException e) {
			// On a read failure the text read so far is returned, possibly empty, never null.
			e.printStackTrace();
		} finally {
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return sb.toString();
	}
}
