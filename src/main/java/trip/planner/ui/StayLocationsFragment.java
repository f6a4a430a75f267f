/*
 * A trip-wizard step where the user chooses where they will stay: map pins from a location picker
 * and accommodations from a search screen, each given a date range through a period picker. Chosen
 * stays become StayItems in a StayLocationsAdapter and markers on a Google map; StayActionHandler,
 * StayMarkerListener and StayInfoWindowAdapter reach the map, adapter and summary through the
 * static accessors. After each addition or removal, updateSummary recounts the stays, toggles the
 * overlap and period warnings and moves the camera to frame them. Trip dates come from the parent
 * TripWizardFragment, and isValid fails until at least one stay exists.
 */
package trip.planner.ui;

import androidx.activity.result.contract.ActivityResultContracts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.TransitionManager;

import app.imagery.PlacesHelper;
import app.itinerary.ItineraryBuilder;
import app.itinerary.Lodging;
import app.travel.PrefsUtils;
import app.ui.binding.DetailPanelBinding2;
import app.ui.binding.StepScrollBinding;
import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.SnackbarUtils;
import app.util.TipHelper;
import app.util.FontUtils;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.LocationPickerActivity;
import com.dramevio.travelace.activities.SearchAccommodationActivity;
import com.dramevio.travelace.activities.StayLocationsActivity;
import com.dramevio.travelace.business.NestedSupportMapFragment;
import com.dramevio.travelace.business.adapters.StayLocationsAdapter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.cards.CardCallback;

import androidx.activity.result.ActivityResultLauncher;


