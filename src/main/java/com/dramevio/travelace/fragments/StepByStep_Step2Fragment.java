/*
 * Lets the user record where they will stay during the trip, with each stay being either a point
 * picked on the map or an accommodation, and each having a period inside the trip. The map is set
 * up asynchronously. The two add buttons start picker activities with request codes 1000 and 1001.
 * onActivityResult passes each result through a period dialog into addMapStay or
 * addAccommodationStay, which add a marker and a StayItem to staysAdapter and then call
 * updateStaysSummary to refresh the text, warnings, list visibility and camera. staysAdapter,
 * created in onCreateView, is the single store of stays that isValid and getStayLocations read,
 * while trip start and end come from the parent fragment.
 */
package com.dramevio.travelace.fragments;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.LocationPickerActivity;
import com.dramevio.travelace.activities.SearchAccommodationActivity;
import com.dramevio.travelace.activities.StayLocationsActivity;
import com.dramevio.travelace.business.NestedSupportMapFragment;
import com.dramevio.travelace.business.adapters.StayLocationsAdapter;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import models.Accommodation;
import models.PlanData;

import utils.DateTimeUtils;
import app.util.TimeFormatter;
import app.util.AlertHelper;
import app.util.AnalyticsTracker;
import app.util.SnackbarUtils;
import utils.TipUtils;
import app.util.TipHelper;
import app.util.GroupUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import base.PlanTripStepFragment;

import org.joda.time.DateTime;

import app.imagery.PlacesHelper;

import app.travel.PrefsUtils;

/**
 * The parent fragment must be a PlanYourTripStepByStepFragment, because getTripStart and
 * getTripEnd cast getParentFragment() to it; any other parent throws ClassCastException.
 */
public class StepByStep_Step2Fragment extends PlanTripStepFragment {

    @BindView(R.id.ll_tripDestinationBody)
    LinearLayout ll_tripDestinationBody;

    @BindView(R.id.tvStaysLocationsDetails)
    TextView tvStaysLocationsDetails;

    @BindView(R.id.tvUnspecifiedStaysInTrip)
    TextView tvUnspecifiedStaysInTrip;

    @BindView(R.id.tvOverlappingStaysWarning)
    TextView tvOverlappingStaysWarning;

    @BindView(R.id.tvTipOnMap)
    TextView tvTipOnMap;

    @BindView(R.id.ll_addLocationOnMap)
    LinearLayout ll_addLocationOnMap;

