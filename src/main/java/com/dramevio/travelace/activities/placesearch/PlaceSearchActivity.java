/*
 * Runs a three-step place search wizard in a pager: a map page for choosing the centre and radius,
 * a category page for choosing what to look for, and a results page. The Next button moves from
 * the map page to the category page and then starts the search. Launch extras or a saved search
 * can instead prefill every step and search at once through handleSearchRequest. runSearch checks
 * the location and the free-search count, picks a search call on the results fragment by category,
 * and routes each outcome to one shared listener. The page-change listener keeps labels, insets,
 * the premium badge and the footer in step with the page.
 */
package com.dramevio.travelace.activities.placesearch;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.tabs.adapters.PlaceSearchPagerAdapter;

import app.places.search.MapSearchFragment;
import app.places.search.PlaceCategoriesFragment;
import app.places.search.PlaceSearchFragment;

import app.imagery.GeocodingHelper;
import app.imagery.PlacesHelper;
import app.imagery.PlacesHelper.Directions.TravelMode;

import app.travel.PrefsUtils;

import app.adapters.QuickSearchAdapter.SearchCategory;

import app.util.AdLoader;
import app.util.AppUtils;
import app.util.AlertHelper;
import util.ImageLoaderHolder;
import app.util.TripActions.PlaceSearchConfig;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import app.database.AppDatabase;
import app.database.TravelDbHelper.QuickSearch;

import app.ui.binding.WizardStepBinding;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowInsets;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.LoadPlaceSearchActivity;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

/**
 * Fragments are fetched by pager position, so positions 0, 1 and 2 must keep the order in which
 * setupViewPager adds the pages.
 */
public class PlaceSearchActivity extends AppCompatActivity {
    /**
     * One listener instance is passed to every search call on the results fragment; it holds this
     * activity to enable result buttons and hide the badge.
     */
    private final PlaceSearchFragment.SearchListener searchListener = new SearchOutcomeListener(this);
    /**
     * Comes from AdLoader.showPremiumButton and may be null, so every use checks it first.
     */
    private TextView premiumText;
    private WizardStepBinding binding;
    // ---- State ----
    private PlaceSearchPagerAdapter pagerAdapter;
    /**
     * These three flags come from launch extras; launch() sets all of them when another screen
     * wants a place handed back.
     */
    private boolean hideLoadPlaceSearch;
    private boolean returnSelectedPlace;
    private String actionButtonText;
    private ActivityResultLauncher<Intent> placeSearchLauncher;
    /**
     * Holds the latest loaded rewarded ad, or null. It is cleared when the ad is shown or
     * dismissed, so each ad is used once.
     */
    private RewardedAd rewardedAd;
    // The query of a saved "Search Anything" search being reopened, else null.
    private String anythingQuery;

    // ---- Lifecycle ----
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content draws behind the system bars from here on, which is why the insets listener
        // below adds margins.
        EdgeToEdge.enable(this);
        binding = WizardStepBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Activity activity = this;
        // The status-bar height becomes the middle panel's top margin, and the navigation-bar
        // height becomes the top panel's bottom margin. Returning CONSUMED keeps child views from
        // padding for the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            // apply system bar insets as panel margins
            MarginLayoutParams topParams = (MarginLayoutParams) binding.middlePanel.getLayoutParams();
            topParams.topMargin = systemBars.top;
            binding.middlePanel.setLayoutParams(topParams);

            MarginLayoutParams bottomParams = (MarginLayoutParams) binding.topPanel.getLayoutParams();
            bottomParams.bottomMargin = systemBars.bottom;
            binding.topPanel.setLayoutParams(bottomParams);

