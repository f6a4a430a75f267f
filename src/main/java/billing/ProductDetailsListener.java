package billing;

import com.android.billingclient.api.BillingResult;

public interface ProductDetailsListener
{
    /**
     * Receives a billing result together with the matching product details.
     */
    public abstract void onProductDetailsResponse(BillingResult billingResult, com.android.billingclient.api.h_2 productDetails);
}
