/*
 * Stands in for App as the tests' Application. onCreate first grants every permission the manifest
 * requests and stores manual brightness at 128, so App's own startup and the screens built after
 * it read a phone's settings. Only then does it run App's onCreate. After that it replaces ACRA's
 * report sender, so crash reports go into the static reports list and the log and are not sent
 * out.
 */
package com.renvibex.android.fakeiphone5s;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import org.acra.ErrorReporter;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;

import java.util.ArrayList;
import java.util.List;

/**
 * The app as a device installs it: the manifest's permissions granted, and ACRA's reports kept
 * here instead of posted to a public form.
 */
public class TestApp extends App {

    /**
     * The list is static, so it is shared by every instance and keeps reports until something
     * clears it.
     */
    public static final List<CrashReportData> reports = new ArrayList<CrashReportData>();

    @Override
    public void onCreate() {
        try {
            // Asks for the app's own package with GET_PERMISSIONS and grants the whole
            // requestedPermissions array.
            shadowOf(this).grantPermissions(getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this turns the checked exception into
            // an unchecked one instead of declaring it.
            throw new IllegalStateException(e);
        }
        // The device's display settings, which a phone always has.
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // 128 is the value the control centre's slider shows at start.
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        super.onCreate();
        // Set after super.onCreate, so that App's own ACRA setup runs first.
        ErrorReporter.getInstance().setReportSender(new ReportSender() {
            @Override
            public void send(CrashReportData report) {
                reports.add(report);
                Log.w("ACRA", "report kept locally: " + report.getProperty(ReportField.STACK_TRACE));
            }
        });
    }
}
