/*
 * Holds one promoted app's title, description, icon resource id and package name, all set by the
 * constructor, with getters for the title, icon and package name.
 */
package com.renvibex.utils.model;

/**
 * One promoted app: its name, a line about it, its icon and its package.
 */
public class AndroidApp {

	private String title;
	private String description;
	private int resource;
	private String packageName;

	public AndroidApp(String title, String description, int resource, String packageName) {
		this.title = title;
		this.description = description;
		this.resource = resource;
		this.packageName = packageName;
	}

	public String getTitle() {
		return title;
	}

	public int getResource() {
		return resource;
	}

	public String getPackageName() {
		return packageName;
	}
}
