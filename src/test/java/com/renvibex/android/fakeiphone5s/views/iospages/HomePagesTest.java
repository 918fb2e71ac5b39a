/*
 * Drives the home pages' icons and dialogs and checks the intents they start and the state they
 * store. page builds any pager position through the adapter. nextAction names a started intent by
 * its action, or by its target package when it has no action. install registers fake packages
 * through the package-manager shadow, and InstalledAppCollection.reset makes the apps pages list
 * them. The tests cover page 1 and page 2 icons, the folder, Game Center, selector, lock and
 * launcher dialogs, the order and actions of the apps pages, the community page, the launcher
 * purchase path, AppNotFound and the delay before the interstitial.
 */
package com.renvibex.android.fakeiphone5s.views.iospages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renvibex.android.fakeiphone5s.Home;
import com.renvibex.android.fakeiphone5s.Prefs;
import com.renvibex.android.fakeiphone5s.R;
import com.renvibex.android.fakeiphone5s.models.InstalledAppCollection;
import com.renvibex.android.fakeiphone5s.utils.AppSettings;
import com.renvibex.android.fakeiphone5s.views.App;
import com.renvibex.android.fakeiphone5s.views.App_;
import com.renvibex.android.fakeiphone5s.views.Launcher_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    static View page(Activity home, int position) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        // Unlike pageOf, this reaches any position, including pages the pager has not attached.
        return (View) pager.getAdapter().instantiateItem(pager, position);
    }

    static String nextAction() {
        Intent intent = Home.nextStarted();
        // Explicit intents with no action are named by their target package, for example
        // "com.evernote". An intent with neither an action nor a component throws a
        // NullPointerException here.
        return intent.getAction() != null ? intent.getAction() : intent.getComponent().getPackageName();
    }

    @Test
    public void page1IconsStartTheirIntentsAndWallpaperIsAnsweredByWallpapers() throws Exception {
        View page1 = page(Home.launch().get(), 1);
        int[] icons = { R.id.appMessages, R.id.appCalendar, R.id.appPhotos, R.id.appCamera, R.id.appYoutube, R.id.appWeather,
                R.id.appMaps, R.id.appNotes, R.id.appItunes, R.id.appAppstore, R.id.appSettings };
        // Parallel to icons: the i-th click must start started[i].
        String[] started = { Intent.ACTION_VIEW, "com.google.android.calendar", Intent.ACTION_VIEW, "android.media.action.IMAGE_CAPTURE",
                Intent.ACTION_SEARCH, "com.accuweather.android", Intent.ACTION_VIEW, "com.evernote", Intent.ACTION_GET_CONTENT,
                Intent.ACTION_VIEW, "android.settings.SETTINGS" };
        for (int i = 0; i < icons.length; i++) {
            page1.findViewById(icons[i]).performClick();
            assertEquals(started[i], nextAction());
        }
        page1.findViewById(R.id.appWallpaper).performClick();
        Intent wallpaper = Home.nextStarted();
        // The wallpaper icon sends the platform's SET_WALLPAPER action, and within this app that
        // action resolves to Wallpapers_.
        assertEquals("android.intent.action.SET_WALLPAPER", wallpaper.getAction());
        assertTrue(Home.startResolved(wallpaper).get() instanceof Wallpapers_);
    }

    @Test
    public void page2IconsStartIntentsAndOpenFolderGameCenterSelectorLockAndLauncherDialogs() throws Exception {
        Activity home = Home.launch().get();
        View page2 = page(home, 2);
        int[] icons = { R.id.appClock, R.id.appSiri, R.id.appFaceTime, R.id.appContact, R.id.appCalculator, R.id.appFinance, R.id.appVoicememo };
        String[] started = { "com.android.deskclock", "com.dexetra.iris", Intent.ACTION_VIEW, Intent.ACTION_VIEW, "com.android.calculator2",
                Intent.ACTION_VIEW, "android.provider.MediaStore.RECORD_SOUND" };
        for (int i = 0; i < icons.length; i++) {
            page2.findViewById(icons[i]).performClick();
            assertEquals(started[i], nextAction());
        }

        page2.findViewById(R.id.appFolder).performClick();
        Dialog folder = ShadowDialog.getLatestDialog();
        // With checking on, only an intent that resolves is recorded. The ResolveInfo added next
        // makes the web link resolvable.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://twitter.com/"));
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        folder.findViewById(R.id.appTwitter).performClick();
        assertEquals("https://twitter.com/", Home.nextStarted().getDataString());
        // Turned off again so the later clicks are recorded even though nothing resolves them.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        page2.findViewById(R.id.appGameCenter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.appSpaceCorsair).performClick();
        // A Game Center game opens as a store link with the market scheme.
        assertEquals("market", Home.nextStarted().getData().getScheme());

        page2.findViewById(R.id.appSelector).performClick();
        assertEquals(home.getString(R.string.app_chooser_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        page2.findViewById(R.id.appLock).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnPreview));
        page2.findViewById(R.id.appLauncher).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnBuyLauncher));
    }

    /**
     * Registers a package with a plain label. With launchable, it also adds a Main activity with a
     * MAIN/LAUNCHER filter, so the package has a launch intent. Without it, the package has none.
     */
    static void install(String packageName, String label, boolean launchable) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(pm).installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            shadowOf(pm).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(pm).addIntentFilterForActivity(main, filter);
        }
    }

    @Test
    public void appsPagesListPromotedThenSortedInstalledAppsAndOpenHideOrReportThem() throws Exception {
        install("org.example.zeta", "Zeta", true);
        install("org.example.alpha", "alpha", true);
        install("org.example.beta", "Beta", false);
        // The collection is cached. reset makes it read the packages installed above.
        InstalledAppCollection.reset(RuntimeEnvironment.getApplication());
        Activity home = Home.launch().get();
        InstalledAppCollection apps = InstalledAppCollection.getInstance(home);
        // The installed apps are the last four entries, so everything before them is promoted.
        // They sort ignoring case, so "alpha" comes before "Beta" and "Beta" before "Zeta".
        int promoted = apps.size() - 4;
        assertEquals("alpha", apps.get(promoted).getName());
        assertEquals("Zeta", apps.get(promoted + 3).getName());
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        // An apps page holds 16 entries and there are (promoted + 4) / 16 + 1 of them, next to the
        // search page, the two fixed pages and the community page.
        assertEquals(1 + 2 + (promoted + 4) / 16 + 1 + 1, pager.getAdapter().getCount());

        View first = page(home, 3);
        assertEquals(apps.get(0).getName(), ((TextView) first.findViewById(R.id.app1).findViewById(R.id.txtName)).getText().toString());
        first.findViewById(R.id.app1).performClick();
        // The first entry is a promoted app, and clicking it opens that app's store page.
        assertEquals("market://details?id=" + apps.get(0).getPackageName(), Home.nextStarted().getDataString());

        View second = page(home, 4);
        // The second apps page holds entries 16 to 31 in slots app1 to app16, so entry promoted
        // sits in slot promoted − 15. With promoted = 20 that is slot 5, and Beta is in slot 6.
        // This only holds while 16 ≤ promoted ≤ 30.
        int slot = promoted - 16 + 1;
        View alpha = second.findViewById(home.getResources().getIdentifier("app" + slot, "id", home.getPackageName()));
        View beta = second.findViewById(home.getResources().getIdentifier("app" + (slot + 1), "id", home.getPackageName()));
        alpha.performClick();
        assertEquals("org.example.alpha", Home.nextStarted().getComponent().getPackageName());
        beta.performClick();
        // Beta has no launch intent, so its click opens AppNotFound_.
        assertEquals(AppNotFound_.class.getName(), Home.nextStarted().getComponent().getClassName());

        int pages = pager.getAdapter().getCount();
        alpha.performLongClick();
        // Hiding stores true under the package name and rebuilds the list without the app. settle
        // lets the rebuild finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnHide).performClick();
        Home.settle();
        assertTrue(Prefs.getBoolean(home, "org.example.alpha"));
        assertEquals(promoted + 3, InstalledAppCollection.getInstance(home).size());
        assertFalse(InstalledAppCollection.getInstance(home).get(promoted).getName().equals("alpha"));

        // The id "installed_" plus a package name opens that app's settings dialog.
        AppSettings.showSingleApp(home, "installed_org.example.alpha");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUninstall).performClick();
        // Uninstall names the package in a package: URI.
        assertEquals("package:org.example.alpha", Home.nextStarted().getDataString());

        App built = App_.build(home);
        built.setName("Notes");
        assertEquals("Notes", ((TextView) built.findViewById(R.id.txtName)).getText().toString());
        Drawable icon = new ColorDrawable(Color.RED);
        built.setIcon(icon);
        // The icon is set as the background of imgIcon, not as its image.
        assertSame(icon, built.findViewById(R.id.imgIcon).getBackground());
    }

    @Test
    public void selectorTogglesTheAppItListsEvenWithAnAppHidden() throws Exception {
        install("org.example.alpha", "alpha", true);
        install("org.example.beta", "beta", true);
        // alpha is hidden before the collection is read, so the selector's list differs from the
        // apps pages.
        Prefs.editBoolean(RuntimeEnvironment.getApplication(), "org.example.alpha", true);
        InstalledAppCollection.reset(RuntimeEnvironment.getApplication());
        Activity home = Home.launch().get();
        page(home, 2).findViewById(R.id.appSelector).performClick();
        android.app.AlertDialog selector = ShadowAlertDialog.getLatestAlertDialog();
        int beta = -1;
        for (int i = 0; i < selector.getListView().getCount(); i++) {
            // The row is found by its text, because hiding alpha changes where beta sits.
            if ("beta".equals(selector.getListView().getItemAtPosition(i).toString())) beta = i;
        }
        // The row is shown (which sets its check) before it is tapped.
        selector.getListView().getAdapter().getView(beta, null, selector.getListView());
        // Tapping beta's row stores beta as hidden and leaves alpha hidden.
        selector.getListView().performItemClick(null, beta, beta);
        assertTrue(Prefs.getBoolean(home, "org.example.beta"));
        assertTrue(Prefs.getBoolean(home, "org.example.alpha"));
    }

    @Test
    public void communityPageSharesMailsLinksShowsNotesRatesAndRemovesEveryBanner() throws Exception {
        Activity home = Home.launch().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
        View community = page(home, pager.getAdapter().getCount() - 1);
        community.findViewById(R.id.appShare).performClick();
        Intent share = Home.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps a send intent whose text includes the app's package name.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(home.getPackageName()));
        community.findViewById(R.id.appFeedback).performClick();
        assertEquals(Intent.ACTION_SEND, Home.nextStarted().getAction());
        community.findViewById(R.id.appWebsite).performClick();
        assertEquals("http://devstudio.example/", Home.nextStarted().getDataString());
        community.findViewById(R.id.appChangelog).performClick();
        assertEquals(home.getString(R.string.change_log), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        community.findViewById(R.id.txtRate).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), Home.nextStarted().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checking on and no store app to answer, the rate link starts nothing and does not
        // crash.
        community.findViewById(R.id.txtRate).performClick();
        assertNull(Home.nextStarted());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        View page1 = page(home, 1);
        assertEquals(View.VISIBLE, page1.findViewById(R.id.adView).getVisibility());
        community.findViewById(R.id.txtAds).performClick();
        // Removing ads from the community page also hides the banner on page 1.
        assertEquals(View.GONE, page1.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, community.findViewById(R.id.adView).getVisibility());
        // The ads bar becomes INVISIBLE rather than GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, community.findViewById(R.id.tbrAds).getVisibility());
    }

    @Test
    public void launcherDialogChoosesHomeBuysUnpaidToastsWhenBoughtAndLinksTheStore() throws Exception {
        Activity home = Home.launch().get();
        View page2 = page(home, 2);
        page2.findViewById(R.id.appLauncher).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSelectLauncher).performClick();
        // Choosing a launcher opens the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, Home.nextStarted().getAction());

        page2.findViewById(R.id.appLauncher).performClick();
        // Without a completed purchase, buying changes nothing: ads stay on and Launcher_ stays
        // disabled.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnBuyLauncher).performClick();
        assertFalse(Prefs.getBoolean(home, "billing_ads_removed"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                home.getPackageManager().getComponentEnabledSetting(new ComponentName(home, Launcher_.class)));

        Prefs.editBoolean(home, "billing_ads_removed", true);
        page2.findViewById(R.id.appLauncher).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnBuyLauncher).performClick();
        // Once ads are removed, the buy button only shows a toast.
        assertEquals(home.getString(R.string.common_toast_billing_remove_ads_already), ShadowToast.getTextOfLatestToast());

        page2.findViewById(R.id.appLauncher).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layWindows8).performClick();
        // The two other launchers open their own store pages.
        assertEquals("market://details?id=com.renvibex.android.fakewindows8.v2", Home.nextStarted().getDataString());
        page2.findViewById(R.id.appLauncher).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layWindowsPhone8).performClick();
        assertEquals("market://details?id=com.renvibex.android.fakewindowsphone8", Home.nextStarted().getDataString());
    }

    @Test
    public void appNotFoundGoesBack() throws Exception {
        Activity notFound = Home.start(new Intent(RuntimeEnvironment.getApplication(), AppNotFound_.class)).get();
        // The back button finishes the activity.
        notFound.findViewById(R.id.btnBack).performClick();
        assertTrue(notFound.isFinishing());
    }

    /** How far ahead of now the latest task on the main looper is due. */
    static long lastTaskDelay() {
        // getLastScheduledTaskTime is an uptime, so subtracting the current uptime gives how far
        // ahead of now the task is due.
        return shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() - android.os.SystemClock.uptimeMillis();
    }

    @Test
    public void interstitialWaitsFortyFiveSecondsAfterResumeUnlessAdsAreRemoved() throws Exception {
        Activity home = Home.launch().get();
        // After launch, a task more than 30 seconds ahead is pending.
        assertTrue(lastTaskDelay() > 30000);
        // Unlike Launcher_, Main_ finishes on back.
        home.onBackPressed();
        assertTrue(home.isFinishing());

        Prefs.editBoolean(home, "billing_ads_removed", true);
        // Runs 60 seconds of looper time, so the earlier launch's delayed task runs before the
        // next launch.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        Activity adsOff = Home.launch().get();
        // With ads removed, the launch schedules nothing that far ahead, and page 1 shows no
        // banner.
        assertTrue(lastTaskDelay() < 30000);
        assertEquals(View.GONE, page(adsOff, 1).findViewById(R.id.adView).getVisibility());
    }
}
