/*
 * A Main activity variant that marks itself as the launcher. Static helpers turn the Launcher_
 * component on or off in the package manager and record the choice in the launcher_enabled
 * preference.
 */
package com.renvibex.android.fakeiphone5s.views;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.renvibex.android.fakeiphone5s.Prefs;
import com.renvibex.utils.Logs;

public class Launcher extends Main {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate has returned, so only code that runs later sees true.
        isLauncher = true;

        Logs.info("Launcher onCreate()");
    }

    public static void enableLauncher(Context context){
        try {
            Logs.info("enableLauncher");
            Prefs.editBoolean(context.getApplicationContext(), "launcher_enabled", true);
            ComponentName compName = new ComponentName(context.getApplicationContext(), Launcher_.class);
            // DONT_KILL_APP keeps the running process alive while the component state changes; any
            // failure is printed, and the preference written just before stays as written.
            context.getApplicationContext().getPackageManager().setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,  PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void disableLauncher(Context context){
        try {
            Logs.info("disableLauncher");
            Prefs.editBoolean(context.getApplicationContext(), "launcher_enabled", false);
            ComponentName compName = new ComponentName(context.getApplicationContext(), Launcher_.class);
            context.getApplicationContext().getPackageManager().setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
