/*
 * Shows saved place searches, either restaurant searches or general ones, depending on the
 * "restaurants" flag set by launchPlaceSearch. Picking one returns its id and the flag to the
 * caller as an OK result. Deleting the last entry swaps the list for the empty message. The screen
 * also loads a banner ad and an interstitial; once the interstitial has been shown, dismissing it
 * finishes the screen.
 */
package com.dramevio.travelace.activities;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.adapters.QuickSearchAdapter;


import app.util.AdLoader;
import app.util.FontUtils;
import app.util.GroupUtils;

import app.database.AppDatabase;

import app.ui.binding.PlaceSearchBinding;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.core.graphics.Insets;
import androidx.activity.result.ActivityResultLauncher;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.List;

public class LoadPlaceSearchActivity extends AppCompatActivity
{
    private InterstitialAd interstitialAd;

    public static void launchPlaceSearch(Activity activity, ActivityResultLauncher<Intent> activityLauncher, boolean isRestaurant)
    {
        // The result comes back through the caller's activityLauncher, with "requestType" set to
        // "loadPlaceSearch".
        Intent intent = new Intent(activity, LoadPlaceSearchActivity.class);
        intent.putExtra("restaurants", isRestaurant);
        activityLauncher.launch(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //Enable edge-to-edge
        EdgeToEdge.enable(this);

        PlaceSearchBinding binding = PlaceSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //Handle edge-to-edge
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (view, insets) ->
        {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) binding.contentContainer.getLayoutParams();
            mlp.topMargin = systemBars.top;
            binding.contentContainer.setLayoutParams(mlp);

            // Only the list gets bottom padding for the navigation bar; the top inset goes into
            // the content container's margin. The insets are returned unconsumed.
            binding.listView.setPadding(binding.listView.getPaddingLeft(), 0, binding.listView.getPaddingRight(), systemBars.bottom);
            return insets;
        });

        //Show system bars
        GroupUtils.showSystemBars(this);

        //Apply typeface settings
        FontUtils.applyToActivity(this);

        //Load banner ad
        AdLoader.loadBannerAd(binding.bannerContainer);
        // Unlike LoadFlightResultsActivity, the interstitial here is requested without a
        // subscription check.
        AdLoader.loadInterstitialAd(LoadPlaceSearchActivity.this, new InterstitialAdLoadCallback()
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
                        // Closes the screen after the interstitial is dismissed.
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

        //Load activity background image
        GroupUtils.loadActivityBackground(this);

        //Quick search mode
        boolean quickSearchRestaurants = false;
        Intent intent = getIntent();
        if (intent != null)
            quickSearchRestaurants = intent.getBooleanExtra("restaurants", false);

        // Only the restaurant mode changes the title and the empty message; other modes keep the
        // layout's text.
        if (quickSearchRestaurants)
        {
            binding.titleText.setText("Load Restaurant Search");
            binding.emptyMessageText.setText("Oops...Nothing to show here!\n\nYou have no saved restaurant searches yet. Searches that you save from Restaurant Search will be shown here.");
        }

        List searchList;
        // findOld supplies the restaurant list and findRecent the general list. The raw List is
        // handed straight to the adapter.
        if (quickSearchRestaurants)
            searchList = AppDatabase.SearchDao.findOld();
        else
            searchList = AppDatabase.SearchDao.findRecent();

        if (!searchList.isEmpty())
        {
            // The flag is copied to an effectively final local so the click lambda can capture it.
            boolean finalQuickSearchRestaurants = quickSearchRestaurants;
            // A click returns the search id, together with the mode flag, so the caller knows
            // which kind of search to load.
            QuickSearchAdapter adapter = new QuickSearchAdapter(searchList, (id) ->
            {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("requestType", "loadPlaceSearch");
                resultIntent.putExtra("quickSearchId", id);
                resultIntent.putExtra("isRestaurant", finalQuickSearchRestaurants);

                setResult(RESULT_OK, resultIntent);
                finish();
            });

            binding.listView.setLayoutManager(new LinearLayoutManager(this));
            binding.listView.setHasFixedSize(true);
            binding.listView.setAdapter(adapter);
            // Once the last search is deleted, the empty message takes the list's place.
            adapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver()
            {
                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount)
                {
                    if (adapter.getItemCount() == 0)
                    {
                        binding.listView.setVisibility(View.GONE);
                        binding.emptyView.setVisibility(View.VISIBLE);
                    }
                }
            });

            // With entries present, the empty view is hidden. With none, only the list is hidden,
            // and the empty view keeps its layout state.
            binding.emptyView.setVisibility(View.GONE);
        }
        else
            binding.listView.setVisibility(View.GONE);
    }
}
