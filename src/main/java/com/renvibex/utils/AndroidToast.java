package com.renvibex.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * classe permettant de gérer les toast
 */
public class AndroidToast {

	/**
	 * affiche un toast de court durée
	 * @param context
	 * @param text
	 */
	public static void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * affiche un toast de type "long" avec une image à gauche
	 * @param context
	 * @param text
	 * @param drawable
	 */
	public static void toast(Context context, String text, int drawable) {
		// Icon toasts default to the long duration.
		toast(context, text, drawable, Toast.LENGTH_LONG);
	}

	/**
	 * affiche un toast avec en paramètre son type, et une image en drawable
	 * @param context
	 * @param text
	 * @param drawable
	 * @param duration
	 */
	public static void toast(Context context, String text, int drawable,
			int duration) {

		Toast toast = Toast.makeText(context, text, duration);
		// Only used to borrow the standard toast background, so the custom layout still looks like
		// a toast.
		View toastView = toast.getView();

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundDrawable(toastView.getBackground());

		ImageView imageView = new ImageView(context);
		imageView.setImageResource(drawable);
		// 10 px right padding separates the icon from the text.
		imageView.setPadding(0, 0, 10, 0);

		TextView tv = new TextView(context);
		tv.setText(text);

		// Insertion order places the image left of the text.
		layout.addView(imageView);
		layout.addView(tv);

		// The view must be replaced before show(), or the default text-only view appears.
		toast.setView(layout);
		toast.show();
	}
}
