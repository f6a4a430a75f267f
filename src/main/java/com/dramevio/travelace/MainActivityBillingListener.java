/*
 * Runs once the billing client finishes connecting. On success it queries the user's existing
 * subscription purchases, passes them to the main activity, and then ends the connection.
 */
package com.dramevio.travelace;

import billing.ConnectionStateListener;

import com.android.billingclient.api.QueryPurchasesParams;

class MainActivityBillingListener implements ConnectionStateListener
{
	final MainActivity mainActivity;

	MainActivityBillingListener(MainActivity mainActivity)
	{
		this.mainActivity = mainActivity;
	}

	@Override
	public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
		// Check the responseCode to determine the service status
		if(billingResult.getResponseCode() == 0) {
			// Only subscriptions are queried here; other product types are not looked at.
			QueryPurchasesParams queryPurchaseParams = QueryPurchasesParams.newBuilder()
				.setProductType("subs")
				.build();

			// Results reach the activity only when the query also returns 0, the billing library's
			// OK code; any other code drops them silently.
			MainActivity.getBillingClient(mainActivity).queryPurchasesAsync(queryPurchaseParams,
				(billingResultSubs, purchases) -> {
					// check billingResult
					if (billingResultSubs.getResponseCode() == 0) {
						MainActivity.onPurchasesUpdatedFor(mainActivity, billingResultSubs, purchases);
					}
				}
			);
		}
		// Runs right after the query is started, without waiting for its result, and also after a
		// setup response other than 0.
		if(MainActivity.getBillingClient(mainActivity).isReady()) {
			MainActivity.getBillingClient(mainActivity).endConnection();
		}
	}

	/**
	 * A dropped connection is ignored; nothing reconnects or retries here.
	 */
	@Override
	public void onBillingServiceDisconnected()
	{
	}

}
