/*
 * Controls the lock screen feature from a settings dialog and starts the selected lock screen
 * activity. The dialog saves the chosen mode as an index under "selected_lockscreen", enables or
 * disables the lock by saving "enable_lockscreen" and starting or stopping MasterService, and can
 * preview the lock screen through launchLockscreen. The enable and disable buttons are chosen by
 * whether MasterService is running right now, not by the saved flag. launchLockscreen reads the
 * same index to pick which of four activities to start.
 */
package com.renvibex.android.fakeiphone5s.utils;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvibex.android.fakeiphone5s.MasterService;
import com.renvibex.android.fakeiphone5s.Prefs;
import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.android.fakeiphone5s.views.lockscreen.LockscreenFingerprint_;
import com.renvibex.android.fakeiphone5s.views.lockscreen.LockscreenIOS7_;
import com.renvibex.android.fakeiphone5s.views.lockscreen.LockscreenPincode_;
import com.renvibex.android.fakeiphone5s.views.lockscreen.LockscreenTraditionnal_;
import com.renvibex.utils.AndroidDialog;

public class LockscreenUtils {

	/**
	 * These four values are the indexes stored in "selected_lockscreen". They must match the order
	 * of lockscreenModesList, because a chooser position is saved and compared against them as is.
	 */
	private static final int LOCKSCREEN_IOS7 = 0;
	private static final int LOCKSCREEN_TRADITIONNAL = 1;
	private static final int LOCKSCREEN_PINCODE = 2;
	private static final int LOCKSCREEN_FINGERPRINT = 3;

