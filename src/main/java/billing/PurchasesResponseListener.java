package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

/**
 * Receives a billing result together with the list of purchases.
 */
public interface PurchasesResponseListener {
    void onPurchasesResponse(BillingResult billingResult, List purchases);
}
