/*
 * Shows one full-screen dialog with four launcher-related actions: open the system chooser for
 * home apps, start an in-app purchase, or open the store page of one of two other apps. Each click
 * handler does its action and then dismisses the dialog. The purchase handler casts the
 * application context to App, so the Activity must belong to that application.
 */
package com.renvibex.android.fakeiphone5s.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renvibex.android.fakeiphone5s.App;
import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.utils.AndroidToast;
import com.renvibex.utils.preferences.SharedPrefs;

public class LauncherUtils {

	public static void showLockDialog(final Activity context) {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setTitle(context.getString(R.string.launcher_title));

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View lockLayout = layoutInflater.inflate(R.layout.launcher_dialog, null);

		// The buttons and layouts are looked up in the inflated view, because the dialog gets its
		// content view only at the end.
		Button selectLauncher = (Button) lockLayout.findViewById(R.id.btnSelectLauncher);
		selectLauncher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// An ACTION_MAIN intent with the HOME and DEFAULT categories matches the
					// installed home apps, and the chooser lets the user pick one. Any exception
					// is printed and the dialog is still dismissed.
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(Intent.createChooser(intent, context.getString(R.string.launcher_title)));
				} catch (Exception e) {
					e.printStackTrace();
				}

				dialog.dismiss();
			}
		});

		Button buyLauncher = (Button) lockLayout.findViewById(R.id.btnBuyLauncher);
		buyLauncher.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The purchase starts only when billing is available and the
					// "billing_ads_removed" flag is false. Otherwise a toast explains why: if the
					// flag is true the toast says the item is already owned, and if billing is
					// unavailable it says so.
					if (((App) context.getApplicationContext()).isBillingAvailable()) {
						if (SharedPrefs.getBoolean(context, "billing_ads_removed") == false) {
							((App) context.getApplicationContext()).buyItem(context, "com.renvibex.android.fakeiphone5s.buylauncher", 1);
						} else {
							AndroidToast.toast(context, context.getString(R.string.common_toast_billing_remove_ads_already));
						}
					} else {
						AndroidToast.toast(context, context.getString(R.string.common_toast_billing_not_available));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				dialog.dismiss();
			}
		});

		LinearLayout windows8 = (LinearLayout) lockLayout.findViewById(R.id.layWindows8);
		windows8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The market: scheme opens the app's page in the store app.
				Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.renvibex.android.fakewindows8.v2"));
				context.startActivity(goToMarket);
				dialog.dismiss();
			}
		});

		LinearLayout windowsPhone8 = (LinearLayout) lockLayout.findViewById(R.id.layWindowsPhone8);
		windowsPhone8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.renvibex.android.fakewindowsphone8"));
				context.startActivity(goToMarket);
				dialog.dismiss();
			}
		});

		// The content view is set only after every listener is attached, then the dialog is shown.
		dialog.setContentView(lockLayout);
		dialog.show();
	}
}
