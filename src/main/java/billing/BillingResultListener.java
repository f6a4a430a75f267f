package billing;

import com.android.billingclient.api.BillingResult;

public interface BillingResultListener
{
    /**
     * Receives the result of a billing call that returns no other data.
     */
    public abstract void onBillingResult(BillingResult billingResult);
}
