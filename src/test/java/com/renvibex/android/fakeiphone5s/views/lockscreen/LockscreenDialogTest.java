/*
 * Tests the lock-screen dialog opened from Home's control-center button. The dialog labels the
 * stored mode and offers Enable or Disable depending on whether MasterService is reported running.
 * Its chooser stores the picked mode and follows up with a pincode prompt or a fingerprint note. A
 * separate test drives MasterService directly: while it is alive, each screen-off broadcast starts
 * the activity for the stored mode, and after destroy() nothing starts.
 */
package com.renvibex.android.fakeiphone5s.views.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvibex.android.fakeiphone5s.Home;
import com.renvibex.android.fakeiphone5s.MasterService;
import com.renvibex.android.fakeiphone5s.Prefs;
import com.renvibex.android.fakeiphone5s.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LockscreenDialogTest {

    /**
     * Each call opens a new dialog. The result relies on the click showing the dialog
     * synchronously, since the helper simply takes the latest one Robolectric recorded.
     */
    static Dialog openFromControlCenter(Activity home) {
        home.findViewById(R.id.btnLockscreen).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void dialogPreviewsEnablesAndDisablesTheLockScreen() throws Exception {
        Activity home = Home.launch().get();
        // The mode is set after Home launches but before the dialog opens, so the dialog reads it
        // on opening; mode 1 is labelled as the traditional slide.
        Prefs.editInt(home, Prefs.LOCKSCREEN_SELECTED, 1);
        Dialog dialog = openFromControlCenter(home);
        assertEquals(home.getString(R.string.lock_mode_slide_traditionnal), ((TextView) dialog.findViewById(R.id.txtLockscreenChooser)).getText().toString());
        // No service is reported running yet, so only Enable is offered.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnEnable).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnDisable).getVisibility());

        dialog.findViewById(R.id.btnPreview).performClick();
        // Preview starts the activity for the selected mode, here the traditional one, and
        // dismisses the dialog.
        assertEquals(LockscreenTraditionnal_.class.getName(), Home.nextStarted().getComponent().getClassName());
        assertFalse(dialog.isShowing());

        // The dialog is reopened because Preview closed the previous one.
        openFromControlCenter(home).findViewById(R.id.btnEnable).performClick();
        assertTrue(Prefs.getBoolean(home, Prefs.ENABLE_LOCKSCREEN));
        // Enabling both stores the flag and starts MasterService.
        assertEquals(MasterService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        // The ActivityManager's running-service list is faked to contain MasterService, so the
        // next dialog sees it running and swaps Enable for Disable.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(home, MasterService.class);
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        dialog = openFromControlCenter(home);
        assertEquals(View.GONE, dialog.findViewById(R.id.btnEnable).getVisibility());
        dialog.findViewById(R.id.btnDisable).performClick();
        assertFalse(Prefs.getBoolean(home, Prefs.ENABLE_LOCKSCREEN));
        // Disabling clears the flag and stops the service.
        assertEquals(MasterService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void chooserStoresTheModeAsksPincodeAndNotesFingerprint() throws Exception {
        Activity home = Home.launch().get();
        Dialog dialog = openFromControlCenter(home);
        dialog.findViewById(R.id.txtLockscreenChooser).performClick();
        // Item 2 of the chooser is the pincode mode, which is stored at once and shown as the
        // label.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(2, Prefs.getInt(home, Prefs.LOCKSCREEN_SELECTED));
        assertEquals(home.getString(R.string.lock_mode_pincode), ((TextView) dialog.findViewById(R.id.txtLockscreenChooser)).getText().toString());

        // After picking the pincode mode, the latest alert is the pincode prompt, not the chooser
        // list.
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        // The code field is found as the prompt's second child, so this breaks if the prompt's
        // layout order changes.
        EditText code = (EditText) ((LinearLayout) shadowOf(input).getView()).getChildAt(1);
        code.setText("987654");
        // Six digits are typed but only four are kept, so the field caps its length at 4.
        assertEquals("9876", code.getText().toString());
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Home.settle();
        assertEquals("9876", Prefs.getString(home, Prefs.LOCKSCREEN_PINCODE));

        // The chooser also opens from btnLockscreenChooser. Item 3, the fingerprint mode, answers
        // with a message dialog instead of a prompt.
        dialog.findViewById(R.id.btnLockscreenChooser).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(3, Prefs.getInt(home, Prefs.LOCKSCREEN_SELECTED));
        assertEquals(home.getString(R.string.lock_dialog_fingerprint_toggle_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void masterServiceBringsUpTheStoredLockScreenWhenTheScreenTurnsOffUntilStopped() throws Exception {
        Activity home = Home.launch().get();
        // Mode 2 is stored, so a screen-off must bring up LockscreenPincode_.
        Prefs.editInt(home, Prefs.LOCKSCREEN_SELECTED, 2);
        openFromControlCenter(home).findViewById(R.id.btnEnable).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is built from the very intent the dialog started, then created and given one
        // start command, as the system would.
        org.robolectric.android.controller.ServiceController<MasterService> service =
                org.robolectric.Robolectric.buildService(MasterService.class, started).create().startCommand(0, 1);
        // Any start queued so far is discarded, so the intent read after the broadcast is the one
        // the screen-off caused.
        Home.nextStarted();

        home.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Home.settle();
        Intent lock = Home.nextStarted();
        assertEquals(LockscreenPincode_.class.getName(), lock.getComponent().getClassName());
        // The lock screen is started from the service, not from an activity, so it needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Once the service is destroyed, a further screen-off must start nothing.
        service.destroy();
        home.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Home.settle();
        assertNull(Home.nextStarted());
    }
}
