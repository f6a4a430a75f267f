/*
 * Shows a trip-planning form whose places-of-interest list comes either from a saved planner or
 * from a stored AI-generated itinerary, chosen by which ID the factory put in the arguments.
 * onCreateView binds views, fills in dates and times from the arguments, loads the list, and wires
 * step buttons that collapse one section and open the next. The generated path looks up each
 * itinerary place by name on one background thread, waits on a latch for every callback, then
 * posts the adapter to the UI thread. The planner path reads the database synchronously. The
 * list's adapter then supplies both the POI count summary and the place IDs returned by
 * getSelectedPlaces.
 */
package com.dramevio.travelace.fragments;

import app.adapters.RemovableItemAdapter;
import app.ai.ItineraryGenerator;
import app.database.AppDatabase;
import app.database.TravelDbHelper;
import app.imagery.PlacesHelper;
import app.itinerary.ItineraryBuilder;
import app.itinerary.Lodging;
import app.util.TimeFormatter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.NewTripActivity;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;

/**
 * Extends the shared trip form with a removable places list; the period, destination, transport
 * and preference sections, the date fields and the validation methods used here are inherited.
 */
public class PlanYourCustomTripFragment extends PlanYourTripBaseFragment {

    @BindView(R.id.etTripArrivalTime)
    EditText etTripArrivalTime;
    @BindView(R.id.etTripDepartureTime)
    EditText etTripDepartureTime;
    @BindView(R.id.btnNext1)
    Button btnNext1;
    @BindView(R.id.btnNext2) Button btnNext2;
    @BindView(R.id.btnNext3) Button btnNext3;
    @BindView(R.id.btnNext4) Button btnNext4;
    @BindView(R.id.btnNext5) Button btnNext5;
    @BindView(R.id.tvPOIsSummary)
    TextView tvPOIsSummary;
    @BindView(R.id.tvReady)
    TextView tvReady;
    @BindView(R.id.btnGenerateTrip)
    Button btnGenerateTrip;
    /**
     * Header and body of the POI section; both load methods wire them as a collapsible pair, and
     * those methods run before the delayed header clicks in onCreateView.
     */
    @BindView(R.id.ll_tripPOIsHdr)
    LinearLayout ll_tripPOIsHdr;
    @BindView(R.id.ll_tripPOIsBody)
    LinearLayout ll_tripPOIsBody;
    /**
     * Loading label, hidden once the list adapter is set, or at once when a generated itinerary
     * fails to parse.
     */
    @BindView(R.id.tvLoadingPlacesOfInterest)
    TextView tvLoadingPlacesOfInterest;
    /**
     * Its RemovableItemAdapter is the single source for the POI count summary and for
     * getSelectedPlaces.
     */
    @BindView(R.id.rvPlacesOfInterest)
    RecyclerView rvPlacesOfInterest;

    /**
     * Arguments for the saved-planner path. A fromMillis of -1 skips the date and time fill in
     * loadPlannerPois. Each Pair is (hour, minute); both pairs and their parts must be non-null,
     * because putInt unboxes them and a null would throw.
     */
    public static PlanYourCustomTripFragment newPlannerInstance(long plannerId, LatLngBounds placeLocationBounds,
                                                                long fromMillis, long toMillis,
                                                                Pair<Integer,Integer> arrivalTime,
                                                                Pair<Integer,Integer> departureTime) {
        PlanYourCustomTripFragment fragment = new PlanYourCustomTripFragment();
        Bundle args = new Bundle();
        args.putLong("plannerId", plannerId);
        args.putParcelable("placeLocationBounds", placeLocationBounds);
        args.putLong("from", fromMillis);
        args.putLong("to", toMillis);
        args.putInt("arrivalTimeH", arrivalTime.first);
        args.putInt("arrivalTimeM", arrivalTime.second);
        args.putInt("departureTimeH", departureTime.first);
        args.putInt("departureTimeM", departureTime.second);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes the same arguments as newPlannerInstance but stores generatedTripId instead of
     * plannerId; whether that key is present is what sends onCreateView to the generated-itinerary
     * loader.
     */
    public static PlanYourCustomTripFragment newGeneratedTripInstance(long tripId, LatLngBounds placeLocationBounds,
                                                                      long fromMillis, long toMillis,
                                                                      Pair<Integer,Integer> arrivalTime,
                                                                      Pair<Integer,Integer> departureTime) {
        PlanYourCustomTripFragment fragment = new PlanYourCustomTripFragment();
        Bundle args = new Bundle();

        args.putLong("generatedTripId", tripId);
        args.putParcelable("placeLocationBounds", placeLocationBounds);
        args.putLong("from", fromMillis);
        args.putLong("to", toMillis);
        args.putInt("arrivalTimeH", arrivalTime.first);
        args.putInt("arrivalTimeM", arrivalTime.second);
        args.putInt("departureTimeH", departureTime.first);
        args.putInt("departureTimeM", departureTime.second);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills the fields declared here and in the parent before anything reads
        // them.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_new_trip_planner_3, container, false);
        ButterKnife.bind(this, rootView);
        initViews();

        // Key presence, not value, picks the path, so a generatedTripId of 0 still loads a
        // generated trip.
        if (getArguments().containsKey("generatedTripId"))
            loadGeneratedTripPois();
        else
            loadPlannerPois();

        // The cast requires the host to be a NewTripActivity; the activity's own generate button
        // is hidden because this form has btnGenerateTrip.
        NewTripActivity hostActivity = (NewTripActivity) getActivity();
        hostActivity.getGenerateButton().setVisibility(View.GONE);

        // Toggle the section headers once the view has settled
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Each click toggles a section, so after 1200 ms the period, transport, POI and
            // other-preferences sections each flip from their current state.
            ll_tripPeriodHdr.performClick();
            ll_tripTransportHdr.performClick();
            ll_tripPOIsHdr.performClick();
            ll_tripOtherPreferencesHdr.performClick();
        }, 1200L);

