/* Stand-in for the Google Play Billing Library (com.android.billingclient:billing), whose client
 * cannot connect without Google Play on the device:
 * the answer to acknowledgePurchase. */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
