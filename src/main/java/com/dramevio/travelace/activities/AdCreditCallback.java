/*
 * Shows a rewarded ad once it loads. When the user earns the reward, it thanks them, refunds one
 * AI credit and refreshes the credit count on the search page. A load failure only shows a
 * snackbar.
 */
package com.dramevio.travelace.activities;

import app.ai.AiRecommender.AiCredits;
import app.dialog.AlertDialogFragment;
import app.util.SnackbarUtils;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import androidx.annotation.NonNull;

class AdCreditCallback extends RewardedAdLoadCallback {
    final AIFlightsResearchActivity activity;
    
    AdCreditCallback(AIFlightsResearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAdLoaded(@NonNull RewardedAd ad) {
        super.onAdLoaded(ad);
        // The refund happens only inside the reward listener, so closing the ad before the reward
        // is earned gives no credit.
        ad.show(activity, rewardItem -> {
            AlertDialogFragment.showAlert(AdCreditCallback.this.activity,
                    "You earned a credit!", "Thanks for watching the ad." +
                            "<br><br>You have earned an extra credit to" +
                            " retrieve AI-generated flight itineraries.");
            AiCredits.refundCredit();
            AdCreditCallback.this.activity.getSearchFragment().showCreditsUsage();
        });
    }
    
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        SnackbarUtils.showSnackbarOnView(AdCreditCallback.this.activity.binding
                .getRoot(), "Failed to load ad");
    }
}
