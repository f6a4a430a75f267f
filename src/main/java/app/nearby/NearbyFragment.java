/*
 * Hosts the three place tabs in a ViewPager2 and runs the nearby search for whichever tab is
 * selected. loadNearby checks the network, fetches the device location and stores it in the static
 * location fields. It then starts a reverse geocode for the title and calls searchNearbyPlaces,
 * which asks the current tab to search and updates the status card, sort radios and tab badge.
 * When the current tab already has results, a tab switch only checks through refreshIfMoved
 * whether the device has moved far enough to offer a reload button. MainActivity reaches
 * loadNearby through the refresh listener registered in onAttach.
 */
package app.nearby;

import app.adapters.ItemListAdapter;

import app.imagery.GeocodingHelper;
import app.imagery.PlacesHelper;

import app.ui.binding.SearchTabsBinding;

import app.util.AdLoader;
import app.util.AppUtils;
import app.util.AnalyticsTracker;
import app.util.NetworkUtils;
import app.util.FontUtils;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.TransitionManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dramevio.travelace.MainActivity;
import com.dramevio.travelace.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

public class NearbyFragment extends Fragment {
    private SearchTabsBinding binding;

    // Last known location and when it was recorded.
    private static LatLng lastLocation;
    /**
     * Because they are static, the location and its time outlive this fragment instance;
     * lastLocationTime holds epoch milliseconds.
     */
    private static long lastLocationTime;

    /**
     * True until the first onPageSelected, which only records the current tab and does not load.
     */
    private boolean firstLoad = true;

    /**
     * Set by onPageSelected; it is null before any page is selected, and the search and sort code
     * assume it is set.
     */
    private BasePlacesFragment currentTab;

    // Used by the reverse geocode callback.
    static SearchTabsBinding getBinding(NearbyFragment fragment) {
        return fragment.binding;
    }

    private void reverseGeocode() {
        GeocodingHelper.reverseGeocode(lastLocation, new AddressCallback(this));
    }

    /**
     * Writes into the first child of cardView, which must be a TextView; callers make cardView
     * visible themselves.
     */
    private void showStatus(String message) {
        ((TextView) binding.cardView.getChildAt(0)).setText(message);
    }

    private void hideSearching() {
        binding.container.setVisibility(View.GONE);
    }