        // updateTripDuration is passed as the callback for the arrival and departure pickers.
        setupTimePickers(rootView, etTripArrivalTime, etTripDepartureTime, this::updateTripDuration);
        // Each Next button collapses its own section by clicking its header, then opens the next
        // section only if its body is not shown, since a second click would close it. This step
        // advances only when validateTripPeriod returns true.
        btnNext1.setOnClickListener(v -> {
            if (validateTripPeriod()) {
                ll_tripPeriodHdr.performClick();
                if (!ll_tripDestinationBody.isShown())
                    ll_tripDestinationHdr.performClick();
            }
        });

        // The destination step has no validation.
        btnNext2.setOnClickListener(v -> {
            ll_tripDestinationHdr.performClick();
            if (!ll_tripPOIsBody.isShown())
                ll_tripPOIsHdr.performClick();
        });

        btnNext3.setOnClickListener(v -> {
            ll_tripPOIsHdr.performClick();
            if (!ll_tripTransportBody.isShown())
                ll_tripTransportHdr.performClick();
        });

        // This check has the opposite sense: the step advances only when validateTransportModes
        // returns false.
        btnNext4.setOnClickListener(v -> {
            if (!validateTransportModes()) {
                ll_tripTransportHdr.performClick();
                if (!ll_tripOtherPreferencesBody.isShown())
                    ll_tripOtherPreferencesHdr.performClick();
            }
        });

        // Refreshes the excursions summary before collapsing the last section and revealing the
        // ready label.
        btnNext5.setOnClickListener(v -> {
            updateExcursionsSummary();
            ll_tripOtherPreferencesHdr.performClick();
            tvReady.setVisibility(View.VISIBLE);
        });

        // A true result from validateTripForGeneration stops here, the same sense
        // buildCustomTripRequest uses to return null.
        btnGenerateTrip.setOnClickListener(v -> {
            if (validateTripForGeneration())
                return;
            ((NewTripActivity) getActivity()).onGenerateClicked();
        });

