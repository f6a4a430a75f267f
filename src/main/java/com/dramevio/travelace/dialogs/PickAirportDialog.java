/*
 * Lets the user pick an area on a map and search there for airports, either nearby ones or ones
 * matching a typed name. The dialog keeps shared state in map, searchCenter and searchMode.
 * Tapping the map sets the search centre, while the autocomplete box only moves the camera. The
 * search button starts a request whose results go to SearchResultsCallback. That callback builds
 * the result rows, fits the map to them, sets the button to "New Search" and puts the mode back to
 * DEFAULT. The next tap on that button clears everything for a new search. The package-level
 * static accessors let SearchResultsCallback and ScrollToBoundsListener read and change the
 * dialog's private state.
 */
package com.dramevio.travelace.dialogs;

import static androidx.core.content.ContextCompat.checkSelfPermission;

import app.imagery.PlacesHelper;
import app.imagery.PlacesHelper.PlaceSearch;
import app.imagery.PlacesHelper.PlaceSearch.SearchOptions.PlaceSearchRequestBuilder;

import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.SnackbarUtils;
import app.util.TipHelper;
import app.util.TripActions;
import app.util.FontUtils;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.Arrays;
import java.util.Collections;

public class PickAirportDialog extends DialogFragment {
    /**
     * Set to BY_NAME only by the name-search Go button. Both the "New Search" reset and a finished
     * search put it back to DEFAULT, so each name search must be started again from Go.
     */
    private SearchMode searchMode = SearchMode.DEFAULT;

    @BindView(2131429514)
    ScrollView scrollView;

    @BindView(2131428005)
    CardView cvAutoComplete;

    @BindView(2131428811)
    LinearLayout ll_airportSearchResults;

    @BindView(2131430007)
    TextView tvNoResults;

    @BindView(2131428892)
    LinearLayout ll_mapContainer;

    @BindView(2131428954)
    LinearLayout ll_searchByName;

    @BindView(2131428207)
    EditText etSearchByName;

    @BindView(2131427753)
    Button btnSearchByName;

    @BindView(2131427754)
    Button btnSearchByNameGo;

    @BindView(2131427752)
    Button btnSearchAirports;

    @BindView(2131429256)
    ContentLoadingProgressBar pb;

    @BindView(2131428492)
    ImageView ivCloseMap;

    @BindView(2131430431)
    ViewStub vs_cvTip1;

    /**
     * Stays null until getMapAsync delivers the map, so every code path that uses it before then
     * has to check for null.
     */
    private GoogleMap map;
    /**
     * searchCenter holds the centre of the next search and is null until the map is tapped or a
     * search falls back to the camera target. initialLocation comes from the arguments Bundle.
     */
    private LatLng initialLocation = null, searchCenter = null;

    enum SearchMode {
        DEFAULT,
        BY_NAME
    }

    /**
     * Receives the name and coordinates of the airport the user chooses in a result row.
     */
    public interface SelectionHandler {
        void didPickPlace(String name, LatLng latLng);
    }

    /**
     * Lets SearchResultsCallback and ScrollToBoundsListener, in the same package, reach the
     * private map; it returns null while the map is not ready.
     */
    static GoogleMap getMap(PickAirportDialog dialog) {
        return dialog.map;
    }

    // no selection handler is ever attached to this dialog
    static SelectionHandler getSelectionHandler(PickAirportDialog dialog) {
        return null;
    }

    static SearchMode getSearchMode(PickAirportDialog dialog) {
        return dialog.searchMode;
    }

    /**
     * Used by SearchResultsCallback to set the mode back to DEFAULT once results arrive.
     */
    static void setSearchMode(PickAirportDialog dialog, SearchMode mode) {
        dialog.searchMode = mode;
    }