    private void searchNearbyPlaces() {
        showSearching();

        // A new single-thread executor per search; shutdown() right after execute lets the queued
        // search run and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            currentTab.searchNearby(lastLocation, found -> {
                // Results are dropped if the activity is gone, so no view is touched after it
                // finishes.
                if (AppUtils.isActivityAlive(getActivity())) {
                    // Posted: the result arrives on the UI thread before the tab's posted adapter is set.
                    getActivity().getWindow().getDecorView().post(() -> {
                        if (found) {
                            ItemListAdapter adapter = currentTab.adapter;
                            // A missing adapter counts as zero places, as after an attractions
                            // search that returned an empty list.
                            int count = adapter == null ? 0 : adapter.getItemCount();

                            if (count == 0) {
                                binding.radioSecond.setEnabled(false);
                                binding.radioFirst.setEnabled(false);

                                showStatus("No nearby " + currentTab.placesLabel() + " found.");
                                binding.cardView.setVisibility(View.VISIBLE);
                            } else {
                                binding.cardView.setVisibility(View.GONE);

                                binding.radioSecond.setEnabled(true);
                                binding.radioFirst.setEnabled(true);
                            }

                            // Badge position follows TabsAdapter order: 0 for attractions, 1 for
                            // eateries, and 2 for anything else, which is cafes.
                            if (currentTab instanceof AttractionsFragment) {
                                binding.tabs.getTabAt(0).getOrCreateBadge().setNumber(count);

                                if (count > 0) {
                                    ((AttractionsFragment) currentTab).showAttractionsTip();
                                }
                            } else if (currentTab instanceof EateriesFragment) {
                                binding.tabs.getTabAt(1).getOrCreateBadge().setNumber(count);
                            } else {
                                binding.tabs.getTabAt(2).getOrCreateBadge().setNumber(count);
                            }
                        } else {
                            // On failure both sort radios are disabled, so expandAll and
                            // collapseAll cannot be triggered from them.
                            binding.radioSecond.setEnabled(false);
                            binding.radioFirst.setEnabled(false);

                            showStatus("Failed to retrieve nearby places!");
                            binding.cardView.setVisibility(View.VISIBLE);
                        }
                        hideSearching();
                    });
                }
            });
        });
        executor.shutdown();

        // The reload button shown by refreshIfMoved is hidden once a new search starts.
        if (binding.button.isShown()) {
            TransitionManager.beginDelayedTransition((ViewGroup) binding.button.getParent());
            binding.button.setVisibility(View.GONE);
        }
    }

    /**
     * With animate true, as on tab changes, an already loaded tab skips the full search; the
     * reload button passes false to force a new location fetch and search.
     */
    private void loadNearby(boolean animate) {
        if (getContext() == null) return;

        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showStatus("You're offline. Please re-establish an" +
                    " internet connection to retrieve nearby places.");
            binding.cardView.setVisibility(View.VISIBLE);
            return;
        } else {
            binding.cardView.setVisibility(View.GONE);
        }

        // Example: switching back to a loaded tab runs only the movement check, while the reload
        // button always reaches the location fetch below.
        if (currentTab != null && currentTab.isLoaded() && animate) {
            refreshIfMoved();
            return;
        }
        showSearching();

        PlacesHelper.fetchLocation(getContext(), location -> {
            if (location == null) {
                binding.pager.setVisibility(View.GONE);
                showStatus("Oops.. Unable to search for nearby places.");
                binding.cardView.setVisibility(View.VISIBLE);
                hideSearching();

                // With no location, fine location permission is requested with request code 2000;
                // the pager stays hidden until a later fetch succeeds.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2000);
            } else {
                binding.pager.setVisibility(View.VISIBLE);
                lastLocation = AnalyticsTracker.toLatLng(location);
                lastLocationTime = DateTime.now().getMillis();

                reverseGeocode();
                searchNearbyPlaces();
            }
        });
    }

    private void showSearching() {
        if (!binding.container.isShown()) {
            binding.subtitleText.setText("Searching for nearby " +
                    currentTab.placesLabel() + "...");
            binding.container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only when a location is known: it needs at least 5 seconds since the last fix, then
     * fetches a new one and ignores moves under 1500 meters. Example: 10 seconds after the last
     * fix and 2000 meters away, it stores the new location and time, refreshes the title and shows
     * the reload button, but does not search. At 800 meters nothing changes, not even the
     * timestamp.
     */
    private void refreshIfMoved() {
        if (lastLocation != null) {
            // Skip further processing if haven't waited at least 5 seconds.
            long diff = LocalDateTime.now().
                    toDateTime().getMillis() - lastLocationTime;

            long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);
            if (seconds < 5 * 1) {return;}

            PlacesHelper.fetchLocation(getContext(), location -> {
                if (location != null) {
                    float distance = (float) PlacesHelper.distanceMeters(
                            new LatLng(location.getLatitude(), location.getLongitude()),
                            lastLocation);

                    if (distance < 1500) {
                        // Let's not bother if the distance from the last location is not that much.
                        return;
                    }

                    lastLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    lastLocationTime = LocalDateTime.now().
                            toDateTime().getMillis();

                    reverseGeocode();

                    TransitionManager.beginDelayedTransition((ViewGroup) binding.button.getParent());
                    binding.button.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void setupPager() {
        // Guards against attaching a second adapter, page callback and mediator to the same pager.
        if (binding.pager.getAdapter() != null) return;

        TabsAdapter tabsAdapter = new TabsAdapter(this);
        binding.pager.setAdapter(tabsAdapter);

        // A limit of 2 keeps all three tab fragments alive around any selected page.
        binding.pager.setOffscreenPageLimit(2);
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Resolves the tab fragment through getFragment, which prefers an instance the
                // child FragmentManager already holds.
                currentTab = (BasePlacesFragment) ((TabsAdapter)
                        binding.pager.getAdapter()).getFragment(position);

                if (firstLoad) {
                    firstLoad = false;
                } else {
                    loadNearby(true);
                }
            }
        });

        // Tab icons are set by position, and the titles come from TabsAdapter.titles so tab text
        // and pages stay aligned.
        new TabLayoutMediator(binding.tabs, binding.pager, (tab, position) -> {
            switch (position) {
                case 0:
                    tab.setIcon(R.drawable.ic_attractions);
                    break;
                case 1:
                    tab.setIcon(R.drawable.ic_eateries);
                    break;
                case 2:
                    tab.setIcon(R.drawable.ic_cafes);
                    break;
            }
            tab.setText(TabsAdapter.titles[position]);
        }).attach();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = SearchTabsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Removes the refresh listener set in onAttach so the activity stops calling loadNearby on
        // this fragment.
        MainActivity activity = (MainActivity) getContext();
        if (activity != null) {
            activity.clearRefreshListener();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The host must be MainActivity: the context is cast to it to register loadNearby as its
        // refresh listener.
        super.onAttach(context);

        ((MainActivity) context).setRefreshListener(this::loadNearby);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FontUtils.applyTypeface(binding.getRoot());
        setupPager();

        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Filters the current tab's list as the user types; nothing happens before a tab
                // is selected or before its first search has set an adapter.
                if (currentTab == null) return;
                ItemListAdapter adapter = currentTab.adapter;

                if (adapter != null) {
                    adapter.getFilter().filter(s.toString());
                }
            }
        });

        // The clear image shows only while the input has focus; tapping it moves focus to the
        // root, empties the filter text and hides the keyboard.
        binding.input.setOnFocusChangeListener((v, hasFocus) ->
                binding.image.setVisibility(hasFocus ? View.VISIBLE : View.GONE));
        binding.image.setOnClickListener(v -> {
            binding.getRoot().requestFocus();

            binding.input.setText("");
            AppUtils.hideKeyboardFor(requireContext(), binding.input);
        });

        // radioSecond sorts the current tab through collapseAll and radioFirst through expandAll;
        // both stay disabled while the last search found no places.
        binding.radioSecond.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                currentTab.collapseAll();
            }
        });
        binding.radioFirst.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                currentTab.expandAll();
            }
        });
        binding.button.setOnClickListener(v -> loadNearby(false));

        AdLoader.loadInflatedAd(binding.stub);
    }

    /**
     * Supplies the three tab fragments in the fixed order Attractions, Eateries, Cafes. Each
     * created fragment is cached per position in fragments, so createFragment returns the same
     * instance for a position on repeat calls.
     */
    public static class TabsAdapter extends FragmentStateAdapter {
        public static final String[] titles = new String[]{
                "Attractions", "Eateries", "Cafes"};

        private final SparseArray fragments = new SparseArray();
        private final FragmentManager fragmentManager;

        public TabsAdapter(@NonNull Fragment fragment) {
            super(fragment);
            fragmentManager = fragment.getChildFragmentManager();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = (Fragment) this.fragments.get(position);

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
                this.fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            return titles.length;
        }

        public Fragment getFragment(int position) {
            // Looks for a fragment already added to the child manager under the tag f plus the
            // item id, and falls back to createFragment only when none is found.
            Fragment restored = fragmentManager.findFragmentByTag("f" + getItemId(position));
            if (restored != null) {
                return restored;
            }
            return createFragment(position);
        }
    }
}
