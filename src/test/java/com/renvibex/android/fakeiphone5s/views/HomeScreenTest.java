/*
 * Drives the home screen through the Home helpers and checks what it shows and starts. Main_ comes
 * from the launch intent, and Launcher_ answers HOME once it is enabled. The tests cover the
 * pager's page order and the drawer handle, the rate and change-log dialogs, the launcher mode
 * with its ads, the status bar fed by broadcasts and Robolectric's telephony and connectivity
 * shadows, cleanup on destroy, the control centre and the dock. Launches within one test share the
 * same Application and its stored preferences, and the dialog test relies on this.
 */
package com.renvibex.android.fakeiphone5s.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.telephony.CellSignalStrength;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.renvibex.android.fakeiphone5s.Home;
import com.renvibex.android.fakeiphone5s.Prefs;
import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.android.fakeiphone5s.models.InstalledAppCollection;
import com.renvibex.android.fakeiphone5s.utils.PhoneInformations;
import com.renvibex.android.fakeiphone5s.views.iospages.IOSPage1_;
import com.renvibex.android.fakeiphone5s.views.iospages.IOSPage2_;
import com.renvibex.android.fakeiphone5s.views.iospages.IOSPageApps_;
import com.renvibex.android.fakeiphone5s.views.iospages.IOSPageCommunity_;
import com.renvibex.android.fakeiphone5s.views.iospages.utils.WrappingSlidingDrawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void homeScreenShowsItsPagesInOrderAndItsDrawer() throws Exception {
        Activity home = Home.launch().get();
        assertTrue(home instanceof Main_);
        // FLAG_FULLSCREEN is one bit of the window flags, so it is tested with a mask.
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotNull(home.findViewById(R.id.viewTopBar));
        assertNotNull(home.findViewById(R.id.viewDock));

        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        int apps = InstalledAppCollection.getInstance(home).size();
        // One search page, two fixed pages, apps/16 + 1 pages of apps and one community page. With
        // 20 apps that is 1 + 2 + 2 + 1 = 6. With exactly 16 apps the formula still gives two app
        // pages, the second one empty.
        int count = 1 + 2 + (apps / 16 + 1) + 1;
        assertEquals(count, pager.getAdapter().getCount());
        // The screen opens on the first fixed page, with the search page to its left.
        assertEquals(1, pager.getCurrentItem());
        Class<?>[] pages = new Class<?>[count];
        for (int i = 0; i < count; i++) {
            pages[i] = pager.getAdapter().instantiateItem(pager, i).getClass();
        }
        // The search page is recognised by its imgLoupe view rather than by its class.
        assertNotNull(((View) pager.getAdapter().instantiateItem(pager, 0)).findViewById(R.id.imgLoupe));
        assertEquals(IOSPage1_.class, pages[1]);
        assertEquals(IOSPage2_.class, pages[2]);
        // Every page between the fixed pages and the last one is an apps page.
        for (int i = 3; i < count - 1; i++) {
            assertEquals(IOSPageApps_.class, pages[i]);
        }
        assertEquals(IOSPageCommunity_.class, pages[count - 1]);

        WrappingSlidingDrawer drawer = (WrappingSlidingDrawer) home.findViewById(R.id.sldControlCenter);
        ImageButton handle = (ImageButton) home.findViewById(R.id.handle);
        // While the drawer is closed, its handle runs an animation.
        assertNotNull(handle.getAnimation());
        drawer.open();
        // The handle's image follows the drawer's state: cc_hide when open, transparent when
        // closed.
        assertEquals(R.drawable.cc_hide, Home.imageOf(handle));
        drawer.close();
        assertEquals(R.drawable.common_transparent, Home.imageOf(handle));

        // Jumps to the search page without scrolling. settle then lets the page's request for
        // global search run, and that request shows up in the log.
        pager.setCurrentItem(0, false);
        Home.settle();
        // The global search is asked for; this device has no search app to answer it.
        assertEquals("No global search activity found.", ShadowLog.getLogsForTag("SearchManager").get(0).msg);
    }

    @Test
    public void ratePromptComesOnTheSecondStartAndVersionNotesAfterAnUpdate() throws Exception {
        Home.launch();
        // The first launch shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        Home.launch();
        // The second launch shows the rate prompt, because the launch count carries over between
        // launches in the same Application.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtRate));

        Activity home = Home.launch().get();
        // The key contains the current version_name. Setting it to false makes the next launch
        // treat this version as not yet announced.
        Prefs.editBoolean(home, "show_version_update_" + home.getString(R.string.version_name), false);
        Home.launch();
        // That next launch shows the change log as an alert dialog.
        assertEquals(home.getString(R.string.change_log), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void homeAppIsTheSameScreenWhereBackStaysAndAdsAreOff() throws Exception {
        // Enables Launcher_ so that HOME resolves to it.
        Launcher.enableLauncher(RuntimeEnvironment.getApplication());
        Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Activity home = Home.startResolved(homeIntent).get();
        assertTrue(home instanceof Launcher_);
        assertNotNull(home.findViewById(R.id.viewPager));
        // As the home app, the screen ignores back and does not finish.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // Starting as the launcher stores that ads are removed.
        assertTrue(Prefs.getBoolean(home, "billing_ads_removed"));
        assertEquals(View.GONE, pageOf(home, IOSPage1_.class).findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void homeScreenStartedWithHideAdsHasNoBannersAndPlainStartHasThem() throws Exception {
        Activity plain = Home.launch().get();
        assertEquals(View.VISIBLE, pageOf(plain, IOSPage1_.class).findViewById(R.id.adView).getVisibility());

        // The comeFromLauncher extra hides the banners of this one launch without any stored
        // purchase.
        Activity hidden = Home.start(Main_.intent(plain).comeFromLauncher(true).get()).get();
        assertEquals(View.GONE, pageOf(hidden, IOSPage1_.class).findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, pageOf(hidden, IOSPage2_.class).findViewById(R.id.adView).getVisibility());
    }

    /**
     * Looks only at pages the pager has attached, not at pages built on request. From page 1 with
     * the default limit of one page either side, that is pages 0 to 2. Any other page throws
     * AssertionError.
     */
    static View pageOf(Activity home, Class<?> page) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (page.isInstance(pager.getChildAt(i))) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    @Test
    public void statusBarShowsClockBatterySignalNetworkAndOperator() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The operator name is set before launch, so the top bar reads it when it is built.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Carrier");
        ActivityController<Activity> started = Home.launch();
        Activity home = started.get();
        TextView time = (TextView) home.findViewById(R.id.txtTime);
        // Expects a 12-hour "h:mm AM/PM" clock with no leading zero. The failure message is the
        // text actually shown.
        assertTrue(time.getText().toString(), time.getText().toString().matches("(1[0-2]|[1-9]):[0-5][0-9] (AM|PM)"));
        assertEquals("Carrier", ((TextView) home.findViewById(R.id.txtApn)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgNetwork).getVisibility());

        ImageView battery = (ImageView) home.findViewById(R.id.imgBattery);
        // At level 60 and not plugged in, the battery shows the middle image.
        home.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 60).putExtra("plugged", 0));
        Home.settle();
        assertEquals(R.drawable.battery_middle, Home.imageOf(battery));
        // With plugged non-zero, the same level shows the charging image.
        home.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 60).putExtra("plugged", 1));
        Home.settle();
        assertEquals(R.drawable.battery_charging, Home.imageOf(battery));

        SignalStrength signal = SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.<CellSignalStrength>singletonList(
                CellSignalStrengthGsmBuilder.newBuilder().setRssi(-83).build())).build();
        // The shadow passes the new strength to the registered listener. settle lets the resulting
        // image change reach the view.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(signal);
        Home.settle();
        // -83 dBm is 15 of 31 GSM steps, 48 %: the third of the six images.
        assertEquals(R.drawable.network_2, Home.imageOf((ImageView) home.findViewById(R.id.imgPhoneNetwork)));

        // Wi-Fi off on a device with no mobile radio.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null mobile entry means the device has no mobile radio at all.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, false));
        // Disconnected Wi-Fi and no mobile network read as NONE.
        assertEquals(PhoneInformations.NetworkStatus.NONE, PhoneInformations.getNetworkStatus(home));

        // Taken as a relative count, because clock threads from earlier tests may still be alive.
        int clocks = Home.clocks(TopBar.class);
        started.pause().stop().destroy();
        // Gives the stopped clock thread time to leave its loop before the count is taken again.
        Thread.sleep(200);
        // Destroying the activity ends exactly its own clock thread.
        assertEquals(clocks - 1, Home.clocks(TopBar.class));
        // LISTEN_NONE means that destroy also removed the phone-state listener.
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getEventFlags());
    }

    @Test
    public void controlCenterSetsBrightnessTogglesAndOpensItsButtons() throws Exception {
        Activity home = Home.launch().get();
        ContentResolver settings = home.getContentResolver();
        ToggleButton auto = (ToggleButton) home.findViewById(R.id.btnBrightnessAuto);
        SeekBar slider = (SeekBar) home.findViewById(R.id.skbBrightness);
        // These starting values come from the settings TestApp stores: manual mode and 128.
        assertFalse(auto.isChecked());
        assertEquals(128, slider.getProgress());

        auto.performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE));
        // In automatic mode the window drops its own brightness, BRIGHTNESS_OVERRIDE_NONE, and the
        // slider is disabled.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, home.getWindow().getAttributes().screenBrightness, 0f);
        assertFalse(slider.isEnabled());
        auto.performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertTrue(slider.isEnabled());

        // setProgress does not act as a released drag, so the test calls onStopTrackingTouch
        // itself, which is where the value is written.
        slider.setProgress(10);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        // Progress 10 is stored as 20. The window gets 20 / 255, about 0.078, of full brightness.
        assertEquals(20, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(20 / 255f, home.getWindow().getAttributes().screenBrightness, 0.001f);

        ToggleButton airdrop = (ToggleButton) home.findViewById(R.id.btnAirdrop);
        airdrop.performClick();
        // The text colour shows the toggle state: white when on, black when off.
        assertEquals(Color.WHITE, airdrop.getCurrentTextColor());
        airdrop.performClick();
        assertEquals(Color.BLACK, airdrop.getCurrentTextColor());

        home.findViewById(R.id.btnCamera).performClick();
        // The camera button asks for a still picture.
        assertEquals("android.media.action.IMAGE_CAPTURE", Home.nextStarted().getAction());
        home.findViewById(R.id.btnLockscreen).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtLockscreenChooser));
    }

    @Test
    public void launchFallsThroughToTheFirstClockThatAnswersAndSurvivesNone() throws Exception {
        Activity home = Home.launch().get();
        // With activity checking on, startActivity throws when nothing resolves the intent.
        // Calculator has no answer here, so nothing is recorded and the app must survive the
        // exception.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.btnCalc).performClick();
        assertNull(Home.nextStarted());

        ComponentName clock = new ComponentName("com.google.android.deskclock", "com.android.deskclock.DeskClock");
        // Registers a single clock activity. The click must reach it by trying its candidates in
        // turn until one resolves.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(clock);
        home.findViewById(R.id.btnClock).performClick();
        assertEquals(clock, Home.nextStarted().getComponent());
    }

    @Test
    public void dockOpensPhoneMailBrowserAndMusic() throws Exception {
        Activity home = Home.launch().get();
        home.findViewById(R.id.appPhone).performClick();
        // The dock's phone, mail and browser icons are told apart by action or data scheme. For
        // music the test only checks that something was started.
        assertEquals(Intent.ACTION_DIAL, Home.nextStarted().getAction());
        home.findViewById(R.id.appEmail).performClick();
        assertEquals(Intent.ACTION_SEND, Home.nextStarted().getAction());
        home.findViewById(R.id.appSafari).performClick();
        assertEquals("http", Home.nextStarted().getData().getScheme());
        home.findViewById(R.id.appIpod).performClick();
        assertNotNull(Home.nextStarted());
    }
}
