/*
 * Saves a fixed two-day trip and checks it through the DAO statics, the itinerary loader and the
 * past, active and upcoming queries. Every test builds its trip with sharedTrip(), whose child
 * lists are set by reflection, and saves it with addToLocalDatabase(). The @Before step resets
 * AppDatabase before each test, so counts see only that test's rows. Local services are started
 * once for the whole class, before any test runs.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dramevio.travelace.business.firestore.Trip;
import com.dramevio.travelace.business.firestore.TripDayActivity;
import com.dramevio.travelace.business.firestore.TripDayPlan;
import com.dramevio.travelace.business.firestore.TripStay;
import com.dramevio.travelace.stubs.LocalServices;

import app.itinerary.Itinerary;
import app.itinerary.ItineraryBuilder;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A trip plan saved the way a shared trip is added to the phone (Trip.addToLocalDatabase ->
 * ItineraryBuilder.fromFirestore -> TripService.insertTrip), read back by the DAOs the trip
 * screens use, loaded back as an itinerary, then deleted the way the trip list deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TripServiceTest {

    /**
     * One day in milliseconds, 86,400,000; every date in these tests is an offset from START or
     * from now by whole days.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * The first test's only check on the stored start is that it falls within one DAY at or before
     * this instant.
     */
    private static final long START = 1_767_261_600_000L; // 1 Jan 2026 10:00 UTC

    @BeforeClass
    public static void startLocalServices() throws Exception {
        // A loaded trip without a stored time zone asks the Time Zone service for it.
        LocalServices.start();
    }

    /**
     * Without this reset, rows from an earlier test would break exact counts such as count() == 1
     * or countPast() == 1.
     */
    @Before
    public void openDatabase() {
        AppDatabase.reset();
    }

    /**
     * getDeclaredField only finds fields declared on Trip itself. A wrong name throws
     * NoSuchFieldException and fails the test instead of silently leaving a list empty.
     */
    private static void setField(Trip trip, String name, Object value) throws Exception {
        Field field = Trip.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(trip, value);
    }

    /**
     * Every activity lasts exactly two hours and shares the same coordinates, types and ratings;
     * only the day, id, name and start differ.
     */
    private static TripDayActivity activity(int day, String placeId, String name, long from) {
        TripDayActivity a = new TripDayActivity();
        a.dayPlanNum = day;
        a.placeId = placeId;
        a.name = name;
        a.address = name + " street";
        a.locationLat = 48.86;
        a.locationLon = 2.33;
        a.typesList = Arrays.asList("museum", "point_of_interest");
        a.rating = 4.6;
        a.userRatingsTotal = 1200;
        a.priceLevel = 2;
        a.takingPlaceFrom = from;
        // 2 * 60 * 60 * 1000 = 7,200,000 ms, which fits in an int before it is added to the long
        // start.
        a.takingPlaceTo = from + 2 * 60 * 60 * 1000;
        a.timeZoneId = "Europe/Paris";
        return a;
    }

    /** The document a shared two-day trip to Paris arrives as, after its children are read. */
    private static Trip sharedTrip() throws Exception {
        Trip trip = new Trip();
        trip.title = "Paris weekend";
        trip.country = "France";
        trip.city = "Paris";
        trip.createdOn = START - 10 * DAY;
        trip.startDate = START;
        // End is one DAY after start, matching the two day plans that sharedTrip() builds.
        trip.endDate = START + DAY;
        trip.arrivalHour = 9;
        trip.arrivalMinute = 0;
        trip.departureHour = 20;
        trip.departureMinute = 0;
        trip.locationLat = 48.8566;
        trip.locationLon = 2.3522;
        trip.travelMode = "WALKING";
        trip.typesOfPOIs = Arrays.asList("Museum", "Church");
        trip.optDistanceBias = 1;
        trip.breakfastStartHour = 8;
        trip.dayStartHour = 9;
        trip.dayEndHour = 21;
        trip.notes = "";
        trip.budget = 500.0;
        // No timeZoneId is set on the trip, which is why the second test finds none stored after
        // saving.
        trip.budgetAlerts = false;

        TripStay stay = new TripStay();
        stay.accommodationPlaceId = "hotel-lutetia";
        stay.name = "Hotel Lutetia";
        stay.address = "45 Boulevard Raspail";
        stay.locationLat = 48.8511;
        stay.locationLon = 2.3270;
        stay.rating = 4.7;
        stay.priceLevel = 3;
        stay.checkIn = START;
        // The stay covers the whole trip, from START to START + DAY.
        stay.checkOut = START + DAY;

        TripDayPlan day1 = new TripDayPlan();
        day1.dayNum = 1;
        day1.dayDate = START;
        TripDayPlan day2 = new TripDayPlan();
        day2.dayNum = 2;
        day2.dayDate = START + DAY;

        setField(trip, "tripStays", Collections.singletonList(stay));
        setField(trip, "tripDayPlans", Arrays.asList(day1, day2));
        // Orsay starts three hours after the Louvre, one hour after the Louvre's two-hour visit
        // ends. The second test expects the Louvre first in the loaded day.
        setField(trip, "tripDayPlanActivities", Arrays.asList(
                activity(1, "louvre", "Louvre Museum", START),
                activity(1, "orsay", "Musee d'Orsay", START + 3 * 60 * 60 * 1000),
                activity(2, "eiffel", "Eiffel Tower", START + DAY)));
        return trip;
    }

    @Test
    public void savedTripIsReadBackByTheScreensDaosAndDeletedWhole() throws Exception {
        long tripId = sharedTrip().addToLocalDatabase();
        // The returned id is the key every later lookup and the delete use; a non-positive id
        // means the insert did not happen.
        assertTrue(tripId > 0);

        TravelDbHelper.TripPlan plan = AppDatabase.TripPlanDao.findTrip(tripId);
        assertEquals("Paris weekend", plan.title);
        assertEquals("Paris", plan.city);
        // The start is kept as the local midnight of its day.
        assertTrue(plan.startDate <= START && START - plan.startDate < DAY);
        assertEquals(TravelDbHelper.TripPlan.TravelMode.WALKING, plan.travelMode);
        assertEquals(1, AppDatabase.TripPlanDao.count());

        List<TravelDbHelper.TripPlan.Stay> stays = AppDatabase.TripService.StayDao.listByTrip(tripId);
        assertEquals(1, stays.size());
        assertEquals("hotel-lutetia", stays.get(0).accommodationPlaceId);
        // With a single stay, describe() yields just that stay's name after "Staying at".
        assertEquals("Staying at Hotel Lutetia", new AppDatabase.TripService.TripLocations(tripId).describe());

        List<TravelDbHelper.DayPlan> days = AppDatabase.DayDao.findByTrip(tripId);
        assertEquals(2, days.size());
        assertEquals(1, days.get(0).dayNum);
        // Days come back in dayNum order, so index 0 is day 1 with the Louvre and Orsay, and index
        // 1 is day 2 with the Eiffel Tower.
        List<TravelDbHelper.DayActivity> firstDay = AppDatabase.DayPlanDao.findByDay(days.get(0).id);
        List<TravelDbHelper.DayActivity> secondDay = AppDatabase.DayPlanDao.findByDay(days.get(1).id);
        assertEquals(2, firstDay.size());
        assertEquals(1, secondDay.size());
        assertEquals("Eiffel Tower", secondDay.get(0).name);
        // Activities carry their trip id as well as their day, so they can be matched to a trip
        // without going through the day.
        assertEquals(tripId, secondDay.get(0).tripPlanId);
        // Every day gets a route row, empty until its directions are fetched.
        assertNotNull(AppDatabase.DayDao.DayPlanLinkDao.findByDay(days.get(0).id));

        // The day ids captured above stay usable after this call. Checks by day id then show that
        // activities and route rows went with their days.
        AppDatabase.TripService.deleteTrip(tripId);

        assertFalse(AppDatabase.TripService.tripExists(tripId));
        assertTrue(AppDatabase.TripService.StayDao.listByTrip(tripId).isEmpty());
        assertTrue(AppDatabase.DayDao.findByTrip(tripId).isEmpty());
        assertTrue(AppDatabase.DayPlanDao.findByDay(days.get(0).id).isEmpty());
        assertTrue(AppDatabase.DayPlanDao.findByDay(days.get(1).id).isEmpty());
        assertNull(AppDatabase.DayDao.DayPlanLinkDao.findByDay(days.get(0).id));
        // Zero confirms the trip row itself is gone, not only its children.
        assertEquals(0, AppDatabase.TripPlanDao.count());
    }

    @Test
    public void savedTripLoadsAsAnItineraryAndStoresTheTimeZoneItFetches() throws Exception {
        long tripId = sharedTrip().addToLocalDatabase();
        // Saving does not fill the zone, so loading the trip must fetch it.
        assertNull(AppDatabase.TripPlanDao.findTrip(tripId).timeZoneId);

        // The trip, day and activity screens load a stored trip this way.
        ItineraryBuilder builder = new ItineraryBuilder(tripId);
        Itinerary plan = builder.getPlan();
        assertEquals(2, plan.getDayPlanCount());
        List<Itinerary.Activity2> firstDay = plan.getDayPlans().get(0).getActivities();
        assertEquals(2, firstDay.size());
        assertEquals("Louvre Museum", firstDay.get(0).name);
        assertEquals("Musee d'Orsay", firstDay.get(1).name);
        assertEquals(1, builder.getTrip().getStops().size());
        assertEquals("Hotel Lutetia", ((ItineraryBuilder.Trip.Stop) builder.getTrip().getStops().get(0)).getName());
        // sharedTrip() sets optDistanceBias to 1, and the loaded settings report DISTANCE
        // priority.
        assertEquals(ItineraryBuilder.Trip.TripSettings.SortPriority.DISTANCE, builder.getTrip().getSettings().priority);

        // No zone was stored: the one the service answers for the trip's location is written back.
        // the web answer comes on the main looper
        com.dramevio.travelace.activities.PlacesFixture.await(() -> AppDatabase.TripPlanDao.findTrip(tripId).timeZoneId != null);
        assertEquals("Europe/Paris", AppDatabase.TripPlanDao.findTrip(tripId).timeZoneId);
        // The zone also reaches the Itinerary object that was already handed out, not only the
        // database row.
        assertEquals("Europe/Paris", plan.timeZoneId);
    }

    @Test
    public void tripListsSplitPastCurrentAndUpcomingTrips() throws Exception {
        // The clock is read once, so all three trips are placed relative to the same instant.
        long now = System.currentTimeMillis();
        Trip past = sharedTrip();
        past.startDate = now - 20 * DAY;
        past.endDate = now - 15 * DAY;
        Trip current = sharedTrip();
        current.startDate = now - 2 * DAY;
        current.endDate = now + 2 * DAY;
        Trip upcoming = sharedTrip();
        upcoming.startDate = now + 30 * DAY;
        upcoming.endDate = now + 33 * DAY;
        // Each call to sharedTrip() returns a new Trip, so the three saves create three separate
        // trips that differ only in their dates.
        long pastId = past.addToLocalDatabase();
        long currentId = current.addToLocalDatabase();
        long upcomingId = upcoming.addToLocalDatabase();

        // The three tabs of the trip list: past, active and future trips.
        assertEquals(1, AppDatabase.TripPlanDao.countPast());
        assertEquals(pastId, ((TravelDbHelper.TripPlan) AppDatabase.TripPlanDao.listPast().get(0)).id);
        assertEquals(1, AppDatabase.TripPlanDao.countActive());
        assertEquals(currentId, ((TravelDbHelper.TripPlan) AppDatabase.TripPlanDao.listActive().get(0)).id);
        assertEquals(1, AppDatabase.TripPlanDao.countUpcoming());
        assertEquals(upcomingId, ((TravelDbHelper.TripPlan) AppDatabase.TripPlanDao.listUpcoming().get(0)).id);
    }
}
