/*
 * Lets the user pick a place to replace one activity in a day's itinerary, and returns the chosen
 * place as the activity result. launchForResult packs the activity being replaced, its
 * neighbouring activities and the lodging location into the intent. onCreate reads them back, and
 * once the map is ready drawRoute marks the previous stop as A, the current one as B and the next
 * one as C. The user picks a search mode through a category card, typed text or the suggest
 * button, and the search button runs a place search around B. showPlaces then filters the results
 * and lists them, and tapping one finishes with that place.
 */
package com.dramevio.travelace.activities;

import androidx.activity.result.ActivityResultLauncher;
import com.google.android.gms.maps.CameraUpdateFactory;

import app.adapters.PlaceListAdapter2;
import app.imagery.PlacesHelper;
import app.itinerary.Itinerary;
import app.travel.CategoryPanel;
import app.ui.binding.ReplaceDayBinding;
import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.TimeFormatter;
import app.util.SnackbarUtils;
import app.util.TipHelper;
import app.util.TripActions;
import app.util.FontUtils;
import app.util.GroupUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.dramevio.travelace.business.NestedSupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ReplaceDayActivityActivity extends AppCompatActivity {
    private ReplaceDayBinding binding;
    private ViewGroup container;

    /**
     * Position of the activity being replaced (marker B); every search is centred on it and every
     * camera fit includes it.
     */
    private com.google.android.gms.maps.model.LatLng location;
    /**
     * Points A and C are set by drawRoute, falling back to lodging when there is no neighbour, and
     * are reused by showPlaces for its camera bounds.
     */
    private com.google.android.gms.maps.model.LatLng pointA;
    private com.google.android.gms.maps.model.LatLng pointC;
    /**
     * The three names are refreshed by drawRoute and used by showPlaces to drop results that match
     * a stop already on the route.
     */
    private String prevName;
    private String nextName;
    private String name;
    /**
     * Holds either the category label taken from a tapped card or "tourist attraction", and is
     * sent as the single place type in nearby searches.
     */
    private String searchQuery;
    private com.google.android.gms.maps.GoogleMap map;
    /**
     * Launch intent cached in onCreate, so drawRoute can re-read the extras each time it redraws.
     */
    private Intent intent;
    /**
     * Whichever input the user touched last decides the mode, so typing after picking a category
     * switches the search to a name search.
     */
    private SearchMode searchMode;

    /**
     * activities is the window of stops around the one being replaced, and index selects that
     * stop. With three entries, the first and third become the neighbours whatever index is. With
     * two entries, index 1 sends only a previous stop and index 0 only a next stop. Any other size
     * sends no neighbour extras, so both A and C fall back to lodging in drawRoute.
     */
    public static void launchForResult(Context context, ActivityResultLauncher requestLauncher, List<Itinerary.Activity2> activities, int index,
                                          LatLng stayLocation) {

        Intent intent = new Intent(context, ReplaceDayActivityActivity.class);

        if(activities.size() == 3) {
            intent.putExtra("prevLocation", activities.get(0).location);
            intent.putExtra("prevName", activities.get(0).name);
            intent.putExtra("nextLocation", activities.get(2).location);
            intent.putExtra("nextName", activities.get(2).name);
        }
        else if(activities.size() == 2 && index == 1) {
            intent.putExtra("prevLocation", activities.get(0).location);
            intent.putExtra("prevName", activities.get(0).name);
        }
        else if(activities.size() == 2 && index == 0) {
            intent.putExtra("nextLocation", activities.get(1).location);
            intent.putExtra("nextName", activities.get(1).name);
        }

        intent.putExtra("stayLocation", stayLocation);

        // get(index) throws if index is outside the list, so callers must pass a valid position.
        Itinerary.Activity2 activity = activities.get(index);

        intent.putExtra("location", activity.location);
        intent.putExtra("name", activity.name);
        // The duration is read back as a long in onCreate and shown as the time available.
        intent.putExtra("timeAvailable", activity.getDuration());
        requestLauncher.launch(intent);
    }

    /**
     * Rebuilds the map from the intent alone: it clears every marker, including earlier search
     * results, labels the three route texts and fits the camera to A, B and C with 120 px padding.
     * It needs map to be assigned, which is why onCreate first calls it from the map-ready
     * callback.
     */
    private void drawRoute() {
        map.clear();

        name = intent.getStringExtra("name");

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        LatLng stayLocation = intent.getParcelableExtra("stayLocation");

        String colorA;
        String colorC;

        boolean hasPrevDestination = intent.hasExtra("prevLocation");

        // A missing prevLocation extra means B is the first stop, so A is the lodging, which gets
        // its own marker colour and an italic label.
        if(hasPrevDestination) {
            pointA = intent.getParcelableExtra("prevLocation");
            prevName = intent.getStringExtra("prevName");
            binding.prevPlaceText.setText(Html.fromHtml(prevName + " <b>(A)</b>"));
            colorA = "#FF7F2A";
        }
        else {
            pointA = stayLocation;
            prevName = "Lodging";
            binding.prevPlaceText.setText(Html.fromHtml("<i>At lodging <b>(A)</b></i>"));
            colorA = "#7FFF7F";
        }

        builder.include(pointA);
        builder.include(location);

        binding.currentPlaceText.setText(Html.fromHtml(name + " <b>(B)</b>"));

        // C mirrors A: without a nextLocation extra, B is the last stop and the route returns to
        // lodging.
        boolean hasNextDestination = intent.hasExtra("nextLocation");

        if(hasNextDestination) {
            pointC = intent.getParcelableExtra("nextLocation");
            nextName = intent.getStringExtra("nextName");
            binding.nextPlaceText.setText(Html.fromHtml(nextName + " <b>(C)</b>"));
            colorC = "#FF7F2A";
        }
        else {
            pointC = stayLocation;
            nextName = "Lodging";
            binding.nextPlaceText.setText(Html.fromHtml("<i>At lodging (C)</i>"));
            colorC = "#7FFF7F";
        }

        builder.include(pointC);

        // The bounds fit below is applied immediately, so the final view is the one that frames
        // all three points.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 13.0F));

        AnalyticsTracker.addLabeledMarker(this, map, pointA, 'A', prevName, colorA);
        AnalyticsTracker.addLabeledMarker(this, map, location, 'B', name, "#D455FF");
        AnalyticsTracker.addLabeledMarker(this, map, pointC, 'C', nextName, colorC);

        LatLngBounds bounds = builder.build();

        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120));
    }

    /**
     * The button's tag records the state. A null tag counts as collapsed, so the first click
     * expands the section and tags it "expanded", and the next click collapses it. The header icon
     * stays on the left and only the right-hand indicator changes.
     */
    private void toggleSection(Button sectionHeader, int header, ViewGroup section) {
        TransitionManager.beginDelayedTransition(container);

        if(sectionHeader.getTag() != null && !sectionHeader.getTag().equals("collapsed")) {
            sectionHeader.setCompoundDrawablesWithIntrinsicBounds(header, 0, 2131231328, 0);
            sectionHeader.setTag("collapsed");
            section.setVisibility(View.GONE);
        }
        else {
            sectionHeader.setCompoundDrawablesWithIntrinsicBounds(header, 0, 2131231113, 0);
            sectionHeader.setTag("expanded");
            section.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Results arrive from the search callback, or as an empty list on failure. Any place whose
     * name equals B, A or C ignoring case is dropped. For example, with no previous stop prevName
     * is "Lodging", so a result named "lodging" is also removed. Distances in the list are
     * measured from A, or from B when A is null. Picking a place returns it under
     * "placeDetailsDayActivity" and closes the screen.
     */
    private void showPlaces(List<PlacesHelper.PlaceSearch.PlaceResult> places) {
        TransitionManager.beginDelayedTransition((ViewGroup) binding.searchPanel.getParent());
        binding.searchPanel.setVisibility(View.GONE);

        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        boundsBuilder.include(pointA);
        boundsBuilder.include(location);
        boundsBuilder.include(pointC);

        List<PlacesHelper.PlaceSearch.PlaceResult> filteredList = new ArrayList<>();

        for(PlacesHelper.PlaceSearch.PlaceResult place : places) {
            if(place.getName().equalsIgnoreCase(name) || place.getName().equalsIgnoreCase(prevName) ||
                    place.getName().equalsIgnoreCase(nextName))
                continue;

            filteredList.add(place);
        }

        PlaceListAdapter2 adapter = new PlaceListAdapter2(this, filteredList, false,
                PlaceListAdapter2.SaveMode.ACTION_BUTTON, "Replace Activity",
                PlaceListAdapter2.ViewMode.CALCULATE_DISTANCE_FROM_REFERENCE_LOCATION,
                (pointA != null) ? pointA : location, map, null, true,
                googlePlace -> {
                    Intent intent = new Intent();
                    intent.putExtra("placeDetailsDayActivity", googlePlace);
                    setResult(RESULT_OK, intent);
                    finish();
                });

        binding.placesRecyclerView.setAdapter(adapter);

        // Marker tags are read as 1-based list positions, so tapping a marker tagged 3 scrolls to
        // item 2. Markers without an Integer tag are ignored, and returning false keeps the map's
        // default marker click handling.
        map.setOnMarkerClickListener(marker -> {
            if(!(marker.getTag() instanceof Integer)) return false;
            int pos = (Integer) marker.getTag();
            binding.placesRecyclerView.smoothScrollToPosition(pos - 1);
            return false;
        });

        // The no-results text is keyed to the filtered list, so results that all match route stops
        // still count as no results. Only the New Search branch hides it again.
        if(filteredList.isEmpty()) binding.noResultsText.setVisibility(View.VISIBLE);

        // Renaming the button to "New Search" is what switches its click handler into the reset
        // branch.
        binding.searchButton.setText("New Search");
        binding.searchButton.setEnabled(true);
        binding.progressBar.setVisibility(View.GONE);

        // The check uses the unfiltered list, so a search that returned nothing leaves the camera
        // alone. After 800 ms on the main thread, the camera refits to A, B and C only, with 32 dp
        // padding, and the page scrolls to the top.
        if(!places.isEmpty()) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), AppUtils.dpToPx(32)));
                binding.scrollView.fullScroll(View.FOCUS_UP);
            }, 800);
        }
    }

    private void hideMap() {
        TransitionManager.beginDelayedTransition(container);
        binding.mapContainer.setVisibility(View.GONE);
        binding.toggleMapButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131232123, 0);
        binding.toggleMapButton.setText("Show Map");
    }

    /**
     * Builds the screen from the launch intent and wires the map, the category cards, the text
     * search and the search button. Searches depend on location being set from the "location"
     * extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ReplaceDayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        GroupUtils.showSystemBars(this);
        FontUtils.applyToActivity(this);

        TipHelper.inflateCard("ReplaceDayActivityDialog", findViewById(2131430431), 1);
        TipHelper.inflateAndShowDelayed("ReplaceDayActivityDialog", findViewById(2131430432), 2);

        intent = getIntent();
        location = intent.getParcelableExtra("location");

        long timeAvailable = intent.getLongExtra("timeAvailable", 0);

        binding.timeAvailableText.setText(Html.fromHtml(
                TimeFormatter.formatDurationLong(timeAvailable) +
                "<br><small><font color='#777777'><i>Less traveling time</i></font></small>"));

        NestedSupportMapFragment mapFragment = NestedSupportMapFragment.createInstance();

        // The map arrives asynchronously; drawRoute is first run here because it needs map.
        mapFragment.getMapAsync(googleMap -> {
                map = googleMap;
                map.setBuildingsEnabled(true);
                map.getUiSettings().setMapToolbarEnabled(false);
                map.getUiSettings().setCompassEnabled(true);
                map.getUiSettings().setZoomControlsEnabled(true);

                drawRoute();
            });

        // Stops the enclosing scroll view from taking touch events, so drags on the map pan the
        // map instead of scrolling the page.
        mapFragment.setTouchListener(() -> {
            binding.scrollView.requestDisallowInterceptTouchEvent(true);
        });

        getSupportFragmentManager().beginTransaction().replace(2131428892, mapFragment).commit();

        container = GroupUtils.findContentView(this);

        //CategoryPanel
        CategoryPanel categoryPanel = new CategoryPanel(this, container);
        categoryPanel.populate();
        // The label is read from the second child of the card's first child layout, so the card
        // layout must keep that shape. Choosing a card enables search even when the text field is
        // empty.
        categoryPanel.setOnCardClickListener(v -> {
            TextView textView = (TextView) ((LinearLayout) ((CardView) v)
                    .getChildAt(0)).getChildAt(1);
            binding.searchTypeText.setText(searchQuery = textView.getText().toString());
            searchMode = SearchMode.ACTIVITY_SEARCH;
            binding.searchButton.setEnabled(true);
        });

        binding.toggleMapButton.setOnClickListener(v -> {
            TransitionManager.beginDelayedTransition(container);

            // isShown is true only when the map container and all its ancestors are visible.
            if(binding.mapContainer.isShown()) {
                hideMap();
                return;
            }

            binding.mapContainer.setVisibility(View.VISIBLE);
            binding.toggleMapButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231454, 0);
            binding.toggleMapButton.setText("Hide Map");
        });

        binding.firstSectionButton.setOnClickListener(v -> toggleSection(binding.firstSectionButton, 2131231666, binding.firstSection));
        binding.secondSectionButton.setOnClickListener(v -> toggleSection(binding.secondSectionButton, 2131231669, binding.secondSection));

        // While the map is visible, a gained focus is requested again after 250 ms, which
        // re-asserts focus on the input after the map takes part in layout.
        binding.searchInput.setOnFocusChangeListener((view, hasFocus) -> {
            if(hasFocus) {
                if(binding.mapContainer.isShown())
                    new Handler(Looper.getMainLooper()).postDelayed(() ->
                            binding.searchInput.requestFocus(), 250);
            }
        });

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including clearing the field, forces a name search, and an empty field
                // disables the button even if a category was chosen before.
                searchMode = SearchMode.FIND_PLACE_BY_NAME;
                binding.searchButton.setEnabled(!Objects.requireNonNull(binding.searchInput.getText()).toString().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // The button stays disabled until New Search re-enables it. performClick runs the search
        // button's handler synchronously in its search branch, because the label is not "New
        // Search" at that point.
        binding.suggestAttractionsButton.setOnClickListener(v -> {
            binding.suggestAttractionsButton.setEnabled(false);
            searchMode = SearchMode.SUGGEST_ATTRACTIONS;
            binding.searchTypeText.setText("Suggest Attractions");
            binding.searchButton.performClick();
        });

        PlacesHelper.PlaceSearch.SearchCallback searchCallback = new PlacesHelper.PlaceSearch.SearchCallback() {
            @Override
            public void onReady(List<PlacesHelper.PlaceSearch.PlaceResult> places) {
                showPlaces(places);
            }

            @Override
            public void onFailure(String errorReason) {
                // Failures still go through showPlaces with an empty list, so the progress bar
                // hides and the button becomes "New Search" again.
                SnackbarUtils.showSnackbarOnView(container,
                        "Something went wrong while searching for available places...");
                showPlaces(new ArrayList<>());
            }
        };

        List<String> shoppingNames = Arrays.asList(CategoryPanel.shoppingNames);

        // One button serves two roles, chosen by its label: "New Search" resets the panel, and any
        // other label runs a search with the current searchMode.
        binding.searchButton.setOnClickListener(v -> {
            TransitionManager.beginDelayedTransition(container);

            if(binding.searchButton.getText().equals("New Search")) {
                binding.searchOptions.setVisibility(View.VISIBLE);

                binding.searchPanel.setVisibility(View.VISIBLE);
                binding.noResultsText.setVisibility(View.GONE);

                binding.placesRecyclerView.setAdapter(null);

                binding.searchButton.setText("Search Places");
                binding.suggestAttractionsButton.setEnabled(true);

                // Redrawing the route clears the markers from the previous results and restores
                // the A/B/C view.
                drawRoute();
            }
            else {
                binding.searchButton.setEnabled(false);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.searchOptions.setVisibility(View.GONE);

                TripActions.PlaceSearchConfig config = new TripActions.PlaceSearchConfig();

                // Only a shopping category changes config, adding the "store" included type; the
                // other modes leave it empty.
                switch(searchMode) {
                    case FIND_PLACE_BY_NAME:
                        AppUtils.hideKeyboardAndFocus(binding.searchInput);
                        container.requestFocus();
                        break;
                    case SUGGEST_ATTRACTIONS:
                        searchQuery = "tourist attraction";
                        break;
                    case ACTIVITY_SEARCH:
                        if(shoppingNames.contains(searchQuery))
                            config.addIncludedType("store");
                }

                if(searchMode == SearchMode.FIND_PLACE_BY_NAME) {
                    String query = binding.searchInput.getText().toString().trim();
                    // The query is trimmed, so input made only of spaces is rejected here: the
                    // panel is restored and no search is sent.
                    if(query.isEmpty()) {
                        SnackbarUtils.showSnackbarOnView(container,"Please enter your search term");
                        binding.searchButton.setEnabled(true);
                        binding.progressBar.setVisibility(View.GONE);
                        binding.searchOptions.setVisibility(View.VISIBLE);
                        binding.searchInput.requestFocus();
                    }
                    else {
                        // Name searches are biased to a 10_000 radius around B through the options
                        // builder.
                        PlacesHelper.PlaceSearch.SearchOptions options = new PlacesHelper.PlaceSearch.SearchOptions
                                .PlaceSearchRequestBuilder()
                                .setLocation(location)
                                .setRadius(10_000)
                                .build();

                        PlacesHelper.PlaceSearch.textSearch(options, query, searchCallback);
                    }
                }
                else {
                    // Category and suggestion searches are nearby searches around B with
                    // searchQuery as the only type and the same 10_000 radius.
                    PlacesHelper.PlaceSearch.searchNearbyTypes(location, Collections.singletonList(searchQuery), config, 10_000
                            , searchCallback);
                }
            }
        });

        // Results scroll horizontally, and the snap helper settles the nearest card in the centre
        // after a fling.
        binding.placesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.placesRecyclerView.setHasFixedSize(false);
        binding.placesRecyclerView.setItemViewCacheSize(10);
        binding.placesRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        binding.placesRecyclerView.setDrawingCacheEnabled(true);

        new LinearSnapHelper().attachToRecyclerView(binding.placesRecyclerView);
    }

    /**
     * Set by the card, suggest and text-input handlers, and read when the search button runs a
     * search.
     */
    public enum SearchMode {ACTIVITY_SEARCH, SUGGEST_ATTRACTIONS, FIND_PLACE_BY_NAME}
}
