/*
 * Application entry point. On process start it sets up silent crash reporting, prepares
 * preferences, initialises the remaining libraries and starts in-app billing with itself as the
 * listener. The billing callbacks then keep a stored ownership flag and the launcher's enabled
 * state in step with ownership of the launcher item.
 */
package com.renvibex.android.fakeiphone5s;

import com.appbrain.AppBrain;
import com.renvibex.android.fakeiphone5s.views.Launcher;
import com.renvibex.utils.billing.BillingApp;
import com.renvibex.utils.billing.BillingListener;
import com.renvibex.utils.billing.IabResult;
import com.renvibex.utils.billing.Inventory;
import com.renvibex.utils.billing.Purchase;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(
    formKey = "YOUR_ACRA_FORM_KEY",
    mode = ReportingInteractionMode.SILENT,

    customReportContent = { ReportField.APP_VERSION_CODE,
            ReportField.APP_VERSION_NAME, ReportField.ANDROID_VERSION,
            ReportField.PHONE_MODEL, ReportField.DISPLAY,
            ReportField.AVAILABLE_MEM_SIZE, ReportField.STACK_TRACE })

public class App extends BillingApp implements BillingListener {

    @Override
    public void onCreate() {
        // Crash reporting is set up before super.onCreate, so failures during the rest of startup
        // can be reported.
        ACRA.init(this);
        super.onCreate();
        // Runs before any preference is read below, so a version reset has already happened when
        // the launcher flag is checked.
        Prefs.init(getApplicationContext());
        AppBrain.init(this);

        initInAppBilling(Prefs.BILLING_KEY, Prefs.BILLING_PAYLOD, this);

        // Only on the very first launch is the flag set and the launcher disabled. Later launches
        // skip this block, so an enable done by a billing callback is not undone.
        if (!Prefs.getBoolean(getApplicationContext(), Prefs.LAUNCHER_INITIALIZED)) {
            Prefs.editBoolean(getApplicationContext(), Prefs.LAUNCHER_INITIALIZED, true);
            Launcher.disableLauncher(getApplicationContext());
        }
    }

    @Override
    public void onPurchaseFinished(IabResult result, Purchase info) {
        // Purchases of any other SKU are ignored here.
        if (info.getSku().equals(Prefs.BILLING_BUY_LAUNCHER_ITEM)) {
            Prefs.editBoolean(getApplicationContext(), "billing_ads_removed", true);
            Launcher.enableLauncher(getApplicationContext());
        }
    }

    @Override
    public void onInventorRetreived(IabResult result, Inventory inventory) {
        // The flag is overwritten with current ownership on every inventory load. The launcher,
        // however, is only ever enabled here, never disabled.
        boolean proOwned = isPurchased(inventory, Prefs.BILLING_BUY_LAUNCHER_ITEM);
        Prefs.editBoolean(getApplicationContext(), "billing_ads_removed", proOwned);

        if (proOwned) Launcher.enableLauncher(getApplicationContext());
    }
}
