/*
 * Drives a three-page restaurant search: a map page sets a centre and radius, a checklist page
 * sets up to three types or cuisines, and a results page runs the search and lists matches. The
 * start intent decides how the first page is seeded: saved parameters, a plain location, the
 * device's location, a saved quick search, or bounds with a place name. One bottom button moves
 * from page 0 to page 1 and then starts the search, and each page change adjusts buttons, margins,
 * the premium banner and the bottom bar. A free-search counter read from preferences gates
 * searching, and a watched rewarded ad sets it back to one remaining search. Backing out from page
 * 0 returns the results page's selected outlets as the activity result.
 */
package com.dramevio.travelace.activities.restaurantsearch;

import app.tabs.adapters.PlaceSearchPagerAdapter;

import app.search.ui.CheckedOptionsFragment;
import app.search.ui.PlaceSearchFragment;
import app.search.ui.PlaceSearchFragment2;

import app.imagery.GeocodingHelper;
import app.imagery.PlacesHelper;

import app.travel.PrefsUtils;

import app.util.AdLoader;
import app.util.AppUtils;
import util.ImageLoaderHolder;
import app.util.TripActions;
import app.util.SnackbarUtils;
import app.util.StringUtils;
import app.util.FontUtils;
import app.util.GroupUtils;
import app.util.AlertHelper;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import app.ui.binding.StepperBinding2;

