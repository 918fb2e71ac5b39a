/*
 * Callbacks that BillingApp calls after a verified purchase or a successful inventory query.
 */
package com.renvibex.utils.billing;

public interface BillingListener {
	public void onPurchaseFinished(IabResult result, Purchase purchase);
	public void onInventorRetreived(IabResult result, Inventory inventory);
}
