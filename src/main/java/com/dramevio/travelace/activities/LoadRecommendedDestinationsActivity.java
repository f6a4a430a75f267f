/*
 * Shows the user's saved destination recommendations as a vertical list on an edge-to-edge screen,
 * with a banner ad at the top and, when the subscription check passes, an interstitial ad that is
 * shown as the activity stops. onCreate inflates the binding, applies window insets, then builds
 * the list through setupRecommendations. The floating button opens the recommender for a result
 * and rebuilds the list on RESULT_OK, while the plain button opens it without waiting for a
 * result. Tapping a card passes its file name, the card view and the Uri in the card's tag to the
 * recommender launcher.
 */
package com.dramevio.travelace.activities;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.travel.PrefsUtils;

import app.adapters.RecommendationListAdapter2;


import app.util.AdLoader;
import app.util.AppUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import app.ui.binding.RecyclerScreenBinding2;

import androidx.core.graphics.Insets;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.google.android.gms.ads.FullScreenContentCallback;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

public class LoadRecommendedDestinationsActivity extends AppCompatActivity {

    private RecyclerScreenBinding2 binding;
    protected RecommendationListAdapter2 recommendationsAdapter;
    private InterstitialAd interstitialAd;

    /**
     * Builds a new adapter on every call, so a rerun after a result picks up new items. With zero
     * items the list is hidden and the right panel keeps its current visibility; otherwise the
     * right panel is hidden and the list is shown.
     */
    private void setupRecommendations() {
        recommendationsAdapter = new RecommendationListAdapter2(this, (rec, card) -> {
            // The card's tag must hold a Uri, or this cast fails when the card is tapped.
            AIDestinationsRecommenderActivity
                    .launch(LoadRecommendedDestinationsActivity.this, rec.getFileName(),
                            card,
                            (Uri) card.getTag());
        });

        if (recommendationsAdapter.getItemCount() == 0) {
            binding.recyclerView.setVisibility(View.GONE);
            return;
        }

        binding.rightPanel.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(recommendationsAdapter);
        binding.recyclerView.setHasFixedSize(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        androidx.activity.EdgeToEdge.enable(this);
        binding = RecyclerScreenBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Applies the system bar insets by hand: the left panel moves below the status bar, and
        // the list gets bottom padding so its last row clears the navigation bar. The fab keeps a
        // gap of 16 converted by AppUtils.dpToPx, plus the right and bottom insets. Returning
        // CONSUMED stops child views from applying the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams stepsParams =
                    (ViewGroup.MarginLayoutParams) binding.leftPanel.getLayoutParams();
            stepsParams.topMargin = systemBars.top;
            binding.leftPanel.setLayoutParams(stepsParams);

            binding.recyclerView.setPadding(binding.recyclerView.getPaddingLeft(), 0,
                    binding.recyclerView.getPaddingRight(), systemBars.bottom);

            ViewGroup.MarginLayoutParams fabParams =
                    (ViewGroup.MarginLayoutParams) binding.fab.getLayoutParams();
            fabParams.setMargins(0, 0, AppUtils.dpToPx(16) + systemBars.right,
                    AppUtils.dpToPx(16) + systemBars.bottom);
            binding.fab.setLayoutParams(fabParams);

            binding.getRoot().setPadding(0, 0, systemBars.right, 0);
            return WindowInsetsCompat.CONSUMED;
        });

        GroupUtils.showSystemBars(this);
        FontUtils.applyToActivity(this);
        AdLoader.loadBannerAd(binding.topFrame);

        // The interstitial is requested only when isPurchaseValid returns true; otherwise
        // interstitialAd stays null.
        if (PrefsUtils.Subscription.isPurchaseValid()) {
            AdLoader.loadInterstitialAd(this, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    LoadRecommendedDestinationsActivity.this.interstitialAd = interstitialAd;
                    LoadRecommendedDestinationsActivity.this.interstitialAd
                            .setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Closing the ad also closes this screen, since the ad is
                                    // shown from onStop.
                                    finish();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Cleared once the ad is shown, so a later onStop does not
                                    // pass the same ad to showInterstitial again.
                                    LoadRecommendedDestinationsActivity.this.interstitialAd =
                                            null;
                                }
                            });
                }
            });
        }

        GroupUtils.loadActivityBackground(this);
        setupRecommendations();

        binding.button.setOnClickListener(
                v -> startActivity(new Intent(this, AIDestinationsRecommenderActivity.class)));

        // Registered during onCreate, because the Activity Result API requires registration before
        // the activity is started.
        ActivityResultLauncher<Intent> launcher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        result -> {
                            if (result.getResultCode()
                                    == Activity.RESULT_OK) {
                                setupRecommendations();
                            }
                        });

        binding.fab.setOnClickListener(
                v -> launcher.launch(
                        new Intent(this, AIDestinationsRecommenderActivity.class)));

        binding.bottomFrame.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this activity's references to the binding and adapter once it is destroyed.
        recommendationsAdapter = null;
        binding = null;
    }

    @Override
    protected void onStop() {
        // Runs before super.onStop on every stop, with whatever ad is held at that moment, which
        // may be null.
        AdLoader.showInterstitial(this, interstitialAd);
        super.onStop();
    }
}
