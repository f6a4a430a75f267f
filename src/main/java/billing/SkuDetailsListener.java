package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

/**
 * Receives a billing result together with the SKU details list.
 */
public  interface SkuDetailsListener {
    void onResponse(BillingResult billingResult,List skuDetailsList);
}
