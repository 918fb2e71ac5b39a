/*
 * Stand-in for the Play Store's in-app billing helper, which can't be had here. It answers unpaid:
 * setup succeeds, the inventory owns nothing, and every purchase flow ends in a failure result.
 * Only a test's own call to ownForTest makes the inventory own an item.
 */
package com.renvibex.utils.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

	/** Owned items, shared by every helper; empty unless a test's own call fills it. */
	private static Inventory owned = new Inventory();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	/**
	 * The listener is called at once with success on the caller's thread, whereas the Play billing
	 * sample helper binds to the billing service and reports later.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	/**
	 * The listener is called synchronously; the sample helper queries on a background thread and
	 * answers later on the UI thread.
	 */
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		inventory.mPurchaseMap.putAll(owned.mPurchaseMap);
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		// 3: billing unavailable; nothing is bought.
		listener.onIabPurchaseFinished(new IabResult(3, "Billing unavailable: " + sku + " was not bought."), null);
	}

	/**
	 * This always returns false, whereas the sample helper returns true when the request code
	 * matches the launched purchase flow.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** For a test's own call only: from now on the inventory owns sku, bought with payload. */
	public static void ownForTest(String sku, String payload) {
		owned.addPurchase(new Purchase(sku, BillingApp.STATE_PURCHASED, payload));
	}

	/** For a test's own call only: the inventory owns nothing again. */
	public static void clearForTest() {
		owned.mPurchaseMap.clear();
	}
}
