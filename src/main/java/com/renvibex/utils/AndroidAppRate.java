/*
 * Decides on each app launch whether to show a rate-the-app dialog, keeping a launch count and the
 * first-launch time in shared preferences. app_launched returns early on first install, while a
 * version update is due, or once the do-not-show flag is set. Otherwise it increments the count.
 * When the count reaches the threshold and the hour delay since the first launch has passed, it
 * shows the dialog and resets the count to zero. showRateDialog builds that dialog, and its
 * checkbox writes the flag that app_launched checks.
 */
package com.renvibex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.renvibex.utils.preferences.SharedPrefs;

public class AndroidAppRate {

    /**
     * With a threshold of 2 and a delay of 0 hours, the dialog appears on the second counted
     * launch. After that the count restarts, so it appears again every second launch: 1, 2
     * (prompt, reset to 0), 1, 2 (prompt), and so on.
     */
    private final static int LAUNCHES_UNTIL_PROMPT = 2;
    private final static int HOURS_UNTIL_PROMPT = 0;

    //Preferences names
    private final static String PREFS_LAUNCH_COUNT = "rate_launchcount";
    private final static String PREFS_DATE_FIRST_LAUNCH = "rate_datefirstlaunch";
    private final static String PREFS_DONT_SHOW_AGAIN = "rate_dontshowagain";

    public static void app_launched(Activity context, String appName, String packageName, String version) {
        // No prompt on first install or while a version update is to be shown
        if (AndroidVersionUpdate.isFirstInstall(context) || AndroidVersionUpdate.shouldShowVersionUpdate(context, version)) {
            return;
        }
        if (SharedPrefs.getBoolean(context, PREFS_DONT_SHOW_AGAIN)) {
            return;
        }

        // Increment launch counter
        int launch_count = SharedPrefs.getInt(context, PREFS_LAUNCH_COUNT);
        // A stored value of zero or less, including the zero written after a prompt, restarts the
        // count at 1.
        if (launch_count <= 0) {
            launch_count = 1;
        } else {
            launch_count++;
        }
        SharedPrefs.editInt(context, PREFS_LAUNCH_COUNT, launch_count);

        // Get date of first launch
        Long date_firstLaunch = SharedPrefs.getLong(context, PREFS_DATE_FIRST_LAUNCH);
        // The first-launch time is written only when no positive value is stored and is never
        // cleared after a prompt, so the hour delay is measured from the earliest counted launch.
        if (date_firstLaunch <= 0) {
            date_firstLaunch = System.currentTimeMillis();
            SharedPrefs.editLong(context, PREFS_DATE_FIRST_LAUNCH, date_firstLaunch);
        }

        // Wait at least n hours before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // The cast to long makes the hours-to-milliseconds product use long arithmetic. With 0
            // hours the condition holds whenever the clock is at or past the stored time.
            if (System.currentTimeMillis() >= date_firstLaunch + ((long) HOURS_UNTIL_PROMPT * 60 * 60 * 1000)) {
                showRateDialog(context, appName, packageName);
                // Resetting the count instead of setting the do-not-show flag is what makes the
                // prompt come back later.
                SharedPrefs.editInt(context, PREFS_LAUNCH_COUNT, 0);
            }
        }

    }

    /**
     * Can also be called directly, which skips every check in app_launched. The rate button opens
     * the store page and closes the dialog, and the cancel button only closes it.
     */
    public static void showRateDialog(final Activity context, String appName, final String packageName) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(appName);
        // Requested before setContentView at the end of this method, since a window feature has to
        // be requested before its content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.common_rate_dialog, null);

        TextView txtRate = (TextView) layout.findViewById(R.id.txtRate);
        txtRate.setText("If you enjoy " + appName + ", please take a moment to rate it. It is very important for us... \n\n Please take also the time to look at our other apps, they are fun :D");

        Button btnRate = (Button) layout.findViewById(R.id.btnRate);
        btnRate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                dialog.dismiss();
            }
        });

        CheckBox ckbDoNotShowAgain = (CheckBox) layout.findViewById(R.id.ckbDoNotShowAgain);
        ckbDoNotShowAgain.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Written on every toggle, so unticking the box clears the flag again and the
                // prompt can come back.
                SharedPrefs.editBoolean(context, PREFS_DONT_SHOW_AGAIN, isChecked);
            }
        });


        Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(layout);
        dialog.show();
    }

}
