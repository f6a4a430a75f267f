/*
 * Shows nearby places on three tabbed pages (attractions, eateries, cafes) in a ViewPager2 and
 * runs searching, sorting, text filtering and refreshing for whichever page is selected. Selecting
 * a page sets currentPlacesFragment and calls loadNearbyPlaces, which checks the network, reuses a
 * page's earlier results if it has them, and otherwise fetches the device location.
 * onSearchLocation stores that point and the time in static fields, then searchNearbyPlaces asks
 * the page to load, and onPlacesLoaded updates the tab badge, the sort buttons and the status
 * card. refreshIfMoved compares a fresh location with the stored search point and reveals the
 * refresh button once the user is far enough away. The two static fields are shared by every
 * instance of this fragment.
 */
package com.dramevio.travelace.fragments.mainactivity.nearby;

import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.TransitionManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.adapters.NearbyPlacesAdapter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.textfield.TextInputEditText;

import app.util.AnalyticsTracker;
import com.google.maps.android.SphericalUtil;
import app.util.NetworkUtils;
import app.util.GroupUtils;
import i4.ViewUtils2;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

import p4.AttractionsFragment;
import p4.CafesFragment;
import p4.EateriesFragment;

import app.imagery.PlacesHelper;

/**
 * Host fragment whose bound views are filled by ButterKnife.bind in onCreateView, so none of them
 * can be used before that call.
 */
public class MainActivityNearbyFragment extends Fragment {
    /**
     * Point of the last search, or of the last move that was far enough; null until a location has
     * been found, and refreshIfMoved does nothing while it is null.
     */
    private static LatLng searchLatLng;
    /**
     * Epoch milliseconds of the last search or detected move, used by refreshIfMoved to skip
     * checks made less than 5 seconds apart.
     */
    private static long lastSearchTime;

