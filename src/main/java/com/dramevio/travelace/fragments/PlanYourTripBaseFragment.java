/*
 * Drives a trip-planning form. It gathers a trip period, stay locations shown both as map markers
 * and as list rows, a transport mode, and day-trip and breakfast times, and turns them into an
 * ItineraryBuilder.Trip. Most choices live in view tags: epoch-millis Longs on the date fields and
 * (hour, minute) Pairs on the time buttons. Validation, state saving and request building all read
 * these tags back. Without a check-out field the form runs in single-day mode, where the trip ends
 * on its start date. initViews wires everything, and validateTripForGeneration must pass before
 * buildTripRequest, because it fills the period and time-window fields that the request copies.
 */
package com.dramevio.travelace.fragments;

import app.imagery.GeocodingHelper;
import app.imagery.PlacesHelper;

import app.itinerary.ItineraryBuilder;
import app.itinerary.Lodging;

import app.travel.PrefsUtils;

import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.TimeFormatter;
import app.util.AlertHelper;
import app.util.SnackbarUtils;
import app.util.TipHelper;
import app.util.FontUtils;


import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.LocationPickerActivity;
import com.dramevio.travelace.activities.SearchAccommodationActivity;
import com.dramevio.travelace.activities.StayLocationsActivity;
import com.dramevio.travelace.business.NestedSupportMapFragment;
import com.dramevio.travelace.business.adapters.StayLocationsAdapter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.jaredrummler.materialspinner.MaterialSpinner;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import app.logging.Logger;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Contains shared logic for map handling, stay management, transport
 * selection, time picker setup, and trip request building.
 */
public abstract class PlanYourTripBaseFragment extends Fragment {
    /**
     * Viewport passed in through withPlaceArguments and read in initViews. Once the map is ready
     * it decides where the camera starts. Null sends the camera to the device's last known
     * location instead.
     */
    private LatLngBounds placeBounds = null;
    /**
     * When true, the camera centres on placeBounds at zoom 10 instead of fitting the whole bounds.
     */
    private boolean zoomOut = false;

    /**
     * Holds every stay. Its rows, the map markers and the summary texts are kept in step by
     * addStayLocation, addAccommodationStay and StayActionListener. It is created in
     * setupStayList, so it is null until initViews has run.
     */
    protected StayLocationsAdapter stayLocationsAdapter;
    @BindView(R.id.rvStayLocations) RecyclerView rvStayLocations;
    /**
     * Its tag is the breakfast (hour, minute) Pair, 7:30 by default, compared against the day-trip
     * start whenever either time changes.
     */
    @BindView(R.id.btnBreakfastStartTime) Button btnBreakfastStartTime;
    @BindView(R.id.btnDayTripsEndTime) Button btnDayTripsEndTime;
    @BindView(R.id.spActivityBias) MaterialSpinner spActivityBias;
    @BindView(R.id.btnDayTripsStartTime) Button btnDayTripsStartTime;
    @BindView(R.id.cbBreakfast) CheckBox cbBreakfast;
    @BindView(R.id.cbBreakfastLocations) CheckBox cbBreakfastLocations;
    @BindView(R.id.cbStrictEndTime) CheckBox cbStrictEndTime;

    /**
     * Every method here treats a null value as single-day mode. When present, its tag is the
     * check-out date in epoch millis, or null until a date is picked.
     */
    @BindView(R.id.etTripTo) EditText etTripTo;
    /**
     * Its tag is the check-in date in epoch millis, or null until a date is picked.
     */
    @BindView(R.id.etTripFrom) EditText etTripFrom;
    /**
     * When both this and etDepartureTime are present, their tags become the arrival and departure
     * windows in validateTripForGeneration.
     */
    @BindView(R.id.etArrivalTime) EditText etArrivalTime;
    @BindView(R.id.etDepartureTime) EditText etDepartureTime;
    @BindView(R.id.ll_addAccommodation) LinearLayout ll_addAccommodation;
    @BindView(R.id.ll_addLocationOnMap) LinearLayout ll_addLocationOnMap;
    @BindView(R.id.ll_breakfastOptions) LinearLayout ll_breakfastOptions;

    @BindView(R.id.ll_tripDestinationBody) LinearLayout ll_tripDestinationBody;
    @BindView(R.id.ll_tripDestinationHdr) LinearLayout ll_tripDestinationHdr;
    @BindView(R.id.ll_tripDuration) LinearLayout ll_tripDuration;
    @BindView(R.id.ll_tripOtherPreferencesBody) LinearLayout ll_tripOtherPreferencesBody;

    @BindView(R.id.ll_tripOtherPreferencesHdr) LinearLayout ll_tripOtherPreferencesHdr;
    @BindView(R.id.ll_tripPeriodBody) LinearLayout ll_tripPeriodBody;
    @BindView(R.id.ll_tripTransportBody) LinearLayout ll_tripTransportBody;
    @BindView(R.id.ll_tripTransportHdr) LinearLayout ll_tripTransportHdr;
    @BindView(R.id.ll_tripPeriodHdr) LinearLayout ll_tripPeriodHdr;

    @BindView(R.id.scrollView) NestedScrollView scrollView;

    @BindView(R.id.rbAuto) RadioButton rbAuto;
    @BindView(R.id.rbBicycling) RadioButton rbBicycling;
    @BindView(R.id.rbDriving) RadioButton rbDriving;
    @BindView(R.id.rbTransit) RadioButton rbTransit;
    @BindView(R.id.rbWalking) RadioButton rbWalking;

    @BindView(R.id.tvActivityPreferenceMoreInfo) TextView tvActivityPreferenceMoreInfo;
    @BindView(R.id.tvBreakfastInfo) TextView tvBreakfastInfo;
    @BindView(R.id.tvOverlappingStaysWarning) TextView tvOverlappingStaysWarning;
    @BindView(R.id.tvStaysLocationsDetails) TextView tvStaysLocationsDetails;
    @BindView(R.id.tvTipOnMap) TextView tvTipOnMap;
    @BindView(R.id.tvTripDuration) TextView tvTripDuration;
    @BindView(R.id.tvUnspecifiedStaysInTrip) TextView tvUnspecifiedStaysInTrip;

    /**
     * These summary lines are found by id in initViews rather than bound; setTextOrHide hides each
     * one whenever its text is empty.
     */
    TextView tvTripPeriodSummary;
    TextView tvStayingSummary;
    TextView tvTransportSummary;
    TextView tvExcursionsSummary;
    protected GoogleMap googleMap;
    /**
     * Trip bounds in epoch millis, written only by validateTripPeriod. In single-day mode the end
     * equals the start.
     */
    protected long tripStartMillis;
    protected long tripEndMillis;
    /**
     * (hour, minute) Pairs set by validateTripForGeneration, either from the arrival and departure
     * fields' tags or as the fixed 7:30 and 23:59.
     */
    protected Pair arrivalWindow;
    protected Pair departureWindow;
    /**
     * Root of the inflated layout. It has to be set before initViews, which searches it for the
     * summary views and animates transitions on it.
     */
    protected ViewGroup rootView;
    /**
     * Registered in registerActivityResultLaunchers and launched by the two add buttons wired in
     * setupStayList.
     */
    private ActivityResultLauncher locationPickerLauncher;
    private ActivityResultLauncher accommodationLauncher;

