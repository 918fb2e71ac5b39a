/*
 * Builds the two dialogs that decide which installed apps are hidden, storing one boolean per
 * package name through Prefs, where true means hidden and false means shown. showSingleApp offers
 * hide, show or uninstall for one app, and show lists every app from InstalledAppCollection with a
 * checkbox that is ticked when the app is shown. Both methods cast the context to Main so they can
 * call reloadApps once the user is done, so they must be called with a Main activity.
 */
package com.renvibex.android.fakeiphone5s.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.renvibex.android.fakeiphone5s.Prefs;
import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.android.fakeiphone5s.models.InstalledApp;
import com.renvibex.android.fakeiphone5s.models.InstalledAppCollection;
import com.renvibex.android.fakeiphone5s.views.Main;

import java.util.ArrayList;
import java.util.List;

/**
 * Application settings via AlertDialogs
 * 
 */
public class AppSettings {

	/**
	 * The packageName argument may carry the "installed_" prefix. Each of the three buttons closes
	 * the dialog, and closing it always triggers the reload below.
	 */
	public static void showSingleApp(final Context context, final String packageName) {
		// The preference key and the uninstall intent use the package name without the
		// "installed_" prefix.
		final String realPackageName = packageName.replace("installed_", "");

		final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.app_dialog);

		Button btnHide = (Button) dialog.findViewById(R.id.btnHide);
		Button btnShow = (Button) dialog.findViewById(R.id.btnShow);
		Button btnUninstall = (Button) dialog.findViewById(R.id.btnUninstall);

		btnHide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Storing true under the bare package name marks the app as hidden. btnShow stores
				// false to undo this.
				Prefs.editBoolean(context, realPackageName, true);
				dialog.dismiss();
			}

		});

		btnUninstall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The "package:" URI names the app for the system uninstall screen. The dialog is
				// dismissed right after the screen starts, so the reload runs without waiting for
				// the uninstall to finish.
				Uri packageUri = Uri.parse("package:" + realPackageName);
				Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
				context.startActivity(uninstallIntent);
				dialog.dismiss();
			}

		});

		btnShow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Prefs.editBoolean(context, realPackageName, false);
				dialog.dismiss();
			}

		});
		
		// Every way of closing the dialog runs this listener, including the back key, so Main
		// always reloads its app list with the current preferences.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				((Main) context).reloadApps();
			}
		});

		dialog.show();
	}

	public static void show(final Context context) {
		final ArrayList<InstalledApp> apps = InstalledAppCollection.getAllApps(context);

		List<String> namesList = new ArrayList<String>();
		List<Boolean> prefsList = new ArrayList<Boolean>();

		// Init
		for (InstalledApp app : apps) {
			namesList.add(app.getName());
			// The stored flag is true for hidden apps, so it is negated to give the checkbox
			// state. For example, a hidden app (true) shows unticked (false).
			prefsList.add(!Prefs.getBoolean(context, app.getPackageName()));
		}

		String[] appNames = namesList.toArray(new String[] {});

		// setMultiChoiceItems needs a primitive boolean array, so the Boolean list is unboxed into
		// an array at the same indexes as appNames.
		boolean[] selected = new boolean[prefsList.size()];
		int i = 0;
		for (Boolean is : prefsList) {
			selected[i++] = is;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.app_chooser_title));
		// Each tap writes to Prefs immediately, so a change is kept even if the dialog is closed
		// without pressing Save.
		builder.setMultiChoiceItems(appNames, selected, new DialogInterface.OnMultiChoiceClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				// which indexes the getAllApps list that the labels came from.
				InstalledApp app = apps.get(which);
				// UnCheck means hidden (true), check means shown (false)
				Prefs.editBoolean(context, app.getPackageName(), !isChecked);
			}
		});
		// The preferences are already saved by then, so Save only refreshes Main and closes the
		// dialog.
		builder.setPositiveButton(context.getString(R.string.common_save), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				((Main) context).reloadApps();
				dialog.cancel();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}
}
