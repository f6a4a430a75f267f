/*
 * Connects the subscription screen to the billing service and fills in its three plan cards once
 * the connection is ready. After setup succeeds, it first re-checks the user's existing
 * subscriptions through the activity. Only if that check succeeds does it fetch details for the
 * three subscription products. It then posts each product's price, per-month price and purchase
 * click handler onto its card. If the service disconnects, it reconnects up to three times, two
 * seconds apart, before giving up. It reaches the activity's private state only through the
 * activity's static package-level accessors.
 */
package com.dramevio.travelace.activities;

import app.imagery.CurrencyUtils;

import billing.ConnectionStateListener;

import app.util.SnackbarUtils;
import app.util.AppUtils;
import app.util.AlertHelper;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

import app.logging.Logger;

class BillingConnectionListener implements ConnectionStateListener {
     /**
      * Screen whose billing client, binding, retry counter and progress view this listener reads
      * and updates; it is held for the listener's whole life.
      */
     final PremiumSubscriptionActivity activity;
     BillingConnectionListener(PremiumSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Any non-OK setup result skips both queries and goes to the generic error snackbar below.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Owned purchases are checked first so that unacknowledged ones are processed before
            // any plan is offered; the product query runs only when that check reports success.
            PremiumSubscriptionActivity.queryActivePurchasesFor(activity, new PremiumSubscriptionActivity.PurchaseVerifyCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        // These IDs must match the cases in the switch below and in the activity's
                        // recordPurchasedPlan; an ID listed here without a matching case is
                        // fetched but never shown.
                        final ArrayList<String> productList = new ArrayList<>();
                        productList.add("premium_subscription_monthly_a");
                        productList.add("premium_subscription_biannual_a");
                        productList.add("premium_subscription_yearly_a");

                        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
                        for(String productId:productList){
                            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.SUBS).build());
                        }


                        // One request asks for all three subscription products together, so a
                        // single callback handles every card.
                        QueryProductDetailsParams getProductDetailsQuery = QueryProductDetailsParams.newBuilder().setProductList(products).build();

