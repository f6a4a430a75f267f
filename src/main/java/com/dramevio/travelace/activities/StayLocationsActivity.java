/*
 * Lets the user edit the stays of one trip plan on a map, with a bottom sheet that lists them. On
 * create it reads the trip period and its stays from the database. If the trip has no stays, it
 * seeds one stay at the trip location that spans the whole period. Once the map is ready, each
 * stay becomes a marker and an adapter entry. New stays come from the location picker or from the
 * accommodation search, and each passes through a date-range picker that is limited to the trip
 * period. The adapter is the shared state that the summary, the warnings and the save step read.
 * The changesMade flag decides whether leaving asks the user to discard changes.
 */
package com.dramevio.travelace.activities;

import app.database.AppDatabase;
import app.database.TravelDbHelper.TripPlan;
import app.database.TravelDbHelper.TripPlan.Stay;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;
import app.itinerary.ItineraryBuilder.Trip.Stop;
import app.itinerary.ItineraryBuilder.Trip.TimeRange;
import app.itinerary.Lodging;
import app.travel.PrefsUtils;
import app.ui.binding.ActivityStayLocationsBinding;
import app.ui.binding.DetailPanelBinding2;
import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.TimeFormatter;
import app.util.AlertHelper;
import app.util.FontUtils;
import app.util.GroupUtils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.TransitionManager;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.NestedSupportMapFragment;
import com.dramevio.travelace.business.adapters.StayLocationsAdapter;
import com.dramevio.travelace.business.adapters.StayLocationsAdapter.StayItem;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

public class StayLocationsActivity extends AppCompatActivity {

    private ActivityStayLocationsBinding binding;
    /**
     * Both launchers must be registered in onCreate, which registerLaunchers does, because
     * registerForActivityResult may not be called after the activity is started.
     */
    private ActivityResultLauncher searchLauncher;
    private ActivityResultLauncher pickLocationLauncher;
    /**
     * Bound in onCreate before any code reads it, so the later null warnings are suppressed.
     */
    @Nullable
    private DetailPanelBinding2 sheetBinding;
    /**
     * Stays -1 when the intent carries no trip id.
     */
    private long tripPlanId;
    /**
     * Null until getMapAsync delivers the map, so code that adds markers runs inside the initMap
     * callback.
     */
    private GoogleMap map;
    /**
     * Trip start and end in epoch milliseconds; these are passed straight into the date picker
     * bounds.
     */
    private Pair<Long, Long> period;
    private StayLocationsAdapter adapter;
    /**
     * Restored from the saved instance state, so a rotated screen still asks before discarding
     * edits.
     */
    private boolean changesMade = false;

    /**
     * Starts the screen without expecting a result back.
     */
    public static void start(Context context, long tripId) {
        Intent intent = new Intent(context, StayLocationsActivity.class);
        intent.putExtra("tripPlanId", tripId);
        context.startActivity(intent);
    }

    /**
     * The caller receives RESULT_OK with a changesMade extra only when the user saves.
     */
    public static void startWithLauncher(
            Context sender,
            ActivityResultLauncher launcher,
            long tripId) {
        Intent intent = new Intent(sender, StayLocationsActivity.class);
        intent.putExtra("tripPlanId", tripId);
        launcher.launch(intent);
    }

    private void registerLaunchers() {
        pickLocationLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult result) -> {
                    // A cancelled pick, or one with no data, adds nothing.
                    if (result.getResultCode() != RESULT_OK) return;
                    Intent data = result.getData();
                    if (data == null) return;

                    //noinspection DataFlowIssue
                    LatLng location = data.getParcelableExtra("pickedLocation");
                    //noinspection DataFlowIssue
                    Long startDate = adapter.getLatestEndExcept(period.second);

                    // End is null, so the preselected range ends at the trip end.
                    createPeriodPicker(period, startDate, null, selection -> {
                        //noinspection unchecked
                        androidx.core.util.Pair<Long, Long> range = ((androidx.core.util.Pair<Long, Long>) selection);
                        Stop stop = new Stop(
                                location,
                                new TimeRange(range.first, range.second), "");

                        // Picked map locations get the location icon and can be dragged.
                        Marker marker = map.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location))
                                .position(location)
                                .draggable(true));

