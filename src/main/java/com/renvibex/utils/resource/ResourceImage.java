/*
 * Holds an image resource's id and name, passed to the parent constructor, plus a position and
 * size. The no-argument constructor leaves all four numbers at zero. Position can't be changed
 * after construction, but width and height can. A static helper turns a drawable resource id into
 * a Drawable through an activity's resources.
 */
package com.renvibex.utils.resource;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ResourceImage extends Resource implements Serializable {
	private static final long serialVersionUID = 9089411485733407872L;
	private int x;
	private int y;
	private int width;
	private int height;

	public ResourceImage() {
		this.x = 0;
		this.y = 0;
		this.width = 0;
		this.height = 0;
	}

	public ResourceImage(int id, String name, int width, int height) {
		super(id, name);
		this.x = 0;
		this.y = 0;
		this.width = width;
		this.height = height;
	}

	public ResourceImage(int id, int x, int y, String name, int width,
			int height) {
		super(id, name);
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public static Drawable getDrawable(Activity activity,int res)
	{
		// Uses the one-argument Resources.getDrawable, which applies no theme and throws
		// Resources.NotFoundException for an unknown id.
		return activity.getResources().getDrawable(res);
	}

}