import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import org.joda.time.DateTime;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class StayLocationsFragment extends WizardStepFragment {

    protected StepScrollBinding binding;  // Data binding for the view
    /**
     * Bound to the included panel inside binding's layout, which holds the list, the counts, the
     * warnings and the two add buttons.
     */
    protected DetailPanelBinding2 sheetBinding;  // Data binding for the view
    /**
     * Null until getMapAsync delivers the map; the add buttons check for this.
     */
    private GoogleMap map;
    private StayLocationsAdapter adapter;
    private ActivityResultLauncher pickLocationLauncher;
    private ActivityResultLauncher searchAccommodationLauncher;
    /**
     * Area to frame when the map opens; when it is null, the map centres on the device's location
     * instead.
     */
    private LatLngBounds placeBounds = null;
    private String placeName = null;
    /**
     * With placeBounds set, true zooms to level 10 around the centre of the bounds instead of
     * fitting the bounds.
     */
    private boolean zoomOut = false;

    // Access for the map and list listeners
    static GoogleMap getMap(StayLocationsFragment fragment) {
        return fragment.map;
    }

    static StayLocationsAdapter getAdapter(StayLocationsFragment fragment) {
        return fragment.adapter;
    }

    static void refreshSummary(StayLocationsFragment fragment, Marker focusMarker) {
        fragment.updateSummary(focusMarker);
    }

    /**
     * Pair of (trip start, trip end) in millis: getTripEnd returns the wizard's start date and
     * getTripStart its end date, so this order puts the start first.
     */
    static Pair<Long, Long> getTripPeriod(StayLocationsFragment fragment) {
        return new Pair<>(fragment.getTripEnd(), fragment.getTripStart());
    }

    private Long getTripStart() {
        // Requires this fragment to be hosted inside a TripWizardFragment; any other parent fails
        // the cast.
        TripWizardFragment parent = (TripWizardFragment) getParentFragment();
        return parent.getEndDateMillis();
    }

    private Long getTripEnd() {
        TripWizardFragment parent = (TripWizardFragment) getParentFragment();
        return parent.getStartDateMillis();
    }

    /**
     * The keys written here are read back in onCreateView.
     */
    public static StayLocationsFragment newInstance(LatLngBounds placeLocationBounds, String placeName, boolean zoomOut) {
        Bundle args = new Bundle();
        StayLocationsFragment stayFragment = new StayLocationsFragment();

        args.putParcelable("placeLocationBounds", placeLocationBounds);
        args.putString("placeName", placeName);
        args.putBoolean("zoomOut", zoomOut);
        stayFragment.setArguments(args);

        return stayFragment;
    }

    private void registerResultLaunchers() {
        pickLocationLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            LatLng pickedLocation = data.getParcelableExtra("pickedLocation");

                            // Called with the trip's end date; the value goes in the slot where
                            // onChangeDates passes a stay's current start, and no end is given.
                            Long startBoundsDate = adapter.getLatestEndExcept(getTripStart());

                            StayLocationsActivity.createPeriodPicker(new Pair<>(getTripEnd(), getTripStart()), startBoundsDate, null, period -> {
                                // Map-pin stops start with an empty name, which the rename action
                                // can change later.
                                ItineraryBuilder.Trip.Stop stop = new ItineraryBuilder.Trip.Stop(pickedLocation, new ItineraryBuilder.Trip.TimeRange((Long) ((androidx.core.util.Pair) period).first, (Long) ((androidx.core.util.Pair) period).second), "");

                                // These markers alone are draggable and carry their StayItem as a
                                // tag, which StayMarkerListener needs when a drag ends.
                                Marker marker = map.addMarker(new MarkerOptions()
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin1))
                                        .position(pickedLocation)
                                        .draggable(true));

                                // The count before addStay is passed as the third StayItem
                                // argument, so the first stay gets 0.
                                StayLocationsAdapter.StayItem item = new StayLocationsAdapter.StayItem(stop, marker, adapter.getItemCount());

                                adapter.addStay(item);
                                marker.setTag(item);
                                // Passing the new marker lets the camera callback hand it to
                                // AnalyticsTracker.removeMarker once the animation ends.
                                updateSummary(marker);
                            }).show(getChildFragmentManager(), "Trip Period");
                        }
                    }

                });

        searchAccommodationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    PlacesHelper.PlaceSearch.PlaceResult accommodation = data.getParcelableExtra("accommodationDetails");

                    Long startBoundsDate = adapter.getLatestEndExcept(getTripStart());

                    StayLocationsActivity.createPeriodPicker(new Pair<>(getTripEnd(), getTripStart()), startBoundsDate, null, period -> {
                        // The first review's text when any exist, otherwise an empty string.
                        String review = accommodation.getReviews() != null && !accommodation.getReviews().isEmpty() ? accommodation.getReviews().get(0).getText() : "";

                        ItineraryBuilder.Trip.Stop stop = new ItineraryBuilder.Trip.Stop(new Lodging(accommodation.getId(), accommodation.getName(),
                                accommodation.getLocation(), accommodation.getAddress(),
                                accommodation.getPhoneNumber(), accommodation.getWebsite(), review,
                                accommodation.getRating(), accommodation.getPriceLevel()), DateTime.now().getMillis(),
                                new ItineraryBuilder.Trip.TimeRange((Long) ((androidx.core.util.Pair) period).first, (Long) ((androidx.core.util.Pair) period).second));


                        // Accommodation markers use the home pin, are not draggable and are not
                        // tagged with their item.
                        Marker marker = map.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_home_pin))
                                .position(stop.getPlace().getLocation()));

                        StayLocationsAdapter.StayItem item = new StayLocationsAdapter.StayItem(stop, marker, adapter.getItemCount());

                        adapter.addStay(item);
                        updateSummary(marker);
                    }).show(getChildFragmentManager(), "Trip Period");
                }

            }
        });
    }

    /**
     * Counts stays whose plan hasPlace as accommodations and the rest as map locations, then
     * rewrites the summary. Example: two pins and one accommodation give "A total of 3 stays",
     * with 2 map locations and 1 accommodations.
     */
    private void updateSummary(Marker focusMarker) {
        int placeCount = 0, accomodationCount = 0;
        for (StayLocationsAdapter.StayItem item : adapter.getStays())
            if (item.getPlan().hasPlace())
                accomodationCount++;
            else placeCount++;

        int count = placeCount + accomodationCount;
        sheetBinding.dateText.setText(Html.fromHtml("A total of <b>" + count + "</b> stays have been chosen:<br> \u2022 <b>" + placeCount + "</b> map locations<br>" + " \u2022 <b>" + accomodationCount + "</b> accommodations."));
        updateControls();

        // The list is hidden when no stays remain.
        sheetBinding.itemsRecyclerView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);

        // Runs on both finish and cancel, so the focus marker is passed on even when another
        // camera move interrupts the animation.
        GoogleMap.CancelableCallback callback = new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (focusMarker != null)
                    AnalyticsTracker.removeMarker(map, focusMarker);

            }

            @Override
            public void onCancel() {
                if (focusMarker != null)
                    AnalyticsTracker.removeMarker(map, focusMarker);


            }
        };

        // With several stays the camera fits all of them with 16dp padding; with one it zooms to
        // 12 on that stay; with none the camera stays put and the callback never runs.
        if (adapter.getItemCount() > 1)
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(adapter.getBounds(), AppUtils.dpToPx(16)), callback);
        else if (adapter.getItemCount() == 1)
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(adapter.getStays().get(0).getPlan().getLocation(), 12), callback);
    }

    private void updateControls() {
        // The overlap warning and the period-mismatch warning; the mismatch check gets (start,
        // end) through the same helper order as getTripPeriod.
        sheetBinding.subtitleText.setVisibility(adapter.hasOverlaps() ? View.VISIBLE : View.GONE);

        sheetBinding.summaryText.setVisibility(adapter.hasMismatchedPeriods(getTripEnd(), getTripStart()) ? View.VISIBLE : View.GONE);
    }


    /**
     * Collects the plan object of each stay, in adapter order, into a new raw list.
     */
    public List getStays() {
        List places = new ArrayList<>();

        for (StayLocationsAdapter.StayItem item : adapter.getStays()) {
            places.add((item.getPlan()));
        }

        return places;
    }

    // The method responsible for initializing the map
    protected void setupMap() {
        // Requires a NestedSupportMapFragment with id map_fragment in the inflated layout.
        NestedSupportMapFragment mapFragment = (NestedSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment);
        // Runs once the map is ready; until then the map field stays null.
        mapFragment.getMapAsync(m -> {
            map = m;

            // Apply the stored or default map type from PrefsUtils
            map.setMapType(PrefsUtils.getMapType());

            // Apply a custom map style
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.categories_map_style));

            map.getUiSettings().setCompassEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(true);
            map.getUiSettings().setMapToolbarEnabled(false);
            map.setBuildingsEnabled(true);

            // Apply the custom InfoWindowAdapter to the map
            map.setInfoWindowAdapter(new StayInfoWindowAdapter(this));

            // The my-location layer is enabled only if fine location is already granted; this
            // fragment never requests the permission.
            if (getContext() != null && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                map.setMyLocationEnabled(true);

            // Without bounds from the arguments, the camera moves to the last known device
            // location at zoom 12 once the fetch completes, if that location is known.
            if (placeBounds == null) {
                PlacesHelper.fetchLocation(getContext(), location -> {
                    LatLng currentLocation = PlacesHelper.getLastLatLng();

                    if (currentLocation != null) {
                        // Navigate to the new location
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 12));
                    }
                });
            } else {

                if (zoomOut)
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(placeBounds.getCenter(), 10));
                else
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(placeBounds, AppUtils.dpToPx(24)));
            }
            // Set up marker drag listener
            map.setOnMarkerDragListener(new StayMarkerListener(this));

            // Tapping the map reveals the status text; tapping the text itself, wired in
            // onCreateView, hides it again.
            map.setOnMapClickListener(latLng -> {
                TransitionManager.beginDelayedTransition(binding.getRoot()); // Add transition animation
                sheetBinding.statusText.setVisibility(View.VISIBLE); // Show the status text
            });
        });

        // Associate the NestedScrollView with the fragment so it can handle map interactions
        mapFragment.setNestedScrollView(binding.scrollView);
    }

    public void showTips() {
        TipHelper.inflateTextCard("PlanTripBaseFragment",
                new CardCallback(binding.scrollView),
                binding.getRoot(),
                R.id.tips_layout_card_container,
                "Tip: You may choose more than one location of stay",
                1);

        TipHelper.showTapTarget("trip_add_location", getActivity(), sheetBinding.actionsLayout,
                "Add location on map",
                "Click here to add a location of stay. " +
                        "You can add more than one location if you plan to stay in different cities during your trip. " +
                        "<br><br>Alternatively you can choose an accommodation for your location of stay by clicking the other button.",
                3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Arguments are read before setupMap, so its async callback sees placeBounds and zoomOut,
        // and the adapter exists before either add button can deliver a result.
        binding = StepScrollBinding.inflate(inflater, container, false);
        FontUtils.applyTypeface(binding.getRoot());
        sheetBinding = DetailPanelBinding2.bind(binding.includedPanel.getRoot());

        Bundle args = getArguments();
        if (args != null) {
            placeBounds = args.getParcelable("placeLocationBounds");
            placeName = args.getString("placeName");
            zoomOut = args.getBoolean("zoomOut");
        }

        setupMap();
        registerResultLaunchers();

        binding.stepIndicator.setCurrentStepPosition(1);

        sheetBinding.statusText.setOnClickListener(v -> {
            TransitionManager.beginDelayedTransition(binding.getRoot());
            sheetBinding.statusText.setVisibility(View.GONE);
        });

        // The handler lets list rows act back on this fragment's map, adapter and summary.
        adapter = new StayLocationsAdapter(new StayActionHandler(this));
        sheetBinding.itemsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        sheetBinding.itemsRecyclerView.setHasFixedSize(false); // For dynamic card sizes
        sheetBinding.itemsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        sheetBinding.itemsRecyclerView.setAdapter(adapter);

        // Both launchers centre their search on the current camera target; before the map is
        // ready they get none and start from the device's location.
        sheetBinding.actionsLayout.setOnClickListener(v -> {
            LatLng latLng = map == null ? null : map.getCameraPosition().target;
            // Launch LocationPickerActivity
            LocationPickerActivity.launch(getContext(), pickLocationLauncher, latLng);
        });

        sheetBinding.contentLayout.setOnClickListener(v -> {
            LatLng latLng = map == null ? null : map.getCameraPosition().target;
            SearchAccommodationActivity.startWithOptions(getActivity(), searchAccommodationLauncher, latLng, false, null, "SELECT", false);
        });

        return binding.getRoot();  // Return the root view from the binding
    }

    @Override
    public boolean isValid() {
        // Ensure there is at least one stay location
        if (adapter.getItemCount() == 0) {
            // After the message, scrolls to the add-location button so the user can act on it.
            SnackbarUtils.showShortSnackbar(getActivity(), "Add at least one location of where you will be staying during your trip");
            AppUtils.focusChild(binding.scrollView, sheetBinding.actionsLayout);
            return false;
        }
        return true;
    }

}
