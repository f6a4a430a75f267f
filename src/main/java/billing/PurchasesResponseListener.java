/*
 * Sends the library's onQueryPurchasesResponse to onPurchasesResponse, so implementers override
 * only that method.
 */
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesResponseListener extends com.android.billingclient.api.PurchasesResponseListener {
    void onPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);

    @Override
    default void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        onPurchasesResponse(billingResult, purchases);
    }
}
