/*
 * Tests the flight details screen started through its own start method, with airport searches
 * answered by the fixture's local server. An airport is picked by running the picker screen on the
 * Intent the flight screen started for a result, clicking through its views, and handing its
 * result back to the flight screen. Views are reached through private binding fields read by
 * reflection, and waits on the server and background saves are done with the fixture's idle and
 * await helpers. Each test inserts its own trip ten to fifteen days ahead, checks the screen and
 * then the stored rows.
 */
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
 * replacement server) is stored with the trip's flight, so is a connection, and a ticket link is
 * attached.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightDetailsActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class, since every test may search airports.
        PlacesFixture.startServer();
    }

    @Before
    public void setUp() {
        // Resets install state and the fixture before every test so no stored trips or answers
        // carry over.
        FreshInstall.reset();
        PlacesFixture.freshState();
    }

    private static <T> T field(Object owner, String name) {
        // Reads a private field by reflection and casts it to whatever type the caller assigns, so
        // a wrong type only fails at that assignment.
        return ReflectionHelpers.getField(owner, name);
    }

    /** The airport screen the host just opened: "Search Airports", then "Pick Airport" on the first answer. */
    private static void pickFirstAirport(androidx.fragment.app.FragmentActivity host) throws InterruptedException {
        // The picker is started for a result, so the request is taken from those Intents and
        // reused to deliver the answer.
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        ActivityController<PickAirportActivity> picker = Robolectric.buildActivity(PickAirportActivity.class, request).setup();
        // Gives the picker time to query the server.
        PlacesFixture.idle(500);
        Object pickerViews = field(picker.get(), "binding");
        ((View) field(pickerViews, "actionButton")).performClick();
        RecyclerView airports = field(pickerViews, "recyclerView");
        // Waits until the search answer has filled the list with at least one row.
        PlacesFixture.await(() -> airports.getAdapter() != null && airports.getChildCount() > 0);
        ((View) field(field(airports.findViewHolderForAdapterPosition(0), "binding"), "primaryButton")).performClick();
        // Hands the picker's result code and Intent back to the host by hand, as if the picker had
        // finished.
        shadowOf(host).receiveResult(request, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
    }

    @Test
    public void anAirportPickedNearTheTripsCityIsStoredAsItsArrivalAndAConnectionIsAdded() throws InterruptedException {
        long today = TripsFixture.startOfToday();
        // The trip starts ten days from today and lasts five days.
        long tripId = TripsFixture.insertTrip("Paris in spring", today + 10 * TripsFixture.DAY, today + 15 * TripsFixture.DAY);
        // A plain activity stands in as the launching screen, so open can read the Intent it
        // started.
        Activity trip = Robolectric.buildActivity(Activity.class).setup().get();
        FlightDetailsActivity details = open(trip, tripId);
        TextView arrival = field(field(details, "binding"), "arrivalAirport");

        arrival.performClick();
        pickFirstAirport(details);
        // The text is updated right after the result arrives.
        assertEquals("Paris Charles de Gaulle Airport", arrival.getText().toString());
        // The save runs in the background, so the test waits for the trip's flight record to have
        // an arrival airport before reading its title.
        PlacesFixture.await(() -> TripStore.findByTrip(tripId) != null && TripStore.findByTrip(tripId).arrivalAirport != null);
        assertEquals("Paris Charles de Gaulle Airport", TripStore.findByTrip(tripId).arrivalAirportTitle);

        // a connection on the way back, at an airport picked the same way
        ((View) field(field(details, "binding"), "addArrivalStopButton")).performClick();
        // Lets the connection dialog fragment be added before it is looked up by tag.
        PlacesFixture.idle(500);
        androidx.fragment.app.DialogFragment connection = (androidx.fragment.app.DialogFragment)
                details.getSupportFragmentManager().findFragmentByTag("Add Connect Flight Dialog");
        Object connectionViews = field(connection, "binding");
        ((View) field(connectionViews, "pickAirportButton")).performClick();
        pickFirstAirport(details);
        ((View) field(connectionViews, "confirmButton")).performClick();
        // Waits until the connection is stored as one flight for the trip.
        PlacesFixture.await(() -> app.database.AppDatabase.TripService.FlightDao.findByTrip(tripId).size() == 1);
        TextView returnStops = field(field(details, "binding"), "returnStopCount");
        // The return count shows the new connection once it is stored.
        PlacesFixture.await(() -> returnStops.getText().toString().equals("1 stop"));
    }

    @Test
    public void publicTransportHelpWithNoFlightSavedOpensTheFormWithAnEmptyDeparture() {
        long today = TripsFixture.startOfToday();
        long tripId = TripsFixture.insertTrip("Paris in spring", today + 10 * TripsFixture.DAY, today + 15 * TripsFixture.DAY);
        Activity trip = Robolectric.buildActivity(Activity.class).setup().get();
        FlightDetailsActivity details = open(trip, tripId);

        ((View) field(field(details, "binding"), "aiTransportButton")).performClick();
        Intent form = shadowOf(details).getNextStartedActivity();
        assertEquals(AIPublicTransportAssistanceActivity.class.getName(), form.getComponent().getClassName());
        // With no flight saved, the departure extra is an empty string rather than missing.
        assertEquals("", form.getStringExtra(AIPublicTransportAssistanceActivity.EXTRA_FROM));
    }

    /** The flight details screen of the trip, started from the given screen as the trip's screens do. */
    private static FlightDetailsActivity open(Activity trip, long tripId) {
        // Uses the screen's own start method, passing null as the second argument, so the test
        // runs on the exact Intent the app builds.
        FlightDetailsActivity.start(trip, null, tripId);
        return Robolectric.buildActivity(FlightDetailsActivity.class, shadowOf(trip).getNextStartedActivity()).setup().get();
    }

    private static com.afollestad.materialdialogs.MaterialDialog dialog() {
        // Each step of the ticket flow opens a new dialog, so this is called again after every
        // click.
        return (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    @Test
    public void aTicketLinkIsAttachedToTheTripsFlight() {
        long today = TripsFixture.startOfToday();
        long tripId = TripsFixture.insertTrip("Paris in spring", today + 10 * TripsFixture.DAY, today + 15 * TripsFixture.DAY);
        Activity trip = Robolectric.buildActivity(Activity.class).setup().get();
        FlightDetailsActivity details = open(trip, tripId);
        Object views = field(details, "binding");

        ((View) field(views, "addTicketButton")).performClick();
        RecyclerView kinds = dialog().getRecyclerView();
        // Lets the chooser list lay out its rows before one is clicked.
        PlacesFixture.idle(200);
        kinds.getChildAt(2).performClick(); // "URL (Link)"
        PlacesFixture.idle(200);
        dialog().getInputEditText().setText("https://example.org/ticket");
        dialog().getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        PlacesFixture.idle(200);
        dialog().getInputEditText().setText("Outbound");
        dialog().getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        PlacesFixture.idle(200);

        // The row appears on the open screen.
        assertEquals(1, ((RecyclerView) field(views, "ticketList")).getAdapter().getItemCount());

        // kept with the trip: the screen opened again lists it
        FlightDetailsActivity again = open(trip, tripId);
        // A second opening reads the ticket from storage.
        assertEquals(1, ((RecyclerView) field(field(again, "binding"), "ticketList")).getAdapter().getItemCount());
    }
}