        return rootView;
    }

    /**
     * Fills in the period from the arguments, then rebuilds the POI list from a stored itinerary's
     * raw text; lookups run off the UI thread and every view update is posted back to it.
     */
    private void loadGeneratedTripPois() {
        Bundle args = getArguments();
        // -1 marks that no dates were passed and skips this block. Dates are kept as millisecond
        // tags, times as (hour, minute) tags; the 7:30 and 23:00 defaults apply only when a key is
        // absent, which neither factory here produces.
        if (args.getLong("from") != -1) {
            etTripFrom.setTag(args.getLong("from"));
            etTripTo.setTag(args.getLong("to"));
            etTripArrivalTime.setTag(new Pair<>(
                    args.getInt("arrivalTimeH", 7),
                    args.getInt("arrivalTimeM", 30))
            );
            etTripDepartureTime.setTag(new Pair<>(
                    args.getInt("departureTimeH", 23),
                    args.getInt("departureTimeM", 0))
            );

            etTripFrom.setText(TimeFormatter.formatAbbrevDate(args.getLong("from")));
            etTripTo.setText(TimeFormatter.formatAbbrevDate(args.getLong("to")));
            updateTripDuration();
        }

        // The record must exist; a null here throws at record.itineraryRawText.
        final TravelDbHelper.AiGeneratedItinerary record = AppDatabase.TripDao.find(args.getLong("generatedTripId"));

        // Made collapsible before parsing, so the section still works when parsing fails and the
        // method returns early.
        setupCollapsibleSection(ll_tripPOIsHdr, ll_tripPOIsBody, R.id.ivTripPOIsArrow);
        ItineraryGenerator.ItineraryResult itineraryResult = new ItineraryGenerator.ItineraryResult(record.itineraryRawText);
        // On a parse failure only the loading label is hidden; no adapter is set on the list.
        if (!itineraryResult.parse()) {
            tvLoadingPlacesOfInterest.setVisibility(View.GONE);
            return;
        }

        // A new single-thread executor runs the whole lookup; the shutdown call below lets this
        // one task finish and then releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            final List<PlacesHelper.PlaceSearch.PlaceResult> placesOfInterest = new ArrayList<>();
            // The latch count must equal the number of places iterated below, because each place
            // counts down exactly once, on success or failure, and await returns only when all
            // have answered. For example, two days with 3 and 2 places need a count of 5.
            final CountDownLatch latch = new CountDownLatch(itineraryResult.getPlaceCount());
            // Resolve every itinerary place by name near its coordinates
            for (ItineraryGenerator.ItineraryResult.Day day : itineraryResult.getDays()) {
                for (ItineraryGenerator.ItineraryResult.Day.Place2 place : day.getPlaces()) {
                    PlacesHelper.PlaceSearch.SearchOptions searchOptions = new PlacesHelper.PlaceSearch.SearchOptions.PlaceSearchRequestBuilder()
                            .setLocation(place.getCoordinate())
                            .build();

                    PlacesHelper.PlaceSearch.findPlaceByName(searchOptions, place.getName(), new PlacesHelper.PlaceSearch.FindPlaceCallback() {
                        @Override
                        public void onPlace(PlacesHelper.PlaceSearch.PlaceResult placeResult) {
                            // A null result still counts down but adds nothing, so the list can be
                            // shorter than the itinerary; entries appear in the order the
                            // callbacks arrive.
                            if (placeResult != null)
                                placesOfInterest.add(placeResult);
                            latch.countDown();
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            latch.countDown();
                        }
                    });
                }
            }

            // Blocks the background thread, not the UI. If interrupted, the error is logged and
            // the list is shown with whatever places arrived so far.
            try {
                latch.await();
            } catch (InterruptedException e) {
                app.logging.Logger.error(e);
            }

            // Adapter setup must run on the UI thread, hence post; record.country is captured for
            // the detail screen opened on item click.
            rvPlacesOfInterest.post(() -> {
                rvPlacesOfInterest.setLayoutManager(new LinearLayoutManager(getContext()));
                rvPlacesOfInterest.setAdapter(new RemovableItemAdapter(placesOfInterest, new RemovableItemAdapter.ItemActionListener() {
                    @Override
                    public void onDelete(PlacesHelper.PlaceSearch.PlaceResult placeResult) {
                        // Recounts the adapter after a removal to refresh the summary.
                        updatePoiSummary();
                    }

                    @Override
                    public void onItemClick(PlacesHelper.PlaceSearch.PlaceResult placeResult, ImageView imageView) {
                        PlaceDetailsActivity.launchWithPlaceIdCountryLocationTransition(
                                getActivity(),
                                placeResult.getId(),
                                record.country,
                                placeResult.getLocation(),
                                imageView
                        );
                    }
                }));
                updatePoiSummary();
            });

            // Posted after the list update, so the label is hidden only after the adapter work is
            // queued.
            tvLoadingPlacesOfInterest.post(() -> tvLoadingPlacesOfInterest.setVisibility(View.GONE));
        });
        executor.shutdown();
    }

    /**
     * Planner path: all database reads and list setup run synchronously on the calling thread, so
     * the loading label is already hidden when the method returns.
     */
    private void loadPlannerPois() {
        Bundle args = getArguments();
        // Same fill-in as the generated path, skipped when from is -1.
        if (args.getLong("from") != -1) {
            etTripFrom.setTag(args.getLong("from"));
            etTripTo.setTag(args.getLong("to"));
            etTripArrivalTime.setTag(new Pair<>(
                    args.getInt("arrivalTimeH", 7),
                    args.getInt("arrivalTimeM", 30))
            );
            etTripDepartureTime.setTag(new Pair<>(
                    args.getInt("departureTimeH", 23),
                    args.getInt("departureTimeM", 0))
            );

            etTripFrom.setText(TimeFormatter.formatAbbrevDate(args.getLong("from")));
            etTripTo.setText(TimeFormatter.formatAbbrevDate(args.getLong("to")));
            updateTripDuration();
        }

        final long plannerId = args.getLong("plannerId");
        final TravelDbHelper.TravelDestinationPlanner planner = AppDatabase.PlaceDao.findById(plannerId);

        setupCollapsibleSection(ll_tripPOIsHdr, ll_tripPOIsBody, R.id.ivTripPOIsArrow);

        // If the planner has a saved accommodation, it becomes a stay spanning the check-in to
        // check-out range, stamped with the current time and added through the parent.
        final TravelDbHelper.TravelDestinationSavedPlace accommodation = AppDatabase.ActivityDao.findByType(plannerId, TravelDbHelper.TravelDestinationSavedPlace.PlaceType.ACCOMMODATION);
        if (accommodation != null) {
            long currentTime = DateTime.now().getMillis();
            ItineraryBuilder.Trip.TimeRange timeRange = new ItineraryBuilder.Trip.TimeRange(
                    getCheckInDate(), getCheckOutDate()
            );
            ItineraryBuilder.Trip.Stop stop = new ItineraryBuilder.Trip.Stop(
                    new Lodging(
                            accommodation.placeId,
                            accommodation.name,
                            accommodation.location,
                            null, null, null,
                            accommodation.photoRef,
                            accommodation.rating,
                            accommodation.priceLevel),
                    currentTime,
                    timeRange
            );
            addAccommodationStay(stop, null);
        }

        // Every saved place of the planner becomes a list item, in the order findByTrip returns
        // them.
        final List<TravelDbHelper.TravelDestinationSavedPlace> destinationSavedPlaces = AppDatabase.ActivityDao.findByTrip(plannerId);
        List<PlacesHelper.PlaceSearch.PlaceResult> selectedPlaces = new ArrayList<>();
        for (TravelDbHelper.TravelDestinationSavedPlace savedPlace : destinationSavedPlaces) {
            selectedPlaces.add(savedPlace.toPlaceModel());
        }

        rvPlacesOfInterest.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPlacesOfInterest.setAdapter(new RemovableItemAdapter(selectedPlaces, new RemovableItemAdapter.ItemActionListener() {
            @Override
            public void onDelete(PlacesHelper.PlaceSearch.PlaceResult placeResult) {
                updatePoiSummary();
            }

            @Override
            public void onItemClick(PlacesHelper.PlaceSearch.PlaceResult placeResult, ImageView imageView) {
                PlaceDetailsActivity.launchWithPlaceIdCountryLocationTransition(
                        getActivity(),
                        placeResult.getId(),
                        planner.country,
                        placeResult.getLocation(),
                        imageView
                );
            }
        }));
        // Called after the adapter is set, so the count reflects the loaded places.
        updatePoiSummary();
        tvLoadingPlacesOfInterest.setVisibility(View.GONE);
    }

    /**
     * Builds the summary from the adapter's item count; for example, 4 items give "4 POIs chosen".
     * It needs an adapter already set on the list.
     */
    private void updatePoiSummary() {
        String summary = rvPlacesOfInterest.getAdapter().getItemCount() + " POIs chosen";
        setTextOrHide(tvPOIsSummary, summary);
    }

    /**
     * Built only if all validation checks pass.
     *
     * @return {@link ItineraryBuilder.Trip} object resembling the user's trip request, or null
     */
    public ItineraryBuilder.Trip buildCustomTripRequest() {
        // Same sense as the generate button: a true check result yields null. An empty list is
        // passed, so chosen places are not part of this request; they are available separately
        // through getSelectedPlaces.
        if (validateTripForGeneration()) return null;
        return super.buildTripRequest(Collections.EMPTY_LIST);
    }

    /**
     * Returns the IDs of the places still in the adapter, in list order; the cast assumes the
     * RemovableItemAdapter set by either loader.
     */
    public List getSelectedPlaces() {
        final List<PlacesHelper.PlaceSearch.PlaceResult> items = ((RemovableItemAdapter)rvPlacesOfInterest.getAdapter()).getItems();
        final List<String> ids = new ArrayList<>();
        for (PlacesHelper.PlaceSearch.PlaceResult item : items)
            ids.add(item.getId());
        return ids;
    }
}
