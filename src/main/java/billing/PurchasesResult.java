/*
 * Pairs a BillingResult with a raw purchases list exactly as given; either one may be null.
 */
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public final class PurchasesResult {
    private final List purchases;

    private final BillingResult billingResult;

    public PurchasesResult(BillingResult billingResult, List purchases) {
        this.purchases = purchases;
        this.billingResult = billingResult;
    }

    public final BillingResult getBillingResult() {
        return billingResult;
    }

    public final List getPurchases() {
        return purchases;
    }
}
