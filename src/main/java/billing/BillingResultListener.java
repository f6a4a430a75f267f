/*
 * Adapts the acknowledge-purchase response so it is handled through a single onBillingResult
 * method.
 */
package billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public interface BillingResultListener extends AcknowledgePurchaseResponseListener
{
    public abstract void onBillingResult(BillingResult billingResult);

    @Override
    default void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        onBillingResult(billingResult);
    }
}
