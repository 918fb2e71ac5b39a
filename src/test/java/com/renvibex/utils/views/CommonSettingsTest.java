/*
 * Tests the library's settings, thanks and instructions screens, which read their configuration
 * from static fields that a calling app fills before starting them. The nested Settings, Thanks
 * and Instructions subclasses play the calling app's part; Thanks and Instructions supply the
 * layouts. Each test starts a screen through Home.start, then clicks its rows and community
 * buttons and checks the started intents and shown dialogs. Because all configuration is static,
 * the @After method resets every field so that one test's setup cannot leak into the next.
 */
package com.renvibex.utils.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdView;
import com.renvibex.android.fakeiphone5s.Home;
import com.renvibex.utils.AndroidFonts;
import com.renvibex.utils.R;
import com.renvibex.utils.model.Instruction;
import com.renvibex.utils.preferences.PrefsBoolean;
import com.renvibex.utils.preferences.PrefsItem;
import com.renvibex.utils.preferences.PrefsItemWithImage;
import com.renvibex.utils.preferences.PrefsSeparator;
import com.renvibex.utils.preferences.SharedPrefs;
import com.renvibex.utils.resource.Resource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import junit.framework.AssertionFailedError;

@RunWith(RobolectricTestRunner.class)
public class CommonSettingsTest {

    /** A caller's settings screen, configured as a caller configures it. */
    public static class Settings extends CommonSettings {
        /**
         * The order of the adds matters: the screen lists rows in reverse, so the separator comes
         * before the boolean row.
         */
        static void configure() {
            prefsItems.add(PrefsItem.bool(R.string.app_name, "sounds"));
            prefsItems.add(PrefsItem.separator(R.string.common_more_apps));
            classThanks = Thanks.class;
            classInstructions = Instructions.class;
            changelog = R.string.change_log;
            packageName = R.string.package_name;
            licence = R.string.app_name;
            adsId = R.string.app_name;
            adsPrefs = "ads_removed";
        }

        /**
         * -1 and null mark each static as unset; settingsStopWithoutTheirRequiredStatics depends
         * on classThanks being null here.
         */
        static void clear() {
            prefsItems.clear();
            classThanks = null;
            classInstructions = null;
            changelog = -1;
            packageName = -1;
            licence = -1;
            adsId = -1;
            adsPrefs = null;
        }
    }

