/*
 * Checks that a store purchase whose signature does not verify is refused when the paywall opens.
 * The purchase goes into the billing client's test store before the activity is built. The main
 * looper then runs for a second so the reconciliation can finish. The test reads the result in
 * three places: the error text in the window, the purchase's acknowledged flag and the saved
 * subscription state.
 */
package com.dramevio.travelace.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.travel.PrefsUtils;

/**
 * The paywall reconciles the store's purchases when it opens (PremiumSubscriptionActivity.start,
 * as the drawer and the premium buttons open it).
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumSubscriptionPurchaseTest {

    /**
     * Runs after every test, so a purchase added by one test is not in the store for the next.
     */
    @After
    public void emptyStore() {
        BillingClient.clearPurchasesForTest();
    }

    @Test
    public void purchaseWithASignatureThatDoesNotVerifyLeavesTheAppUnpaid() throws Exception {
        // An unacknowledged monthly subscription purchase; the second argument is the signature
        // that the app's check refuses here.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"premium_subscription_monthly_a\","
                + "\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"token-1\","
                + "\"acknowledged\":false}", "c2lnbmF0dXJl");
        BillingClient.addPurchaseForTest(BillingClient.ProductType.SUBS, purchase);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumSubscriptionActivity.class);
        ActivityController<PremiumSubscriptionActivity> controller =
                Robolectric.buildActivity(PremiumSubscriptionActivity.class, intent).setup();
        // One second of main-looper time lets the callbacks posted during setup run before
        // anything is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The purchase was checked and refused: neither acknowledged nor recorded.
        assertTrue(showsText(controller.get().getWindow().getDecorView(), "Error: Invalid Purchase!"));
        assertFalse(purchase.isAcknowledged());
        assertFalse(PrefsUtils.Subscription.isPurchaseValid());
        controller.destroy();
    }

    /**
     * Depth-first search of the view tree, returning true at the first TextView whose characters
     * equal the text; contentEquals compares by characters, so a styled CharSequence also matches,
     * and an empty group or any other view gives false.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
