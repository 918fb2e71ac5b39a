/*
 * Drives the library's dialogs inside Robolectric. Each test opens a dialog on the activity from
 * Home.caller() and fetches it through ShadowAlertDialog or ShadowDialog as the latest one shown.
 * It then clicks buttons or list items and checks what reached the caller's listener, or which
 * intent Home.nextStarted() returns. The last test shows that the rate prompt counts launches
 * across calls and keeps an opt-out, and that version notes are remembered per version.
 */
package com.renvibex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.renvibex.android.fakeiphone5s.Home;
import com.renvibex.utils.model.AndroidApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryDialogsTest {

    /**
     * Clicks the button, then calls Home.settle() so the assertions that follow see what the click
     * set off.
     */
    static void press(AlertDialog dialog, int button) throws InterruptedException {
        dialog.getButton(button).performClick();
        Home.settle();
    }

    @Test
    public void dialogsShowMessagesAndHandInputPickedDateAndChoices() throws Exception {
        Activity activity = Home.caller();
        AndroidDialog.create(activity, "Title", "Message");
        assertEquals("Message", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        final List<Object> got = new ArrayList<Object>();
        final EditText input = new EditText(activity);
        // The listener reads the EditText itself, so text set after the dialog opens is what the
        // positive button passes on.
        AndroidDialog.createInput(activity, input, "Name?", "Ok", "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                got.add(input.getText().toString());
            }
        });
        input.setText("typed");
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("typed", got.get(0));

        // The system 24-hour setting decides the time picker's mode: "24" here gives a 24-hour
        // view, and "12" further down gives a 12-hour one.
        Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "24");
        AndroidDialog.createDateTimePicker(activity, 0, "When?", "Ok", "Cancel", new AndroidDialog.DateTimePickerListener() {
            public void dateTimePickerUpdated(long millis) {
                got.add(millis);
            }
        });
        // Month 2 is March, because Calendar months count from 0.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(com.renvibex.utils.R.id.DatePicker)).updateDate(2027, 2, 4);
        TimePicker time = (TimePicker) picker.findViewById(com.renvibex.utils.R.id.TimePicker);
        assertTrue(time.is24HourView());
        time.setHour(17);
        time.setMinute(45);
        picker.findViewById(com.renvibex.utils.R.id.SetDateTime).performClick();
        // clear() zeroes every field first, so seconds and milliseconds are 0 and the listener
        // must report exactly the picked minute in the default time zone.
        Calendar expected = Calendar.getInstance();
        expected.clear();
        expected.set(2027, 2, 4, 17, 45);
        assertEquals(expected.getTimeInMillis(), got.get(1));
        // Pressing SetDateTime also closes the picker.
        assertFalse(picker.isShowing());
        final List<Long> unchanged = new ArrayList<Long>();
        // Opening with a given time and pressing set without touching the pickers must return that
        // same time, so the pickers start from the millis passed in.
        AndroidDialog.createDateTimePicker(activity, expected.getTimeInMillis(), "When?", "Ok", "Cancel", new AndroidDialog.DateTimePickerListener() {
            public void dateTimePickerUpdated(long millis) {
                unchanged.add(millis);
            }
        });
        ShadowDialog.getLatestDialog().findViewById(com.renvibex.utils.R.id.SetDateTime).performClick();
        assertEquals(expected.getTimeInMillis(), (long) unchanged.get(0));

        Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "12");
        // A null listener is accepted when the dialog is only opened.
        AndroidDialog.createDateTimePicker(activity, 0, "When?", "Ok", "Cancel", null);
        assertFalse(((TimePicker) ShadowDialog.getLatestDialog().findViewById(com.renvibex.utils.R.id.TimePicker)).is24HourView());

        // Labels and icons are parallel arrays, one row for each label.
        AndroidDialog.createChooser(activity, new String[] { "a", "b" }, new int[] { R.drawable.common_plus, R.drawable.common_remove_ads }, 0, "Pick",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        got.add(which);
                    }
                });
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Building row 1 straight from the adapter shows that each row is a TextView with its icon
        // as the left compound drawable.
        TextView row = (TextView) chooser.getListView().getAdapter().getView(1, null, chooser.getListView());
        assertEquals("b", row.getText().toString());
        assertTrue(row.getCompoundDrawables()[0] != null);
        shadowOf(chooser).clickOnItem(1);
        // got already holds the typed text at 0 and the millis at 1, so the chosen index lands at
        // 2.
        assertEquals(1, got.get(2));
    }

    @Test
    public void numberPickerDialogLetsTheCallerReadTheValueOnOk() throws Exception {
        Activity activity = Home.caller();
        final AndroidNumberPicker number = new AndroidNumberPicker(activity);
        number.setMinValue(1);
        number.setMaxValue(9);
        final int[] read = new int[1];
        AndroidDialog.createNumberPicker(activity, number, "How many?", "Ok", "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The value is read when Ok is clicked, so a setValue after the dialog opens is
                // what the caller sees.
                read[0] = number.getValue();
            }
        });
        number.setValue(7);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(7, read[0]);
    }

    static List<String> gridTitles(AlertDialog dialog) {
        // The dialog's custom view holds the GridView as its first child.
        GridView grid = (GridView) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each item view is built through the adapter, so the titles come back in adapter
            // order without laying the grid out.
            View item = grid.getAdapter().getView(i, null, grid);
            titles.add(((TextView) item.findViewById(R.id.txtTitle)).getText().toString());
        }
        return titles;
    }

    static List<String> titles(List<AndroidApp> apps) {
        List<String> titles = new ArrayList<String>();
        for (AndroidApp app : apps) titles.add(app.getTitle());
        return titles;
    }

    @Test
    public void moreAppsListsLevelsInOrderShufflesWithinLevelsAndOpensTheStore() throws Exception {
        Activity activity = Home.caller();
        // The expected order is level 1, then level 2, then level 3, each in its list order.
        List<String> all = titles(AndroidAppsDialog.getLevel1());
        all.addAll(titles(AndroidAppsDialog.getLevel2()));
        all.addAll(titles(AndroidAppsDialog.getLevel3()));
        new AndroidAppsDialog(activity, "Cancel").show();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(all, gridTitles(dialog));
        GridView grid = (GridView) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        grid.performItemClick(null, 2, 2);
        assertEquals("market://details?id=" + AndroidAppsDialog.getLevel1().get(2).getPackageName(), Home.nextStarted().getDataString());

        new AndroidAppsDialog(activity, "Cancel").showShuffled();
        List<String> shuffled = gridTitles(ShadowAlertDialog.getLatestAlertDialog());
        // one and two are the end indexes of levels 1 and 2; comparing sets over each range allows
        // any order inside a level but no app moving between levels.
        int one = AndroidAppsDialog.getLevel1().size(), two = one + AndroidAppsDialog.getLevel2().size();
        assertEquals(new HashSet<String>(all.subList(0, one)), new HashSet<String>(shuffled.subList(0, one)));
        assertEquals(new HashSet<String>(all.subList(one, two)), new HashSet<String>(shuffled.subList(one, two)));
    }

    @Test
    public void gridChooserHandsThePositionAndClosesOrCancels() throws Exception {
        Activity activity = Home.caller();
        final int[] picked = { -1 };
        int[] images = { R.drawable.common_plus, R.drawable.common_remove_ads, R.drawable.common_button, R.drawable.common_community_rate, R.drawable.common_community_thanks };
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                picked[0] = position;
            }
        };
        new AndroidGridChooser(activity, "Pick", "", images, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.grdChooser);
        // An exact 800 by 800 measure and layout give the grid a width, at which it settles on 4
        // columns for these 5 images.
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 800);
        assertEquals(4, grid.getNumColumns());
        assertEquals(5, grid.getAdapter().getCount());
        // Clicking position 3 passes 3 to the listener and dismisses the dialog.
        grid.performItemClick(null, 3, 3);
        assertEquals(3, picked[0]);
        assertFalse(dialog.isShowing());

        new AndroidGridChooser(activity, "Pick", "", images, listener);
        dialog = ShadowDialog.getLatestDialog();
        // The second dialog is closed by its cancel button alone.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ratePromptFollowsLaunchCountOptOutAndVersionNotesShowOncePerVersion() throws Exception {
        Activity activity = Home.caller();
        // Before any launch has been counted, notes for 2.0 show no dialog.
        AndroidVersionUpdate.showVersionUpdate(activity, "2.0", "notes");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The first launch shows no prompt; the second one does, and its text includes the app
        // name.
        AndroidAppRate.app_launched(activity, "App", "org.example.app", "2.0");
        assertNull(ShadowDialog.getLatestDialog());
        AndroidAppRate.app_launched(activity, "App", "org.example.app", "2.0");
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) rate.findViewById(R.id.txtRate)).getText().toString().contains("App"));
        // The rate button opens the store page of the package given to app_launched.
        rate.findViewById(R.id.btnRate).performClick();
        assertEquals("market://details?id=org.example.app", Home.nextStarted().getDataString());

        // Two more launches bring the prompt back; only its opt-out box is then checked, with no
        // button pressed, and after that the test expects no further prompt.
        AndroidAppRate.app_launched(activity, "App", "org.example.app", "2.0");
        AndroidAppRate.app_launched(activity, "App", "org.example.app", "2.0");
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.ckbDoNotShowAgain)).setChecked(true);
        // reset forgets the latest dialog, so a null afterwards means no new dialog was shown.
        ShadowDialog.reset();
        AndroidAppRate.app_launched(activity, "App", "org.example.app", "2.0");
        AndroidAppRate.app_launched(activity, "App", "org.example.app", "2.0");
        assertNull(ShadowDialog.getLatestDialog());

        // A new version shows its notes once; after the reset, the same version shows nothing.
        AndroidVersionUpdate.showVersionUpdate(activity, "2.1", "new notes");
        assertEquals("new notes", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.reset();
        AndroidVersionUpdate.showVersionUpdate(activity, "2.1", "new notes");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