                        PremiumSubscriptionActivity.getBillingClient(activity).queryProductDetailsAsync(getProductDetailsQuery, (result, productDetailsResult) -> {
                                Logger.debug("in queryProductDetailsAsync handler products size "+productDetailsResult.getProductDetailsList().size()+" response code: "+result.getResponseCode());
                                // An OK response with an empty list falls through both branches,
                                // so the cards stay unfilled and no message is shown.
                                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && !productDetailsResult.getProductDetailsList().isEmpty()) {
                                    Logger.debug("Populating plans");
                                    for(ProductDetails productDetails: productDetailsResult.getProductDetailsList()){
                                        Logger.debug("Product ID: %s",productDetails.getProductId());
                                        // The formatted price comes from the paid pricing phase of
                                        // the product's last offer; it is "N/A" when that offer
                                        // has no phase with a non-zero price.
                                        final String productPrice = PremiumSubscriptionActivity.getProductFormattedPrice(productDetails);
                                        
                                        // Arrow-form cases do not fall through, and a product ID
                                        // not listed here is ignored.
                                        switch (productDetails.getProductId()){
                                            // post queues the card update onto the view's UI
                                            // thread, because the product details callback is not
                                            // bound to the UI thread.
                                            case "premium_subscription_monthly_a" -> PremiumSubscriptionActivity.getBinding(activity).monthlyPriceText.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PremiumSubscriptionActivity.getBinding(activity).monthlyPriceText.setText(productPrice);
                                                    // The monthly plan already bills per month, so its
                                                    // price is shown unchanged apart from rounding, for
                                                    // example 4.99 stays 4.99.
                                                    double price = PremiumSubscriptionActivity.getProductPriceValueFor(activity,productDetails);
                                                    double perMonthlyPrice = AppUtils.roundDouble(price,2);
                                                    PremiumSubscriptionActivity.getBinding(activity).monthlyPerMonthText.setText(CurrencyUtils.formatCurrencyWithSymbol(perMonthlyPrice,PremiumSubscriptionActivity.getProductCurrencyCode(productDetails))+" / month");
                                                    
                                                    // The click handler captures this product's details,
                                                    // so a tap launches the flow for this exact product
                                                    // and its last offer.
                                                    PremiumSubscriptionActivity.getBinding(activity).monthlyPlanButton.setOnClickListener(v->PremiumSubscriptionActivity.launchBillingFlowFor(activity,productDetails));
                                                }
                                            });
                                            case "premium_subscription_biannual_a" -> PremiumSubscriptionActivity.getBinding(activity).biannualPriceText.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PremiumSubscriptionActivity.getBinding(activity).biannualPriceText.setText(productPrice);
                                                    // For a six-month plan priced 29.99, this gives
                                                    // 29.99 / 6 = 4.998..., which is then rounded with
                                                    // two decimal places.
                                                    double price = PremiumSubscriptionActivity.getProductPriceValueFor(activity,productDetails)/6;//Divide by 6 months
                                                    double perMonthlyPrice = AppUtils.roundDouble(price,2);
                                                    PremiumSubscriptionActivity.getBinding(activity).biannualPerMonthText.setText(CurrencyUtils.formatCurrencyWithSymbol(perMonthlyPrice,PremiumSubscriptionActivity.getProductCurrencyCode(productDetails))+" / month");
                                                    
                                                    PremiumSubscriptionActivity.getBinding(activity).biannualPlanButton.setOnClickListener(v->PremiumSubscriptionActivity.launchBillingFlowFor(activity,productDetails));
                                                }
                                            });
                                            case "premium_subscription_yearly_a" -> PremiumSubscriptionActivity.getBinding(activity).yearlyPriceText.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PremiumSubscriptionActivity.getBinding(activity).yearlyPriceText.setText(productPrice);
                                                    // For a yearly plan priced 59.99, this gives 59.99 /
                                                    // 12 = 4.999..., which is then rounded with two
                                                    // decimal places.
                                                    double price = PremiumSubscriptionActivity.getProductPriceValueFor(activity,productDetails)/12;//Divide by 12 months
                                                    double perMonthlyPrice = AppUtils.roundDouble(price,2);
                                                    PremiumSubscriptionActivity.getBinding(activity).yearlyPerMonthText.setText(CurrencyUtils.formatCurrencyWithSymbol(perMonthlyPrice,PremiumSubscriptionActivity.getProductCurrencyCode(productDetails))+" / month");
                                                    
                                                    PremiumSubscriptionActivity.getBinding(activity).yearlyPlanButton.setOnClickListener(v->PremiumSubscriptionActivity.launchBillingFlowFor(activity,productDetails));
                                                }
                                            });
                                        }
                                    }
                                }else if(result.getResponseCode()==BillingClient.BillingResponseCode.ERROR){
                                        // The dialog's confirm action closes the screen, because
                                        // the plans cannot be bought without product details.
                                        // Other non-OK codes show nothing here.
                                        AlertHelper.showOkDialog(activity,"Error Loading Plans","Error occurred acquiring subscription plans. Please try again by closing and re-opining this screen",()->activity.finish());
                                        Logger.error(result.getDebugMessage());
                                }
                        });
                    } else {
                        // Reached when the purchase query returned a non-OK code; the plan cards
                        // are never filled in that case.
                        SnackbarUtils.showShortSnackbar(activity, "Failed to verify purchases. Please try again later");
                    }
                }
            });

        } else {
            Logger.debug("PremiumSubscriptionActivity >> " + billingResult.getDebugMessage());
            SnackbarUtils.showShortSnackbar(activity, "Something went wrong. Please try again later");
        }

        // Runs for both setup outcomes, so the progress view is hidden as soon as setup returns,
        // while the asynchronous queries started above finish later.
        PremiumSubscriptionActivity.setProgressVisibleFor(activity, false);
    }


    @Override
    public void onBillingServiceDisconnected() {
        // The counter is stored on the activity, so it persists across the reconnect attempts
        // below, which reuse this listener.
        int retryCount = PremiumSubscriptionActivity.getRetryCount(activity);
        PremiumSubscriptionActivity.setRetryCount(activity, retryCount + 1);

        // The check uses the value read before the increment, so disconnects seen at counts 0, 1
        // and 2 each schedule a retry and the fourth disconnect gives up.
        if (retryCount < 3) {
            // Passing this listener again means a successful reconnect reruns the full setup path
            // in onBillingSetupFinished.
            new Handler(Looper.getMainLooper()).postDelayed(() -> PremiumSubscriptionActivity.getBillingClient(activity).startConnection(this), 2000);
        } else {
            PremiumSubscriptionActivity.setProgressVisibleFor(activity, false);
            // Once retries are used up, the progress view is hidden so the screen does not keep
            // loading; the plan cards stay unfilled.
            SnackbarUtils.showShortSnackbar(activity, "Failed to retrieve subscription details. Please try again later");
        }
    }

}
