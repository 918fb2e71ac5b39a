/*
 * Holds one purchase's sku, purchase state and developer payload exactly as given. The constructor
 * and fields are package-private, so only the billing package creates or changes them; other code
 * reads them through the getters.
 */
package com.renvibex.utils.billing;

/**
 * One purchase: its sku, its state (BillingApp.STATE_PURCHASED, ...) and the developer payload it
 * was bought with.
 */
public class Purchase {
	String mSku;
	int mPurchaseState;
	String mDeveloperPayload;

	Purchase(String sku, int purchaseState, String developerPayload) {
		mSku = sku;
		mPurchaseState = purchaseState;
		mDeveloperPayload = developerPayload;
	}

	public String getSku() {
		return mSku;
	}

	public int getPurchaseState() {
		return mPurchaseState;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}
}