    /**
     * Puts a Places autocomplete box into R.id.autocomplete. A picked place only moves the camera
     * to it at zoom 14; it does not set searchCenter, so the next search still runs around the
     * camera target.
     */
    private void setupAutocomplete() {
        final AutocompleteSupportFragment autocompleteFragment = new AutocompleteSupportFragment();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.r(R.id.autocomplete, autocompleteFragment);
        ft.commit();
        // Only LAT_LNG is requested, which is the one field the selection handler reads.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.LAT_LNG));
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override public void onPlaceSelected(@NonNull Place place) {
                // Relies on map being set; a place picked before the map is ready would have no
                // map to move.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 14f));
            }

            @Override public void onError(@NonNull Status status) {
                // A failed lookup only shows a short message and leaves the map where it was.
                SnackbarUtils.showShortSnackbar(getActivity(), "Failed to get location");
            }
        });
    }

    /**
     * Starts every search area from a clean map: it removes all markers, including those from
     * earlier results, drops one draggable "Search Area" marker and records the point as the next
     * search centre.
     */
    private void searchAt(LatLng latLng) {
        map.clear();
        addMarker(latLng, "Search Area");

        searchCenter = latLng;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Unlike the greeting dialog, this one fills the screen in both directions so the map and
        // the results list have room.
        RelativeLayout container = new RelativeLayout(getActivity());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FontUtils.applyTypeface(container);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(container);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    /**
     * Adds a draggable marker with the given title at latLng, hands it with the map to
     * AnalyticsTracker.showMarkerInfo and returns it; map must be non-null.
     */
    protected Marker addMarker(LatLng latLng, String title) {
        MarkerOptions opts = new MarkerOptions();
        opts.draggable(true);
        opts.title(title);
        opts.position(latLng);
        Marker marker = map.addMarker(opts);
        AnalyticsTracker.showMarkerInfo(map, marker);
        return marker;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.dialog_find_near, container, false);
        ButterKnife.bind(this, v);
        FontUtils.applyTypeface(v);
        // Fills the tip ViewStub with card 1 for the key "PickAirportDialog".
        TipHelper.inflateCard("PickAirportDialog", vs_cvTip1, 1);

        // Expects an arguments Bundle. Only when "hasLocation" is true is "location" read as the
        // LatLng to open on; otherwise initialLocation stays null.
        Bundle args = getArguments();
        if (args.getBoolean("hasLocation", false)) {
            initialLocation = args.getParcelable("location");
        }

        setupAutocomplete();

        final SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // Runs once the map is ready; up to then the search button returns early because map is
        // null.
        mapFragment.getMapAsync((googleMap) -> {
            map = googleMap;

            // With no location passed in, the camera moves to the last location PlacesHelper
            // knows, at zoom 9, and stays where it is if none is known. A location that was passed
            // in is shown closer, at zoom 11.
            if (initialLocation == null) {
                PlacesHelper.fetchLocation(getContext(), (result) -> {
                    LatLng lastLatLng = PlacesHelper.getLastLatLng();
                    if (lastLatLng != null) {
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, 9f));
                    }
                });
            } else {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(initialLocation, 11f));
            }
            googleMap.setBuildingsEnabled(true);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.setOnMarkerClickListener((marker) -> {
                // Only markers whose getTag() value is an Integer are handled. That value is taken as
                // the 1-based number shown in the list (idx + 1), so marker 3 scrolls to child 2.
                if (marker.getTag() instanceof Integer) {
                    int index = (int) marker.getTag();
                    scrollView.smoothScrollTo(0, ll_airportSearchResults.getChildAt(index - 1).getTop());
                }
                return false;
            });
            // Showing the user's own location needs the fine-location permission, so the layer is
            // turned on only when the permission is already granted; it is never requested here.
            if ((getContext() != null) && (checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                googleMap.setMyLocationEnabled(true);
            }

            // A tap anywhere on the map replaces the search area, which also removes any result
            // markers.
            googleMap.setOnMapClickListener((latLng) -> {
                searchAt(latLng);
            });
        });
        getChildFragmentManager().beginTransaction().b(R.id.map_container, mapFragment).commit();

        // Toggles the map panel. isShown() is false when the panel or any parent is hidden, and
        // the icon changes to match the new state.
        ivCloseMap.setOnClickListener((view) -> {
            TransitionManager.beginDelayedTransition(v);
            if (ll_mapContainer.isShown()) {
                ll_mapContainer.setVisibility(View.GONE);
                ivCloseMap.setImageResource(R.drawable.ic_arrow_down_black);
            } else {
                ll_mapContainer.setVisibility(View.VISIBLE);
                ivCloseMap.setImageResource(R.drawable.ic_close_black);
            }
        });

        // Shows or hides the row for typing an airport name.
        btnSearchByName.setOnClickListener((view) -> {
            TransitionManager.beginDelayedTransition(v);
            ll_searchByName.setVisibility(ll_searchByName.isShown() ? View.GONE : View.VISIBLE);
        });

        // Blank or whitespace-only input shows a message and returns the focus to the box without
        // starting a search.
        btnSearchByNameGo.setOnClickListener((view) -> {
            if (etSearchByName.getText().toString().trim().isEmpty()) {
                SnackbarUtils.showSnackbarOnView(v, "Please enter airport name in the text box");
                etSearchByName.requestFocus();
                return;
            }

            AppUtils.hideKeyboardAndFocus(etSearchByName);

            // Reuses the search button's handler for the request. If that button currently reads
            // "New Search", the click resets the dialog instead and puts the mode back to DEFAULT.
            // If the map is not ready, nothing runs and the mode stays BY_NAME.
            searchMode = SearchMode.BY_NAME;
            btnSearchAirports.performClick();
        });

        // The button's label doubles as its state. "Search Airports" starts a search, and "New
        // Search", set by SearchResultsCallback after results arrive, resets the dialog.
        btnSearchAirports.setOnClickListener((view) -> {
            if (map == null)
                return;
            // without a picked search area, search around the current camera target
            if (searchCenter == null)
                searchAt(map.getCameraPosition().target);

            TransitionManager.beginDelayedTransition(v);
            // Reset branch: it hides the results, clears the rows and markers, zooms the camera to
            // 10 at its current target and forgets the search centre, so the next search needs a
            // new map tap or falls back to the camera target.
            if (btnSearchAirports.getText().equals("New Search")) {
                searchMode = SearchMode.DEFAULT;
                scrollView.setVisibility(View.GONE);
                tvNoResults.setVisibility(View.GONE);
                cvAutoComplete.setVisibility(View.VISIBLE);
                ll_airportSearchResults.removeAllViews();
                btnSearchAirports.setText("Search Airports");
                map.clear();
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 10f));
                searchCenter = null;
                return;
            }

            // While a request is running, the autocomplete box and the search button are hidden
            // and only the progress bar shows; SearchResultsCallback brings the button back on
            // success or failure.
            cvAutoComplete.setVisibility(View.GONE);
            btnSearchAirports.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);

            // The callback holds this dialog, the root view, the inflater and the map fragment, so
            // it can add result rows and fit the map camera later.
            var searchCallback = new SearchResultsCallback(this, v, inflater, mapFragment);

            // Both kinds of search use searchCenter with a radius of 20000. The name search sends
            // the trimmed text from the box, and the default search looks for "international
            // airport" limited to the "airport" type.
            if (searchMode == SearchMode.BY_NAME) {
                var nameSearchOptions = new PlaceSearchRequestBuilder()
                        .setLocation(searchCenter)
                        .setRadius(20000)
                        .byName(true)
                        .build();

                PlaceSearch.textSearch(nameSearchOptions, etSearchByName.getText().toString().trim(),
                        searchCallback);
            } else {
                TripActions.PlaceSearchConfig config = new TripActions.PlaceSearchConfig();
                config.addIncludedType("airport");

                final var options = new PlaceSearchRequestBuilder()
                        .setLocation(searchCenter)
                        .setRadius(20000)
                        .build();
                PlaceSearch.searchNearbyByName(options, null,
                        Collections.singletonList("international airport"),
                        config, searchCallback);
            }
        });

        return v;
    }
}
