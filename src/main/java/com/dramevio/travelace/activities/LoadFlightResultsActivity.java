/*
 * Lists saved flight recommendations and opens AIFlightsResearchActivity for a tapped item or for
 * a new search. Each launch goes through a result launcher registered in onCreate, and an OK
 * result rebuilds the list. The screen also loads a banner ad and, when the subscription check
 * passes, an interstitial. That interstitial is shown in onStop and finishes the screen once
 * dismissed. Layout changes for edge-to-edge drawing are made by hand in the insets listener.
 */
package com.dramevio.travelace.activities;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.travel.PrefsUtils;

import app.adapters.RecommendationListAdapter;


import app.util.AdLoader;
import app.util.AppUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import app.ui.binding.MainScreenBinding4;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.core.graphics.Insets;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.google.android.gms.ads.FullScreenContentCallback;

public class LoadFlightResultsActivity extends AppCompatActivity
{
    protected RecommendationListAdapter adapter;
    /**
     * Set when the interstitial loads, and cleared once it has been shown so it is not shown
     * again.
     */
    private InterstitialAd interstitialAd;

    private MainScreenBinding4 binding;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //Enable edge-to-edge
        EdgeToEdge.enable(this);

        binding = MainScreenBinding4.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //Handle edge-to-edge
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (view, insets) ->
        {
            // The status-bar height becomes the side card's top margin, the navigation-bar height
            // becomes the list's bottom padding, and the FAB sits 16 dp plus those insets from the
            // edges. The insets are returned consumed, so child views do not apply them again.
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) binding.sidebarCard.getLayoutParams();
            mlp.topMargin = systemBars.top;
            binding.sidebarCard.setLayoutParams(mlp);

            binding.widgetCardList.setPadding(binding.widgetCardList.getPaddingLeft(), 0, binding.widgetCardList.getPaddingRight(), systemBars.bottom);

            ViewGroup.MarginLayoutParams fabLp = (ViewGroup.MarginLayoutParams) binding.fabMain.getLayoutParams();
            fabLp.setMargins(0, 0, AppUtils.dpToPx(16) + systemBars.right, AppUtils.dpToPx(16) + systemBars.bottom);
            binding.fabMain.setLayoutParams(fabLp);

            view.setPadding(0, 0, systemBars.right, 0);
            return WindowInsetsCompat.CONSUMED;
        });

        //Show system bars
        GroupUtils.showSystemBars(this);

        //Apply typeface settings
        FontUtils.applyToActivity(this);

        //Load banner ad
        AdLoader.loadBannerAd(binding.miniPlayerContainer);
        // The interstitial is requested only when isPurchaseValid returns true; otherwise
        // interstitialAd stays null.
        if (PrefsUtils.Subscription.isPurchaseValid())
        {
            AdLoader.loadInterstitialAd(LoadFlightResultsActivity.this, new InterstitialAdLoadCallback()
            {
                @Override
                public void onAdLoaded(InterstitialAd ad)
                {
                    interstitialAd = ad;
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            // Closes the screen when the user dismisses the interstitial.
                            finish();
                        }

                        @Override
                        public void onAdShowedFullScreenContent()
                        {
                            interstitialAd = null;
                        }
                    });
                }
            });
        }

        //Load activity background image
        GroupUtils.loadActivityBackground(this);

        setupResultsList();

        // Registered during onCreate, as result launchers must be registered before the activity
        // starts. Any non-OK result leaves the current list as it is.
        final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == RESULT_OK)
                        setupResultsList();
                });

        binding.btnAction.setOnClickListener(v ->
                activityLauncher.launch(new Intent(this, AIFlightsResearchActivity.class)));

        binding.fabMain.setOnClickListener(v ->
                activityLauncher.launch(new Intent(this, AIFlightsResearchActivity.class)));

        binding.navHostFragmentObj.setVisibility(View.GONE);
    }

    /**
     * Builds a new adapter each call. With no items, only the list is hidden. Otherwise
     * systemManagerCard is hidden and the list is shown. A rebuild after a successful search can
     * therefore move from the empty state to the list.
     */
    private void setupResultsList()
    {
        adapter = new RecommendationListAdapter(LoadFlightResultsActivity.this, item ->
        {
            // The route (dates) is split on " - ". "3 Mar - 9 Mar" gives "9 Mar". "3 Mar - " gives
            // length 1, since split drops trailing empty strings. "3 Mar - null" is also treated as
            // no return date.
            String[] title = item.getRoute().split(" - ");
            String destName;
            if (title.length == 1 || title[1].equals("null") || title[1].isEmpty())
                destName = null;
            else
                destName = title[1];

            // Passes the title, the first part of the route, the second part or null, and the
            // summary.
            AIFlightsResearchActivity.start(this, item.getTitle(), title[0], destName, item.getSummary());
        });
        if (adapter.getItemCount() == 0)
        {
            binding.widgetCardList.setVisibility(View.GONE);
            return;
        }

        binding.systemManagerCard.setVisibility(View.GONE);
        binding.widgetCardList.setVisibility(View.VISIBLE);
        binding.widgetCardList.setLayoutManager(new LinearLayoutManager(this));
        binding.widgetCardList.setAdapter(adapter);
        binding.widgetCardList.setHasFixedSize(true);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops the adapter and binding references once the activity is destroyed.
        adapter = null;

        binding = null;
    }

    @Override
    protected void onStop()
    {
        // Runs before super.onStop, each time the screen stops.
        AdLoader.showInterstitial(this, interstitialAd);
        super.onStop();
    }
}