import app.logging.Logger;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.LoadPlaceSearchActivity;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class RestaurantSearchActivity extends AppCompatActivity {

    private StepperBinding2 binding;
    private PlaceSearchPagerAdapter pagerAdapter;

    private RewardedAd rewardedAd;
    /**
     * Built in the field initializer, so it holds this activity from construction; every search
     * started by startSearch reports back through it.
     */
    private final PlaceSearchFragment.ResultCallback searchCallback = new SearchResultListener(this);

    /**
     * Titles in page order; their indices match the adapter positions 0, 1 and 2 that the page
     * getters cast to fixed fragment types.
     */
    private final String[] pageTitles = new String[]{
            "Step 1 - Search Location",
            "Step 2 - Restaurant Type & Cuisine",
            "Search Results"
    };

    private TextView premiumFeatureText;
    /**
     * Both are read from the start intent in onCreate; while hideLoadPlaceSearch is true, page
     * changes never make nextButton visible.
     */
    private boolean hideLoadPlaceSearch, returnSelectedPlace;
    private String actionButtonText;

    TextView getPremiumFeatureText() {
        return premiumFeatureText;
    }

    /**
     * Posted so it runs after layout, when the root window insets exist. It writes only when the
     * margin is still zero, so it never overwrites a margin the inset listener or an earlier call
     * already set. API 30 and up use the system bars' top inset; older versions use a dimension
     * resource instead.
     */
    private void addStatusBarMargin() {
        binding.containerSecond.post(() -> {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.containerSecond.getLayoutParams();

            if (params.topMargin == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    params.topMargin = getWindow().getDecorView().getRootWindowInsets().getInsets(WindowInsets.Type.systemBars()).top;
                else
                    params.topMargin = getResources().getDimensionPixelSize(R.dimen.elevation_header);

                binding.containerSecond.setLayoutParams(params);
            }
        });
    }

    /**
     * Each page getter casts the adapter's fragment at a fixed position, so they depend on the
     * page order set in setupPager.
     */
    private PlaceSearchFragment2 getLocationPage() {
        return (PlaceSearchFragment2) pagerAdapter.getFragment(0);
    }

    private CheckedOptionsFragment getTypePage() {
        return (CheckedOptionsFragment) pagerAdapter.getFragment(1);
    }

    private PlaceSearchFragment getResultsPage() {
        return (PlaceSearchFragment) pagerAdapter.getFragment(2);
    }

    /**
     * backButton is the bottom action button, labelled Next or Search; it is hidden here with an
     * animated layout transition.
     */
    private void hideSearchButton() {
        TransitionManager.beginDelayedTransition(GroupUtils.findContentView(this));
        binding.backButton.setVisibility(View.GONE);
    }

    /**
     * No "rad" extra is added, so onCreate takes the plain-location branch, and placeMarker makes
     * it mark and search that location at once.
     */
    public static void startForPlaceSelection(Activity activity, ActivityResultLauncher<Intent> activityLauncher, LatLng location,
                                              boolean hideLoadOption, String actionButtonText) {
        Intent intent = new Intent(activity, RestaurantSearchActivity.class);
        intent.putExtra("location", location);
        intent.putExtra("placeMarker", true);
        intent.putExtra("hideLoadPlaceSearch", hideLoadOption);
        intent.putExtra("actionButtonText", actionButtonText);
        intent.putExtra("returnSelectedPlace", true);
        activityLauncher.launch(intent);
    }

    /**
     * searchOptions holds comma-separated checklist indices, or "-1" when nothing was selected.
     * For example, "0,3,5" becomes {0, 3, 5}, while "-1" leaves the array null so the type page
     * keeps its current selection.
     */
    private void loadQuickSearch(long quickSearchId) {
        TravelDbHelper.QuickSearch quickSearch = AppDatabase.SearchDao.findById(quickSearchId);
        LatLng center = quickSearch.getLatLng();
        int radius = quickSearch.radius;

        int[] checkedIndices = null;

        if (!quickSearch.searchOptions.equals("-1")) {
            String[] split = quickSearch.searchOptions.split(",");
            checkedIndices = new int[split.length];

            for (int i = 0; i < split.length; i++)
                checkedIndices[i] = Integer.parseInt(split[i]);
        }

        applySearchParameters(center, radius, checkedIndices, quickSearch.mapTypeUsed);
    }

    /**
     * forceReload is passed through to AdLoader; the tap handler forces it when no ad is loaded
     * yet.
     */
    private void loadRewardedAd(boolean forceReload) {
        // Whatever its outcome, the load ends the wait a tap began; a failed one gives null.
        AdLoader.loadRewardedAd(this, forceReload, loadedAd -> {
            rewardedAd = loadedAd;
            setProgressVisible(false);
            if (loadedAd != null) setAdCallbacks();
        });
    }

    /**
     * A location is required first. Without a valid purchase, a free count of 5 or more opens the
     * subscription screen instead. Old results are cleared only after the type-count check, so a
     * rejected search keeps the results page as it was.
     */
    private void startSearch() {
        if (getLocationPage().hasLocation()) {
            if (!PrefsUtils.Subscription.isPurchaseValid()
                    && PrefsUtils.getInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 0) >= 5) {
                PremiumSubscriptionActivity.startWithHighlight(this, 4);
                return;
            }

            // A fresh config with its default settings is built for each search.
            List<String> selectedValues = getTypePage().getSelectedValues();
            TripActions.PlaceSearchConfig searchConfig = new TripActions.PlaceSearchConfig();

            if (selectedValues.size() > 3) {
                AlertHelper.showMessage(this, "Search Restaurants",
                        "You have chosen more than 3 types & cuisine. Please limit your search to" +
                                " 3 different types at a time otherwise the search result would be too broad.");
                return;
            }

            getResultsPage().clearResults();

            getResultsPage().search(selectedValues, searchConfig,
                    getLocationPage().getLocation(), getLocationPage().getRadiusValue(),
                    searchCallback
            );

            // Hiding the button and switching to the results page happen only after the search
            // call has started.
            hideSearchButton();
            binding.pager.setCurrentItem(2);
        } else {
            binding.pager.setCurrentItem(0);
            SnackbarUtils.showShortSnackbar(this,
                    "Select search location first. Tap on map to select your location.");
        }
    }

    /**
     * Drops any ready callback first, since the parameters are applied here directly. The pager
     * moves to the type page before the stored indices are checked there.
     */
    private void applyLocationSelection(LatLng center, int radius, int[] checkedIndicesArr, int mapType) {
        getLocationPage().setReadyCallback(null);
        getLocationPage().searchAround(center, radius);
        binding.pager.setCurrentItem(1);

        if (checkedIndicesArr != null)
            getTypePage().checkIndices(checkedIndicesArr);

        // -1 means no stored map type, so the user's preferred map type is used; the location and
        // results pages always get the same value.
        if (mapType == -1)
            mapType = PrefsUtils.getMapType();

        getLocationPage().setMapType(mapType);
        getResultsPage().setTerrainType(mapType);
    }

    // Clear the top margin added for the status bar
    private void removeStatusBarMargin() {
        // Pairs with addStatusBarMargin: it writes only when a margin is set, and
        // addStatusBarMargin writes only when none is set.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.containerSecond.getLayoutParams();

        if (params.topMargin != 0) {
            params.topMargin = 0;
            binding.containerSecond.setLayoutParams(params);
        }
    }

    /**
     * The ad reference is cleared both when the ad shows and when it is dismissed, because a
     * rewarded ad shows once. The next tap on the banner then takes the reload path.
     */
    private void setAdCallbacks() {
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                rewardedAd = null;
                Logger.d("Ad was dismissed.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Logger.d("Ad failed to show.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Logger.d("Ad was shown.");
                rewardedAd = null;
            }
        });
    }

    /**
     * The pages are added in the order that the position-based getters expect.
     */
    private void setupPager(ViewPager viewPager) {
        pagerAdapter = new PlaceSearchPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addPage(new PlaceSearchFragment2(), pageTitles[0]);
        pagerAdapter.addPage(new CheckedOptionsFragment(), pageTitles[1]);
        pagerAdapter.addPage(new PlaceSearchFragment(), pageTitles[2]);

        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps all three fragments alive, so the getters can reach any page while
        // another one is shown.
        viewPager.setOffscreenPageLimit(2);
        binding.stepIndicator.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                TransitionManager.beginDelayedTransition(GroupUtils.findContentView(RestaurantSearchActivity.this));

                // Pages 0 and 1 restore the header margin and the bottom bar and turn the result
                // zoom controls off. Page 2 removes the margin and the bar and hides the action
                // button.
                switch (position) {
                    case 0:
                        addStatusBarMargin();
                        updatePremiumText();

                        if (premiumFeatureText != null) {
                            premiumFeatureText.setVisibility(View.VISIBLE);
                        }

                        // The click handler compares this exact label to choose between moving on
                        // and searching, so the two strings must stay equal.
                        binding.backButton.setText("Next");
                        binding.backButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);

                        if (!hideLoadPlaceSearch) {
                            binding.nextButton.setVisibility(View.VISIBLE);
                        }

                        setResultsLoading(false);
                        revealSearchButton();
                        setBottomBarVisible(true);
                        break;
                    case 1:
                        addStatusBarMargin();
                        binding.backButton.setText("Search");
                        binding.backButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0);

                        if (!hideLoadPlaceSearch) {
                            binding.nextButton.setVisibility(View.GONE);
                        }

                        setResultsLoading(false);
                        revealSearchButton();
                        setBottomBarVisible(true);
                        break;
                    case 2:
                        removeStatusBarMargin();

                        if (premiumFeatureText != null)
                            premiumFeatureText.setVisibility(View.GONE);

                        // The zoom controls are enabled only if the results page has results and
                        // their count is above zero; an empty search leaves them off.
                        setResultsLoading(getResultsPage().hasResults()
                                && getResultsPage().getResultCount() > 0);
                        if (!hideLoadPlaceSearch) {
                            binding.nextButton.setVisibility(View.GONE);
                        }
                        hideSearchButton();
                        setBottomBarVisible(false);
                        break;
                }
            }
        });
    }

    /**
     * contentFrame serves as the progress view shown while a forced ad load is pending.
     */
    private void setProgressVisible(boolean visible) {
        if (visible) binding.contentFrame.setVisibility(View.VISIBLE);
        else binding.contentFrame.setVisibility(View.GONE);
    }

    private void revealSearchButton() {
        TransitionManager.beginDelayedTransition(GroupUtils.findContentView(this));
        binding.backButton.setVisibility(View.VISIBLE);
    }

    /**
     * If the map is ready, the parameters are applied and the search starts at once. Otherwise
     * both wait for the location page's ready callback. The deferred search runs 1000 ms later and
     * is skipped if the activity is no longer alive by then. The centre is pending meanwhile, so
     * the location page does not take the device's place in its stead.
     */
    private void applySearchParameters(LatLng location, int radius, int[] checkedIndicesArr, int mapType) {
        if (getLocationPage().isMapReady()) {
            applyLocationSelection(location, radius, checkedIndicesArr, mapType);
            startSearch();
        } else {
            getLocationPage().centerOn(location);
            getLocationPage().setReadyCallback(() -> {
                applyLocationSelection(location, radius, checkedIndicesArr, mapType);
                // Run the search one second after the parameters are applied
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (AppUtils.isActivityAlive(RestaurantSearchActivity.this)) {
                        startSearch();
                    }
                }, 1000);
            });
        }
    }

    /**
     * Below a count of 5, the remaining searches are shown. For example, a count of 3 gives "2
     * searches" and a count of 4 gives "1 search". At 5 or more, the banner offers an ad instead.
     */
    private void updatePremiumText() {
        if (premiumFeatureText == null) return;
        int searchCount = PrefsUtils.getInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 0);

        if (searchCount < 5) {
            int remaining = 5 - searchCount;
            String suffix = remaining > 1 ? "es" : "";
            premiumFeatureText.setText(Html.fromHtml(
                    "<b>Premium Feature</b><br>"
                            + "<small>Daily Free remaining searches: "
                            + "<b>" + remaining + " search" + suffix + "</b>"
                            + "</small>",
                    0
            ));
        } else {
            // Preloads without forcing, so a tap on the banner can find an ad ready; this load
            // also hides the progress view when it ends.
            loadRewardedAd(false);
            premiumFeatureText.setText(Html.fromHtml(
                    "<big><b>Premium Feature</b></big><br>"
                            + "<small><b>Maximum usage limit reached for today.<br>Come back tomorrow!</b></small>"
                            + "<br><small>- <i><b>OR</b></i> -</small><br>"
                            + "<small><u>Click here to watch a video Ad<br>and get a <b>FREE</b> Place Search</u></small>",
                    0
            ));

            // Set only in the limit branch. The reward handler calls updatePremiumText again,
            // which takes the first branch and rewrites the text.
            premiumFeatureText.setOnClickListener((v) -> {
                if (rewardedAd != null) {
                    rewardedAd.show(this, rewardItem -> {
                        // Leave one free search as the reward
                        PrefsUtils.saveInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 4);
                        updatePremiumText();
                        AlertHelper.showMessage(RestaurantSearchActivity.this,
                                "Thanks for watching Ad!",
                                "You have been rewarded a <b>FREE</b> Place Search");
                        // The progress view of a tap's forced load is hidden once that load
                        // ends; hiding it here as well is harmless.
                        setProgressVisible(false);
                    });
                } else {
                    // No ad is ready yet, so progress is shown until a forced fresh load ends.
                    // Only a later tap, with the ad loaded, shows it.
                    setProgressVisible(true);
                    loadRewardedAd(true);
                }
            });
        }
    }

    public boolean isReturnSelectedPlace() {
        return returnSelectedPlace;
    }

    /**
     * Turns both result zoom controls on or off together. A null results page is tolerated.
     */
    public void setResultsLoading(boolean loading) {
        PlaceSearchFragment resultsPage = getResultsPage();

        if (resultsPage != null) {
            resultsPage.setZoomInEnabled(loading);
            resultsPage.setZoomOutEnabled(loading);
        }
    }

    public String getActionButtonText() {
        return actionButtonText;
    }

    /**
     * Traveling mode 0 maps to walking and 1 to driving; any other value, or a missing location
     * page, falls back to driving.
     */
    public PlacesHelper.Directions.TravelMode getTravelMode() {
        if (getLocationPage() != null) {
            int travelingMode = getLocationPage().getTravelingMode();

            if (travelingMode == 0) {
                return PlacesHelper.Directions.TravelMode.WALKING;
            } else if (travelingMode == 1) {
                return PlacesHelper.Directions.TravelMode.DRIVING;
            }
        }

        return PlacesHelper.Directions.TravelMode.DRIVING;
    }

    /**
     * Goes to page 0 before clearing, so the page-0 handler runs against the old results.
     */
    public void resetSearch() {
        setResultsLoading(false);
        binding.pager.setCurrentItem(0);
        getResultsPage().clearResults();
        getTypePage().clearSelection();
    }

    /**
     * The suggested name uses the first selected type plus the geocoded place. For example, types
     * ["italian"], locality "Rome" and country "Italy" give "Italian Restaurants in Rome, Italy".
     * A null locality drops its part and the comma.
     */
    public void showSaveSearchDialog() {
        String countryName = GeocodingHelper.getCountryName(this, getLocationPage().getLocation());
        String locality2 = GeocodingHelper.getLocality(this, getLocationPage().getLocation());
        List<String> types = getTypePage().getSelectedValues();
        String typesString = "";

        if (types != null && !types.isEmpty()) {
            typesString = StringUtils.capitalize(types.get(0)) + " ";
        }

        String name = typesString + "Restaurants in " + (locality2 == null ? "" : locality2 + ", ")
                + (countryName == null ? "" : countryName);

        // The name given to the callback is limited to 150 characters.
        AlertHelper.showTextInputWithSelection(this, "Save Place Search",
                "Enter a name for your search", "Search Name",
                name, 150, "Save", query -> {
                    String ids = getTypePage().getSelectedIds();

                    // "-1" marks an empty selection, the same value loadQuickSearch treats as no
                    // checked indices.
                    if (ids == null) ids = "-1";

                    if (AppDatabase.SearchDao.insert(
                            query,
                            getLocationPage().getLocation(),
                            getLocationPage().getRadiusValue(),
                            getResultsPage().getTerrainType(),
                            -1,
                            ids,
                            getResultsPage().getResultCount(),
                            getResultsPage().getAverageRating())) {
                        getResultsPage().setZoomInEnabled(false);
                        SnackbarUtils.showShortSnackbar(this, "Search has been saved successfully");
                    } else {
                        SnackbarUtils.showShortSnackbar(this, "Something went wrong.. Save unsuccessful");
                    }
                });
    }

    public void shareSearch() {
        LatLng location = getLocationPage().getLocation();
        String ids = getTypePage().getSelectedIds();

        // The same "-1" convention for no selected types goes into the shared link.
        if (ids == null)
            ids = "-1";

        AppUtils.shareLink(this, "Share Restaurant Search", AppUtils.buildShareUrl("6fexd476", location.latitude, location.longitude,
                getLocationPage().getRadiusValue(), -1, ids, getResultsPage().getTerrainType()));
    }

    public void setBottomBarVisible(boolean visible) {
        TransitionManager.beginDelayedTransition(GroupUtils.findContentView(this));
        binding.containerThird.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the request code the nextButton handler uses to launch the saved-search list. A
        // returned id reloads that search through the same path as a quickSearchId extra.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            long quickSearchId = data.getLongExtra("quickSearchId", -1);
            loadQuickSearch(quickSearchId);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = StepperBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Handle system bar insets to apply margins dynamically
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            // Apply top margin to the pager container to avoid overlapping header with status bar
            ViewGroup.MarginLayoutParams pagerParams = (ViewGroup.MarginLayoutParams) binding.containerSecond.getLayoutParams();
            pagerParams.topMargin = systemBars.top;
            binding.containerSecond.setLayoutParams(pagerParams);

            // Apply bottom margin to the bottom bar container to avoid overlapping content with nav bar
            ViewGroup.MarginLayoutParams bottomParams = (ViewGroup.MarginLayoutParams) binding.containerFirst.getLayoutParams();
            bottomParams.bottomMargin = systemBars.bottom;
            binding.containerFirst.setLayoutParams(bottomParams);

            return WindowInsetsCompat.CONSUMED;
        });

        GroupUtils.showSystemBars(this);

        FontUtils.applyToActivity(this);

        // The pager must exist before the intent branches below, because they reach the pages
        // through the adapter.
        setupPager(binding.pager);

        ImageLoaderHolder.loadWithDrawableCallback(this, R.drawable.background, drawable ->
                GroupUtils.findContentView(this).setBackground(drawable));

        // On page 0, a tap first takes the map's centre as the search location, so a map that was
        // panned without a tap still yields a location.
        binding.backButton.setOnClickListener(v -> {
            if (binding.pager.getCurrentItem() == 0) {
                getLocationPage().useMapCenter();
            }

            if (binding.backButton.getText().equals("Next")) {
                binding.pager.setCurrentItem(1);
            } else {
                startSearch();
            }
        });

        Intent intent = getIntent();

        // The first matching branch wins. For example, an intent with both "location" and
        // "quickSearchId" is seeded from the location and ignores the saved search.
        if (intent.hasExtra("rad") && intent.hasExtra("location")) {
            LatLng location = intent.getParcelableExtra("location");
            int rad = intent.getIntExtra("rad", 5000);
            int[] checkedIndicesArr = intent.getIntArrayExtra("checkedIndicesArr");
            int mapType = intent.getIntExtra("mapType", -1);
            applySearchParameters(location, rad, checkedIndicesArr, mapType);
        } else if (intent.hasExtra("location")) {
            LatLng location = intent.getParcelableExtra("location");
            getLocationPage().centerOn(location);

            if (intent.getBooleanExtra("placeMarker", false)) {
                getLocationPage().setLocationAndSearch(location);
            }

            if (intent.hasExtra("placeName")) {
                getLocationPage().setQuery(intent.getStringExtra("placeName"));
            }
        } else if (intent.hasExtra("useCurrentLocation")) {      // Search current location
            PlacesHelper.fetchLocation(this, location -> {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                getLocationPage().centerOn(latLng);
                getLocationPage().setLocationAndSearch(latLng);
            });
        } else if (intent.hasExtra("quickSearchId")) {
            long quickSearchId = intent.getLongExtra("quickSearchId", -1);
            loadQuickSearch(quickSearchId);
        } else if (intent.hasExtra("placeLocationBounds")) {
            LatLngBounds bounds = intent.getParcelableExtra("placeLocationBounds");
            String placeName = intent.getStringExtra("placeName");
            getLocationPage().zoomToBounds(bounds);
            getLocationPage().setQuery(placeName);
        }

        // These flags are read after the seeding branches run.
        hideLoadPlaceSearch = intent.getBooleanExtra("hideLoadPlaceSearch", false);
        returnSelectedPlace = intent.getBooleanExtra("returnSelectedPlace", false);
        actionButtonText = intent.getStringExtra("actionButtonText");

        if (hideLoadPlaceSearch)
            binding.nextButton.setVisibility(View.GONE);
        else {
            binding.nextButton.setOnClickListener(v -> {
                startActivityForResult(new Intent(this, LoadPlaceSearchActivity.class),
                        1000);
            });
        }

        // May return null; updatePremiumText and the page handlers check for that before using the
        // banner.
        premiumFeatureText = AdLoader.showPremiumButton(this);
        updatePremiumText();

        // Back on any later page returns to page 0. Back on page 0 finishes the activity, with
        // RESULT_OK and the selected outlets when the results page exists.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (binding.pager.getCurrentItem() == 0) {
                    PlaceSearchFragment resultsPage = getResultsPage();

                    if (resultsPage != null) {
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("foodOutletDetailsList",
                                (ArrayList) resultsPage.getSelectedOutlets());
                        setResult(Activity.RESULT_OK, intent);
                    }

                    finish();
                } else {
                    binding.pager.setCurrentItem(0);
                }
            }
        });
    }
}
