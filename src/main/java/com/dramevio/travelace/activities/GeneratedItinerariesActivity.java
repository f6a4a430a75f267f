/*
 * Lists the itineraries the adapter provides and opens a tapped one through
 * AIItineraryGeneratorActivity.startSaved with its id. onCreate sets up edge-to-edge drawing, fits
 * the layout to the system bar insets and loads a banner ad. It also loads an interstitial ad when
 * PrefsUtils.Subscription.isPurchaseValid() returns true. interstitialAd is shared between the
 * load callback and onStop: onStop hands the current reference to AdLoader.showInterstitial, the
 * reference is cleared once the ad shows, and dismissing the ad finishes the activity.
 */
package com.dramevio.travelace.activities;

import app.travel.PrefsUtils;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.adapters.ItineraryAdapter;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import app.util.FontUtils;
import app.util.AdLoader;
import app.util.GroupUtils;

import app.ui.binding.MainBinding2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

public class GeneratedItinerariesActivity extends AppCompatActivity {

    protected ItineraryAdapter itineraryAdapter;
    private MainBinding2 binding;
    /**
     * Stays null until the load callback sets it, and is set back to null once the ad has shown.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Handle edge-to-edge  rendering
        androidx.activity.EdgeToEdge.enable(this);
        binding = MainBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Handle window insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            androidx.core.graphics.Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            // The top margin of listLayout takes the top system bar inset. The list's bottom
            // padding takes the bottom inset and its top padding is set to 0, so the last item can
            // scroll clear of the bottom bar.
            ViewGroup.MarginLayoutParams toolbarParams = (ViewGroup.MarginLayoutParams) binding.listLayout.getLayoutParams();
            toolbarParams.topMargin = insets.top;
            binding.listLayout.setLayoutParams(toolbarParams);

            // Adjust list view padding
            binding.listView.setPadding(
                    binding.listView.getPaddingLeft(),
                    0,
                    binding.listView.getPaddingRight(),
                    insets.bottom
            );

            // Returning CONSUMED stops these insets from being passed on to child views, so only
            // the margin and padding set here apply.
            return WindowInsetsCompat.CONSUMED;
        });

        GroupUtils.showSystemBars(this);
        FontUtils.applyToActivity(this);
        AdLoader.loadBannerAd(binding.include);

        // The interstitial is requested only when this check returns true; otherwise
        // interstitialAd stays null.
        if (PrefsUtils.Subscription.isPurchaseValid()) {
            AdLoader.loadInterstitialAd(this, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd loadedInterstitialAd) {
                    interstitialAd = loadedInterstitialAd;

                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Closing the ad ends this activity.
                            finish();
                        }

                        // Once the ad has shown, the reference is cleared, so a later onStop
                        // passes null instead of the same ad.
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Release the interstitialAd object
                            interstitialAd = null;
                        }
                    });
                }
            });
        }

        GroupUtils.loadActivityBackground(this);

        itineraryAdapter = new ItineraryAdapter(this,
                (itinerary) -> AIItineraryGeneratorActivity.startSaved(this, itinerary.id));

        // The item count is read once, right after construction. When it is zero, the list is
        // hidden and listLayout2 stays visible; otherwise listLayout2 is hidden and the layout
        // manager and adapter are attached.
        if (itineraryAdapter.getItemCount() == 0) {
            binding.listView.setVisibility(View.GONE);
        } else {
            binding.listLayout2.setVisibility(View.GONE);
            binding.listView.setLayoutManager(new LinearLayoutManager(this));
            binding.listView.setAdapter(itineraryAdapter);
            binding.listView.setHasFixedSize(true);
        }

        // Hidden whether or not the list has items.
        binding.include2.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        itineraryAdapter = null;
        binding = null;
    }

    @Override
    protected void onStop() {
        // Called before super.onStop. interstitialAd can be null here if loading was skipped, has
        // not finished, or the ad has already shown.
        AdLoader.showInterstitial(this, interstitialAd);

        super.onStop();
    }
}
