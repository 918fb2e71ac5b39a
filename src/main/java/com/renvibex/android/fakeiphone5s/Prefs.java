/*
 * Holds the preference keys, the defaults and a version-based reset, all built on SharedPrefs. The
 * static block sets the inherited configuration fields before any method runs. Both reset switches
 * follow BuildConfig.DEBUG, which is false. init reads the version name resource and, when
 * shouldReset agrees, writes the default values through reset.
 */
package com.renvibex.android.fakeiphone5s;

import android.content.Context;

import com.renvibex.utils.preferences.SharedPrefs;

public class Prefs extends SharedPrefs {

    public static final String WALLPAPER_ID = "wallpaper_id";
    public static final String ALLOW_SOUNDS = "allow_sounds";
    public static final String ALLOW_VIBRATIONS = "allow_vibrations";
    public static final String ENABLE_LOCKSCREEN = "enable_lockscreen";
    public static final String LOCKSCREEN_PINCODE = "lockscreen_pincode";
    public static final String LOCKSCREEN_SELECTED = "selected_lockscreen";

    public static final String LAUNCHER_INITIALIZED = "launcher_init";
    public static final String LAUNCHER_ENABLED = "launcher_enabled";

    public static final String BILLING_REMOVE_ADS_ITEM = "com.renvibex.android.fakeiphone5s.remove_ads";
    public static final String BILLING_BUY_LAUNCHER_ITEM = "com.renvibex.android.fakeiphone5s.buylauncher";
    public static final String BILLING_KEY = "YOUR_BILLING_PUBLIC_KEY";
    public static final String BILLING_PAYLOD = "fakeiphone5s";

    static {
        app = "FakeIphone5s";
        resetAtLaunch = BuildConfig.DEBUG;
        resetAtVersion = BuildConfig.DEBUG;
    }

    public static void init(Context context) {
        // The version name also serves as a preference key (see reset). The decision to reset is
        // made by the inherited shouldReset.
        String lastVersion = context.getString(R.string.version_name);
        if (shouldReset(context, lastVersion))
            reset(context);
    }

    public static void reset(Context context) {
        Prefs.editBoolean(context, "preferences_created", true);
        // Stores true under the version name itself, which marks this version as having had its
        // defaults written.
        editBoolean(context, context.getString(R.string.version_name), true);
        // Index 0 is the first, default entry of WallpaperCollection.
        editInt(context, WALLPAPER_ID, 0);
        editInt(context, LOCKSCREEN_SELECTED, 0);
        editBoolean(context, ALLOW_SOUNDS, true);
        editBoolean(context, ALLOW_VIBRATIONS, true);
        editBoolean(context, ENABLE_LOCKSCREEN, false);
        editString(context, LOCKSCREEN_PINCODE, "1234");
        // LAUNCHER_INITIALIZED is left untouched, so a reset does not repeat the first-launch
        // disabling done in App.
        editBoolean(context, LAUNCHER_ENABLED, true);
    }
}
