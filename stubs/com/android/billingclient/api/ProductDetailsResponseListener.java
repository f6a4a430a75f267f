/* Stand-in for the Google Play Billing Library (com.android.billingclient:billing), whose client
 * cannot connect without Google Play on the device:
 * the answer to queryProductDetailsAsync. */
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult);
}
