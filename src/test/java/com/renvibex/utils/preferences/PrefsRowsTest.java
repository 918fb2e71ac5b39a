/*
 * Builds each kind of preference row through the PrefsItem factories and generateView, then clicks
 * it as a user would. Each test checks both what SharedPrefs stores and what the row shows.
 * Boolean rows flip their stored value and right-hand image, with the image and text colour set by
 * the theme argument. The colour row stores a value only when the picker's OK button is pressed,
 * and the sensitivity row stores the SeekBar level from its dialog and relabels itself. Separators
 * hide when they have no title, and intent rows start their activity marked as coming from
 * settings.
 */
package com.renvibex.utils.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvibex.android.fakeiphone5s.Home;
import com.renvibex.utils.R;
import com.renvibex.utils.drawable.SeekBarDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrefsRowsTest {

    /**
     * Compound drawables come as left, top, right, bottom, so index 2 is the right-hand image;
     * Home.resourceOf maps it back to a resource id.
     */
    static int rightImage(CheckBox box) {
        return Home.resourceOf(box.getCompoundDrawables()[2]);
    }

    @Test
    public void booleanRowTogglesItsPreferenceAndImageInEachTheme() {
        Activity activity = Home.caller();
        CheckBox plain = (CheckBox) PrefsItem.bool(R.string.app_name, "sounds").generateView(activity).findViewById(R.id.ckbPref);
        assertEquals(activity.getString(R.string.app_name), plain.getText().toString());
        // An unset key reads as off, so the row starts with the "no" image.
        assertEquals(R.drawable.common_settings_no, rightImage(plain));
        plain.performClick();
        assertTrue(SharedPrefs.getBoolean(activity, "sounds"));
        assertEquals(R.drawable.common_settings_yes, rightImage(plain));
        // A second click sets the value back to false, so each click toggles rather than sets.
        plain.performClick();
        assertFalse(SharedPrefs.getBoolean(activity, "sounds"));

        // The dark row reuses the key "sounds", which the previous click left false, so a single
        // click turns it on and shows the dark variant of the image.
        CheckBox dark = (CheckBox) PrefsItem.bool(R.string.app_name, "sounds", "dark").generateView(activity).findViewById(R.id.ckbPref);
        dark.performClick();
        assertEquals(R.drawable.common_settings_yes_dark, rightImage(dark));
        assertEquals(Color.WHITE, dark.getCurrentTextColor());
        // No click is needed here: "sounds" is already true from the dark row, and the xiangqi
        // theme keeps the plain image while changing only the text colour.
        CheckBox xiangqi = (CheckBox) PrefsItem.bool(R.string.app_name, "sounds", "xiangqi").generateView(activity).findViewById(R.id.ckbPref);
        assertEquals(R.drawable.common_settings_yes, rightImage(xiangqi));
        assertEquals(Color.parseColor("#452400"), xiangqi.getCurrentTextColor());
    }

    @Test
    public void colorRowStoresOnlyTheColourChosenWithOk() throws Exception {
        Activity activity = Home.caller();
        // Red is stored first, so the test can see that the stored value is left alone until OK is
        // pressed.
        SharedPrefs.editInt(activity, "tint", Color.RED);
        View row = PrefsItem.color(R.string.app_name, "tint").generateView(activity);
        row.findViewById(R.id.btnColor).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof com.renvibex.utils.AndroidColorPicker);
        // The lookups go by child position inside the picker's root LinearLayout: children 1 and 3
        // are seek bars, and child 4 holds the buttons, OK at index 0 and the other at index 1.
        // Reordering the picker's layout breaks these lookups.
        LinearLayout content = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((SeekBar) content.getChildAt(3)).setProgress(255);
        // Moving a slider stores nothing on its own.
        assertEquals(Color.RED, SharedPrefs.getInt(activity, "tint"));
        ((ViewGroup) content.getChildAt(4)).getChildAt(0).performClick();
        // Child 3 drives blue: red plus full blue gives magenta, and it is stored only on OK.
        assertEquals(Color.MAGENTA, SharedPrefs.getInt(activity, "tint"));
        assertFalse(picker.isShowing());

        // Clicking the whole row opens the picker too, not just the colour button.
        row.findViewById(R.id.layoutColor).performClick();
        picker = ShadowDialog.getLatestDialog();
        content = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((SeekBar) content.getChildAt(1)).setProgress(0);
        ((ViewGroup) content.getChildAt(4)).getChildAt(1).performClick();
        // The second button closes the picker without storing, so the value stays magenta.
        assertEquals(Color.MAGENTA, SharedPrefs.getInt(activity, "tint"));
        assertFalse(picker.isShowing());
    }

    @Test
    public void sensitivityRowOpensTheSeekBarDialogAndStoresTheLevelWithItsLabel() throws Exception {
        Activity activity = Home.caller();
        SharedPrefs.editInt(activity, "shake", 1);
        View row = PrefsItem.sensitivity(R.string.app_name, "shake").generateView(activity);
        Button label = (Button) row.findViewById(R.id.btnSensitivity);
        // The label follows the stored level: 1 shows "++", and after storing 4 it shows "-".
        assertEquals("++", label.getText().toString());
        label.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The seek bar is the second child of the dialog's custom view.
        SeekBar seek = (SeekBar) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(1);
        assertTrue(seek.getProgressDrawable() instanceof SeekBarDrawable);
        seek.setProgress(4);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Home.settle();
        assertEquals(4, SharedPrefs.getInt(activity, "shake"));
        assertEquals("-", label.getText().toString());

        // With true as the last argument the mapping is inverted, so the same stored 4 now shows
        // "++".
        View inverted = PrefsItem.sensitivity(R.string.app_name, "shake", null, true).generateView(activity);
        assertEquals("++", ((Button) inverted.findViewById(R.id.btnSensitivity)).getText().toString());
    }

    @Test
    public void separatorHidesWithoutTitleAndIntentRowStartsItsActivityFromSettings() {
        Activity activity = Home.caller();
        // Without a title the separator's text is GONE, not merely empty.
        assertEquals(View.GONE, PrefsItem.separator().generateView(activity).findViewById(R.id.txtSeparator).getVisibility());
        TextView titled = (TextView) PrefsItem.separator(R.string.app_name).generateView(activity).findViewById(R.id.txtSeparator);
        assertEquals(activity.getString(R.string.app_name), titled.getText().toString());
        // Building the separator from an attribute set exercises the XML constructor, where
        // prefsTheme "dark" gives white text.
        PrefsSeparator dark = new PrefsSeparator(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.prefsText, "Dark").addAttribute(R.attr.prefsTheme, "dark").build());
        assertEquals(Color.WHITE, ((TextView) dark.findViewById(R.id.txtSeparator)).getCurrentTextColor());

        View row = PrefsItem.intent(R.string.app_name, Activity.class, R.drawable.common_plus).generateView(activity);
        assertEquals(activity.getString(R.string.app_name), ((TextView) row.findViewById(R.id.txtItemWithImage)).getText().toString());
        // Home.nextStarted returns the intent the click started, which carries the target class
        // and the comeFromSettings flag.
        row.performClick();
        android.content.Intent started = Home.nextStarted();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("comeFromSettings", false));
    }
}
