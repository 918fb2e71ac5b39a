/*
 * Checks what starting the Application does to stored preferences, to the Launcher_ component and
 * to purchases. The first test reads the defaults a fresh install gets, changes some of them, then
 * calls onCreate again to show that a second start keeps what was changed. The second test fakes
 * an owned launcher purchase through IabHelper.ownForTest and restarts the Application. Only a
 * purchase whose payload equals Prefs.BILLING_PAYLOD turns the ads off and makes Launcher_ the
 * activity that answers HOME. The @After hook removes the faked purchase before the next test.
 */
package com.renvibex.android.fakeiphone5s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.renvibex.android.fakeiphone5s.views.Launcher_;
import com.renvibex.utils.billing.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Resolving this intent shows whether Launcher_ can act as the home app: resolveActivity gives
     * null while the component is disabled and Launcher_ once it is enabled.
     */
    static final Intent HOME = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

    @After
    public void ownNothing() {
        // Undoes ownForTest, so a purchase faked in one test does not reach the next test's
        // onCreate.
        IabHelper.clearForTest();
    }

    @Test
    public void appStartsWithDefaultsUnpaidAndLauncherOffThenKeepsPreferences() {
        Application app = RuntimeEnvironment.getApplication();
        // instanceof also accepts a subclass of App, such as TestApp.
        assertTrue(app instanceof App);
        PackageManager pm = app.getPackageManager();
        ComponentName launcher = new ComponentName(app, Launcher_.class);

        assertEquals(0, Prefs.getInt(app, Prefs.WALLPAPER_ID));
        assertEquals(0, Prefs.getInt(app, Prefs.LOCKSCREEN_SELECTED));
        assertEquals("1234", Prefs.getString(app, Prefs.LOCKSCREEN_PINCODE));
        assertTrue(Prefs.getBoolean(app, Prefs.ALLOW_SOUNDS));
        assertTrue(Prefs.getBoolean(app, Prefs.ALLOW_VIBRATIONS));
        assertFalse(Prefs.getBoolean(app, Prefs.ENABLE_LOCKSCREEN));
        assertFalse(Prefs.getBoolean(app, "billing_ads_removed"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(launcher));

        Prefs.editString(app, Prefs.LOCKSCREEN_PINCODE, "9876");
        Prefs.editInt(app, Prefs.WALLPAPER_ID, 3);
        pm.setComponentEnabledSetting(launcher, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // A second onCreate, as on a restart, must neither reset the stored values to their
        // defaults nor disable the launcher again.
        app.onCreate();

        assertEquals("9876", Prefs.getString(app, Prefs.LOCKSCREEN_PINCODE));
        assertEquals(3, Prefs.getInt(app, Prefs.WALLPAPER_ID));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(launcher));
    }

    @Test
    public void ownedLauncherRemovesAdsAndEnablesLauncherOnlyWithTheAppPayload() {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        ComponentName launcher = new ComponentName(app, Launcher_.class);

        // A purchase with the right item but a foreign payload counts as not bought: ads stay on,
        // the launcher stays disabled and nothing answers HOME.
        IabHelper.ownForTest(Prefs.BILLING_BUY_LAUNCHER_ITEM, "another payload");
        app.onCreate();
        assertFalse(Prefs.getBoolean(app, "billing_ads_removed"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(launcher));
        assertNull(pm.resolveActivity(HOME, PackageManager.MATCH_DEFAULT_ONLY));

        // The same item with the app's own payload is accepted on the next onCreate.
        IabHelper.ownForTest(Prefs.BILLING_BUY_LAUNCHER_ITEM, Prefs.BILLING_PAYLOD);
        app.onCreate();
        assertTrue(Prefs.getBoolean(app, "billing_ads_removed"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(launcher));
        assertEquals(Launcher_.class.getName(), pm.resolveActivity(HOME, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }
}
