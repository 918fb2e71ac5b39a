/*
 * Application subclass that wraps IabHelper in-app billing for the app. initInAppBilling stores
 * the key, payload and listener, checks the billing permissions and starts the asynchronous setup,
 * which queries the inventory on success. buyItem starts a purchase that carries the stored
 * payload, and handleActivityResult passes activity results on to the helper. The purchase and
 * inventory callbacks then reach the BillingListener, and purchases do so only when their
 * developer payload equals the stored one.
 */
package com.renvibex.utils.billing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.renvibex.utils.AndroidToast;
import com.renvibex.utils.Logs;

public class BillingApp extends Application {

	/**
	 * Default payload until initInAppBilling replaces it; every purchase's developer payload is
	 * compared against this value.
	 */
	private String payload = "mdbpayload";
	private String billingKey = "";

	public static final int STATE_PURCHASED = 0;
	public static final int STATE_CANCELED = 1;
	public static final int STATE_REFUNDED = 2;

	/**
	 * Starts as true and turns false only when setup fails, so it still reads true while setup is
	 * in progress.
	 */
	private boolean isBillingAvailable = true;

	/** Billing in App. */
	private IabHelper mHelper = null;

	private BillingListener billingListener = null;

	/**
	 * Must run before buyItem, checkInventor or handleActivityResult; until then mHelper is null,
	 * and the last two only print the resulting exception.
	 */
	public void initInAppBilling(String billingKey, String payload,
			BillingListener listener) {
		this.billingKey = billingKey;
		this.payload = payload;
		billingListener = listener;
		Logs.checkLog(getApplicationContext());

		// A missing permission throws here before mHelper is created, which leaves buyItem showing
		// its error toast.
		checkPermission("com.android.vending.CHECK_LICENSE");
		checkPermission("com.android.vending.BILLING");
		// In App Billing
		// Create the helper, passing it our context and the public key to
		// verify signatures with
		mHelper = new IabHelper(this, this.billingKey);

		// enable debug logging
		mHelper.enableDebugLogging(true);
		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			// On success the inventory is queried right away, so the listener gets
			// onInventorRetreived without being asked.
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					isBillingAvailable = false;
					Logs.error("Problem setting up in-app billing: " + result);
				} else
					mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
	}

	public void checkPermission(final String strPermission) {
		if (checkCallingOrSelfPermission(strPermission) != PackageManager.PERMISSION_GRANTED) {
			throw new RuntimeException("Permission not granted : "
					+ strPermission);
		}
	}

	/** Callback for when a purchase is finished */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Logs.info("Purchase finished: " + result + ", purchase: "
					+ purchase);
			// Failed purchases, and purchases whose payload does not match, are only logged, and
			// the listener never hears of them.
			if (result.isFailure()) {
				// Handle error

				Logs.warn("Error purchasing: " + result);
			} else if (!verifyDeveloperPayload(purchase)) {
				Logs.warn("Error purchasing. Authenticity verification failed.");
			} else {
				Logs.log("Purchase successful.");
				if (BillingApp.this.billingListener != null)
					BillingApp.this.billingListener.onPurchaseFinished(result,
							purchase);
			}
		}
	};

	public void buyItem(Activity activity, String idBuy, int REQUEST_BUY) {
		if (mHelper != null)
			mHelper.launchPurchaseFlow(activity, idBuy, REQUEST_BUY,
					mPurchaseFinishedListener, payload);
		else
			AndroidToast.toast(activity,
					"Sorry, a problem occured, item has not been purchased.");
	}

	/** Listener that's called when we finish querying the items and subscriptions we own */
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Logs.info("Query inventory finished.");

			// Is it a failure?
			if (result.isFailure()) {
				Logs.warn("Failed to query inventory: " + result);
				return;
			}
			if (BillingApp.this.billingListener != null)
				BillingApp.this.billingListener.onInventorRetreived(result,
						inventory);			
		}
	};
	
	public boolean isBillingAvailable() {
		return isBillingAvailable;
	}
	
	public boolean isPurchased(Inventory inventory, String id) {
		Purchase purchase = inventory.getPurchase(id);
		if (purchase != null) {
			// Only STATE_PURCHASED (0) counts; canceled (1) and refunded (2) purchases fall
			// through and return false.
			if (purchase.getPurchaseState() == STATE_PURCHASED) {
				if (verifyDeveloperPayload(purchase)) {
					Logs.info("item purchased : " + id);
					return true;
				} else
					Logs.warn("DeveloperPayload uncorrect");
			} else
				Logs.warn("Purchase state not OK: " + purchase.getPurchaseState());
		} else
			Logs.warn("Purchase not found");
		return false;
	}
	
	public void checkInventor() {
		try {
			// An IllegalStateException from the helper is logged apart from other exceptions,
			// which are printed.
			mHelper.queryInventoryAsync(mGotInventoryListener);
		} catch (IllegalStateException e) {
			Logs.error("checkInventor() called on bad state");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			mHelper.handleActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Verifies the developer payload of a purchase */
	protected boolean verifyDeveloperPayload(Purchase p) {
		String DeveloperPayload = p.getDeveloperPayload();
		// Exact, case-sensitive comparison with the payload given to initInAppBilling.
		if (DeveloperPayload.equals(payload))
			return true;
		else
			return false;
	}

}