	/**
	 * Builds the dialog from the inflated layout, wires all listeners, sets the button visibility
	 * and the mode label, and shows the dialog last.
	 */
	public static void showLockscreenDialog(final Context context) {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setTitle(context.getString(R.string.lock_dialog_title));

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View lockLayout = layoutInflater.inflate(R.layout.lockscreen_dialog, null);

		Button previewLock = (Button) lockLayout.findViewById(R.id.btnPreview);
		previewLock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// The preview uses whatever mode is saved now, then closes this dialog.
				launchLockscreen(context);
				dialog.dismiss();
			}
		});

		final Button enableLock = (Button) lockLayout.findViewById(R.id.btnEnable);
		enableLock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				Prefs.editBoolean(context, "enable_lockscreen", true);
				// The flag is saved before the service starts, so the service can read it. Disable
				// saves false and then stops the service.
				context.startService(new Intent(context, MasterService.class));
				dialog.dismiss();
			}
		});

		final Button disableLock = (Button) lockLayout.findViewById(R.id.btnDisable);
		disableLock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				Prefs.editBoolean(context, "enable_lockscreen", false);
				context.stopService(new Intent(context, MasterService.class));
				dialog.dismiss();
			}
		});

		final TextView txtLockscreenChooser = (TextView) lockLayout.findViewById(R.id.txtLockscreenChooser);
		ImageButton btnLockscreenChooser = (ImageButton) lockLayout.findViewById(R.id.btnLockscreenChooser);

		// Set lockscreen label according to preference
		int preference = Prefs.getInt(context, "selected_lockscreen");

		// A stored value outside 0 to 3 matches no branch, so the label keeps the text from the
		// layout.
		if (preference == LOCKSCREEN_IOS7) {
			txtLockscreenChooser.setText(R.string.lock_mode_slide_ios7);
		} else if (preference == LOCKSCREEN_TRADITIONNAL) {
			txtLockscreenChooser.setText(R.string.lock_mode_slide_traditionnal);
		} else if (preference == LOCKSCREEN_PINCODE) {
			txtLockscreenChooser.setText(R.string.lock_mode_pincode);
		} else if (preference == LOCKSCREEN_FINGERPRINT) {
			txtLockscreenChooser.setText(R.string.lock_mode_fingerprint);
		}

		// The same listener is attached to both the image button and the label, so tapping either
		// one opens the chooser.
		View.OnClickListener onChooserClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String[] lockscreenModesList = new String[] { context.getString(R.string.lock_mode_slide_ios7),
						context.getString(R.string.lock_mode_slide_traditionnal), context.getString(R.string.lock_mode_pincode),
						context.getString(R.string.lock_mode_fingerprint) };

				// Show dialog
				int preference = Prefs.getInt(context, "selected_lockscreen");
				// The saved index is passed to mark the current mode as selected in the chooser.
				AndroidDialog.createChooser(context, lockscreenModesList, preference, context.getString(R.string.lock_dialog_choose),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogInterface, int itemPosition) {
								// The new mode is saved and the label updated at once, before any
								// follow-up dialog. Cancelling the pincode input below therefore
								// still leaves pincode mode selected, with the old code.
								Prefs.editInt(context, "selected_lockscreen", itemPosition);
								txtLockscreenChooser.setText(lockscreenModesList[itemPosition]);
								dialogInterface.dismiss();

								if (itemPosition == LOCKSCREEN_PINCODE) {
									// The input shows the stored code as hint and text.
									// LengthFilter(4) limits it to four characters, and the number
									// input type brings up a numeric keyboard.
									final EditText input = new EditText(context);
									input.setHint(Prefs.getString(context, "lockscreen_pincode"));
									input.setText(Prefs.getString(context, "lockscreen_pincode"));
									input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
									input.setInputType(InputType.TYPE_CLASS_NUMBER);

									AndroidDialog.createInput(context, input, context.getString(R.string.enter_passcode), context.getString(R.string.common_ok), context.getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int whichButton) {
											// The text is saved as typed, so a code shorter than
											// four digits, or an empty one, is stored as is.
											String pincode = input.getText().toString();
											Prefs.editString(context, "lockscreen_pincode", pincode);
										}
									});
								} else if (itemPosition == LOCKSCREEN_FINGERPRINT) {
									// Choosing fingerprint mode only shows an information dialog,
									// and nothing else is saved.
									AndroidDialog.create(context, context.getString(R.string.lock_dialog_fingerprint_toggle_title), context.getString(R.string.lock_dialog_fingerprint_toggle_message));
								}
							}
						});
			}
		};
		btnLockscreenChooser.setOnClickListener(onChooserClickListener);
		txtLockscreenChooser.setOnClickListener(onChooserClickListener);

		// The buttons reflect whether the service is actually running. For example, if
		// "enable_lockscreen" is true but the service has stopped, Enable is shown again.
		if (isMasterServiceRunning(context)) {
			enableLock.setVisibility(View.GONE);
			disableLock.setVisibility(View.VISIBLE);
		} else {
			enableLock.setVisibility(View.VISIBLE);
			disableLock.setVisibility(View.GONE);
		}

		dialog.setContentView(lockLayout);
		dialog.show();
	}

	/**
	 * Finds MasterService by comparing class names against the running services. Integer.MAX_VALUE
	 * puts no limit on how many entries are returned.
	 */
	private static boolean isMasterServiceRunning(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (MasterService.class.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Maps the saved index to one of the four lock screen activities. FLAG_ACTIVITY_NEW_TASK lets
	 * a context that is not an Activity, such as a service, start them. An unknown index leaves
	 * the intent null, so nothing is started.
	 */
	public static void launchLockscreen(Context context) {
		Intent starterIntent = null;
		int preference = Prefs.getInt(context, "selected_lockscreen");
		if (preference == LOCKSCREEN_IOS7) {
			starterIntent = new Intent(context, LockscreenIOS7_.class);
			starterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (preference == LOCKSCREEN_TRADITIONNAL) {
			starterIntent = new Intent(context, LockscreenTraditionnal_.class);
			starterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (preference == LOCKSCREEN_PINCODE) {
			starterIntent = new Intent(context, LockscreenPincode_.class);
			starterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (preference == LOCKSCREEN_FINGERPRINT) {
			starterIntent = new Intent(context, LockscreenFingerprint_.class);
			starterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		if (starterIntent != null) {
			context.startActivity(starterIntent);
		}
	}
}
