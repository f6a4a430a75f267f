/*
 * Lists built-in destinations as "city;country" keys in a two-column grid. Check buttons filter
 * the list by country, show all or show pinned, and a search box falls back to Google Places
 * autocomplete when nothing local matches. Tapping a card geocodes it and opens a destination
 * sheet. The sheet's callbacks either open a destination screen on a given tab or return the
 * chosen trip type to the caller through setResult. The city and LatLng recorded when a
 * destination is resolved are what onTripOptionSelected sends back, so a destination must be
 * resolved before a trip option is picked.
 */
package com.dramevio.travelace.activities;

import com.dramevio.travelace.R;

import app.imagery.GeocodingHelper;

import app.adapters.TravelDestinationAdapter;
import app.adapters.PredictionAdapter;

import app.util.SnackbarUtils;
import app.util.AppUtils;
import app.util.CityData;
import app.util.AlertHelper;
import app.util.GroupUtils;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import app.ui.binding.DayPlanDocument;

import trip.planner.ui.NewTripBottomSheet;

import app.itinerary2.MainPortalFragment;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class TravelDestinationsActivity extends AppCompatActivity implements NewTripBottomSheet.OnTripOptionSelectedListener, NewTripBottomSheet.OnDestinationActionListener {
    private DayPlanDocument binding;

    private TravelDestinationAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Set around programmatic setChecked calls so the All and Pinned listeners ignore the changes
     * they cause themselves.
     */
    private boolean suppressListeners = false;
    /**
     * Row count of pinned places seen at the last refresh; -1 is not a possible count, so the
     * first refresh always loads the pinned list.
     */
    private int pinnedCount = -1;
    /**
     * Lower-cased "city;country" keys of pinned destinations, used as the adapter's city filter
     * and filled by loadPinnedDestinations.
     */
    private List pinnedList;

    /**
     * City and location of the last resolved or long-pressed destination, returned to the caller
     * by onTripOptionSelected; both stay null until one is recorded.
     */
    private String destination;
    private LatLng location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        binding = DayPlanDocument.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        GroupUtils.showSystemBars(TravelDestinationsActivity.this);

        // The top system-bar inset pads the bottom bar, and the bottom inset pads the list so its
        // last rows scroll clear of the navigation bar. The root's bottom padding follows the
        // keyboard height so the content sits above it while typing.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            binding.bottomBar.setPadding(statusBars.left, statusBars.top, statusBars.right, 0);
            binding.destinationList.setPadding(statusBars.left, 0, statusBars.right, statusBars.bottom);

            Insets imBar = insets.getInsets(WindowInsetsCompat.Type.ime());
            v.setPadding(statusBars.left, 0, statusBars.right, imBar.bottom);
            return insets;
        });

        // Drawing behind the system bars is what makes the inset padding above necessary.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setNavigationBarColor(0x33000000);

        // The adapter receives its own mutable ArrayList copy of the built-in keys.
        adapter = new TravelDestinationAdapter(TravelDestinationsActivity.this, new ArrayList<>(buildDestinationList()), true, new DestinationItemListener());
        binding.searchView.setOnQueryTextListener(new SearchQueryListener());
        // The SearchView's inner text field is looked up by its id first. If that fails, the first
        // EditText under the root view is used, and if there is none only the query hint is set.
        EditText searchEdit = binding.searchView.findViewById(R.id.search_src_text);
        if (searchEdit == null)
            searchEdit = findEditText(binding.searchView.getRootView());

        if (searchEdit != null) {
            searchEdit.setTextColor(getResources().getColor(R.color.day_cell, null));
            searchEdit.setHintTextColor(0x99FFFFFF);
            searchEdit.setHint("Search destination...");
        } else {
            binding.searchView.setQueryHint("Search destination...");
        }

        // Any scroll resumes the adapter header; the null check covers the time between onStop,
        // which drops the adapter, and the next onResume.
        binding.destinationList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (adapter != null) adapter.resumeHeader();
            }
        });

        binding.destinationList.setHasFixedSize(true);
        // Only one spare view of type 0 is kept in the shared recycle pool.
        binding.destinationList.getRecycledViewPool().setMaxRecycledViews(0, 1);
        binding.destinationList.setItemAnimator(new DefaultItemAnimator());

        layoutManager = new GridLayoutManager(TravelDestinationsActivity.this, 2);
        // The first item and every third one span the full width
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Worked: positions 0, 3, 6 and 9 take both columns, while 1 and 2, 4 and 5, and
                // so on share a row.
                if (position == 0 || position % 3 == 0) {
                    return 2;
                }
                return 1;
            }
        });

        binding.destinationList.setLayoutManager(layoutManager);
        binding.destinationList.addItemDecoration(new GroupUtils.SpacingItemDecoration(0));
        binding.destinationList.setItemViewCacheSize(8);
        binding.destinationList.setDrawingCacheEnabled(true);
        binding.destinationList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        binding.destinationList.setAdapter(adapter);

        // A range-change notice reporting zero items hides the list; any other count shows it.
        final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                binding.destinationList.setVisibility(itemCount == 0 ? View.GONE : View.VISIBLE);
            }
        };

        adapter.registerAdapterDataObserver(adapterDataObserver);
        binding.predictionList.setLayoutManager(new LinearLayoutManager(TravelDestinationsActivity.this, LinearLayoutManager.VERTICAL, false));
        binding.destinationList.setItemAnimator(new DefaultItemAnimator());

        // Each category button's lower-cased label is used as a country filter key. Checking one
        // first drops any city filter, such as the pinned set, then adds the country, so several
        // countries can be checked together; unchecking removes only that country.
        CompoundButton.OnCheckedChangeListener continentListener = (buttonView, isChecked) -> {
            String country = buttonView.getText().toString().toLowerCase();
            if (isChecked) {
                adapter.clearCityFilters();
                adapter.addCountryFilter(country);
            } else {
                adapter.removeCountryFilter(country);
            }

            // Update the other checks without triggering their listeners
            suppressListeners = true;
            binding.pinnedCheck.setChecked(false);
            binding.allCheck.setChecked(false);
            suppressListeners = false;
        };

        binding.categoryOne.setOnCheckedChangeListener(continentListener);
        binding.categoryTwo.setOnCheckedChangeListener(continentListener);
        binding.categoryThree.setOnCheckedChangeListener(continentListener);
        binding.categoryFour.setOnCheckedChangeListener(continentListener);
        binding.categoryFive.setOnCheckedChangeListener(continentListener);
        binding.categorySix.setOnCheckedChangeListener(continentListener);
        binding.categorySeven.setOnCheckedChangeListener(continentListener);

        // Only a check made by the user does anything here. clearCategoryChecks fires the category
        // listener for every box that was checked, and that listener unchecks this box under
        // suppression, so it is set back to true afterwards.
        binding.allCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!suppressListeners && isChecked) {
                clearCategoryChecks();
                adapter.clearCityFilters();
                suppressListeners = true;
                binding.pinnedCheck.setChecked(false);
                binding.allCheck.setChecked(true);
                suppressListeners = false;
            }
        });

        // Checking applies the pinned keys as the city filter. As with All, clearing the category
        // boxes unchecks this box through their listener, so it is re-checked here.
        binding.pinnedCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (suppressListeners) return;

            if (isChecked) {
                if (!pinnedList.isEmpty()) {
                    adapter.setCityFilters(pinnedList);
                    clearCategoryChecks();
                    suppressListeners = true;
                    binding.pinnedCheck.setChecked(true);
                    binding.allCheck.setChecked(false);
                    suppressListeners = false;
                } else {
                    // With no pinned keys the check is undone, All is checked instead and a
                    // snackbar explains how destinations get pinned.
                    suppressListeners = true;
                    binding.pinnedCheck.setChecked(false);
                    binding.allCheck.setChecked(true);
                    suppressListeners = false;
                    SnackbarUtils.showSnackbarWithAction(TravelDestinationsActivity.this, "You don't have pinned destinations", "Learn More", view -> AlertHelper.showWarningMessage(TravelDestinationsActivity.this, "Pinned Destinations", "When you save places from a destination, that destination will be automatically pinned and shown in this list."));
                }
            } else {
                // Unchecking drops the city filter and clicks All, which toggles it and runs its
                // listener as a user tap would.
                adapter.clearCityFilters();
                binding.allCheck.performClick();
            }
        });

        GroupUtils.findContentView(TravelDestinationsActivity.this).requestFocus();

        // Restores the scroll spot written by onSaveInstanceState; a missing key reads as 0.
        if (savedInstanceState != null) {
            int index = savedInstanceState.getInt("state_position_index");
            int offset = savedInstanceState.getInt("state_position_offset");
            layoutManager.scrollToPositionWithOffset(index, offset);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStop nulls the field, but the RecyclerView still holds the adapter, so it is taken
        // back from there.
        if (adapter == null) adapter = (TravelDestinationAdapter) binding.destinationList.getAdapter();
        // Rechecks the pinned count on every resume, not only on first start.
        refreshPinnedState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (layoutManager != null) {
            // The position of the first visible row and the top of the first child view are saved
            // so onCreate can scroll back to the same spot.
            final int index = layoutManager.findFirstVisibleItemPosition();
            View v = binding.destinationList.getChildAt(0);
            int offset = v != null ? (v.getTop()) : 0;

            outState.putInt("state_position_index", index);
            outState.putInt("state_position_offset", offset);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The header is reset and the adapter dropped here; onResume fetches it again from the
        // RecyclerView.
        if (adapter != null) {
            adapter.resetHeader();
            adapter = null;
        }
    }

    /**
     * Each query gets a new session token and requests only geocode results. On a non-empty
     * answer, the prediction list gets a new adapter whose items launch the destination screen
     * with the primary text as city and the secondary text as country. An empty answer leaves the
     * prediction panel as it was.
     */
    private void searchPlaces(String query) {
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setQuery(query)
                .setTypesFilter(List.of("geocode"))
                .setSessionToken(token)
                .build();

        PlacesClient placesClient = Places.createClient(this);
        placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener(response -> {
                    if (!response.getAutocompletePredictions().isEmpty()) {
                        PredictionAdapter predictionAdapter = new PredictionAdapter(response.getAutocompletePredictions(), prediction -> {
                            String cityName = prediction.getPrimaryText(null).toString();
                            String countryName = prediction.getSecondaryText(null).toString();
                            TravelDestinationActivity.launch(TravelDestinationsActivity.this, new TravelDestinationAdapter.Destination(cityName, countryName, null), null);
                        });
                        binding.predictionList.setAdapter(predictionAdapter);
                        binding.predictionContainer.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void clearCategoryChecks() {
        binding.categoryOne.setChecked(false);
        binding.categoryTwo.setChecked(false);
        binding.categoryThree.setChecked(false);
        binding.categoryFour.setChecked(false);
        binding.categoryFive.setChecked(false);
        binding.categorySix.setChecked(false);
        binding.categorySeven.setChecked(false);
    }

    private void refreshPinnedState() {
        // Posted to the main looper so it runs after the current message, and skipped if the
        // activity is no longer alive by then. Pinned keys are reloaded only when the count
        // differs from the last one. The label gets a bold count only when the count is above 0,
        // while the Pinned check and header are shown on any change.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AppUtils.isActivityAlive(TravelDestinationsActivity.this)) {
                int counter = AppDatabase.PlaceDao.count();
                if (pinnedCount != counter) {
                    loadPinnedDestinations();
                    pinnedCount = counter;
                    if (counter > 0) {
                        binding.pinnedCheck.setText(Html.fromHtml("Pinned (<b>" + counter + "</b>)", 0));
                    }
                    binding.pinnedCheck.setVisibility(View.VISIBLE);
                    binding.pinnedHeader.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Each stored place yields a "destination;country" key. Its lower-cased form goes to
     * pinnedList for filtering, and its original form is added to the adapter.
     */
    private void loadPinnedDestinations() {
        List<TravelDbHelper.TravelDestinationPlanner> querySet = AppDatabase.PlaceDao.findAll();
        pinnedList = new ArrayList<>();
        for (TravelDbHelper.TravelDestinationPlanner dest : querySet) {
            String key = dest.destinationName + ";" + dest.country;
            pinnedList.add(key.toLowerCase());
            adapter.addItem(key);
        }
    }

    /**
     * Pairs each city in CityData.cities with its country from CityData.countryByCity. For
     * example, "Paris" mapped to "France" gives "Paris;France", and a city missing from the map
     * gives "Paris;null".
     */
    private List buildDestinationList() {
        List list = new ArrayList<>();
        for (int i = 0; i < CityData.cities.size(); i++) {
            String key = (String) CityData.cities.get(i);
            String val = CityData.countryByCity.get(key);
            list.add(key + ";" + val);
        }
        return list;
    }

    /**
     * Depth-first search returning the first EditText in child order, or null when the tree has
     * none.
     */
    private EditText findEditText(View parent) {
        if (parent instanceof EditText) {
            return (EditText) parent;
        }
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText result = findEditText(group.getChildAt(i));
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Geocodes "city, country". On success it opens the destination screen with the viewport and
     * location on the given tab (null for the default); on failure only a snackbar is shown.
     */
    private void openDestination(TravelDestinationAdapter.Destination destination, String tab) {
        GeocodingHelper.geocode(destination.cityName + ", " + destination.country, new GeocodingHelper.GeocodeCallback() {
            @Override
            public void onResult(LatLng location, String name, LatLngBounds viewport) {
                TravelDestinationActivity.launchWithFeature(TravelDestinationsActivity.this, null, destination, viewport, location, null, tab);
            }

            @Override
            public void onFailure(String error) {
                SnackbarUtils.showShortSnackbar(TravelDestinationsActivity.this, "Failed to get location");
            }
        });
    }

    private class DestinationItemListener implements TravelDestinationAdapter.ItemClickListener {
        @Override
        public void onItemClick(View view, TravelDestinationAdapter.Destination item) {
            // A failed geocode still calls onDestinationResolved, with null location and viewport,
            // so the sheet opens either way.
            GeocodingHelper.geocode(item.getLabel(), new GeocodingHelper.GeocodeCallback() {
                @Override
                public void onResult(LatLng location, String name, LatLngBounds viewport) {
                    onDestinationResolved(item.cityName, location, viewport);
                }

                @Override
                public void onFailure(String error) {
                    onDestinationResolved(item.cityName, null, null);
                }
            });
        }

        @Override
        public void onItemLongClick(View view, TravelDestinationAdapter.Destination item) {
            // showDestinationBottomSheet shows the sheet itself, so the listener only records the
            // destination, as onDestinationResolved does.
            MainPortalFragment.showDestinationBottomSheet(TravelDestinationsActivity.this, null, view, item, (location, name, viewport) -> {
                destination = item.cityName;
                TravelDestinationsActivity.this.location = location;
            });
        }
    }

    private class SearchQueryListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextSubmit(String s) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Fall back to Places predictions when no local destination matches
            adapter.getFilter().filter(s, count -> {
                if (count == 0) {
                    searchPlaces(s);
                } else {
                    binding.predictionContainer.setVisibility(View.GONE);
                }
            });
            return false;
        }
    }

    /**
     * Records the city and location for a later onTripOptionSelected, then shows the destination
     * sheet.
     */
    public void onDestinationResolved(final String cityName, final LatLng location, final LatLngBounds viewport) {
        this.destination = cityName;
        this.location = location;
        NewTripBottomSheet.showDestinationSheet(getSupportFragmentManager(), cityName, location, viewport);
    }

    @Override
    public void onDestinationAction(TravelDestinationAdapter.Destination destination, int tabIndex) {
        // Maps the sheet's tab index to a tab key for the destination screen. Indexes 0 and 8 open
        // the default tab, 1 to 7 each pick a named tab, and any other index does nothing.
        switch (tabIndex) {
            case 0:
            case 8: {
                openDestination(destination, null);
            }
            break;
            case 1: {
                openDestination(destination, "tab_things_to_do");
            }
            break;
            case 2: {
                openDestination(destination, "tab_ai_guide");
            }
            break;
            case 3: {
                openDestination(destination, "weather");
            }
            break;
            case 4: {
                openDestination(destination, "costs");
            }
            break;
            case 5: {
                openDestination(destination, "accommodation");
            }
            break;
            case 6: {
                openDestination(destination, "tab_find_tours");
            }
            break;
            case 7: {
                openDestination(destination, "tab_photo_gallery");
            }
            break;
        }
    }

    @Override
    public void onTripOptionSelected(int action, String tripName, LatLng location) {
        // Actions 0, 1 and 2 set one boolean extra each (trip wizard, blank trip, day trip), and
        // any other action sets none. The result carries the destination and location fields
        // recorded earlier, and the activity finishes with RESULT_OK.
        Intent intent = new Intent();
        switch (action) {
            case 0:
                intent.putExtra("isTripWizard", true);
                break;

            case 1:
                intent.putExtra("isBlankTrip", true);
                break;

            case 2:
                intent.putExtra("isDayTrip", true);
                break;
        }

        intent.putExtra("destination", destination);
        intent.putExtra("location", this.location);

        setResult(RESULT_OK, intent);
        finish();
    }
}