    @BindView(R.id.cvSearchStatus)
    CardView cvSearchStatus;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.ivCloseSearch)
    ImageView ivCloseSearch;
    @BindView(R.id.rbSortByDistance)
    RadioButton rbSortByDistance;
    @BindView(R.id.rbSortByRating)
    RadioButton rbSortByRating;
    @BindView(R.id.etSearchInResults)
    TextInputEditText etSearchInResults;
    @BindView(R.id.btnRefreshNearbyPlaces)
    Button btnRefreshNearbyPlaces;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    /**
     * Page currently on screen, set only in onPageSelected; the search, sort and filter code all
     * act on this page.
     */
    private MainActivityNearbyFragment_Places currentPlacesFragment;

    public MainActivityNearbyFragment() {
    }

    /**
     * Supplies the three pages, where position 0, 1 and 2 matches TAB_TITLES and the icons in
     * configureTab.
     */
    public static class PlacesPagerAdapter extends FragmentStateAdapter {
        public static final String[] TAB_TITLES = new String[]{"Attractions", "Eateries", "Cafes"};
        // Keeps one fragment instance per tab so the current page can be looked up later
        private final SparseArray<Fragment> fragmentCache = new SparseArray<>();

        public PlacesPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        /**
         * Goes through createFragment, so it returns the instance already cached for that
         * position, or creates and caches one if that position has not been built yet.
         */
        public Fragment getFragment(int position) {
            return createFragment(position);
        }

        @Override
        public int getItemCount() {
            return TAB_TITLES.length;
        }

        @Override
        public Fragment createFragment(int position) {
            // Creating each position once lets getFragment hand back the same object that the
            // pager is showing.
            Fragment fragment = fragmentCache.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = new AttractionsFragment();
                        break;
                    case 1:
                        fragment = new EateriesFragment();
                        break;
                    case 2:
                        fragment = new CafesFragment();
                        break;
                }
                fragmentCache.put(position, fragment);
            }
            return fragment;
        }
    }

    private void onRefreshClick(View view) {
        loadNearbyPlaces(false);
    }

    /**
     * The badge tab is chosen by the page's type: AttractionsFragment goes to tab 0,
     * EateriesFragment to tab 1, and any other page to tab 2.
     */
    private void onPlacesLoaded(boolean resultsLoaded) {
        if (resultsLoaded) {
            // Show the number of results as a badge on the matching tab
            if (currentPlacesFragment instanceof AttractionsFragment)
                tabLayout.getTabAt(0).getOrCreateBadge().setNumber(currentPlacesFragment.getResultCount());
            else if (currentPlacesFragment instanceof EateriesFragment)
                tabLayout.getTabAt(1).getOrCreateBadge().setNumber(currentPlacesFragment.getResultCount());
            else tabLayout.getTabAt(2).getOrCreateBadge().setNumber(currentPlacesFragment.getResultCount());

            cvSearchStatus.setVisibility(View.GONE);

            // Sorting is enabled only after a successful load, since the sort calls need the
            // page's adapter to exist.
            rbSortByRating.setEnabled(true);
            rbSortByDistance.setEnabled(true);
        } else {
            rbSortByRating.setEnabled(false);
            rbSortByDistance.setEnabled(false);
            showStatus("Oops.. No prominent nearby places found!");
            cvSearchStatus.setVisibility(View.VISIBLE);
        }
        // Progress is hidden whether or not the load succeeded.
        hideProgress();
    }

    /**
     * Receives the result of the location fetch started in loadNearbyPlaces; without a location
     * the pager is hidden and the status card explains it.
     */
    private void onSearchLocation(Location location) {
        if (location == null) {
            viewPager.setVisibility(View.GONE);
            showStatus("Oops.. No prominent nearby places found!");
            cvSearchStatus.setVisibility(View.VISIBLE);
            ll_progress.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            searchLatLng = AnalyticsTracker.toLatLng(location);
            lastSearchTime = DateTime.now().getMillis();
            searchNearbyPlaces();
        }
    }

    /**
     * Called by TabLayoutMediator for each tab; position picks the icon and the TAB_TITLES entry.
     */
    private static void configureTab(TabLayout.Tab tab, final int position) {
        switch (position) {
            case 0:
                tab.setIcon(R.drawable.ic_attraction);
                break;
            case 1:
                tab.setIcon(R.drawable.ic_restaurant);
                break;
            case 2:
                tab.setIcon(R.drawable.ic_cafe);
                break;
        }
        tab.setText(PlacesPagerAdapter.TAB_TITLES[position]);
    }

    // Offers a refresh once the user has moved at least 1500 m away from the last search point
    private void onLocationUpdate(Location location) {
        if (location == null) return;

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // SphericalUtil returns metres; for example, a move of 1200 m returns here, while 1600 m
        // goes on to update the stored point and show the button.
        if (SphericalUtil.computeDistanceBetween(latLng, searchLatLng) < 1500.0F) {
            return;
        }

        // The stored point moves at once, so later checks measure from here even if the user never
        // taps refresh.
        searchLatLng = latLng;
        // Resets the 5-second window checked by refreshIfMoved.
        lastSearchTime = LocalDateTime.now().toDateTime().getMillis();
        TransitionManager.beginDelayedTransition((ViewGroup) btnRefreshNearbyPlaces.getParent());
        btnRefreshNearbyPlaces.setVisibility(View.VISIBLE);
    }

    /**
     * Searches around the stored point on the current page; the result comes back through
     * onPlacesLoaded.
     */
    private void searchNearbyPlaces() {
        showProgress();
        currentPlacesFragment.loadPlaces(searchLatLng, this::onPlacesLoaded);
        // The new search already covers the move, so a visible refresh button is hidden again with
        // an animation.
        if (btnRefreshNearbyPlaces.isShown()) {
            TransitionManager.beginDelayedTransition((ViewGroup) btnRefreshNearbyPlaces.getParent());
            btnRefreshNearbyPlaces.setVisibility(View.GONE);
        }
    }

    private void setupViewPager() {
        PlacesPagerAdapter pagerAdapter = new PlacesPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps both neighbours of the shown page alive, so all
        // three pages stay created.
        viewPager.setOffscreenPageLimit(2);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The cast needs every page from the adapter to extend
                // MainActivityNearbyFragment_Places.
                currentPlacesFragment = (MainActivityNearbyFragment_Places) ((PlacesPagerAdapter) viewPager.getAdapter()).getFragment(position);
                // Passing true means coming back to a page that already has results does not fetch
                // again.
                loadNearbyPlaces(true);
            }
        });

        new TabLayoutMediator(tabLayout, viewPager, MainActivityNearbyFragment::configureTab).attach();
    }

    private void showProgress() {
        // Makes the progress row visible if it is not already shown.
        if (!ll_progress.isShown()) ll_progress.setVisibility(View.VISIBLE);
    }

    /**
     * Relies on the card's first child being the TextView that holds the message.
     */
    private void showStatus(String status) {
        ((TextView) cvSearchStatus.getChildAt(0)).setText(status);
    }

    private void hideProgress() {
        ll_progress.setVisibility(View.GONE);
    }

    /**
     * The clear icon is visible only while the search field has focus.
     */
    private void onSearchFocusChanged(View v, boolean hasFocus) {
        ivCloseSearch.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    /**
     * Moving focus to the parent hides the clear icon through the focus listener, and emptying the
     * text makes the filter listener show the full list again.
     */
    private void clearSearch(ViewGroup parentLayout, View v) {
        parentLayout.requestFocus();
        etSearchInResults.setText("");
        ViewUtils2.hideKeyboard(getContext(), etSearchInResults);
    }

    /**
     * Both the checked and unchecked events arrive here; only the button being checked sorts the
     * current page.
     */
    private void onSortByRatingChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            currentPlacesFragment.sortByRating();
        }
    }

    private void onSortByDistanceChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            currentPlacesFragment.sortByDistance();
        }
    }

    /**
     * Returns true only when a location fetch was started; it returns false when the fragment is
     * detached, when the device is offline, or when earlier results are reused.
     */
    public boolean loadNearbyPlaces(boolean usePreviouslyFetchedResults) {
        // No context means the fragment is not attached, so nothing can be shown or fetched.
        if (getContext() == null) return false;

        if (!NetworkUtils.isOnline(getContext())) {
            showStatus("You're offline. Please re-establish an internet connection to retrieve nearby places.");
            cvSearchStatus.setVisibility(View.VISIBLE);
            return false;
        }

        cvSearchStatus.setVisibility(View.GONE);

        // Reuse needs the flag, a selected page, and a page that has loaded before; otherwise a
        // fresh search runs.
        if (usePreviouslyFetchedResults && currentPlacesFragment != null && currentPlacesFragment.hasResults()) {
            return false;
        }

        ll_progress.setVisibility(View.VISIBLE);
        // The fetched location goes to onSearchLocation, which starts the place search.
        PlacesHelper.fetchLocation(getContext(), this::onSearchLocation);

        return true;
    }

    /**
     * Does nothing before the first search or within 5 seconds of the last one; otherwise it
     * fetches a location and passes it to onLocationUpdate.
     */
    public void refreshIfMoved() {
        if (searchLatLng == null) return;

        // For example, if the last search was at 10,000 ms and now is 13,500 ms, 3 seconds have
        // passed, which is under 5, so the check is skipped.
        if (TimeUnit.MILLISECONDS.toSeconds(LocalDateTime.now().toDateTime().getMillis() - lastSearchTime) < 5L) {
            return;
        }

        PlacesHelper.fetchLocation(getContext(), this::onLocationUpdate);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final ViewGroup parentView = (ViewGroup) inflater.inflate(R.layout.fragment_main_activity_nearby,
                container, false);
        // Binding must come before setupViewPager and the listeners below, because they all use
        // the bound views.
        ButterKnife.bind(this, parentView);

        GroupUtils.applyFonts(parentView);

        setupViewPager();

        etSearchInResults.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter is null until a page has loaded results, so typing before that
                // filters nothing.
                NearbyPlacesAdapter placesAdapter = currentPlacesFragment == null ? null : currentPlacesFragment.adapter;
                if (placesAdapter != null) {
                    // Filters the current page's list by the typed text.
                    placesAdapter.getFilter().filter(s.toString());
                }
            }
        });

        etSearchInResults.setOnFocusChangeListener(this::onSearchFocusChanged);
        ivCloseSearch.setOnClickListener(v -> clearSearch(parentView, v));
        rbSortByRating.setOnCheckedChangeListener(this::onSortByRatingChecked);
        rbSortByDistance.setOnCheckedChangeListener(this::onSortByDistanceChecked);
        btnRefreshNearbyPlaces.setOnClickListener(this::onRefreshClick);
        return parentView;
    }
}
