/*
 * Checks how an itinerary activity turns its place types into labels, matches them against
 * category names and formats its visit length. It also checks that a custom-mode schedule keeps a
 * place whose only type is point_of_interest.
 */
package app.itinerary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ActivityTypesTest {

    /**
     * The id, position in Paris, name and rating fields are fixed, so the type list is the only
     * input the tests change.
     */
    private static Itinerary.Activity2 place(String... types) {
        return new Itinerary.Activity2("id", new LatLng(48.86, 2.34), "Place", "Address", null,
                Arrays.asList(types), null, 4.5, 100, 2);
    }

    @Test
    public void placeTypesAreShownAsLabelsAndMatchedByName() {
        Itinerary.Activity2 museum = place("museum", "place_of_worship");
        // Type keys show as title-cased words joined by a comma and a space. Matching still
        // succeeds although the case of "of" differs from the label.
        assertEquals("Museum, Place Of Worship", museum.getTypesText());
        assertTrue(museum.matchesType("Place of Worship"));

        Itinerary.Activity2 beach = place("natural_feature");
        // A category name need not equal a label: natural_feature matches Beaches but does not
        // match Museum.
        assertTrue(beach.matchesType("Beaches"));
        assertFalse(beach.matchesType("Museum"));

        // A category can be met by one of several types; here neighborhood together with political
        // counts as City Center.
        assertTrue(place("neighborhood", "political").matchesType("City Center"));
    }

    @Test
    public void durationOfAVisitReadsInHoursAndMinutes() {
        Itinerary.Activity2 visit = place("museum");
        long start = TimeUnit.HOURS.toMillis(10);
        // An end 150 minutes after the start reads as 2 hrs 30 mins.
        visit.setTimes(start, start + TimeUnit.MINUTES.toMillis(150));
        assertEquals("2 hrs 30 mins", visit.getDurationText());
    }

    @Test
    public void aCustomPlanKeepsAPlaceThatIsOnlyAPointOfInterestAfterAMuseum() {
        // This is midnight of the trip's single day in the default zone, and the stay covers
        // exactly that day.
        long day = new org.joda.time.LocalDate(2030, 5, 6).toDateTimeAtStartOfDay().getMillis();
        ItineraryBuilder.Trip.Stop stay = new ItineraryBuilder.Trip.Stop(new LatLng(48.86, 2.34),
                new ItineraryBuilder.Trip.TimeRange(day, day + TimeUnit.DAYS.toMillis(1)), "Hotel");
        ItineraryBuilder.Trip trip = new ItineraryBuilder.Trip(new java.util.ArrayList<>(Arrays.asList(stay)), day, day,
                new android.util.Pair<>(9, 0), new android.util.Pair<>(18, 0), new java.util.ArrayList<>(),
                ItineraryBuilder.Trip.TravelMode.WALKING);
        trip.getSettings().setDayEnd(18, 0);
        java.util.TreeMap<ItineraryBuilder.Trip.Stop, java.util.List<Itinerary.Activity2>> pool = new java.util.TreeMap<>();
        Itinerary.Activity2 square = place("point_of_interest");
        // The pool maps each stop to its candidate activities. The stay gets a museum and a plain
        // point of interest.
        pool.put(stay, Arrays.asList(place("museum"), square));
        Itinerary plan = new Itinerary(trip, Arrays.asList(ItineraryBuilder.PLACE_TYPES), pool);
        plan.scheduleItinerary(ItineraryBuilder.PlanMode.CUSTOM, null, false, new Itinerary.ProgressListener() {
            @Override public void onFinished() { }
            @Override public void onProgress(String text) { }
        });
        // The identity check requires that this very square instance was scheduled, not an equal
        // copy.
        assertTrue(((java.util.List<?>) plan.getAllActivities()).stream().anyMatch(a -> a == square));
    }
}
