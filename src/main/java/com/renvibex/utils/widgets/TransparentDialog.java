/*
 * An AlertDialog built with the library's common_theme_transparent style instead of the default
 * dialog theme.
 */
package com.renvibex.utils.widgets;

import android.app.AlertDialog;
import android.content.Context;

import com.renvibex.utils.R;

public class TransparentDialog extends AlertDialog {
	public TransparentDialog(Context context) {
		super(context, R.style.common_theme_transparent);
	}
}