    /** A caller's thanks screen: the library leaves its layout to the caller. */
    public static class Thanks extends CommonSettingsThanks {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.common_settings_thanks);
        }
    }

    /** A caller's instructions screen. */
    public static class Instructions extends CommonSettingsInstructions {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.common_instructions);
        }
    }

    @After
    public void clearStatics() {
        Settings.clear();
        // The thanks list and the instruction list are static collections, so they are emptied
        // rather than replaced.
        CommonSettingsThanks.thanks.getResources().clear();
        CommonSettingsInstructions.instructions.clear();
        CommonSettingsInstructions.font = null;
        // textColor is an int resource id, so it is set back to common_green_dark instead of null.
        CommonSettingsInstructions.textColor = R.color.common_green_dark;
        CommonSettingsThanks.adsId = CommonSettingsInstructions.adsId = -1;
        CommonSettingsThanks.adsPrefs = CommonSettingsInstructions.adsPrefs = null;
    }

    /**
     * Home.start returns an ActivityController; get() gives the created activity.
     */
    static Activity start(Class<? extends Activity> screen) throws Exception {
        return Home.start(new Intent(RuntimeEnvironment.getApplication(), screen)).get();
    }

    @Test
    public void settingsListRowsInReverseWithInstructionsFirstAndOpenEachCommunityItem() throws Exception {
        Settings.configure();
        Activity settings = start(Settings.class);
        LinearLayout rows = (LinearLayout) settings.findViewById(R.id.layPreferences);
        // Three rows: the two configured items plus an instructions row that the screen puts
        // first, ahead of the reversed items.
        assertEquals(3, rows.getChildCount());
        assertEquals(settings.getString(R.string.common_settings_instructions),
                ((TextView) rows.getChildAt(0).findViewById(R.id.txtItemWithImage)).getText().toString());
        assertTrue(rows.getChildAt(1) instanceof PrefsSeparator);
        assertTrue(rows.getChildAt(2) instanceof PrefsBoolean);

        // Each community button uses a different static: the instructions row and Thanks start
        // classInstructions and classThanks, change log and licence show their strings as dialog
        // messages, and rate and want-more build intents from packageName.
        rows.getChildAt(0).performClick();
        assertEquals(Instructions.class.getName(), Home.nextStarted().getComponent().getClassName());
        settings.findViewById(R.id.btnCommunityThanks).performClick();
        assertEquals(Thanks.class.getName(), Home.nextStarted().getComponent().getClassName());
        settings.findViewById(R.id.btnCommunityChangeLog).performClick();
        assertEquals(settings.getString(R.string.change_log), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The licence button is shown because licence was set.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btnLicence).getVisibility());
        settings.findViewById(R.id.btnLicence).performClick();
        assertEquals(settings.getString(R.string.app_name), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        settings.findViewById(R.id.btnCommunityMoreApps).performClick();
        assertEquals(settings.getString(R.string.common_more_apps), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        settings.findViewById(R.id.btnCommunityRate).performClick();
        assertEquals("market://details?id=" + settings.getString(R.string.package_name), Home.nextStarted().getDataString());
        settings.findViewById(R.id.btnCommunityWantMore).performClick();
        assertTrue(Home.nextStarted().getStringExtra(Intent.EXTRA_SUBJECT).endsWith(settings.getString(R.string.package_name)));

        ViewGroup page = (ViewGroup) settings.findViewById(R.id.laySettings);
        // While ads_removed is unset, the last child of the page is the banner.
        assertTrue(page.getChildAt(page.getChildCount() - 1) instanceof AdView);
        SharedPrefs.editBoolean(settings, "ads_removed", true);
        // A fresh start is needed because the screen reads ads_removed when it is created; once
        // the flag is true, the page ends with an image row instead of the banner.
        page = (ViewGroup) start(Settings.class).findViewById(R.id.laySettings);
        assertTrue(page.getChildAt(page.getChildCount() - 1) instanceof PrefsItemWithImage);

        settings.findViewById(R.id.btnBack).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsStopWithoutTheirRequiredStatics() throws Exception {
        // Settings is started with no configuration, so its check for classThanks fails first.
        try {
            Robolectric.buildActivity(Settings.class).setup();
            // fail throws a plain AssertionError, not an AssertionFailedError, so the catch below
            // does not swallow it if setup wrongly succeeds.
            fail("started without classThanks, changelog and packageName");
        } catch (AssertionFailedError expected) {
            assertEquals("Don't forget intentThanks", expected.getMessage());
        }
    }

    @Test
    public void thanksListEachEntryOnceWithItsIconAndInstructionPagesTakeTheCallersFontAndColour() throws Exception {
        // The first entry's text is HTML, and its check box shows it with the markup rendered, not
        // as raw tags.
        CommonSettingsThanks.thanks.addResource(new Resource(R.drawable.common_plus, "<b>Anna</b>"));
        CommonSettingsThanks.thanks.addResource(new Resource(R.drawable.common_remove_ads, "Ben"));
        // Setting the ad statics makes each screen put one view in layBottom.
        CommonSettingsThanks.adsId = CommonSettingsInstructions.adsId = R.string.app_name;
        CommonSettingsThanks.adsPrefs = CommonSettingsInstructions.adsPrefs = "ads_removed";
        ActivityController<Activity> controller = Home.start(new Intent(RuntimeEnvironment.getApplication(), Thanks.class));
        Activity thanks = controller.get();
        LinearLayout list = (LinearLayout) thanks.findViewById(R.id.layThanks);
        assertEquals(2, list.getChildCount());
        // The list still holds two entries after a pause and resume, so resuming does not add the
        // entries again.
        controller.pause().resume();
        assertEquals(2, list.getChildCount());
        assertEquals(1, ((ViewGroup) thanks.findViewById(R.id.layBottom)).getChildCount());
        CheckBox anna = (CheckBox) list.getChildAt(0);
        assertEquals("Anna", anna.getText().toString());
        // Each entry's icon is its left compound drawable, at index 0.
        assertEquals(R.drawable.common_plus, Home.resourceOf(anna.getCompoundDrawables()[0]));
        thanks.findViewById(R.id.btnBack).performClick();
        assertTrue(thanks.isFinishing());

        CommonSettingsInstructions.instructions.add(new Instruction("Shake", "Shake the phone", R.drawable.common_plus));
        CommonSettingsInstructions.instructions.add(new Instruction("Turn", "Turn the phone", R.drawable.common_remove_ads));
        CommonSettingsInstructions.font = "DroidStyleFont.ttf";
        CommonSettingsInstructions.textColor = R.color.common_green;
        ActivityController<Activity> shown = Home.start(new Intent(RuntimeEnvironment.getApplication(), Instructions.class));
        // Pausing and resuming first checks that the instructions screen likewise keeps a single
        // bottom view.
        shown.pause().resume();
        Activity instructions = shown.get();
        assertEquals(1, ((ViewGroup) instructions.findViewById(R.id.layBottom)).getChildCount());
        ViewPager pager = (ViewPager) instructions.findViewById(R.id.vpgInstructions);
        // The pager has one page per instruction added above.
        assertEquals(2, pager.getAdapter().getCount());
        // The pager adds each page it builds at index 0: the first page is its last child.
        TextView title = (TextView) pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.txtInstructions);
        assertEquals("Shake", title.getText().toString());
        // The page title takes the font set in CommonSettingsInstructions.font from the assets and
        // the colour from textColor.
        assertEquals(AndroidFonts.getFont(instructions.getAssets(), "DroidStyleFont.ttf"), title.getTypeface());
        assertEquals(instructions.getResources().getColor(R.color.common_green), title.getCurrentTextColor());
        instructions.findViewById(R.id.btnBack).performClick();
        assertTrue(instructions.isFinishing());
    }
}