    /**
     * Static entry point that lets StayActionListener reach the private summary refresh. Passing
     * null means no marker's info window opens after the camera moves.
     */
    static void refreshStayViews(PlanYourTripBaseFragment self, Marker marker) {
        self.updateStaySummary(marker);
    }

    /**
     * Recounts the stays, treating plans with a place as accommodations and the rest as map
     * locations. It then rewrites the HTML summary, refreshes the warnings and the list's
     * visibility, and moves the camera. Two or more stays fit the adapter's bounds with 16dp
     * padding, one stay zooms to level 12 on it, and with none the camera stays where it is.
     */
    private void updateStaySummary(Marker marker) {
        int mapLocCount = 0;
        int accCount = 0;

        for (StayLocationsAdapter.StayItem stay: stayLocationsAdapter.getStays())
            if (stay.getPlan().hasPlace())
                accCount++;
            else
                mapLocCount++;

        // For example, two map pins and one hotel give a total of 3, shown as 2 map locations and
        // 1 accommodations; a total of 0 hides the list.
        int total = accCount + mapLocCount;

        tvStaysLocationsDetails.setText(Html.fromHtml("A total of <b>" + total + "</b> stays have been chosen:" +
                "<br> \u2022 <b>" + mapLocCount + "</b> map locations" + "<br> \u2022 <b>" + accCount + "</b> accommodations."));

        updateStayWarnings();
        rvStayLocations.setVisibility(total > 0? View.VISIBLE: View.GONE);

        // The info window is opened on both finish and cancel, so the given marker still shows its
        // window when another camera move interrupts the animation.
        GoogleMap.CancelableCallback callback = new GoogleMap.CancelableCallback(){
            @Override
            public void onFinish() {
                if (marker != null)
                    AnalyticsTracker.showMarkerInfo(googleMap, marker);
            }

            @Override
            public void onCancel() {
                if (marker != null)
                    AnalyticsTracker.showMarkerInfo(googleMap, marker);
            }
        };

        if (stayLocationsAdapter.getItemCount() > 1) {
            LatLngBounds bounds = stayLocationsAdapter.getBounds();
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, AppUtils.dpToPx(16)), callback);

        } else if (stayLocationsAdapter.getItemCount() == 1) {
            StayLocationsAdapter.StayItem stay = stayLocationsAdapter.getStays().get(0);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    stay.getPlan().getLocation(), 12), callback);
        }
    }

    /**
     * Runs only in range mode. Without a check-out date getCheckOutDate returns null and both
     * warnings keep their current visibility. The overlap check and the check against the check-in
     * to check-out span are both done by the adapter.
     */
    private void updateStayWarnings() {
        if (getCheckOutDate() != null) {
            tvOverlappingStaysWarning.setVisibility(stayLocationsAdapter.hasOverlaps()? View.VISIBLE: View.GONE);
            tvUnspecifiedStaysInTrip.setVisibility(stayLocationsAdapter.hasMismatchedPeriods(
                    getCheckInDate(), getCheckOutDate())? View.VISIBLE: View.GONE);
        }
    }

    /**
     * Creates a draggable pin for a stay picked on the map and links pin and StayItem both ways.
     * The item holds the marker, and the marker's tag holds the item; the drag listener uses that
     * tag to save a moved position. The item's index is the count before insertion, so the first
     * stay gets 0.
     */
    private void addStayLocation(ItineraryBuilder.Trip.Stop stop, LatLng location) {
        Marker marker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_stay_marker)).
                position(location).draggable(true));

        StayLocationsAdapter.StayItem item = new StayLocationsAdapter.StayItem(
                stop, marker, stayLocationsAdapter.getItemCount());
        stayLocationsAdapter.addStay(item);
        marker.setTag(item);

        updateStaySummary(marker);
        // The count already includes the new stay, so 1 means it is the first. Its area is then
        // reverse-geocoded for the header, and a failure hides the header. From the second stay
        // on, the header just counts, e.g. "Staying at 2 different locations".
        if (stayLocationsAdapter.getItemCount() == 1)
            GeocodingHelper.reverseGeocode(location, new GeocodingHelper.ReverseGeocodeCallback() {
                @Override
                public void onResult(String region, String miniAddress, String country) {
                    setTextOrHide(tvStayingSummary, "Staying near <b>" + region + "</b>, " + country + ", " + miniAddress);
                }

                @Override
                public void onFailure(String error) {
                    setTextOrHide(tvStayingSummary, "");
                }
            });
         else
            setTextOrHide(tvStayingSummary,"Staying at " + stayLocationsAdapter.getItemCount() + " different locations");
    }

    /**
     * Finds the latest end among the current stays, a hint for the next period picker. It is
     * passed in the slot where onChangeDates passes a stay's start. It returns null when there are
     * no stays, when the latest end is 0, or when the stays already reach the trip's check-out. It
     * reads etTripTo's tag, so both callers use it only after getCheckOutDate returned non-null.
     */
    private Long getStayCheckOut() {
        Long checkOut = null;

        if (stayLocationsAdapter.getItemCount() > 0) {
            checkOut = stayLocationsAdapter.getLatestEnd();

            if (checkOut == 0 || checkOut == ((Long) etTripTo.getTag()).longValue())
                checkOut = null;
        }

        return checkOut;
    }

    /**
     * Collects each stay's plan in list order; this becomes the stop list handed to the Trip.
     */
    private List getStayLocations() {
        List stayLocations = new ArrayList();

        for (StayLocationsAdapter.StayItem stay: stayLocationsAdapter.getStays())
            stayLocations.add(stay.getPlan());

        return stayLocations;
    }

    /**
     * Returns true when start is at least one whole hour after end on the same day. The second
     * calendar is a clone of the first, so date, seconds and millis cancel out and only the hour
     * and minute gap remains; toHours truncates that gap. Start 9:00 and end 7:30 give 90 minutes,
     * i.e. 1 hour, so true. Start 8:00 and end 7:30 give 30 minutes, i.e. 0, so false. A start
     * before the end gives a negative gap and false.
     */
    public static boolean isOneHourApart(int startHour, int startMin, int endHour, int endMin) {
        Calendar dayTripCal = Calendar.getInstance();
        dayTripCal.set(Calendar.HOUR_OF_DAY, startHour);
        dayTripCal.set(Calendar.MINUTE, startMin);

        Calendar breakfastCal = (Calendar) dayTripCal.clone();
        breakfastCal.set(Calendar.HOUR_OF_DAY, endHour);
        breakfastCal.set(Calendar.MINUTE, endMin);

        return TimeUnit.MILLISECONDS.toHours(dayTripCal.getTimeInMillis() -
                breakfastCal.getTimeInMillis()) >= 1;
    }

    // ============================================================
    // fragment creation
    // ============================================================

    public static PlanYourTripBaseFragment withPlaceArguments(PlanYourTripBaseFragment fragment,
                                                              LatLngBounds bounds, String placeName, boolean zoomOut) {
        // The keys must match those initViews reads back from getArguments.
        Bundle args = new Bundle();

        args.putParcelable("placeLocationBounds", bounds);
        args.putString("placeName", placeName);
        args.putBoolean("zoomOut", zoomOut);

        fragment.setArguments(args);
        return fragment;
    }

    // ============================================================
    // Activity result launchers
    // ============================================================

    private void registerActivityResultLaunchers() {
        // Both launchers follow the same path. On RESULT_OK with data, single-day mode adds the
        // stay for the check-in day alone. Range mode first opens a period picker bounded by
        // check-in and check-out and adds the stay with the picked range. AndroidX allows
        // registerForActivityResult only before the fragment is started, so initViews has to run
        // before then.
        this.locationPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), output -> {
                    ActivityResult result = (ActivityResult) output;
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            // The picked point serves as both the stop's location and the marker
                            // position; the stop's label starts empty.
                            LatLng pickedLocation = data.getParcelableExtra("pickedLocation");

                            // Single-day example: a check-in at midnight T gives the TimeRange (T,
                            // T).
                            if (getCheckOutDate() == null)
                                addStayLocation(new ItineraryBuilder.Trip.Stop(pickedLocation,
                                        new ItineraryBuilder.Trip.TimeRange(getCheckInDate(), getCheckInDate()), ""), pickedLocation);
                            else {
                                Long checkOut = getStayCheckOut();

                                // The stay is added only from the picker's selection callback, so
                                // closing the picker without choosing adds nothing.
                                StayLocationsActivity.createPeriodPicker(new Pair<>(getCheckInDate(), getCheckOutDate()),
                                        checkOut, null, picked -> {
                                            androidx.core.util.Pair range = (androidx.core.util.Pair) picked;
                                            addStayLocation(
                                                    new ItineraryBuilder.Trip.Stop(pickedLocation,
                                                            new ItineraryBuilder.Trip.TimeRange((Long) range.first, (Long) range.second), ""), pickedLocation);
                                        }).
                                        show(getChildFragmentManager(), "Trip Period");
                            }
                        }
                    }
                });

        this.accommodationLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), output -> {
                    ActivityResult result = (ActivityResult) output;
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            // A missing result is ignored. Otherwise the first review's text, if
                            // any, becomes the lodging note, and the stop is stamped with the
                            // current time in millis alongside its range.
                            PlacesHelper.PlaceSearch.PlaceResult place = data.getParcelableExtra("accommodationDetails");

                            if (place != null) {
                                if (getCheckOutDate() == null) {
                                    String note = "";

                                    if (place.getReviews() != null && ! place.getReviews().isEmpty())
                                        note = place.getReviews().get(0).getText();

                                    addAccommodationStay(new ItineraryBuilder.Trip.Stop(new Lodging(place.getId(), place.getName(),
                                            place.getLocation(), place.getAddress(), place.getPhoneNumber(), place.getWebsite(),
                                            note, place.getRating(), place.getPriceLevel()),
                                            DateTime.now().getMillis(), new ItineraryBuilder.Trip.TimeRange(getCheckInDate(), getCheckInDate())), place);
                                } else {
                                    Long checkOut = getStayCheckOut();

                                    StayLocationsActivity.createPeriodPicker(new Pair<>(getCheckInDate(), getCheckOutDate()),
                                            checkOut, null, picked -> {
                                        androidx.core.util.Pair range = (androidx.core.util.Pair) picked;
                                        String note = "";

                                        if (place.getReviews() != null && ! place.getReviews().isEmpty())
                                            note = place.getReviews().get(0).getText();

                                        addAccommodationStay(new ItineraryBuilder.Trip.Stop(new Lodging(place.getId(), place.getName(),
                                                place.getLocation(), place.getAddress(), place.getPhoneNumber(), place.getWebsite(),
                                                note, place.getRating(), place.getPriceLevel()),
                                                DateTime.now().getMillis(), new ItineraryBuilder.Trip.TimeRange((Long) range.first, (Long) range.second)), place);
                                    }).show(getChildFragmentManager(), "Trip Period");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Turns two text fields into time pickers. Null key listeners block typing, while a click
     * opens a 24-hour TimePickerDialog seeded from the field's (hour, minute) tag, starting at
     * 7:30 and 23:00. A pick writes the formatted text and a new tag Pair.
     */
    public static void setupTimePickers(ViewGroup rootView, EditText etStartTime, EditText etEndTime, Runnable timeChecker) {
        final Context context = rootView.getContext();

        etStartTime.setKeyListener(null);
        etStartTime.setTag(new Pair<>(7, 30));
        etStartTime.setOnClickListener(v -> {
            Pair tag = (Pair) etStartTime.getTag();

            TimePickerDialog tpd = new TimePickerDialog(context,
                    (timePicker, selectedHour, selectedMinute) -> {
                        // Only hour and minute are set on today's calendar, so the formatted text
                        // reflects just the picked clock time.
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.HOUR_OF_DAY, selectedHour);
                        cal.set(Calendar.MINUTE, selectedMinute);

                        etStartTime.setText(TimeFormatter.formatTime(cal.getTimeInMillis()));
                        etStartTime.setTag(new Pair<>(selectedHour, selectedMinute));

                        // Focus moves to the root so the field does not stay focused after the
                        // dialog closes.
                        etStartTime.clearFocus();
                        rootView.requestFocus();
                    }, (Integer) tag.first, (Integer) tag.second, true);

            tpd.show();
        });

        etEndTime.setKeyListener(null);
        etEndTime.setTag(new Pair<>(23, 0));
        etEndTime.setOnClickListener(v -> {
            Pair tag = (Pair) etEndTime.getTag();

            TimePickerDialog tpd = new TimePickerDialog(context,
                    (timePicker, selectedHour, selectedMinute) -> {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.HOUR_OF_DAY, selectedHour);
                        cal.set(Calendar.MINUTE, selectedMinute);

                        etEndTime.setText(TimeFormatter.formatTime(cal.getTimeInMillis()));
                        etEndTime.setTag(new Pair<>(selectedHour, selectedMinute));

                        // timeChecker runs only after the end time changes, never after a
                        // start-time pick.
                        timeChecker.run();

                        etEndTime.clearFocus();
                        rootView.requestFocus();
                    }, (Integer) tag.first, (Integer) tag.second, true);

            tpd.show();
        });
    }

    /**
     * setupMap runs first, but the map loads asynchronously, so googleMap stays null until its
     * callback fires. Both add buttons therefore pass a null camera target in that case. Both also
     * refuse to open a picker until validateTripPeriod passes, because a new stay's period is
     * built from the trip dates.
     */
    private void setupStayList() {
        setupMap();

        this.stayLocationsAdapter = new StayLocationsAdapter(new StayActionListener(this));
        this.rvStayLocations.setLayoutManager(new LinearLayoutManager(getContext()));
        this.rvStayLocations.setHasFixedSize(false);
        this.rvStayLocations.setItemAnimator(new DefaultItemAnimator());
        this.rvStayLocations.setAdapter(stayLocationsAdapter);

        this.ll_addAccommodation.setOnClickListener(v -> {
            if (!validateTripPeriod()) {
                AlertHelper.showMessage(getContext(), "Oh wait!",
                        "Please select your trip dates before choosing an accommodation");
            } else {
                SearchAccommodationActivity.startWithOptions(getActivity(), accommodationLauncher, googleMap == null ? null : googleMap.getCameraPosition().target,
                        false, null, "SELECT", false);
            }
        });

        this.ll_addLocationOnMap.setOnClickListener(v -> {

            if (!validateTripPeriod())
                AlertHelper.showMessage(getContext(), "Oh wait!",
                        "Please select your trip dates before choosing a location of stay");
            else {
                // Builds labels for the pins already placed so the picker can show them.
                // Accommodations use their address in brackets, while map stays use the second
                // semicolon-separated token of their marker snippet. Each label then gets the
                // stay's date range in brackets.
                List<Pair<LatLng, String>> otherLocations = new ArrayList<>();

                for (StayLocationsAdapter.StayItem stay: stayLocationsAdapter.getStays()) {
                    String address = "";

                    if (stay.getPlan().hasPlace())
                        address = "(" + stay.getPlan().getPlace().getAddress() + ")";
                    else
                        address = stay.getMarker().getSnippet().split(";")[1];

                    otherLocations.add(new Pair<>(stay.getPlan().getLocation(), address + " (" +
                            TimeFormatter.formatDateRange(stay.getPlan().getTimeRange()) + ")"));
                }

                LocationPickerActivity.launchWithOtherMarkers(getContext(), locationPickerLauncher,
                        googleMap == null ? null : googleMap.getCameraPosition().target, otherLocations);
            }
        });
    }

    /**
     * Empty text hides the view. Anything else is parsed as HTML, so the <b> and <br> tags in
     * callers' strings render as formatting.
     */
    protected void setTextOrHide(TextView textView, String text) {
        if (text.isEmpty())
            textView.setVisibility(View.GONE);
        else {
            textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes the duration row and the trip-period summary from the date tags. In range mode
     * both tags must be set, and a check-out on or before check-in puts errors on both fields and
     * returns with the old text left in place. In single-day mode only the start tag is used, and
     * the summary reads "1 Day on" plus the date.
     */
    protected void updateTripDuration() {
        rootView.requestFocus();

        // Errors are cleared first, so a corrected range drops the old messages.
        etTripFrom.setError(null);

        if (etTripTo != null) {
            etTripTo.setError(null);

            if (etTripFrom.getTag() != null && etTripTo.getTag() != null) {
                long checkIn = (long) etTripFrom.getTag();
                long checkOut = (long) etTripTo.getTag();

                if (checkOut <= checkIn) {
                    etTripFrom.setError("Trip should start before end date");
                    etTripTo.setError("Trip should end after start date");

                    return;
                }

                tvTripDuration.setText(TimeFormatter.formatNightDuration(checkIn, checkOut));
                // The summary puts the abbreviated range and the night count on two lines through
                // the <br>.
                setTextOrHide(tvTripPeriodSummary, TimeFormatter.formatAbbrevDateRange(checkIn, checkOut) + "<br>" + TimeFormatter.formatNightDuration(checkIn, checkOut));

                // Only the first reveal is animated; later updates just change the text.
                if (!ll_tripDuration.isShown()) {
                    TransitionManager.beginDelayedTransition(rootView);
                    ll_tripDuration.setVisibility(View.VISIBLE);
                }
            }
        } else if (etTripFrom.getTag() != null) {
            long date = (long) etTripFrom.getTag();

            tvTripDuration.setText(TimeFormatter.formatDurationBetween(date, date));
            setTextOrHide(tvTripPeriodSummary, "1 Day on " + TimeFormatter.formatAbbrevDate(date));

            if (!ll_tripDuration.isShown()) {
                TransitionManager.beginDelayedTransition(rootView);
                ll_tripDuration.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds a fixed pin for a searched accommodation. Here the header text is set before the stay
     * is inserted, so the count shown is the current count + 1. With one stay already present it
     * reads "Staying at 2 different locations". Only an accommodation added when no stay exists
     * gets its name and town in the header. The StayItem's index is the count before insertion.
     */
    protected void addAccommodationStay(ItineraryBuilder.Trip.Stop stop, PlacesHelper.PlaceSearch.PlaceResult firstPlace) {
        String miniAddress = "";

        if (firstPlace != null) {
            // The place's town becomes the summary's trailing text; an unknown town becomes empty.
            miniAddress = firstPlace.getRegionName(getContext());

            if (miniAddress == null)
                miniAddress = "";
        }

        if (firstPlace != null && stayLocationsAdapter.getItemCount() == 0)
            setTextOrHide(tvStayingSummary,"Staying at <b>" + firstPlace.getName() + "</b>, " + miniAddress);
        else
            setTextOrHide(tvStayingSummary,"Staying at " + (stayLocationsAdapter.getItemCount() + 1) + " different locations");

        Marker marker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_accomm_marker)).position(stop.getLocation()));
        stayLocationsAdapter.addStay(new StayLocationsAdapter.StayItem(stop, marker, stayLocationsAdapter.getItemCount()));
        updateStaySummary(marker);
    }

    /**
     * Checks that the needed dates are picked, and as a side effect copies them into
     * tripStartMillis and tripEndMillis. On failure it marks the empty field, scrolls to the
     * period header and returns false. Single-day mode sets the end equal to the start. The order
     * of the two dates is not compared here; validateTripForGeneration does that.
     */
    protected boolean validateTripPeriod() {
        etTripFrom.setError(null);

        if (etTripTo != null)
            etTripTo.setError(null);

        if (etTripFrom.getTag() == null) {
            etTripFrom.setError("Pick your check-in date");
            AppUtils.focusChild(scrollView, ll_tripPeriodHdr);

            return false;
        } else {
            tripStartMillis = (long) etTripFrom.getTag();

            if (etTripTo != null) {
                if (etTripTo.getTag() == null) {
                    etTripTo.setError("Pick your check-out date");
                    AppUtils.focusChild(scrollView, ll_tripPeriodHdr);

                    return false;
                } else
                    tripEndMillis = (long) etTripTo.getTag();
            } else
                tripEndMillis = tripStartMillis;
        }

        return true;
    }

    /**
     * Common guard for generating itinerary from this tab. Returns true if
     * generation is blocked.
     */
    protected boolean validateTripForGeneration() {
        // Checks run in order and stop at the first failure: missing dates, then a check-out not
        // after check-in, then no stays. The date-order check applies only in range mode, since
        // single-day mode sets end equal to start.
        if (!validateTripPeriod()) {
            SnackbarUtils.showShortSnackbar(getActivity(), "Can't generate trip. Some details are missing");
            return true;
        }

        // The windows are written before the later checks, so even a blocked call replaces any
        // earlier values.
        if (this.etArrivalTime != null && this.etDepartureTime != null) {
            arrivalWindow = (Pair) this.etArrivalTime.getTag();
            departureWindow = (Pair) this.etDepartureTime.getTag();
        } else {
            arrivalWindow = new Pair(7, 30);
            departureWindow = new Pair(23, 59);
        }

        // For example, if check-in and check-out tags hold the same millis, both fields get errors
        // and generation stops.
        if (etTripTo != null && tripEndMillis <= tripStartMillis) {
            etTripFrom.setError("Check-in date is invalid");
            etTripTo.setError("Check-out date is invalid");
            SnackbarUtils.showShortSnackbar(getActivity(), "Can't generate trip. Some details are invalid");

            AppUtils.focusChild(scrollView, ll_tripPeriodHdr);

            return true;
        }

        // With no stays, clicking the destination header runs that section's expand toggle, and
        // the view scrolls to the add-on-map button.
        if (this.stayLocationsAdapter.getItemCount() == 0) {
            SnackbarUtils.showShortSnackbar(getActivity(),
                    "Add at least one location of where you will be staying during your trip");
            ll_tripDestinationHdr.performClick();

            AppUtils.focusChild(scrollView, ll_addLocationOnMap);
            return true;
        }

        return false;
    }

    /**
     * Build a Trip request from the current stay locations and
     * the provided activities preferences.
     */
    public ItineraryBuilder.Trip buildTripRequest(List preferences) {
        // Walking, bicycling, driving and transit are checked in that order. When none of them is
        // checked, the mode stays AUTO, which covers both rbAuto and no selection.
        ItineraryBuilder.Trip.TravelMode travelMode = ItineraryBuilder.Trip.TravelMode.AUTO;

        if (this.rbWalking.isChecked())
            travelMode = ItineraryBuilder.Trip.TravelMode.WALKING;
        else if (this.rbBicycling.isChecked())
            travelMode = ItineraryBuilder.Trip.TravelMode.BICYCLING;
        else if (this.rbDriving.isChecked())
            travelMode = ItineraryBuilder.Trip.TravelMode.DRIVING;
        else if (this.rbTransit.isChecked())
            travelMode = ItineraryBuilder.Trip.TravelMode.TRANSIT;

        ItineraryBuilder.Trip.TripSettings settings = new ItineraryBuilder.Trip.TripSettings();
        // The spinner position indexes SortPriority.values(), so the spinner's item order has to
        // match the enum's constant order. Without a spinner, RATING is used.
        settings.priority = this.spActivityBias == null? ItineraryBuilder.Trip.TripSettings.SortPriority.RATING:
                ItineraryBuilder.Trip.TripSettings.SortPriority.values()[spActivityBias.getSelectedIndex()];

        // Day-trip times come from the button tags, which initViews defaults to 9:00 and 21:00.
        Pair tStart = (Pair) btnDayTripsStartTime.getTag();
        Pair tEnd = (Pair) btnDayTripsEndTime.getTag();

        settings.setDayStart((Integer) tStart.first, (Integer) tStart.second);
        settings.setDayEnd((Integer) tEnd.first, (Integer) tEnd.second);

        settings.isFlightIncluded = cbStrictEndTime != null && cbStrictEndTime.isChecked();
        // Breakfast is enabled only when both boxes are checked, but the breakfast time is set
        // whenever the first box is checked.
        settings.breakfastEnabled = cbBreakfast.isChecked() && cbBreakfastLocations.isChecked();

        if (cbBreakfast.isChecked()) {
            tStart = (Pair) btnBreakfastStartTime.getTag();
            settings.setBreakfast((Integer) tStart.first, (Integer) tStart.second);
        }

        // Reads fields filled by validateTripForGeneration. Called before it, the request carries
        // 0 millis and null windows, or values from an earlier call.
        ItineraryBuilder.Trip trip = new ItineraryBuilder.Trip(getStayLocations(),
                this.tripStartMillis, this.tripEndMillis, this.arrivalWindow, this.departureWindow,
                preferences, travelMode);
        trip.setSettings(settings);

        return trip;
    }

    // ============================================================
    // getters
    // ============================================================

    protected Long getCheckOutDate() {
        // Returns the check-out tag, or null in single-day mode. In range mode the tag is unboxed,
        // so a check-out date must already have been picked.
        if (this.etTripTo != null) {
            Long checkOut = (Long) etTripTo.getTag();
            checkOut.longValue();

            return checkOut;
        }

        return null;
    }

    /**
     * Unboxes the check-in tag, so a check-in date must already have been picked.
     */
    protected long getCheckInDate() {
        return (long) etTripFrom.getTag();
    }

    // ============================================================
    // lifecycle
    // ============================================================

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the date tags and day-trip times so they survive recreation; onViewCreated
        // restores them under the same keys. The day-trip times are saved only together with a
        // check-in date.
        super.onSaveInstanceState(outState);

        if (this.etTripFrom.getTag() != null) {
            outState.putLong("from", (long) this.etTripFrom.getTag());

            Pair tag = (Pair) this.btnDayTripsStartTime.getTag();
            outState.putInt("dayTripStartHour", (Integer) tag.first);
            outState.putInt("dayTripStartMinute", (Integer) tag.second);

            tag = (Pair) this.btnDayTripsEndTime.getTag();
            outState.putInt("dayTripEndHour", (Integer) tag.first);
            outState.putInt("dayTripEndMinute", (Integer) tag.second);
        }

        // Check-out is saved only in range mode, and only once it has been picked.
        if (this.etTripTo != null && this.etTripTo.getTag() != null)
            outState.putLong("to", (long) this.etTripTo.getTag());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restores tags only; the fields' displayed text is not changed here.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("from"))
                this.etTripFrom.setTag(savedInstanceState.getLong("from"));

            if (this.etTripTo != null && savedInstanceState.containsKey("to"))
                this.etTripTo.setTag(savedInstanceState.getLong("to"));

            if (savedInstanceState.containsKey("dayTripStartHour"))
                this.btnDayTripsStartTime.setTag(new Pair<>(savedInstanceState.getInt("dayTripStartHour"),
                        savedInstanceState.getInt("dayTripStartMinute")));

            if (savedInstanceState.containsKey("dayTripEndHour"))
                this.btnDayTripsEndTime.setTag(new Pair<>(savedInstanceState.getInt("dayTripEndHour"),
                        savedInstanceState.getInt("dayTripEndMinute")));
        }
    }

    /**
     * Wires the whole form; rootView and the bound views must be ready first. Arguments are read
     * before setupStayList starts the map, whose callback uses placeBounds and zoomOut. The
     * launchers are registered before the add buttons that launch them get their listeners. This
     * method also sets the default time-button tags that buildTripRequest, onSaveInstanceState and
     * updateExcursionsSummary read.
     */
    protected void initViews() {
        FontUtils.applyTypeface(rootView);

        Bundle args = getArguments();

        if (args != null) {
            placeBounds = args.getParcelable("placeLocationBounds");
            zoomOut = args.getBoolean("zoomOut", false);
        }

        registerActivityResultLaunchers();

        // updateTripDuration, the stay methods and the transport and excursion code write to these
        // views.
        this.tvTripPeriodSummary = rootView.findViewById(R.id.tvTripPeriodSummary);
        this.tvStayingSummary = rootView.findViewById(R.id.tvStayingSummary);
        this.tvTransportSummary = rootView.findViewById(R.id.tvTransportSummary);
        this.tvExcursionsSummary = rootView.findViewById(R.id.tvExcursionsSummary);

        setupStayList();

        // Set individual click listeners for each section
        setupCollapsibleSection(this.ll_tripPeriodHdr, this.ll_tripPeriodBody, R.id.imgTripPeriodHdrIcon);
        setupCollapsibleSection(this.ll_tripDestinationHdr, this.ll_tripDestinationBody, R.id.imgDestinationsHdrIcon);
        setupCollapsibleSection(this.ll_tripTransportHdr, this.ll_tripTransportBody, R.id.imgTransportHdrIcon);
        setupCollapsibleSection(this.ll_tripOtherPreferencesHdr, this.ll_tripOtherPreferencesBody, R.id.imgOtherPreferencesHdrIcon);

        // Range-mode date picker. It reopens with the current range selected when both dates
        // exist. On confirm it stores both dates as epoch-millis tags and formatted text, then
        // refreshes the duration.
        View.OnClickListener tripPeriodListener = v -> {
            MaterialDatePicker.Builder builder = MaterialDatePicker.Builder.dateRangePicker()
                    .setTheme(R.style.ThemeOverlay_App_DatePicker)
                    .setTitleText("Select Your Trip's Period");

            // This listener is attached only in range mode, so etTripTo is non-null here.
            if (this.etTripFrom.getTag() != null && this.etTripTo.getTag() != null) {
                long start = (Long) this.etTripFrom.getTag();
                long end = (Long) this.etTripTo.getTag();
                builder.setSelection(new androidx.core.util.Pair<>(start,end));
            }

            MaterialDatePicker datePicker = builder.build();

            datePicker.addOnPositiveButtonClickListener(picked -> {
                androidx.core.util.Pair selection = (androidx.core.util.Pair) picked;
                this.etTripFrom.setTag(selection.first);
                this.etTripFrom.setText(TimeFormatter.formatAbbrevDate((Long) selection.first));

                this.etTripTo.setTag(selection.second);
                this.etTripTo.setText(TimeFormatter.formatAbbrevDate((Long) selection.second));

                updateTripDuration();

                this.etTripFrom.clearFocus();
                rootView.requestFocus();
            });

            // Tip pointing at the arrival time field
            if (this.etArrivalTime != null)
                datePicker.addOnDismissListener(dialog ->
                        new TipHelper.TipConfig.Builder((androidx.fragment.app.FragmentActivity) getContext(), this.etArrivalTime, "arrivalTimeTip", "Set the time of your estimated arrival at your place of stay")
                        .setOffset(-15)
                        .setDelay(500)
                        .build()
                        .show());

            datePicker.show(getChildFragmentManager(), "Trip Period");
        };

        // Single-day mode uses a platform DatePickerDialog for one date. Joda months run 1 to 12
        // and the dialog's run 0 to 11, hence the -1 when seeding and the +1 when reading back.
        // March is seeded as 2, comes back as 2 and is stored as month 3. The picked date is
        // stored at local midnight as epoch millis.
        if (this.etTripTo == null) {
            this.etTripFrom.setOnClickListener(v -> {
                // A click can arrive after the fragment detaches, and no dialog can be built
                // without a context.
                if (getContext() == null) return;

                int day, month, year;

                if(this.etTripFrom.getTag() == null) {
                    year = TimeFormatter.currentYear();
                    month = TimeFormatter.currentMonth();
                    day = TimeFormatter.currentDayOfMonth();
                } else {
                    final long checkInTag = (long) this.etTripFrom.getTag();
                    LocalDateTime checkInDate = new LocalDateTime(checkInTag);

                    year = checkInDate.getYear();
                    month = checkInDate.getMonthOfYear();
                    day = checkInDate.getDayOfMonth();
                }

                DatePickerDialog picker = new DatePickerDialog(getContext(), (view, selectedYear, selectedMonth, selectedDay) -> {
                    LocalDateTime selectedDate = new LocalDateTime(selectedYear, selectedMonth + 1,
                            selectedDay, 0, 0, 0, 0);
                    etTripFrom.setText(TimeFormatter.formatAbbrevDate(selectedDate.toDateTime()));
                    etTripFrom.setTag(selectedDate.toDateTime().getMillis());

                    if (etTripTo != null && etTripTo.getText().toString().isEmpty()) {
                        LocalDateTime dateOut = selectedDate.plusDays(1);
                        etTripTo.setText(TimeFormatter.formatAbbrevDate(dateOut.toDateTime()));
                        etTripTo.setTag(dateOut.toDateTime().getMillis());
                        etTripTo.requestFocus();
                    } else
                        updateTripDuration();
                }, year, month - 1, day);
                picker.show();
            });
        } else {
            this.etTripFrom.setOnClickListener(tripPeriodListener);
            this.etTripTo.setOnClickListener(tripPeriodListener);
        }

        this.tvTipOnMap.setOnClickListener(v -> {
            androidx.transition.TransitionManager.beginDelayedTransition(this.rootView);
            tvTipOnMap.setVisibility(View.GONE);
        });

        // Each transport listener unchecks the other four when its own button becomes checked,
        // which keeps at most one mode selected. It also names the mode in the transport summary.
        // Those unchecks call the other listeners with isChecked false, which do nothing.
        this.rbWalking.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                this.rbBicycling.setChecked(false);
                this.rbDriving.setChecked(false);
                this.rbTransit.setChecked(false);
                this.rbAuto.setChecked(false);

                setTextOrHide(this.tvTransportSummary, "Walking");
            }
        });

        this.rbBicycling.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                this.rbWalking.setChecked(false);
                this.rbDriving.setChecked(false);
                this.rbTransit.setChecked(false);
                this.rbAuto.setChecked(false);

                setTextOrHide(this.tvTransportSummary, "Cycling");
            }
        });

        this.rbDriving.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                this.rbWalking.setChecked(false);
                this.rbBicycling.setChecked(false);
                this.rbTransit.setChecked(false);
                this.rbAuto.setChecked(false);

                setTextOrHide(this.tvTransportSummary, "Driving");
            }
        });

        this.rbTransit.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                this.rbWalking.setChecked(false);
                this.rbBicycling.setChecked(false);
                this.rbDriving.setChecked(false);
                this.rbAuto.setChecked(false);

                setTextOrHide(this.tvTransportSummary, "Transit");
            }
        });

        this.rbAuto.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                this.rbWalking.setChecked(false);
                this.rbBicycling.setChecked(false);
                this.rbDriving.setChecked(false);
                this.rbTransit.setChecked(false);

                setTextOrHide(this.tvTransportSummary, "Auto");
            }
        });

        // Auto is the default. If it was not already checked, its listener runs and the summary
        // starts as "Auto".
        this.rbAuto.setChecked(true);

        if (spActivityBias != null) {
            // Positions 0 and 1 become the SortPriority index in buildTripRequest.
            spActivityBias.setItems(Arrays.asList("Best Rating", "Closest Distance"));
            // The selection is persisted through PrefsUtils and restored here.
            spActivityBias.setSelectedIndex(PrefsUtils.getActivityBiasIndex());
            spActivityBias.setOnItemSelectedListener((view, position, id, item) -> PrefsUtils.setActivityBiasIndex(position));
            tvActivityPreferenceMoreInfo.setOnClickListener(view -> AlertHelper.showMessage(getContext(), "Activity Selection Preference", "This setting will ensure that the selected activities are based " +
                    "on either (1) distance from previous activity, or (2) activity rating." +
                    "<br><br><b>Closest Distance</b><br>The chosen activities are based on distance between " +
                    "activities. If you hate long distance travelling, then this option might be good for you." + "<br><br><b>Rating</b><br>The chosen activities are based on rating. This is a good " +
                    "option for you if you are ready to travel a bit farther for the top places around your location of stay."));
        }

        // Default 9:00. Accepted start hours are 6 to 10, with any minute. With breakfast on, the
        // start must also be at least an hour after breakfast. A 7:30 breakfast allows 8:30 but
        // rejects 8:00, and the rejection reopens the picker at the previous time because the tag
        // was left unchanged.
        btnDayTripsStartTime.setTag(new Pair<>(9, 0));
        btnDayTripsStartTime.setOnClickListener(v -> {
            Pair tag = (Pair) v.getTag(); // get hours and minutes from last button view's selection

            TimePickerDialog tpd = new TimePickerDialog(getContext(),
                (timePicker, selectedHour, selectedMinute) -> {
                    // A rejected hour returns before the tag or text changes, so the earlier time
                    // stays in effect.
                    if (selectedHour < 6 || selectedHour > 10) {
                        AlertHelper.showMessage(getContext(), "Incorrect Time",
                                "Please insert start day trip time between 6.00am - 10.59am.");

                        return;
                    }

                    if (cbBreakfast.isChecked()) {
                        Pair breakfastTag = (Pair) btnBreakfastStartTime.getTag();
                        int breakfastHour = (int) breakfastTag.first;
                        int breakfastMinute = (int) breakfastTag.second;

                        if (!isOneHourApart(selectedHour, selectedMinute, breakfastHour, breakfastMinute)) {
                            AlertHelper.showMessage(getContext(), "Day Trip Time",
                                    "Day Trip time is incorrect. Day Trip time should start at least one hour after breakfast time.");
                            btnDayTripsStartTime.performClick();
                            return;
                        }
                    }

                    final String time = "Start Day Trip:\n" + TimeFormatter.formatClockTime(selectedHour, selectedMinute);
                    btnDayTripsStartTime.setTag(new Pair<>(selectedHour, selectedMinute));
                    btnDayTripsStartTime.setText(time);
                }, (Integer) tag.first, (Integer) tag.second, false);

            tpd.show();
        });

        // Default 21:00. Only the hour is checked, and hours 4 through 16 are rejected. So 17:00
        // to 23:59 and 0:00 to 3:59 pass: 16:30 is refused, 2:15 accepted.
        btnDayTripsEndTime.setTag(new Pair<>(21, 0));
        btnDayTripsEndTime.setOnClickListener(v -> {
            Pair tag = (Pair) v.getTag(); // get hours and minutes from last button view's selection

            TimePickerDialog tpd = new TimePickerDialog(getContext(),
                (timePicker, selectedHour, selectedMinute) -> {
                    if (selectedHour < 17 && selectedHour > 3) {
                        AlertHelper.showMessage(getContext(), "Incorrect Time",
                                "Please insert end day trip time between 5.00pm - 3.59am.");
                        return;
                    }

                    final String time = "End Day Trip:\n" + TimeFormatter.formatClockTime(selectedHour, selectedMinute);
                    btnDayTripsEndTime.setTag(new Pair<>(selectedHour, selectedMinute));
                    btnDayTripsEndTime.setText(time);
                }, (Integer) tag.first, (Integer) tag.second, false);

            tpd.show();
        });

        // Default 7:30, which is 90 minutes before the 9:00 day-trip default and so passes
        // isOneHourApart.
        btnBreakfastStartTime.setTag(new Pair<>(7, 30));
        btnBreakfastStartTime.setOnClickListener(v -> {
            Pair tag = (Pair) v.getTag();

            TimePickerDialog tpd = new TimePickerDialog(getContext(),
                (timePicker, selectedHour, selectedMinute) -> {
                    Pair dayTripTag = (Pair) btnDayTripsStartTime.getTag();
                    int dayTripHour = (int) dayTripTag.first;
                    int dayTripMinute = (int) dayTripTag.second;

                    // A new breakfast time is kept only if the day trip starts at least an hour
                    // later. Otherwise the picker reopens at the old time and a message explains
                    // the rule.
                    if (isOneHourApart(dayTripHour, dayTripMinute, selectedHour, selectedMinute)) {
                        btnBreakfastStartTime.setTag(new Pair<>(selectedHour, selectedMinute));
                        btnBreakfastStartTime.setText("Start Breakfast:\n" + TimeFormatter.formatClockTime(selectedHour, selectedMinute));
                    } else {
                        btnBreakfastStartTime.performClick();
                        AlertHelper.showMessage(getContext(), "Breakfast Time",
                                "Breakfast time is incorrect. Breakfast time should start at least one hour before day trip start time.");
                    }
                }, (Integer) tag.first, (Integer) tag.second, false);

            tpd.show();
        });

        // Breakfast options start hidden and then follow the breakfast checkbox; the info text
        // follows the locations checkbox.
        this.ll_breakfastOptions.setVisibility(View.GONE);
        this.cbBreakfast.setOnCheckedChangeListener((buttonView, isChecked) ->
            this.ll_breakfastOptions.setVisibility(isChecked ? View.VISIBLE : View.GONE));

        this.cbBreakfastLocations.setOnCheckedChangeListener((buttonView, isChecked) ->
            this.tvBreakfastInfo.setVisibility(isChecked ? View.VISIBLE : View.GONE));
    }

    /**
     * Like validateTripForGeneration, true means stop: no transport mode is checked.
     */
    protected boolean validateTransportModes() {
        if (!this.rbWalking.isChecked() && !this.rbBicycling.isChecked() && !this.rbDriving.isChecked() &&
                !this.rbTransit.isChecked() && !this.rbAuto.isChecked()) {
            SnackbarUtils.showShortSnackbar(getActivity(), "Please select at least one mode of transport");
            AppUtils.focusChild(this.scrollView, this.rbDriving);

            return true;
        }

        return false;
    }

    /**
     * Sets up the map so it's available in other methods via googleMap
     * variable. The my-location layer is enabled when the location
     * permission has been granted.
     * Note that we are using a NestedSupportMapFragment so it works inside
     * a scroll view.
     */
    protected void setupMap() {
        // The map fragment must already be in the child fragment manager under R.id.gMap, or the
        // cast and call fail.
        NestedSupportMapFragment mapFragment =
                (NestedSupportMapFragment) getChildFragmentManager().findFragmentById(R.id.gMap);
        mapFragment.getMapAsync(googleMap -> {
            this.googleMap = googleMap;
            googleMap.setMapType(PrefsUtils.getMapType());
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style));
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setRotateGesturesEnabled(false);
            googleMap.setBuildingsEnabled(true);
            googleMap.setInfoWindowAdapter(new StayInfoWindowAdapter(this));

            // The my-location layer needs the fine location permission; without it, or without a
            // context, the layer stays off.
            if (getContext() != null && androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED)
                googleMap.setMyLocationEnabled(true);

            Logger.debug("mapViewport: " + placeBounds);

            // With no viewport, the camera waits for a location fetch and zooms to level 12 on the
            // last known point, or stays put if there is none. With a viewport, it either centres
            // at zoom 10 (zoomOut) or fits the bounds with 24dp padding.
            if (this.placeBounds == null)
                PlacesHelper.fetchLocation(getContext(), location -> {
                    LatLng latLng = PlacesHelper.getLastLatLng();

                    if (latLng != null)
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,12));
                });
            else {
                if (zoomOut)
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(placeBounds.getCenter(), 10));
                else
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(placeBounds, AppUtils.dpToPx(24)));
            }

            // Dragging a stay pin saves its new position into the StayItem held in the marker's
            // tag. Tapping empty map shows the tip, and the tip's own click hides it.
            googleMap.setOnMarkerDragListener(new InfoWindowClickListener(this));
            googleMap.setOnMapClickListener(latLng -> {
                androidx.transition.TransitionManager.beginDelayedTransition(this.rootView);
                tvTipOnMap.setVisibility(View.VISIBLE);
            });
        });

        mapFragment.setNestedScrollView(this.scrollView);
    }

    /**
     * Turns header taps into an accordion. Opening a closed body first looks inside each section
     * of the scroll view's first child for a visible ViewGroup tagged "body". It hides that body
     * and turns back the icon at index 1 of that section's first child, so each section must keep
     * its header at child 0 with the icon at index 1. The tapped section's icon then turns 180
     * degrees and its body shows. Tapping an open section turns the icon back and hides the body.
     */
    protected void setupCollapsibleSection(LinearLayout header, LinearLayout body, int iconId) {
        header.setOnClickListener(v -> {
            if (!body.isShown()) {
                TransitionManager.beginDelayedTransition(this.rootView);

                ViewGroup vgMain = (ViewGroup) this.scrollView.getChildAt(0);

                // The labelled break ends both loops at the first match, so at most one other body
                // is closed.
                outer:
                for (int i=0; i<vgMain.getChildCount(); i++)
                    if (vgMain.getChildAt(i) instanceof ViewGroup)
                        for (int j=0; j<((ViewGroup) vgMain.getChildAt(i)).getChildCount(); j++) {
                            View element = ((ViewGroup) vgMain.getChildAt(i)).getChildAt(j);

                            if (element instanceof ViewGroup && element.isShown() && element.getTag() != null && ((String) element.getTag()).equals("body")) {
                                ViewGroup body2 = (ViewGroup) ((ViewGroup) vgMain.getChildAt(i)).getChildAt(0);
                                body2.getChildAt(1).animate().rotationBy(-180).start();

                                element.setVisibility(View.GONE);

                                break outer;
                            }
                        }

                ImageView imgIcon = header.findViewById(iconId);
                imgIcon.animate().rotationBy(180).start();

                body.setVisibility(body.isShown()? View.GONE: View.VISIBLE);
            } else {
                ImageView imgIcon = v.findViewById(iconId);
                imgIcon.animate().rotationBy(-180).start();

                TransitionManager.beginDelayedTransition(this.rootView);
                body.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the excursion summary from the time tags, padding minutes to two digits but not
     * hours. Tags (9, 5) and (21, 0) give "Excursions time window is between 9:05 till 21:00".
     * With breakfast at (7, 30), " with breakfast at 7:30" is appended.
     */
    protected void updateExcursionsSummary() {
        StringBuilder content = new StringBuilder();
        Pair tStart = (Pair) btnDayTripsStartTime.getTag();
        Pair tEnd = (Pair) btnDayTripsEndTime.getTag();

        content.append("Excursions time window is between ")
                .append(tStart.first).append(":")
                .append((int) tStart.second == 0? "00": ((int) tStart.second < 10? "0" + tStart.second: tStart.second)).append(" till ")
                .append(tEnd.first).append(":")
                .append((int) tEnd.second == 0? "00": ((int) tEnd.second < 10? "0" + tEnd.second: tEnd.second));

        if (this.cbBreakfast.isChecked()) {
            Pair tStartBreakfast = (Pair) btnBreakfastStartTime.getTag();

            content.append(" with breakfast at ")
                    .append(tStartBreakfast.first).append(":")
                    .append((int) tStartBreakfast.second == 0? "00": ((int) tStartBreakfast.second < 10? "0" + tStartBreakfast.second: tStartBreakfast.second));
        }

        setTextOrHide(tvExcursionsSummary, content.toString());
    }
}
