package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.AppDatabase.TripService.TripStore;

import com.dramevio.travelace.FreshInstall;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * A trip's flight details as the trip screens open them (tripPlanId): the arrival airport picked
 * among the airports near the trip's city (PickAirportActivity, nearby search through the
 * replacement server) is stored with the trip's flight.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightDetailsActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        PlacesFixture.startServer();
    }

    @Before
    public void setUp() {
        FreshInstall.reset();
        PlacesFixture.freshState();
    }

    private static <T> T field(Object owner, String name) {
        return ReflectionHelpers.getField(owner, name);
    }

    @Test
    public void anAirportPickedNearTheTripsCityIsStoredAsItsArrival() throws InterruptedException {
        long today = TripsFixture.startOfToday();
        long tripId = TripsFixture.insertTrip("Paris in spring", today + 10 * TripsFixture.DAY, today + 15 * TripsFixture.DAY);
        Activity trip = Robolectric.buildActivity(Activity.class).setup().get();
        FlightDetailsActivity.start(trip, null, tripId);
        FlightDetailsActivity details = Robolectric.buildActivity(FlightDetailsActivity.class,
                shadowOf(trip).getNextStartedActivity()).setup().get();
        TextView arrival = field(field(details, "binding"), "arrivalAirport");

        arrival.performClick();
        Intent request = shadowOf(details).getNextStartedActivityForResult().intent;
        ActivityController<PickAirportActivity> picker = Robolectric.buildActivity(PickAirportActivity.class, request).setup();
        PlacesFixture.idle(500);
        Object pickerViews = field(picker.get(), "binding");
        ((View) field(pickerViews, "actionButton")).performClick(); // "Search Airports" around the trip's city
        RecyclerView airports = field(pickerViews, "recyclerView");
        PlacesFixture.await(() -> airports.getAdapter() != null && airports.getChildCount() > 0);
        ((View) field(field(airports.findViewHolderForAdapterPosition(0), "binding"), "primaryButton")).performClick(); // "Pick Airport"
        shadowOf(details).receiveResult(request, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());

        assertEquals("Paris Charles de Gaulle Airport", arrival.getText().toString());
        PlacesFixture.await(() -> TripStore.findByTrip(tripId) != null && TripStore.findByTrip(tripId).arrivalAirport != null);
        assertEquals("Paris Charles de Gaulle Airport", TripStore.findByTrip(tripId).arrivalAirportTitle);
    }
}
