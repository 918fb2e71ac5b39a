/*
 * Builds the list of apps shown by the launcher. getInstance lazily creates a process-wide list
 * from the non-system installed packages, leaving out any package whose name is stored as true in
 * SharedPrefs. It sorts that list by label and then puts suggested apps that are neither installed
 * nor hidden at the front. getAllApps builds a fresh list each call in the same way but keeps
 * hidden installed apps. reset discards the cached list and rebuilds it at once.
 */
package com.renvibex.android.fakeiphone5s.models;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.renvibex.utils.AndroidAppsDialog;
import com.renvibex.utils.model.AndroidApp;
import com.renvibex.utils.preferences.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstalledAppCollection extends ArrayList<InstalledApp> {

    private static InstalledAppCollection instance = null;

    public static InstalledAppCollection getInstance(Context context) {
        if (instance == null) {
            instance = new InstalledAppCollection();
            instance.feedApps(context);
            // Sorting happens before the suggestions are added, so the suggestions stay unsorted
            // at the head of the list.
            Collections.sort(instance, new InstalledAppComparator());
            feedUninstalledApps(context, instance);
        }

        return instance;
    }


    public static void reset(Context context) {
        if (instance != null) {
            // Clearing empties the old list, so any caller still holding the previous reference
            // sees an empty list rather than stale entries.
            instance.clear();
            instance = null;
        }

        getInstance(context);
    }

    private InstalledAppCollection() {
    }

    private void feedApps(Context context) {
        //Create package manager and list of all installed packages
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageList = pm.getInstalledPackages(0);

        for (int i = 0; i < packageList.size(); i++) {
            PackageInfo packageInfo = packageList.get(i);
            //Ignore system packages and hidden ones
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM &&
                    !SharedPrefs.getBoolean(context, packageInfo.packageName)) {

                String name = packageInfo.applicationInfo.loadLabel(pm).toString();
                String packageName = packageInfo.packageName;
                Drawable icon = packageInfo.applicationInfo.loadIcon(pm);

                add(new InstalledApp(name, icon, packageName));
            }
        }
    }

    /**
     * Not cached. Installed apps are not filtered by the hidden flag here, so hidden apps appear
     * in this list.
     */
    public static ArrayList<InstalledApp> getAllApps(Context context) {
        //Create package manager and list of all installed packages
        ArrayList<InstalledApp> data = new ArrayList<InstalledApp>();

        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageList = pm.getInstalledPackages(0);

        for (int i = 0; i < packageList.size(); i++) {
            PackageInfo packageInfo = packageList.get(i);
            //Ignore system packages
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {

                String name = packageInfo.applicationInfo.loadLabel(pm).toString();
                String packageName = packageInfo.packageName;
                Drawable icon = packageInfo.applicationInfo.loadIcon(pm);

                data.add(new InstalledApp(name, icon, packageName));
            }
        }

        Collections.sort(data, new InstalledAppComparator());
        feedUninstalledApps(context, data);
        return data;
    }

    /**
     * Every entry is inserted at index 0, which reverses the order. With level 3 [A,B], level 2
     * [C] and level 1 [D], the result starts D, C, B, A, followed by the sorted installed apps.
     */
    private static void feedUninstalledApps(Context context, ArrayList<InstalledApp> array) {
        List<AndroidApp> lvl3 = AndroidAppsDialog.getLevel3();
        for (AndroidApp app:lvl3) {
            addUninstalledApp(array, new InstalledApp(app.getTitle(),
                            context.getResources().getDrawable(app.getResource()),
                            app.getPackageName()), context
            );
        }

        List<AndroidApp> lvl2 = AndroidAppsDialog.getLevel2();
        for (AndroidApp app:lvl2) {
            addUninstalledApp(array, new InstalledApp(app.getTitle(),
                            context.getResources().getDrawable(app.getResource()),
                            app.getPackageName()), context
            );
        }

        List<AndroidApp> lvl1 = AndroidAppsDialog.getLevel1();
        for (AndroidApp app:lvl1) {
            addUninstalledApp(array, new InstalledApp(app.getTitle(),
                            context.getResources().getDrawable(app.getResource()),
                            app.getPackageName()), context
            );
        }
    }

    /**
     * Adds the app only if it is not installed and not hidden by a stored true under its package
     * name.
     */
    public static void addUninstalledApp(ArrayList<InstalledApp> array, InstalledApp app, Context context) {
        if (!isInstalled(context, app.getPackageName())
                && !SharedPrefs.getBoolean(context, app.getPackageName()))
            array.add(0, app);
    }

    /**
     * Works as an existence probe: getPackageInfo throws NameNotFoundException when the package is
     * absent. The returned info is discarded.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }
}
