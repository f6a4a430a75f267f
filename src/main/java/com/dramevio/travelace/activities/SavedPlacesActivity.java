/*
 * Lists the trip locations stored in the database, with a type filter, and reports back whether
 * the user changed any favourites. The adapter's callback sets favouritesUpdated, and the back
 * handler turns that flag into a RESULT_OK extra. The list and the empty view swap visibility as
 * places are removed or filtered out. A banner ad always loads; when there is no valid purchase,
 * an interstitial also loads, is handed to AdLoader when the activity stops, and finishes the
 * activity once it is dismissed.
 */
package com.dramevio.travelace.activities;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.adapters.SavedPlacesAdapter;
import app.database.AppDatabase;
import app.dialog.PlaceFilterBottomSheet;
import app.travel.PrefsUtils;
import app.ui.binding.SavedPlacesBinding;
import app.util.AdLoader;
import app.util.FontUtils;
import app.util.GroupUtils;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

public class SavedPlacesActivity extends AppCompatActivity {
    /**
     * Remains null until an interstitial loads, and is cleared again once that ad has been shown.
     */
    private InterstitialAd interstitialAd;
    protected SavedPlacesAdapter adapter;
    private SavedPlacesBinding binding;
    /**
     * Set by the adapter's change callback and read only by the back handler.
     */
    private boolean favouritesUpdated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        binding = SavedPlacesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The header's top margin takes the status bar inset and the list's bottom padding takes
        // the navigation inset; returning CONSUMED stops them from reaching the child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            androidx.core.graphics.Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.header.getLayoutParams();
            layoutParams.topMargin = insets.top;
            binding.header.setLayoutParams(layoutParams);

            binding.placesList.setPadding(binding.placesList.getPaddingLeft(), 0, binding.placesList.getPaddingRight(),
                    insets.bottom);

            return WindowInsetsCompat.CONSUMED;
        });

        GroupUtils.showSystemBars(this);
        FontUtils.applyToActivity(this);

        AdLoader.loadBannerAd(binding.adView);

        //Load an interstitial ad when ads should be shown
        if(!PrefsUtils.Subscription.isPurchaseValid()) {
            // The ad's callbacks are attached only after it loads. Showing it nulls the field, and
            // dismissing it finishes this activity.
            AdLoader.loadInterstitialAd(this, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;

                    //Set full screen callback for ad
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            //Finish this activity when ad is dismissed
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            //Cleanup when ad has been shown
                            interstitialAd = null;
                        }
                    });
                }
            });
        }

        GroupUtils.loadActivityBackground(this);

        // With no stored locations, the adapter is never created and the empty view stays visible.
        List tripLocations = AppDatabase.TripLocationDao.findAll();

        if(tripLocations.isEmpty()) binding.placesList.setVisibility(View.GONE);
        else {
            binding.emptyView.setVisibility(View.GONE);

            // The callback marks favourites as changed so that the back handler reports it to the
            // caller.
            adapter = new SavedPlacesAdapter(this, tripLocations, () -> {
                favouritesUpdated = true;
                // The last place shown gone, the empty view takes the list's place.
                if (adapter.getItemCount() == 0) {
                    binding.emptyView.setVisibility(View.VISIBLE);
                    binding.placesList.setVisibility(View.GONE);
                }
            });
            binding.placesList.setLayoutManager(new LinearLayoutManager(this));
            binding.placesList.setAdapter(adapter);
            binding.placesList.setHasFixedSize(true);
        }

        binding.filterButton.setOnClickListener(v -> PlaceFilterBottomSheet.show(this, filter -> {
            // With no stored locations adapter is null, so only the button label changes here; a
            // null filter restores the "All Types" label.
            if(tripLocations.isEmpty()) {
                binding.filterButton.setText((filter != null) ? (CharSequence) filter.first : "All Types");
                return;
            }

            binding.filterButton.setText((filter != null) ? (CharSequence) filter.first : "All Types");

            // The list or the empty view is shown according to the number of matches; no filter
            // shows every place.
            adapter.getFilter().filter((filter != null) ? (CharSequence) filter.second : null, numResults -> {
                if(numResults > 0) {
                    binding.placesList.setVisibility(View.VISIBLE);
                    binding.emptyView.setVisibility(View.GONE);
                }
                else {
                    binding.emptyView.setVisibility(View.VISIBLE);
                    binding.placesList.setVisibility(View.GONE);
                }
            });
        }));

        // The action view is hidden for this screen.
        binding.actionView.setVisibility(View.GONE);

        // The result is set only when favourites changed; otherwise the activity finishes without
        // calling setResult, and the caller gets the default canceled result.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if(favouritesUpdated) {
                    Intent intent = new Intent();
                    intent.putExtra("favouritePlacesUpdated", true);
                    setResult(RESULT_OK, intent);
                }

                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binding is dropped so that the destroyed view hierarchy isn't kept alive through
        // this field.
        binding = null;
    }

    @Override
    protected void onStop() {
        // Hands over whatever ad is held at stop time, before super.onStop. If the ad has already
        // been shown, the callback set in onCreate has already nulled the field.
        AdLoader.showInterstitial(this, interstitialAd);
        super.onStop();
    }
}