    @BindView(R.id.ll_addAccommodation)
    LinearLayout ll_addAccommodation;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.rvStayLocations)
    RecyclerView rvStayLocations;

    private ViewGroup rootView;
    /**
     * Null until setupMap runs from the getMapAsync callback; the open*, add*Stay and camera
     * methods all dereference it.
     */
    private com.google.android.gms.maps.GoogleMap map;

    /**
     * Filled from the arguments in onCreateView; setupMap uses placeBounds and zoomOut to choose
     * the first camera position.
     */
    private LatLngBounds placeBounds = null;
    private String placeName = null;
    private boolean zoomOut = false;

    /**
     * Each StayItem pairs a Stay with its map marker, so the list, the markers and the summary are
     * all driven from this adapter.
     */
    private StayLocationsAdapter staysAdapter;

    /**
     * Stores the map, applies type, style and UI settings, installs the info window, turns on the
     * my-location layer only when fine location is granted, moves the first camera and registers
     * the drag and click listeners.
     */
    private void setupMap(final com.google.android.gms.maps.GoogleMap googleMap) {
        map = googleMap;

        googleMap.setMapType(AlarmSoundPrefs.getMapType());
        googleMap.setMapStyle(com.google.android.gms.maps.model.MapStyleOptions.loadRawResourceStyle(
                getContext(),
                R.raw.plain_map_style
        ));

        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setBuildingsEnabled(true);

        googleMap.setInfoWindowAdapter(new com.google.android.gms.maps.GoogleMap.InfoWindowAdapter() {
            // One view is inflated once and reused for every marker, so each fill overwrites
            // whatever the previous marker put there.
            private final View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_stay_location_map_info_window, null);

            // Marker text is "<1 for accommodation>;<title>;<stay start>;<stay end>"
            private void fillInfoWindow(com.google.android.gms.maps.model.Marker marker) {
                // Example: a title of "1;Beach house;1000;5000" gives the home icon, the name
                // "Beach house" and a period from 1000 to 5000 ms; fewer than four parts or a
                // non-numeric period makes these lines throw.
                String[] infos = marker.getTitle().split(";");
                boolean isHome = infos[0].equals("1");
                String markerTitle = infos[1];
                long stayStart = Long.parseLong(infos[2]);
                long stayEnd = Long.parseLong(infos[3]);

                TextView tvStayTitle = view.findViewById(R.id.tvStayTitle);
                tvStayTitle.setText(markerTitle);

                ImageView ivIcon = view.findViewById(R.id.ivIcon);
                ivIcon.setImageDrawable(isHome ?
                        ResourcesCompat.getDrawable(view.getResources(), R.drawable.home_marker_32, null) :
                        ResourcesCompat.getDrawable(view.getResources(), R.drawable.pin_marker_32, null)
                );

                TextView tvStayPeriod = view.findViewById(R.id.tvStayPeriod);
                tvStayPeriod.setText(DateTimeUtils.formatPeriod(stayStart, stayEnd));
            }

            @Override
            public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
                fillInfoWindow(marker);
                return view;
            }

            @Override
            public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
                fillInfoWindow(marker);
                return view;
            }
        });

        Context context = getContext();
        // setMyLocationEnabled needs the location permission, so it is only called after the
        // check; a detached fragment (null context) skips it.
        if (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }

        // No bounds means the camera follows the device location; zoomOut centres the bounds at
        // zoom 10; otherwise the bounds are fitted with 24 dp of padding.
        if (placeBounds == null) {
            PlacesHelper.fetchLocation(context, location -> moveToCurrentLocation(googleMap, location));
        }
        else if (zoomOut) {
            googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(placeBounds.getCenter(), 10));
        }
        else {
            googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(placeBounds, AppUtils.dpToPx(24)));
        }

        // Only onMarkerDragEnd acts. It casts marker.getTag() to StayItem, so every marker that
        // reaches it must carry one. addMapStay passes its StayItem to marker.setTag;
        // addAccommodationStay does not.
        googleMap.setOnMarkerDragListener(new com.google.android.gms.maps.GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(com.google.android.gms.maps.model.Marker marker) {}

            @Override
            public void onMarkerDragEnd(com.google.android.gms.maps.model.Marker marker) {
                ((StayLocationsAdapter.StayItem)marker.getTag()).updatePosition(marker.getPosition());
            }

            @Override
            public void onMarkerDragStart(com.google.android.gms.maps.model.Marker marker) {}
        });

        // Any event delivered through setOnMapClickListener shows the map tip; tapping the tip
        // runs dismissMapTip.
        googleMap.setOnMapClickListener(lng -> showMapTip(lng));
    }

    private void addMapStay(LatLng mapCoordinates, androidx.core.util.Pair<Long, Long> dates) {
        PlanData.Breakfast.Stay stay = new PlanData.Breakfast.Stay(
                mapCoordinates,
                new PlanData.Breakfast.StayPeriod(dates.first, dates.second),
                ""
        );
        // Only map stays pass true to draggable; accommodation markers leave it unset.
        com.google.android.gms.maps.model.Marker marker = map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_marker_32))
                .position(mapCoordinates)
                .draggable(true));
        // The third argument is the item count before the add, so the first stay gets 0 and the
        // next gets 1.
        StayLocationsAdapter.StayItem stayItem = new StayLocationsAdapter.StayItem(stay, marker, staysAdapter.getItemCount());

        staysAdapter.addItem(stayItem);
        // The tag is what onMarkerDragEnd reads to push the dragged position back into this
        // StayItem.
        marker.setTag(stayItem);

        // Passing the new marker makes its info show once the camera animation ends.
        updateStaysSummary(marker);
    }

    /**
     * data must carry "accommodationDetails" as a PlaceResult, or place is null and the getters throw.
     * The photo is the first URL, or "" when the list is null or empty.
     */
    private void addAccommodationStay(Intent data, androidx.core.util.Pair<Long, Long> dates) {
        PlacesHelper.PlaceSearch.PlaceResult place =
                data.getParcelableExtra("accommodationDetails");
        String photo = place.getPhotoReferences() == null || place.getPhotoReferences().size() == 0 ?
                "" : place.getPhotoReferences().get(0);
        // Besides the accommodation and period, the Stay gets the current time in milliseconds
        // from Joda's DateTime.now().
        PlanData.Breakfast.Stay stay = new PlanData.Breakfast.Stay(
                new Accommodation(
                        place.getId(),
                        place.getName(),
                        place.getAddress(),
                        place.getLocation(),
                        place.getRating(),
                        place.getPhoneNumber(),
                        photo,
                        place.getWebsite(),
                        place.getPriceLevel()
                ),
                DateTime.now().getMillis(),
                new PlanData.Breakfast.StayPeriod(dates.first, dates.second));
        // The position comes from the accommodation's location; unlike addMapStay, this marker
        // gets no tag and is not draggable.
        com.google.android.gms.maps.model.Marker marker = map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.home_marker_32))
                .position(stay.getAccommodation().getLocation()));
        StayLocationsAdapter.StayItem stayItem = new StayLocationsAdapter.StayItem(stay, marker, staysAdapter.getItemCount());
        staysAdapter.addItem(stayItem);

        updateStaysSummary(marker);
    }

    private void dismissMapTip(View view) {
        // Animates the visibility change inside rootView; showMapTip does the reverse.
        TransitionManager.beginDelayedTransition(rootView);
        tvTipOnMap.setVisibility(View.GONE);
    }

    private void openLocationPicker(View view) {
        // The picker starts at the current camera centre, and its result comes back to
        // onActivityResult as request 1000.
        LocationPickerActivity.startForResult(this, map.getCameraPosition().target, 1000);
    }

    private void openAccommodationSearch(View view) {
        // The result comes back to onActivityResult as request 1001, where the accommodation is
        // read from the data intent.
        SearchAccommodationActivity.startForResult(
                this,
                map.getCameraPosition().target,
                false,
                null,
                "SELECT",
                false,
                1001
        );
    }

    /**
     * The argument keys must match the ones onCreateView reads; a null placeBounds falls back to
     * the device location in setupMap.
     */
    public static StepByStep_Step2Fragment newInstance(LatLngBounds placeBounds, String placeName, boolean zoomOut) {
        Bundle args = new Bundle();
        StepByStep_Step2Fragment fragment = new StepByStep_Step2Fragment();
        args.putParcelable("placeLocationBounds", placeBounds);
        args.putString("placeName", placeName);
        args.putBoolean("zoomOut", zoomOut);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Recounts the stays by kind, rewrites the summary and warnings, shows the list only when it
     * is not empty, and refits the camera, showing newMarker's info at the end; pass null when
     * nothing should be shown.
     */
    private void updateStaysSummary(com.google.android.gms.maps.model.Marker newMarker) {
        int locations = 0;
        int accommodations = 0;
        // Example: two map points and one accommodation give locations 2 and accommodations 1, so
        // the text reads "A total of 3 stays".
        for (StayLocationsAdapter.StayItem stay : staysAdapter.getItems()) {
            if (stay.getStay().isAccommodation()) {
                accommodations++;
            }
            else {
                locations++;
            }
        }

        int totalStays = locations + accommodations;

        tvStaysLocationsDetails.setText(Html.fromHtml("A total of <b>" + totalStays + "</b> stays have been chosen:<br>" +
                " \u2022 <b>" + locations + "</b> map locations<br>" +
                " \u2022 <b>" + accommodations + "</b> accommodations."));

        updateWarnings();

        rvStayLocations.setVisibility(totalStays > 0 ? View.VISIBLE : View.GONE);

        // onFinish and onCancel act the same, so the info is shown even when another camera move
        // interrupts the animation.
        com.google.android.gms.maps.GoogleMap.CancelableCallback markerCallback = new com.google.android.gms.maps.GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (newMarker != null) {
                    AnalyticsTracker.showMarkerInfo(map, newMarker);
                }
            }

            @Override
            public void onCancel() {
                if (newMarker != null) {
                    AnalyticsTracker.showMarkerInfo(map, newMarker);
                }
            }
        };

        // With more than one stay, the camera fits the adapter's bounds with 16 dp of padding;
        // with one, it zooms to that stay at 12; with none, the camera does not move and the
        // callback never runs.
        if (staysAdapter.getItemCount() > 1) {
            map.animateCamera(
                    com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(
                            staysAdapter.getBounds(),
                            AppUtils.dpToPx(16)
                    ),
                    markerCallback
            );
        } else if (staysAdapter.getItemCount() == 1) {
            map.animateCamera(
                    com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                            staysAdapter.getItems().get(0).getStay().getPosition(),
                            12f
                    ),
                    markerCallback
            );
        }
    }

    /**
     * Recomputes both warnings from the adapter against the current trip range; it runs after adds
     * and removals through updateStaysSummary, and after period changes through applyDates.
     */
    private void updateWarnings() {
        tvOverlappingStaysWarning.setVisibility(
                staysAdapter.hasOverlappingStays() ? View.VISIBLE : View.GONE);
        tvUnspecifiedStaysInTrip.setVisibility(
                staysAdapter.hasUnspecifiedDays(getTripStart(), getTripEnd()) ? View.VISIBLE : View.GONE);
    }

    private Long getTripEnd() {
        return ((PlanYourTripStepByStepFragment)getParentFragment()).getTripToId();
    }

    private Long getTripStart() {
        return ((PlanYourTripStepByStepFragment)getParentFragment()).getTripFromId();
    }

    /**
     * The target comes from PlacesHelper.getLastLatLng(), not from the location parameter; when
     * that returns null, the camera stays where it is.
     */
    private static void moveToCurrentLocation(com.google.android.gms.maps.GoogleMap map, Location location) {
        LatLng latLng = PlacesHelper.getLastLatLng();
        if (latLng != null) {
            map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 12f));
        }
    }

    private void showMapTip(LatLng location) {
        TransitionManager.beginDelayedTransition(rootView);
        tvTipOnMap.setVisibility(View.VISIBLE);
    }

    /**
     * The map fragment must already be in the child manager under R.id.mapFragment. setupMap runs
     * from the callback passed to getMapAsync, not here.
     */
    protected void setupMapFragment() {
        NestedSupportMapFragment mapFragment = (NestedSupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.mapFragment);
        mapFragment.getMapAsync(googleMap -> setupMap(googleMap));
        mapFragment.setScrollView(scrollView);
    }

    public void showTips() {
        TipUtils.showMiniTip("PlanTripBaseFragment", new r4.a_2(scrollView), rootView,
                R.id.vs_miniTip1,
                "Add a location of stay by choosing between the two options below",
                1);
        TipHelper.showTapTarget("trip_add_location", getActivity(), ll_addLocationOnMap,
                "Add location on map",
                "Click here to add a location of stay. You can add more than one location if you plan to stay in " +
                        "different cities during your trip. " +
                        "<br><br>Alternatively you can choose an accommodation for your location of stay by clicking the other button.",
                3);
    }

    @Override
    public boolean isValid() {
        // With no stays, the step refuses to advance and scrolls the add-on-map button into view
        // so the user can add one.
        if (staysAdapter.getItemCount() == 0) {
            SnackbarUtils.showShortSnackbar(
                    getActivity(),
                    "Add at least one location of where you will be staying during your trip"
            );
            GroupUtils.scrollToView(scrollView, ll_addLocationOnMap);

            return false;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1000: location picked on the map, 1001: accommodation selected
        switch (requestCode) {
            case 1000:
                if (resultCode == RESULT_OK) {
                    // A RESULT_OK reply is expected to carry a non-null data intent with the
                    // "pickedLocation" extra.
                    LatLng pickedLocation = data.getParcelableExtra("pickedLocation");
                    // The adapter's getStaysEnd value, computed with the trip end, is the dialog's
                    // second argument; onChangePeriod passes null there.
                    Long staysEnd = staysAdapter.getStaysEnd(getTripEnd());
                    StayLocationsActivity.createPeriodDialog(
                            new Pair<>(getTripStart(), getTripEnd()),
                            staysEnd,
                            null,
                            dates -> addMapStay(pickedLocation, dates))
                            .show(getChildFragmentManager(), "Trip Period");
                }
                break;
            case 1001:
                if (resultCode == RESULT_OK) {
                    Long staysEnd = staysAdapter.getStaysEnd(getTripEnd());
                    StayLocationsActivity.createPeriodDialog(
                            new Pair<>(getTripStart(), getTripEnd()),
                            staysEnd,
                            null,
                            dates -> addAccommodationStay(data, dates))
                            .show(getChildFragmentManager(), "Trip Period");
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_step_by_step__step2, container, false);
        // Binding must come before any use of the @BindView fields below.
        ButterKnife.bind(this, rootView);
        GroupUtils.styleViews(rootView);

        Bundle arguments = getArguments();
        // Without arguments, placeBounds stays null and zoomOut false, so setupMap follows the
        // device location.
        if (arguments != null) {
            placeBounds = arguments.getParcelable("placeLocationBounds");
            placeName = arguments.getString("placeName");
            zoomOut = arguments.getBoolean("zoomOut");
        }

        // Runs after the arguments are read, so the async setupMap sees placeBounds and zoomOut.
        setupMapFragment();

        tvTipOnMap.setOnClickListener(view -> dismissMapTip(view));

        // The list rows report remove, rename, show and change-period actions here, and each one
        // updates both the adapter and the map.
        staysAdapter = new StayLocationsAdapter(new StayLocationsAdapter.ViewHolder.OnStayActionListener() {
            private void applyDates(StayLocationsAdapter.StayItem stay, androidx.core.util.Pair<Long, Long> dates) {
                // The info window is hidden before the period changes; only the warnings are
                // redone, since the number of stays is unchanged.
                stay.getMarker().hideInfoWindow();
                staysAdapter.updatePeriod(
                        stay,
                        new PlanData.Breakfast.StayPeriod(dates.first, dates.second)
                );
                updateWarnings();
            }

            private void applyName(StayLocationsAdapter.StayItem stay, String name) {
                // A null name leaves the stay untouched; otherwise, both the Stay and the adapter
                // row get the new name.
                if (name != null) {
                    stay.getStay().setName(name);

                    staysAdapter.rename(stay, name);
                }
            }

            private void applyRemoval(StayLocationsAdapter.StayItem stay, c2.f_2 action, c2.b_2 confirmDialogHandle) {
                // Passes null to updateStaysSummary, so the camera refits to the remaining stays
                // without opening any info window.
                staysAdapter.remove(stay);
                updateStaysSummary(null);
            }

            @Override
            public void onRemove(StayLocationsAdapter.StayItem stay) {
                // The stay is only removed when the dialog invokes its callback.
                AlertHelper.showConfirmDialog(
                        getContext(),
                        "Remove Location",
                        "Are you sure you want to remove location?",
                        (action, confirmDialogHandle) -> applyRemoval(stay, action, confirmDialogHandle)
                );
            }

            @Override
            public void onRename(StayLocationsAdapter.StayItem stay) {
                AlertHelper.showInputDialog(
                        getContext(),
                        "Rename Stay Location",
                        "Enter a new name for your stay location",
                        stay.getStay().getName(),
                        stay.getStay().getName(),
                        25,
                        "Rename",
                        name -> applyName(stay, name)
                );
            }

            @Override
            public void onShowOnMap(StayLocationsAdapter.StayItem stay) {
                // moveCamera jumps without animation, so the info window opens at the final
                // position.
                map.moveCamera(
                        com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                                stay.getStay().getPosition(),
                                12f
                        )
                );

                stay.getMarker().showInfoWindow();
            }

            @Override
            public void onChangePeriod(StayLocationsAdapter.StayItem stay) {
                // The dialog is bounded by the trip range, the same range used when adding.
                StayLocationsActivity.createPeriodDialog(
                        new Pair<>(getTripStart(), getTripEnd()),
                        null,
                        null,
                        dates -> applyDates(stay, dates))
                        .show(getChildFragmentManager(), "Trip Period");
            }
        });
        rvStayLocations.setLayoutManager(new LinearLayoutManager(getContext()));
        rvStayLocations.setHasFixedSize(false);
        rvStayLocations.setItemAnimator(new DefaultItemAnimator());
        rvStayLocations.setAdapter(staysAdapter);

        ll_addLocationOnMap.setOnClickListener(view -> openLocationPicker(view));
        ll_addAccommodation.setOnClickListener(view -> openAccommodationSearch(view));

        // Keeps this fragment instance, including staysAdapter and map, across configuration
        // changes instead of recreating it.
        setRetainInstance(true);

        return rootView;
    }

    /**
     * Builds a new list of the adapter's Stay objects in list order; the Stay objects themselves
     * are shared with the adapter.
     */
    public List<PlanData.Breakfast.Stay> getStayLocations() {
        List<PlanData.Breakfast.Stay> res = new ArrayList<>();
        for (StayLocationsAdapter.StayItem stay : staysAdapter.getItems()) {
            res.add(stay.getStay());
        }

        return res;
    }
}