                        // The number given is the count before adding, so the first new stay in an
                        // empty list gets 0.
                        StayItem item = new StayItem(stop, marker, adapter.getItemCount());
                        adapter.addStay(item);
                        //noinspection DataFlowIssue
                        marker.setTag(item);
                        // Passing the marker makes the camera reframe and then open this marker's
                        // info window.
                        updateSummary(marker);
                        changesMade = true;
                    }).show(getSupportFragmentManager(), "Trip Period");
                });

        searchLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult result) -> {
                    if (result.getResultCode() != RESULT_OK) return;
                    Intent data = result.getData();
                    if (data == null) return;

                    //noinspection DataFlowIssue
                    Long startDate = adapter.getLatestEndExcept(period.second);

                    createPeriodPicker(period, startDate, null, selection -> {
                        // Stays empty when the place has no reviews; otherwise the first review's
                        // text is used.
                        String review = "";
                        //noinspection unchecked
                        androidx.core.util.Pair<Long, Long> range = ((androidx.core.util.Pair<Long, Long>) selection);
                        // Read inside the picker callback from the captured result intent, so the
                        // place details are only built after the dates are confirmed.
                        PlaceResult details = data.getParcelableExtra("accommodationDetails");
                        //noinspection DataFlowIssue
                        if (!(details.getReviews() == null || details.getReviews().isEmpty()))
                            //noinspection DataFlowIssue
                            review = details.getReviews().get(0).getText();

                        Stop item = new Stop(
                                new Lodging(
                                        details.getId(),
                                        details.getName(),
                                        details.getLocation(),
                                        details.getAddress(),
                                        details.getPhoneNumber(),
                                        details.getWebsite(),
                                        review,
                                        details.getRating(),
                                        details.getPriceLevel()),
                                DateTime.now().getMillis(),
                                new TimeRange(range.first, range.second));

                        // Accommodation markers use the pin icon and stay fixed, since only tagged
                        // markers can update their StayItem on drag.
                        Marker marker = map.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin))
                                .position(item.getLocation()));

                        adapter.addStay(new StayItem(item, marker, adapter.getItemCount()));

                        updateSummary(marker);
                        changesMade = true;
                    }).show(getSupportFragmentManager(), "Trip Period");
                });
    }

    /**
     * Builds a date-range picker that can only be used inside the trip period. The preselection
     * uses the given start and end, and each falls back to the matching trip bound when null. For
     * example, with a trip from 1000 to 5000, a start of 3000 and a null end, the picker opens
     * with 3000 to 5000 selected. The listener is attached to the positive button, and the caller
     * must still call show.
     */
    public static MaterialDatePicker createPeriodPicker(
            Pair<Long, Long> tripPeriod,
            @Nullable Long startDateEpoch,
            @Nullable Long endDateEpoch,
            MaterialPickerOnPositiveButtonClickListener listener) {
        MaterialDatePicker.Builder builder = MaterialDatePicker.Builder
                .dateRangePicker()
                .setTheme(R.style.ThemeOverlay_App_DatePicker)
                .setTitleText("Select Period for Your Stay");

        Long startSelection = startDateEpoch != null ? startDateEpoch : tripPeriod.first;
        Long endSelection = endDateEpoch != null ? endDateEpoch : tripPeriod.second;
        CalendarConstraints.Builder calBuilder = new CalendarConstraints.Builder()
                .setStart(tripPeriod.first)
                .setEnd(tripPeriod.second)
                .setValidator(new CalendarConstraints.DateValidator() {
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {

                    }

                    @Override
                    public boolean isValid(long date) {
                        // Both trip bounds are inclusive, so the first and last trip days can be
                        // chosen.
                        return tripPeriod.first <= date && date <= tripPeriod.second;
                    }
                });

        builder.setCalendarConstraints(calBuilder.build());
        builder.setSelection(new androidx.core.util.Pair<>(startSelection, endSelection));

        MaterialDatePicker picker = builder.build();
        picker.addOnPositiveButtonClickListener(listener);

        return picker;
    }

    /**
     * With overlapping stays, saving happens only if the user confirms the dialog; otherwise it
     * saves at once.
     */
    private void confirmAndSave() {
        if (adapter.hasOverlaps()) {
            AlertHelper.showConfirmDialog(
                    this,
                    "Overlapping Stays",
                    "You got stays with overlapping periods. Are you sure you want to proceed?",
                    this::saveAndFinish
            );
        } else {
            saveAndFinish();
        }
    }

    /**
     * Recounts the stays from the adapter, refreshes the sheet text and warnings, and reframes the
     * camera. For example, two searched places and one picked location give 3 stays: 1 map
     * location and 2 accommodations. When m is non-null, its info window opens after the camera
     * move.
     */
    private void updateSummary(@Nullable Marker m) {
        int mapLocations = 0;
        int places = 0;
        // A stay counts as an accommodation when its plan has a place, and as a map location
        // otherwise.
        for (StayItem c : adapter.getStays()) {
            if (c.getPlan().hasPlace()) places++;
            else mapLocations++;
        }
        int specificLocations = mapLocations;
        int selectedPlaces = places;
        int totalLocations = selectedPlaces + specificLocations;

        //noinspection DataFlowIssue
        sheetBinding.dateText.setText(Html.fromHtml(
                "A total of <b>" + totalLocations + "</b> stays have been chosen:" +
                        "<br> • <b>" + specificLocations + "</b> map locations" +
                        "<br> • <b>" + selectedPlaces + "</b> accommodations."
        ));
        updateVisibility();

        // The list is hidden when no stays remain, such as after the last one is removed.
        sheetBinding.itemsRecyclerView.setVisibility(totalLocations > 0 ? View.VISIBLE : View.GONE);

        // The info window opens on both finish and cancel, so it still appears if another camera
        // move interrupts the animation.
        GoogleMap.CancelableCallback c = new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (m != null)
                    AnalyticsTracker.showMarkerInfo(map, m);
            }

            @Override
            public void onCancel() {
                if (m != null)
                    AnalyticsTracker.showMarkerInfo(map, m);
            }
        };

        // With more than one stay the camera fits all of them with 16 dp padding; with exactly one
        // it centres on it at zoom 12; with none the camera does not move.
        if (adapter.getItemCount() > 1)
            map.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                            adapter.getBounds(),
                            AppUtils.dpToPx(16)),
                    // the padding around markers
                    c);
        else if (adapter.getItemCount() == 1) {
            StayItem item = adapter.getStays().get(0);
            map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            item.getPlan().getLocation(),
                            12),
                    c);
        }
    }

    /**
     * Shows the overlap warning in subtitleText and the period-mismatch warning in summaryText,
     * each only while the adapter reports that condition against the trip period.
     */
    private void updateVisibility() {
        //noinspection DataFlowIssue
        sheetBinding.subtitleText.setVisibility(adapter.hasOverlaps() ? View.VISIBLE : View.GONE);

        //noinspection DataFlowIssue
        sheetBinding.summaryText.setVisibility(
                adapter.hasMismatchedPeriods(period.first, period.second) ?
                        View.VISIBLE : View.GONE);
    }

    /**
     * Configures the map once it is ready and then runs callback. Anything that needs the map must
     * go in callback, because getMapAsync may deliver the map later. The nested scroll view is set
     * right away, before the map is ready.
     */
    protected void initMap(Runnable callback) {
        NestedSupportMapFragment fragment =
                (NestedSupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.google_map);
        StayLocationsActivity activity = this;

        //noinspection DataFlowIssue
        fragment.getMapAsync(googleMap -> {
            map = googleMap;
            map.setMapType(PrefsUtils.getMapType());
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity, R.raw.map_gray));
            map.getUiSettings().setCompassEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(true);
            map.getUiSettings().setMapToolbarEnabled(false);
            map.setBuildingsEnabled(true);
            map.setInfoWindowAdapter(new StayInfoWindowAdapter(activity));
            // The my-location layer is enabled only when fine location permission is already
            // granted; this screen does not request it.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED)
                map.setMyLocationEnabled(true);

            // A tap on the map reveals statusText with a transition, and tapping statusText hides
            // it again.
            map.setOnMapClickListener(latLng -> {
                TransitionManager.beginDelayedTransition(GroupUtils.findContentView(this));
                sheetBinding.statusText.setVisibility(View.VISIBLE);
            });
            map.setOnMarkerDragListener(new MarkerDragListener(activity));

            callback.run();
        });

        fragment.setNestedScrollView(binding.scrollView);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        EdgeToEdge.enable(this);
        binding = ActivityStayLocationsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StayLocationsActivity context = this;
        // The toolbar takes the top inset and the root view takes the other sides; returning
        // CONSUMED stops the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets sysBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            // The toolbar takes the top inset, the root view the other sides
            context.binding.toolbar.setPadding(0, sysBars.top, 0, 0);
            v.setPadding(sysBars.left, 0, sysBars.right, sysBars.bottom);

            return WindowInsetsCompat.CONSUMED;
        });
        GroupUtils.showSystemBars(this);

        FontUtils.applyToActivity(this);

        // Must be bound before registerLaunchers and the listeners below, which all reach the
        // sheet through this binding.
        sheetBinding = DetailPanelBinding2.bind(binding.sheet.getRoot());
        setSupportActionBar(binding.toolbar);

        if (savedInstance != null)
            changesMade = savedInstance.getBoolean("changesMade");

        // Registered here, before the activity starts, as the result API requires.
        registerLaunchers();

        tripPlanId = getIntent().getLongExtra("tripPlanId", -1);
        // The trip period must be loaded before the map callback or any picker runs, since both
        // read period.
        period = AppDatabase.TripPlanDao.getDates(tripPlanId);
        binding.toolbar.setSubtitle(AppDatabase.TripPlanDao.getTitle(tripPlanId));

        List<Stay> items = AppDatabase.TripService.StayDao.listByTrip(tripPlanId);
        // When the trip has no stays, the seed stay is added to the list shown here and also
        // written to the database, so it stays stored even if the user leaves without saving.
        if (items.isEmpty()) {
            TripPlan trip = AppDatabase.TripPlanDao.findTrip(tripPlanId);

            items.add(new Stay(tripPlanId, trip.location, period.first, period.second, ""));

            List<Stop> stops = new ArrayList<>();
            stops.add(new Stop(trip.location, new TimeRange(period.first, period.second), ""));
            AppDatabase.TripService.StayDao.replaceStays(tripPlanId, stops);
        }

        List<StayItem> stays = new ArrayList<>();
        adapter = new StayLocationsAdapter(new ItemActionListener(this), stays);

        // Markers are added only after the map exists; pre-incrementing index numbers the loaded
        // stays 1, 2, 3 and so on.
        initMap(() -> {
            int index = 0;
            for (Stay s : items) {
                //noinspection DataFlowIssue
                Marker m = map.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(s.hasPlaceId() ?
                                R.drawable.ic_map_pin : R.drawable.ic_map_location))
                        .position(s.location));

                StayItem item = new StayItem(Stop.fromRecord(s), m, ++index);
                // Only stays without a place id can be dragged and carry the StayItem tag that the
                // drag listener casts.
                if (!s.hasPlaceId()) {
                    m.setDraggable(true);
                    m.setTag(item);
                }

                AnalyticsTracker.showMarkerInfo(map, m);

                adapter.addStay(item);
            }
            // A null marker frames all loaded stays without opening any single info window.
            updateSummary(null);
        });

        // The save and confirm buttons behave the same and both go through the overlap check.
        View.OnClickListener listener = v -> confirmAndSave();
        binding.saveButton.setOnClickListener(listener);
        binding.confirmButton.setOnClickListener(listener);

        sheetBinding.itemsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        sheetBinding.itemsRecyclerView.setHasFixedSize(false);
        sheetBinding.itemsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        sheetBinding.itemsRecyclerView.setAdapter(adapter);

        // Opens the accommodation search centred on the current camera target, or on null if the
        // map is not ready; the result arrives in searchLauncher.
        sheetBinding.contentLayout.setOnClickListener(v -> {
            SearchAccommodationActivity.startWithOptions(
                    this,
                    searchLauncher,
                    map == null ? null : map.getCameraPosition().target,
                    false,
                    null,
                    "SELECT",
                    false);
        });

        // Builds a label for each existing stay so the location picker can show them as other
        // markers. A place stay uses "(address)". A map location uses the second ";" field of its
        // marker title, which is the name in the title format that renderInfo reads. Each label
        // then gets the date range in parentheses.
        sheetBinding.actionsLayout.setOnClickListener(v -> {
            List<Pair<LatLng, String>> pinLocations = new ArrayList<>();
            for (StayItem c : adapter.getStays()) {
                String place;
                if (c.getPlan().hasPlace()) {
                    //noinspection DataFlowIssue
                    place = "(" + c.getPlan().getPlace().getAddress() + ")";
                } else place = c.getMarker().getTitle().split(";")[1];
                pinLocations.add(new Pair<>(
                    c.getPlan().getLocation(),
                    place + " (" +
                        TimeFormatter.formatDateRange(c.getPlan().getTimeRange()) + ")"));
            }
            LocationPickerActivity.launchWithOtherMarkers(
                    this,
                    pickLocationLauncher,
                    map == null ? null : map.getCameraPosition().target,
                    pinLocations);
        });

        sheetBinding.statusText.setOnClickListener(v -> {
            TransitionManager.beginDelayedTransition(GroupUtils.findContentView(this));
            sheetBinding.statusText.setVisibility(View.GONE);
        });

        // Enabled from the start, so every back press goes through the discard check.
        getOnBackPressedDispatcher().addCallback(new BackPressCallback(this, true));
    }

    /**
     * Stores the first stay's location as the trip location, replaces all stored stays with the
     * adapter's plans, and deletes the trip's day-plan links, all before the screen closes. The
     * result always reports changesMade as true.
     */
    private void saveAndFinish() {
        AppDatabase.TripPlanDao.setLocation(tripPlanId, adapter.getFirstLocation());
        AppDatabase.TripService.StayDao.replaceStays(tripPlanId, adapter.getStayPlans());

        AppDatabase.DayDao.DayPlanLinkDao.deleteByTrip(tripPlanId);

        Intent intent = new Intent();
        intent.putExtra("changesMade", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("changesMade", changesMade);
    }

    /**
     * Sends toolbar Up through onBackPressed, which reaches the registered dispatcher callback, so
     * Up also asks about discarding changes.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }

    /**
     * A static nested class that keeps the activity reference and reaches its private adapter,
     * map, period and changesMade directly.
     */
    static class ItemActionListener implements StayLocationsAdapter.ViewHolder.StayActionListener {
        final StayLocationsActivity activity;

        ItemActionListener(StayLocationsActivity activity) {
            this.activity = activity;
        }

        /**
         * Removal waits for the yes/no confirmation, then recounts the stays and reframes the
         * camera around the remaining ones.
         */
        @Override
        public void onRemove(StayItem item) {
            AlertHelper.showYesNoConfirm(
                    activity,
                    "Remove Location",
                    "Are you sure you want to remove location?",
                    () -> {
                        activity.adapter.removeStay(item);
                        activity.updateSummary(null);
                        activity.changesMade = true;
                    });
        }

        /**
         * The dialog opens with the current name filled in and selected; a null name is treated as
         * cancel and changes nothing.
         */
        @Override
        public void onRename(StayItem item) {
            AlertHelper.showTextInputWithSelection(
                    activity,
                    "Rename Stay Location",
                    "Enter a new name for your stay location",
                    item.getPlan().getName(),
                    item.getPlan().getName(),
                    25,
                    "Rename",
                    name -> {
                        if (name == null) return;

                        // The plan is renamed first and then the adapter is told, so the list row
                        // and the stored plan agree.
                        item.getPlan().setName(name);
                        activity.adapter.renameStay(item, name);
                        activity.changesMade = true;
                    });
        }

        /**
         * Jumps to the stay at zoom 12 without animating and opens its info window; this is not
         * counted as a change.
         */
        @Override
        public void onStayClick(StayItem item) {
            //noinspection DataFlowIssue
            activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    item.getPlan().getLocation(),
                    12));

            //noinspection DataFlowIssue
            item.getMarker().showInfoWindow();
        }

        /**
         * The picker opens with the stay's current range. On confirm it hides the marker's info
         * window, stores the new range through the adapter and refreshes only the warnings, since
         * the counts and the camera framing do not change.
         */
        @Override
        public void onChangeDates(StayItem item) {
            createPeriodPicker(
                    activity.period,
                    item.getPlan().getTimeRange().start,
                    item.getPlan().getTimeRange().end,
                    (Object selection) -> {
                        //noinspection unchecked
                        androidx.core.util.Pair<Long, Long> range = ((androidx.core.util.Pair<Long, Long>) selection);

                        //noinspection DataFlowIssue
                        item.getMarker().hideInfoWindow();
                        activity.adapter.updateStayType(item,
                                new TimeRange(range.first, range.second));
                        activity.updateVisibility();
                        activity.changesMade = true;
                    }).show(activity.getSupportFragmentManager(), "Trip Period");
        }
    }

    /**
     * Leaves at once when nothing changed; otherwise it asks first. Either way the screen finishes
     * without setting a result.
     */
    static class BackPressCallback extends OnBackPressedCallback {
        final StayLocationsActivity activity;

        BackPressCallback(StayLocationsActivity activity, boolean enabled) {
            super(enabled);
            this.activity = activity;
        }

        @Override
        public void handleOnBackPressed() {
            if (activity.changesMade) {
                AlertHelper.showConfirmDialog(
                        activity,
                        "Discard Changes",
                        "You have made changes to your stay locations. " +
                                "Are you sure you want to discard your changes?",
                        () -> activity.finish()
                );
            } else activity.finish();
        }
    }

    /**
     * Inflates one view and reuses it for every marker. getInfoWindow returns a non-null view, so
     * the map uses it as the whole window and getInfoContents is not used.
     */
    static class StayInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        final StayLocationsActivity activity;
        final View view;

        StayInfoWindowAdapter(StayLocationsActivity activity) {
            this.activity = activity;
            view = LayoutInflater.from(activity).inflate(R.layout.stay_window, null);
        }

        // The marker text holds "placeFlag;name;from;to"
        private void renderInfo(Marker marker) {
            // requireNonNull throws if a marker has no title. A first field of exactly "1" selects
            // the pin icon and any other value selects the location icon. The third and fourth
            // fields must parse as longs, or parseLong throws.
            String snippet = marker.getTitle();
            Objects.requireNonNull(snippet);
            String[] info = snippet.split(";");
            boolean placeId = info[0].equals("1");
            String place = info[1];
            long from = Long.parseLong(info[2]);
            long to = Long.parseLong(info[3]);
            ((TextView) view.findViewById(R.id.text_address)).setText(place);

            ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(
                    placeId ?
                            ResourcesCompat.getDrawable(view.getResources(), R.drawable.ic_map_pin, null) :
                            ResourcesCompat.getDrawable(view.getResources(), R.drawable.ic_map_location, null));

            ((TextView) view.findViewById(R.id.text_dates)).setText(TimeFormatter.formatDateRange(from, to));
        }


        @Override
        public View getInfoContents(Marker marker) {
            renderInfo(marker);
            return view;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            renderInfo(marker);
            return view;
        }
    }

    /**
     * Only the end of a drag matters. At that point the marker's tag is cast to StayItem, which
     * holds for the draggable markers because the code that makes them draggable also tags them.
     */
    static class MarkerDragListener implements GoogleMap.OnMarkerDragListener {
        final StayLocationsActivity activity;

        MarkerDragListener(StayLocationsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onMarkerDrag(Marker marker) {

        }

        @Override
        public void onMarkerDragEnd(Marker marker) {
            //noinspection DataFlowIssue
            ((StayItem) marker.getTag()).setLocation(marker.getPosition());
            // A drag counts as an unsaved change, but the summary is not refreshed, so the camera
            // stays where the user dragged.
            activity.changesMade = true;
        }

        @Override
        public void onMarkerDragStart(Marker marker) {

        }
    }
}
