/*
 * Tints an ImageView with a color, choosing the method by platform level: before Froyo it builds a
 * filtered bitmap and shows it as the background, otherwise it filters the view's image directly.
 */
package com.renvibex.utils.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

@SuppressWarnings("deprecation")
public class ImageViewColorFilter {

	public enum FilterType {
		Normal, Darker
	}

	public static void set(Context context, int drawableId, ImageView iv,
			int color) {
		set(context, drawableId, iv, color, FilterType.Normal);
	}

	public static void set(Context context, int drawableId, ImageView iv,
			int color, FilterType type) {
		// On old platforms the resource is copied into a mutable ARGB_8888 bitmap and tinted. The
		// copy is set as the background and the foreground image is cleared, and the FilterType is
		// not consulted here.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					drawableId);
			Bitmap iconColor = bitmap.copy(Bitmap.Config.ARGB_8888, true);

			bitmap.recycle();
			Drawable drawable = new BitmapDrawable(iconColor);
			drawable.setColorFilter(new LightingColorFilter(color, 0xFF000000));
			iv.setBackgroundDrawable(drawable);
			iv.setImageDrawable(null);
		} else {
			if (type == FilterType.Normal)
				iv.setColorFilter(color);
			else
				iv.setColorFilter(new LightingColorFilter(color, 0xFF000000));
		}
	}

}
