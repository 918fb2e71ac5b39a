/*
 * Wraps one private SharedPreferences file, named by app, with typed get and edit helpers, and
 * holds key constants for setup and billing flags. Each getter supplies a fixed default for a
 * missing key. Each editor writes a single value with commit, so the write is finished before the
 * call returns. shouldReset combines the stored created flag with two static switches to report
 * whether a reset is due.
 */
package com.renvibex.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    /**
     * Every accessor opens the file named here, so reassigning it changes the store used by all
     * later calls.
     */
    public static String app = "some_mdb_app";
    public static final String PREFS_CREATED = "preferences_created";
    public static final String PREFS_VERSION = "preferences_version";
    public static final String BILLING_REMOVE_ADS_DONE = "billing_ads_removed";
    public static final String BILLING_REQUEST_RESTORE = "RESTORE_TRANSACTIONS";
    public static final String BILLING_REQUESTS_RESTORED = "billing_requests_restored";
    public static final String BILLING_TEST_ITEM_UNAVAILABLE = "android.test.item_unavailable";
    public static final String BILLING_TEST_PURCHARSED = "android.test.purchased";
    public static final String BILLING_TEST_CANCELED = "android.test.canceled";
    public static final String BILLING_TEST_REFUNDED = "android.test.refunded";

    /**
     * Static switches read by shouldReset; either one can force a reset whatever flags are stored,
     * though resetAtVersion does so only while the flag passed as name is false.
     */
    public static boolean resetAtLaunch = false;
    public static boolean resetAtVersion = false;

    /**
     * Returns true when PREFS_CREATED is unset or false, when resetAtLaunch is set, or when
     * resetAtVersion is set and the flag under name is false. For example, with PREFS_CREATED
     * true, resetAtLaunch false and resetAtVersion true, it keeps returning true until name is
     * stored as true.
     */
    public static boolean shouldReset(Context c, String name){
        if(!SharedPrefs.getBoolean(c, SharedPrefs.PREFS_CREATED) ||
                resetAtLaunch == true || (resetAtVersion == true && SharedPrefs.getBoolean(c, name) == false)) return true;

        return false;
    }

    public static Boolean getBoolean(Context c, String key){
        SharedPreferences settings = c.getSharedPreferences(app, Context.MODE_PRIVATE);
        // A missing key reads as false, so an unset flag and an explicit false cannot be told
        // apart.
        return settings.getBoolean(key, false);
    }

    public static void editBoolean(Context c, String key, Boolean value){
        SharedPreferences settings = c.getSharedPreferences(app, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        // commit blocks until the value is written; each edit method below follows the same
        // pattern.
        editor.commit();
    }

    public static Float getFloat(Context c, String key){
        SharedPreferences settings = c.getSharedPreferences(app, Context.MODE_PRIVATE);
        // Missing float, long and int keys all read as -1, so a stored -1 looks the same as no
        // value.
        return settings.getFloat(key, -1);
    }

    public static void editFloat(Context c, String key, Float value){
        SharedPreferences settings = c.getSharedPreferences(app, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static void editLong(Context c, String key, long value){
        SharedPreferences settings = c.getSharedPreferences(app, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLong(Context c, String key){
        SharedPreferences settings = c.getSharedPreferences(app, Context.MODE_PRIVATE);
        return settings.getLong(key, -1);
    }

    public static int getInt(Context c, String key){
        SharedPreferences settings = c.getSharedPreferences(app, Context.MODE_PRIVATE);
        return settings.getInt(key, -1);
    }

    public static void editInt(Context c, String key, int value){
        SharedPreferences settings = c.getSharedPreferences(app, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static String getString(Context c, String key){
        SharedPreferences settings = c.getSharedPreferences(app, Context.MODE_PRIVATE);
        // A missing string reads as the empty string, not null.
        return settings.getString(key, "");
    }

    public static void editString(Context c, String key, String value){
        SharedPreferences settings = c.getSharedPreferences(app, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
