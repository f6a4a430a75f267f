/*
 * Sends every purchases-updated event to onResponse. Despite the parameter name, it is given the
 * list of Purchase objects.
 */
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public  interface SkuDetailsListener extends PurchasesUpdatedListener {
    void onResponse(BillingResult billingResult,List<Purchase> skuDetailsList);

    @Override
    default void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        onResponse(billingResult, purchases);
    }
}
