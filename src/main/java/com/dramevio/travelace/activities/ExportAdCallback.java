/*
 * Shows a rewarded ad once loaded and runs the itinerary export when the reward is earned, which
 * lets non-subscribers export; a load failure shows a snackbar.
 */
package com.dramevio.travelace.activities;

import app.util.SnackbarUtils;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import androidx.annotation.NonNull;

class ExportAdCallback extends RewardedAdLoadCallback {
    final AIFlightsResearchActivity activity;
    
    ExportAdCallback(AIFlightsResearchActivity activity) {this.activity = activity;}
    
    @Override
    public void onAdLoaded(@NonNull RewardedAd ad) {
        super.onAdLoaded(ad);
        // The export goes through exportItinerary, which still refuses when no results have been
        // generated.
        ad.show(activity, rewardItem -> activity.exportItinerary());
    }
    
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        SnackbarUtils.showSnackbarOnView(activity.binding.getRoot(), "Failed to load ad");
    }
}