            return WindowInsetsCompat.CONSUMED;
        });

        FontUtils.applyToActivity(this);
        GroupUtils.showSystemBars(this);

        // Must run here in onCreate, because registerForActivityResult may not be called once the
        // activity has started.
        registerResultLauncher();
        // Has to come before any getLocationFragment call below, since every fragment lookup goes
        // through pagerAdapter.
        setupViewPager();
        ImageLoaderHolder.loadWithDrawableCallback(this, R.drawable.launcher_bg, d -> {
            View contentView = GroupUtils.findContentView(activity);
            contentView.setBackground(d);
        });

        // ---- Setup listeners ----
        binding.nextButton.setOnClickListener(v -> binding.pager.post(() -> {
            if (binding.pager.getCurrentItem() == 0) {
                getLocationFragment().useCameraTargetAsSearch();
            }

            if (binding.nextButton.getText().equals("Next")) {
                binding.pager.setCurrentItem(1);
            } else {
                runSearch();
            }
        }));

        // ---- Handle intent launch mode ----
        Intent launchIntent = getIntent();

        // Launch modes are tried in order and only the first match applies. With both radius and
        // location present the search runs at once, defaulting to radius 5000, category 0 and map
        // type -1, which later resolves to the saved preference.
        if (launchIntent.hasExtra("rad") && launchIntent.hasExtra("location")) {
            LatLng center = launchIntent.getParcelableExtra("location");
            int radius = launchIntent.getIntExtra("rad", 5000);
            int categoryType = launchIntent.getIntExtra("type", 0);
            int[] checkedIndices = launchIntent.getIntArrayExtra("checkedIndicesArr");
            int mapType = launchIntent.getIntExtra("mapType", -1);

            PlaceSearchActivity.this.handleSearchRequest(center, radius, categoryType, checkedIndices, mapType);

        } else if (launchIntent.hasExtra("location")) {
            LatLng center = launchIntent.getParcelableExtra("location");

            getLocationFragment().setPendingCenter(center);
            if (launchIntent.getBooleanExtra("placeMarker", false)) {
                getLocationFragment().setSearchLocation(center);
            }

            if (launchIntent.hasExtra("placeName")) {
                String placeName = launchIntent.getStringExtra("placeName");
                getLocationFragment().setSearchHint(placeName);
            }

        } else if (launchIntent.hasExtra("useCurrentLocation")) {
            // The device location arrives later through a callback; the map is then centred on it
            // and it becomes the search location.
            PlacesHelper.fetchLocation(this, location -> {
                LatLng center = new LatLng(location.getLatitude(), location.getLongitude());
                getLocationFragment().setPendingCenter(center);
                getLocationFragment().setSearchLocation(center);
            });

        } else if (launchIntent.hasExtra("quickSearchId")) {
            // Reopens a saved search by id, taking the same path as a search picked from the
            // saved-search list.
            loadQuickSearch(launchIntent.getLongExtra("quickSearchId", -1L));

        } else if (launchIntent.hasExtra("placeLocationBounds")) {
            LatLngBounds centerBounds = launchIntent.getParcelableExtra("placeLocationBounds");
            String placeName = launchIntent.getStringExtra("placeName");

            // Frames the given bounds on the map and shows the place name as the hint, without
            // choosing a search location.
            getLocationFragment().moveToBounds(centerBounds);
            getLocationFragment().setSearchHint(placeName);
        }

        // ---- Handle Saved Search List ----
        hideLoadPlaceSearch = launchIntent.getBooleanExtra("hideLoadPlaceSearch", false);
        returnSelectedPlace = launchIntent.getBooleanExtra("returnSelectedPlace", false);
        actionButtonText = launchIntent.getStringExtra("actionButtonText");

        // When hidden, the saved-search button stays hidden, because onPageSelected only toggles
        // it when this flag is false.
        if (hideLoadPlaceSearch) {
            binding.previousButton.setVisibility(View.GONE);
        } else {
            // The picked search comes back through the launcher set up in registerResultLauncher.
            binding.previousButton.setOnClickListener(v ->
                    placeSearchLauncher.launch(new Intent(this, LoadPlaceSearchActivity.class))
            );
        }

        premiumText = AdLoader.showPremiumButton(this);
        // Fills in the badge text from the stored free-search count as soon as the badge exists.
        refreshPremiumBadge();

        // Back never steps one page back. Any page other than the map returns straight to the map
        // page, and the map page closes the activity.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (binding.pager.getCurrentItem() == 0) {
                    finish();
                } else {
                    binding.pager.setCurrentItem(0);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    /**
     * Posted so the layout params are read after layout. The margin is only set when it is 0,
     * which is the state resetTopInset leaves on the results page. On API 30 and later the
     * system-bar top inset is used; older versions fall back to the toolbar_height dimension.
     */
    private void applyTopInset() {
        binding.middlePanel.post(() -> {
            MarginLayoutParams params = (MarginLayoutParams) binding.middlePanel.getLayoutParams();
            if (params.topMargin == 0) {
                final int topInset;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowInsets rootInsets = getWindow().getDecorView().getRootWindowInsets();
                    android.graphics.Insets systemBars = rootInsets.getInsets(WindowInsets.Type.systemBars());
                    topInset = systemBars.top;
                } else {
                    topInset = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
                }
                params.topMargin = topInset;
                binding.middlePanel.setLayoutParams(params);
            }
        });
    }

    /**
     * The results page uses the full height. Params are only reset when the margin is non-zero, so
     * repeated visits do not trigger extra layout passes.
     */
    private void resetTopInset() {
        MarginLayoutParams params = (MarginLayoutParams) binding.middlePanel.getLayoutParams();
        if (params.topMargin != 0) {
            params.topMargin = 0;
            binding.middlePanel.setLayoutParams(params);
        }
    }

    /**
     * Turns a stored search into the arguments of handleSearchRequest. The stored map type is
     * passed as is, and -1 there also falls back to the preference.
     */
    private void loadQuickSearch(long searchId) {
        QuickSearch search = AppDatabase.SearchDao.findById(searchId);
        LatLng center = search.getLatLng();
        int radius = search.radius;
        int categoryType = search.searchType;
        int[] checkedIndices = null;
        // A "Search Anything" search stores its query, not ids (showSaveDialog).
        anythingQuery = categoryType == SearchCategory.ANYTHING.ordinal() ? search.searchOptions : null;

        // "-1" is the sentinel for no stored selection, the same value showSaveDialog and
        // shareSearch write when getJoinedSelectedIds returns null. Any other value is parsed as
        // comma-separated ints, so "2,5,7" becomes {2, 5, 7}, and a non-numeric part throws
        // NumberFormatException.
        if (anythingQuery == null && !search.searchOptions.equals("-1")) {
            String[] parts = search.searchOptions.split(",");
            checkedIndices = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                checkedIndices[i] = Integer.parseInt(parts[i]);
            }
        }

        // anythingQuery has been set above, so applySearchParams can refill the free-text field.
        handleSearchRequest(center, radius, categoryType, checkedIndices, search.mapTypeUsed);
    }

    private void applySearchParams(LatLng center, int radius, int categoryType, int[] checkedIndices, int mapType) {
        // The map-ready listener is cleared first, so the callback set by handleSearchRequest does
        // not stay registered once the parameters are in.
        getLocationFragment().setMapReadyListener(null);
        getLocationFragment().searchAt(center, radius);

        // The pager moves to the category page so the restored category and ticks are visible
        // before the search moves it on to results.
        binding.pager.setCurrentItem(1);
        getQueryFragment().setCurrentPage(categoryType);

        if (checkedIndices != null) {
            getQueryFragment().applySelection(checkedIndices);
        }
        // anythingQuery is only assigned in loadQuickSearch. A search started from launch extras
        // keeps whatever value the field already holds.
        if (anythingQuery != null) getQueryFragment().setAnythingText(anythingQuery);

        // -1 means no stored map type. The preference is then applied to both the map and the
        // results fragment, so they match.
        if (mapType == -1) {
            mapType = PrefsUtils.getMapType();
        }

        getLocationFragment().setMapType(mapType);
        getResultsFragment().setMapType(mapType);
    }

    private void registerResultLauncher() {
        placeSearchLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only an OK result that carries data reopens a search; the id defaults to -1
                    // when the extra is missing.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            loadQuickSearch(data.getLongExtra("quickSearchId", -1));
                        }
                    }
                });
    }

    // ---- Fragment lookup ----
    private MapSearchFragment getLocationFragment() {
        // The cast assumes the page order from setupViewPager.
        return (MapSearchFragment) pagerAdapter.getFragment(0);
    }

    private PlaceCategoriesFragment getQueryFragment() {
        return (PlaceCategoriesFragment) pagerAdapter.getFragment(1);
    }

    private PlaceSearchFragment getResultsFragment() {
        return (PlaceSearchFragment) pagerAdapter.getFragment(2);
    }

    // ---- Setup ----
    private final String[] stepTitles = {
            "Step 1 - Search Location",
            "Step 2 - Search Query",
            "Search Results"
    };

    private void setupViewPager() {
        pagerAdapter = new PlaceSearchPagerAdapter(getSupportFragmentManager());

        pagerAdapter.addPage(new MapSearchFragment(), stepTitles[0]);
        pagerAdapter.addPage(new PlaceCategoriesFragment(), stepTitles[1]);
        pagerAdapter.addPage(new PlaceSearchFragment(), stepTitles[2]);

        binding.pager.setAdapter(pagerAdapter);
        // With three pages, an offscreen limit of 2 keeps every fragment alive, so any page's
        // fragment can be fetched while another page is showing.
        binding.pager.setOffscreenPageLimit(2);
        binding.stepIndicator.setupWithViewPager(binding.pager);

        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 refreshes the badge, since the count may have changed after a search. It
                // shows the Next label and the saved-search button, and disables the result
                // buttons until a new search completes.
                switch (position) {
                    case 0:
                        applyTopInset();
                        refreshPremiumBadge();
                        if (premiumText != null) premiumText.setVisibility(View.VISIBLE);
                        binding.nextButton.setText("Next");
                        binding.nextButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_forward_24px, 0);
                        if (!hideLoadPlaceSearch) binding.previousButton.setVisibility(View.VISIBLE);
                        PlaceSearchActivity.this.setResultsEnabled(false);
                        showBottomBar();
                        setFooterVisible(true);
                        break;

                    // Page 1 turns the same button into Search and hides the saved-search button,
                    // so it can only be opened from the map page.
                    case 1:
                        applyTopInset();
                        binding.nextButton.setText("Search");
                        binding.nextButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_24px, 0);
                        if (!hideLoadPlaceSearch) binding.previousButton.setVisibility(View.GONE);
                        PlaceSearchActivity.this.setResultsEnabled(false);
                        showBottomBar();
                        setFooterVisible(true);
                        break;

                    // The results page drops the top margin and hides the badge, Next button and
                    // footer. Result buttons are enabled only when results exist and their count
                    // is above 0, so a cleared page keeps them disabled.
                    case 2:
                        resetTopInset();
                        if (premiumText != null) premiumText.setVisibility(View.GONE);
                        if (!hideLoadPlaceSearch) binding.previousButton.setVisibility(View.GONE);
                        boolean hasResults = getResultsFragment().hasResults() && getResultsFragment().getResultCount() > 0;
                        PlaceSearchActivity.this.setResultsEnabled(hasResults);
                        hideBottomBar();
                        setFooterVisible(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The content container serves as the progress view while a rewarded ad is loading after a
     * badge tap.
     */
    private void setProgressVisible(boolean visible) {
        binding.contentContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showBottomBar() {
        // Animates the visibility change of the next line within the content view.
        TransitionManager.beginDelayedTransition(GroupUtils.findContentView(this));
        binding.nextButton.setVisibility(View.VISIBLE);
    }

    private void hideBottomBar() {
        TransitionManager.beginDelayedTransition(GroupUtils.findContentView(this));
        binding.nextButton.setVisibility(View.GONE);
    }

    // ---- Search execution ----
    private void promptSelectOption() {
        // Returns to the category page so the user sees where to tick, and names the current
        // category in the message.
        binding.pager.setCurrentItem(1);
        SnackbarUtils.showShortSnackbar(this,
                "Tick at least one option from '" + getQueryFragment().getCurrentTitle() + "' to search for");
    }

    /**
     * Checks run in order: a chosen location, then the free-search limit, then the category's own
     * input. Any failed check returns before results are cleared.
     */
    private void runSearch() {
        if (!getLocationFragment().hasSelectedLocation()) {
            binding.pager.setCurrentItem(0);
            SnackbarUtils.showShortSnackbar(this, "Select search location first. Tap on map to select your location.");
            return;
        }

        // Without a valid purchase, a count of 5 or more opens the subscription screen instead of
        // searching. This class only reads the count; the rewarded ad resets it to 4.
        if (!PrefsUtils.Subscription.isPurchaseValid()) {
            int count = PrefsUtils.getInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 0);
            if (count >= 5) {
                PremiumSubscriptionActivity.startWithHighlight(this, 4);
                return;
            }
        }

        // Results are cleared only once a search runs, so a refused selection keeps the results page.
        SearchCategory category = getQueryFragment().getCurrentCategory();
        switch (category) {
            // Point-of-interest search needs between 1 and 6 ticked types. For example, 7 ticks
            // show a message and nothing changes.
            case POIS: {
                List<String> selectedCategories = getQueryFragment().getSelectedIndices();
                if (selectedCategories.isEmpty()) {
                    promptSelectOption();
                    return;
                }

                if (selectedCategories.size() > 6) {
                    AlertHelper.showMessage(this, "Search Places",
                            "You have chosen more than 6 types of places. Please limit your search to 6 different types at a time otherwise the search result would be too broad.");
                    return;
                }

                // Results are cleared before the page switch, so onPageSelected sees no results
                // and keeps the buttons disabled until the listener reports success.
                getResultsFragment().clearResults();
                TransitionManager.beginDelayedTransition(GroupUtils.findContentView(this));
                binding.nextButton.setVisibility(View.GONE);
                binding.pager.setCurrentItem(2);

                getResultsFragment().searchByCategories(selectedCategories, getLocationFragment().getSelectedLatLng(), getLocationFragment().getRadius(), searchListener);
                break;
            }

            case ACCOMMODATIONS:
            case FOOD_BEVERAGES:
            case SHOPPING:
            case TRANSPORT:
                // Use unified search pipeline for main place categories
                List<String> selectedTypes = null;
                // The config gets an included type for the category. Shopping also adds "food"
                // unless "supermarket" is among the ticks, and food and drink searches use an
                // empty config.
                PlaceSearchConfig config = new PlaceSearchConfig();
                switch (category) {
                    case FOOD_BEVERAGES:
                        selectedTypes = getQueryFragment().getFoodSelection();
                        break;

                    case SHOPPING:
                        selectedTypes = getQueryFragment().getShoppingSelection();
                        config.addIncludedType("store");
                        if (!selectedTypes.contains("supermarket")) {
                            config.addType("food");
                        }
                        break;

                    case ACCOMMODATIONS:
                        config.addIncludedType("lodging");
                        selectedTypes = getQueryFragment().getAccommodationsSelection();
                        break;

                    case TRANSPORT:
                        config.addIncludedType("transport");
                        selectedTypes = getQueryFragment().getTransportSelection();
                        break;
                }
                // Here the search starts before the page switch, unlike the point-of-interest
                // branch. An empty selection sends the user back to the category page.
                if (selectedTypes != null && !selectedTypes.isEmpty()) {
                    getResultsFragment().clearResults();
                    getResultsFragment().searchByFilters(selectedTypes, config, getLocationFragment().getSelectedLatLng(), getLocationFragment().getRadius(), searchListener);
                    hideBottomBar();
                    binding.pager.setCurrentItem(2);
                } else {
                    promptSelectOption();
                }
                break;

            // Top attractions need no selection, so this branch always searches once the earlier
            // checks pass.
            case TOP_ATTRACTIONS:
                getResultsFragment().clearResults();
                hideBottomBar();
                binding.pager.setCurrentItem(2);
                getResultsFragment().searchTopAttractions(getLocationFragment().getSelectedLatLng(), getLocationFragment().getRadius(), searchListener);
                break;

            case ANYTHING: {
                String query = getQueryFragment().getAnythingText();
                // An empty query only shows a message and stays on the current page.
                if (TextUtils.isEmpty(query)) {
                    SnackbarUtils.showShortSnackbar(this, "Please enter a search query first");
                    return;
                }

                MapSearchFragment locationFragment = getLocationFragment();
                getResultsFragment().clearResults();
                // The free text is passed with the search type chosen on the category page, around
                // the chosen centre and radius.
                getResultsFragment().searchByType(query, locationFragment.getSelectedLatLng(), locationFragment.getRadius(), getQueryFragment().getSearchType(), searchListener);
                hideBottomBar();
                binding.pager.setCurrentItem(2);
                break;
            }
        }
    }

    private void handleSearchRequest(LatLng center, int radius, int categoryType, int[] checkedIndices, int mapType) {
        // If the map exists, the parameters are applied and the search runs at once. Otherwise
        // both wait for the map-ready callback, and the search is then delayed by 1000 ms and
        // skipped if the activity is no longer alive by then. The centre is pending meanwhile, so
        // the map page does not take the device's place in its stead.
        if (getLocationFragment().hasMap()) {
            // runSearch still repeats the location and quota checks, so a prefilled search can
            // still stop at the map page or the subscription screen.
            applySearchParams(center, radius, categoryType, checkedIndices, mapType);
            runSearch();
        } else {
            getLocationFragment().setPendingCenter(center);
            getLocationFragment().setMapReadyListener(() -> {
                applySearchParams(center, radius, categoryType, checkedIndices, mapType);
                new android.os.Handler(android.os.Looper.getMainLooper())
                        .postDelayed(() -> {
                            if (AppUtils.isActivityAlive(PlaceSearchActivity.this)) {
                                runSearch();
                            }
                        }, 1000);
            });
        }
    }

    private void loadRewardedAd(boolean showWhenLoaded) {
        // Whatever its outcome, the load ends the wait a tap began; a failed one gives null.
        AdLoader.loadRewardedAd(this, showWhenLoaded, ad -> {
            rewardedAd = ad;
            setProgressVisible(false);
            // The ad is only prepared when one arrived; the wait view is hidden either way.
            if (ad != null) showRewardedAd();
        });
    }

    /**
     * Below 5 uses, the badge shows the searches left as 5 minus the count: a count of 3 gives "2
     * searches" and a count of 4 gives "1 search". At 5 or more it preloads an ad without showing
     * it and offers a free search for watching one.
     */
    private void refreshPremiumBadge() {
        if (premiumText == null) return;

        int count = PrefsUtils.getInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 0);
        if (count < 5) {
            int val = 5 - count;
            String plural = val > 1 ? "es" : "";
            premiumText.setText(Html.fromHtml("<b>Premium Feature</b><br><small>Daily Free remaining searches: "
                    + "<b>" + val + " search" + plural + "</b></small>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            loadRewardedAd(false);
            premiumText.setText(Html.fromHtml("<big><b>Premium Feature</b></big><br>"
                    + "<small><b>Maximum usage limit reached for today.<br>Come back tomorrow!</b></small><br>"
                    + "<small>- <i><b>OR</b></i> -</small><br>"
                    + "<small><u>Click here to watch a video Ad<br>and get a <b>FREE</b> Place Search</u></small>", Html.FROM_HTML_MODE_LEGACY));

            premiumText.setOnClickListener(v -> {
                if (rewardedAd != null) {
                    rewardedAd.show(this, rewardItem -> {
                        // The reward sets the count to 4, which leaves exactly one free search (5
                        // − 4 = 1). The refresh then shows "1 search".
                        PrefsUtils.saveInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 4);
                        refreshPremiumBadge();
                        AlertHelper.showMessage(this, "Thanks for watching Ad!",
                                "You have been rewarded a <b>FREE</b> Place Search");
                        setProgressVisible(false);
                    });
                } else {
                    // With no ad ready, a progress view is shown until the ad, loaded with
                    // showWhenLoaded set, has come; a later click shows it.
                    setProgressVisible(true);
                    loadRewardedAd(true);
                }
            });
        }
    }

    /**
     * The results fragment may not be attached yet when a page change or search outcome arrives,
     * so its buttons are only touched once it is added.
     */
    public void setResultsEnabled(boolean enable) {
        PlaceSearchFragment f = getResultsFragment();
        if (f != null && f.isAdded()) {
            f.setFirstButtonEnabled(enable);
            f.setSecondButtonEnabled(enable);
        }
    }

    public String getActionButtonText() {
        return actionButtonText;
    }

    /**
     * A mode of 0 means walking and 1 means driving. Any other value, or no map fragment, falls
     * back to driving.
     */
    public TravelMode getTravelMode() {
        if (getLocationFragment() != null) {
            int mode = getLocationFragment().getTravelMode();
            if (mode == 0) return TravelMode.WALKING;
            if (mode == 1) return TravelMode.DRIVING;
        }
        return TravelMode.DRIVING;
    }

    /**
     * Starts over from the map page with no results and no ticked options; the chosen location is
     * left as it is.
     */
    public void resetSearch() {
        setResultsEnabled(false);
        binding.pager.setCurrentItem(0);
        getResultsFragment().clearResults();
        getQueryFragment().clearSelections();
    }

    public boolean isReturnSelectedPlace() {
        return returnSelectedPlace;
    }

    /**
     * The default name joins country and city. For example, "France" and "Lyon" give "France,
     * Lyon", while a missing country gives just "Lyon".
     */
    public void showSaveDialog() {
        String countryName = GeocodingHelper.getCountryName(this, getLocationFragment().getSelectedLatLng());
        String cityName = GeocodingHelper.getLocality(this, getLocationFragment().getSelectedLatLng());

        Activity activity = this;
        AlertHelper.showTextInputWithSelection(this, "Save Place Search", "Enter a name for your search",
                "Search Name", (countryName == null ? "" : countryName + ", ") + (cityName == null ? "" : cityName), 150, "Save", name -> {
                    // A "Search Anything" search keeps its query in place of ids.
                    String selectedIds = getQueryFragment().getCurrentCategory() == SearchCategory.ANYTHING
                            ? getQueryFragment().getAnythingText() : getQueryFragment().getJoinedSelectedIds();
                    if (selectedIds == null) selectedIds = "-1";

                    // Stores everything loadQuickSearch reads back: centre, radius, map type,
                    // category page index and the ids or query. The result count and average
                    // rating are saved as well.
                    boolean saved = AppDatabase.SearchDao.insert(name, getLocationFragment().getSelectedLatLng(),
                            getLocationFragment().getRadius(), getResultsFragment().getMapType(),
                            getQueryFragment().getCurrentPageIndex(), selectedIds, getResultsFragment().getResultCount(),
                            getResultsFragment().getAverageRating());

                    if (saved) {
                        // After a successful save the results fragment's first button is disabled.
                        getResultsFragment().setFirstButtonEnabled(false);
                        SnackbarUtils.showShortSnackbar(activity, "Search has been saved successfully");
                    } else {
                        SnackbarUtils.showShortSnackbar(activity, "Something went wrong.. Save unsuccessful");
                    }
                });
    }

    /**
     * Builds a share link from the centre, radius, category page index, joined ids (with "-1" when
     * there are none) and the map type, then hands it to the share sheet.
     */
    public void shareSearch() {
        LatLng center = getLocationFragment().getSelectedLatLng();

        String selectedIds = getQueryFragment().getJoinedSelectedIds();
        if (selectedIds == null) selectedIds = "-1";

        String url = AppUtils.buildShareUrl("wliidcez",
                center.latitude, center.longitude,
                getLocationFragment().getRadius(),
                getQueryFragment().getCurrentPageIndex(),
                selectedIds, getResultsFragment().getMapType());

        AppUtils.shareLink(this, "Share Place Search", url);
    }

    public void setFooterVisible(boolean visible) {
        // Animates the footer's visibility change within the content view.
        TransitionManager.beginDelayedTransition(GroupUtils.findContentView(this));
        binding.bottomPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only attaches the full-screen callback; the ad itself is shown from the badge click handler.
     * Clearing rewardedAd on show and on dismiss makes a later tap load a new ad.
     */
    private void showRewardedAd() {
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                timber.log.Timber.d("Ad was shown.");
                rewardedAd = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                timber.log.Timber.d("Ad failed to show.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                rewardedAd = null;
                timber.log.Timber.d("Ad was dismissed.");
            }
        });
    }

    /**
     * A static nested class, so it holds the activity only through its field and not as an
     * implicit outer reference.
     */
    private static class SearchOutcomeListener implements PlaceSearchFragment.SearchListener {
        final PlaceSearchActivity activity;

        SearchOutcomeListener(PlaceSearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSearchComplete(boolean success) {
            // A failed search shows a message and leaves the result buttons as they are.
            if (!success) {
                SnackbarUtils.showShortSnackbar(activity, "Search failed");
            } else {
                // Success is posted to the UI thread before touching views. It enables the result
                // buttons and hides the badge.
                activity.runOnUiThread(() -> {
                    activity.setResultsEnabled(true);
                    if (activity.premiumText != null) {
                        activity.premiumText.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Opens the wizard centred on a location with a marker already placed, and asks for a selected
     * place to be returned. With no "rad" extra, onCreate takes the location-only branch.
     */
    public static void launch(Activity activity, ActivityResultLauncher<Intent> launcher, LatLng location,
                              boolean hideLoadPlaceSearch, String actionButtonText) {
        Intent intent = new Intent(activity, PlaceSearchActivity.class);
        intent.putExtra("location", location);
        intent.putExtra("placeMarker", true);
        intent.putExtra("hideLoadPlaceSearch", hideLoadPlaceSearch);
        intent.putExtra("actionButtonText", actionButtonText);
        intent.putExtra("returnSelectedPlace", true);
        launcher.launch(intent);
    }
}
