/*
 * Exercises place search, place details, paging, directions, travel distance, currency rates and
 * error answers against a local server started once per class. Every call is asynchronous:
 * callbacks store their answer in a holder object or an AtomicReference, and await polls until it
 * is set. The @After step turns next-page following back on, so the paging test's switch cannot
 * leak into later tests.
 */
package app.imagery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dramevio.travelace.activities.PlacesFixture.await;

import android.location.Location;

import app.util.TripActions;

import com.dramevio.travelace.activities.PlacesFixture;

import com.dramevio.travelace.stubs.LocalServices;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Places, routes, geocoding, time zones and rates through the app's own classes, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PlacesHelperTest {

    /**
     * Search centre for the nearby and paging tests. The radius checks measure distance from this
     * point.
     */
    static final LatLng CENTRAL_PARIS = new LatLng(48.8600, 2.3300);

    @BeforeClass
    public static void startServer() throws Exception {
        PlacesFixture.startServer();
    }

    @After
    public void restorePaging() {
        PlacesHelper.PlaceSearch.setAllowNextPage(true);
    }

    /**
     * Records whichever callback fires; done() is true once either a list or an error has arrived.
     */
    static class Results implements PlacesHelper.PlaceSearch.SearchCallback {
        List list;
        String error;

        @Override public void onReady(List results) { list = results; }
        @Override public void onFailure(String e) { error = e; }
        boolean done() { return list != null || error != null; }
    }

    @Test
    public void nearbyByTypeKeepsOnlyPlacesInRangeSortedByScore() throws Exception {
        Results r = new Results();
        // Searches with a 3000 m radius, so every result below must report a distance of at most
        // 3000.
        PlacesHelper.PlaceSearch.searchNearby(CENTRAL_PARIS, "museum", 3000, r);
        await(r::done);
        assertNull(r.error);
        List<String> ids = new ArrayList<>();
        for (Object o : r.list) {
            PlacesHelper.PlaceSearch.PlaceResult p = (PlacesHelper.PlaceSearch.PlaceResult) o;
            assertTrue(p.getTypes().contains("museum"));
            assertTrue(p.getDistance() <= 3000);
            ids.add(p.getId());
        }
        // Louvre and Orsay are within 3 km; Versailles (17 km) and the London museums are not
        assertEquals(2, ids.size());
        // Sorting happens in place on the returned list, so the checks below read the reordered
        // list.
        TripActions.sortByScore(r.list);
        // rating x number of ratings: Louvre 4.7 x 270000 ahead of Orsay 4.8 x 95000
        assertEquals("P_LOUVRE", ((PlacesHelper.PlaceSearch.PlaceResult) r.list.get(0)).getId());
        assertEquals("P_ORSAY", ((PlacesHelper.PlaceSearch.PlaceResult) r.list.get(1)).getId());
    }

    @Test
    public void textSearchFindsThePlaceAndDetailsDescribeIt() throws Exception {
        Results r = new Results();
        PlacesHelper.PlaceSearch.textSearch(new PlacesHelper.PlaceSearch.SearchOptions.PlaceSearchRequestBuilder().build(),
                "Louvre in Paris", r);
        await(r::done);
        assertEquals(1, r.list.size());
        PlacesHelper.PlaceSearch.PlaceResult found = (PlacesHelper.PlaceSearch.PlaceResult) r.list.get(0);
        assertEquals("Louvre Museum", found.getName());
        assertNull("reviews come with the details only", found.getReviews());

        // An AtomicReference lets the anonymous callback store its answer in a local that must
        // stay effectively final, and makes it visible to the polling thread.
        AtomicReference<PlacesHelper.PlaceSearch.PlaceResult> details = new AtomicReference<>();
        PlacesHelper.PlaceSearch.requestPlaceDetails(found.getId(), new PlacesHelper.PlaceSearch.PlaceDetailsCallback() {
            @Override public void onPlace(PlacesHelper.PlaceSearch.PlaceResult place) { details.set(place); }
            @Override public void onFailure(String error) { throw new AssertionError(error); }
        });
        await(() -> details.get() != null);
        PlacesHelper.PlaceSearch.PlaceResult place = details.get();
        assertEquals(found.getLocation(), place.getLocation());
        assertTrue(place.hasWebsite());
        assertEquals(2, place.getReviews().size());
        assertEquals(2, place.getPhotoSet().getPhotoCount());
        // The width passed in, 300, appears as maxwidth=300 in the photo URL.
        assertTrue(place.getPhotoSet().getPhotoUrl(0, 300).contains("maxwidth=300"));
    }

    @Test
    public void textSearchWithATypeKeepsOnlyPlacesOfThatType() throws Exception {
        PlacesHelper.PlaceSearch.SearchOptions options = new PlacesHelper.PlaceSearch.SearchOptions.PlaceSearchRequestBuilder().build();
        Results any = new Results();
        PlacesHelper.PlaceSearch.textSearch(options, "Paris", any);
        await(any::done);
        Results museums = new Results();
        PlacesHelper.PlaceSearch.textSearch(options, "Paris", "museum", museums);
        await(museums::done);
        assertNull(museums.error);
        // The typed search must return some places and fewer than the untyped search for the same
        // text.
        assertTrue(!museums.list.isEmpty() && museums.list.size() < any.list.size());
        for (Object o : museums.list)
            assertTrue(((PlacesHelper.PlaceSearch.PlaceResult) o).getTypes().contains("museum"));
    }

    @Test
    public void pagingFollowsNextPageTokenOnlyWhenAllowed() throws Exception {
        // Paris has 10 tourist attractions; the server pages them 5 at a time
        Results all = new Results();
        PlacesHelper.PlaceSearch.searchNearby(CENTRAL_PARIS, "tourist_attraction", 50000, all);
        await(all::done);
        assertEquals(10, all.list.size());

        // With paging off, the search stops after the first page of LocalServices.PAGE_SIZE
        // results instead of the full 10.
        PlacesHelper.PlaceSearch.setAllowNextPage(false);
        Results first = new Results();
        PlacesHelper.PlaceSearch.searchNearby(CENTRAL_PARIS, "tourist_attraction", 50000, first);
        await(first::done);
        assertEquals(LocalServices.PAGE_SIZE, first.list.size());
    }

    /**
     * Duration and distance start at -1, so done() can tell that no route has arrived yet. A route
     * whose distance is 0 still counts as done.
     */
    static class Route implements PlacesHelper.Directions.RouteCallback {
        int duration = -1, distance = -1;
        List lines;
        String error;

        @Override public void onRoute(List instructions, List lines, int duration, int distance) {
            this.lines = lines;
            this.duration = duration;
            this.distance = distance;
        }

        @Override public void onFailure(String e) { error = e; }
        boolean done() { return distance >= 0 || error != null; }
    }

    @Test
    public void directionsDistanceAndDurationDependOnTravelMode() throws Exception {
        LatLng eiffel = new LatLng(48.8584, 2.2945), notreDame = new LatLng(48.8530, 2.3499);
        Route walking = new Route(), driving = new Route();
        PlacesHelper.Directions.requestRoute(eiffel, notreDame, PlacesHelper.Directions.TravelMode.WALKING, walking);
        await(walking::done);
        PlacesHelper.Directions.requestRoute(eiffel, notreDame, PlacesHelper.Directions.TravelMode.AUTO, driving);
        await(driving::done);
        assertNull(walking.error);
        assertEquals(1, walking.lines.size());
        // The driving route is longer than the walking one, yet walking takes more than three
        // times as long.
        assertTrue(driving.distance > walking.distance);
        assertTrue(walking.duration > driving.duration * 3);

        // The first argument below is null, and the distance must equal the Eiffel-to-Notre-Dame
        // walking route. That is why the last location is set to the Eiffel Tower first.
        PlacesHelper.setLastLocation(location(eiffel));
        AtomicReference<PlacesHelper.Directions.TravelDistance> d = new AtomicReference<>();
        PlacesHelper.Directions.calculateTravelDistance(null, "P_NOTRE", "walking", d::set);
        await(() -> d.get() != null);
        assertEquals(walking.distance, d.get().distanceMeters);
    }

    static Location location(LatLng l) {
        Location loc = new Location("test");
        loc.setLatitude(l.latitude);
        loc.setLongitude(l.longitude);
        return loc;
    }

    @Test
    public void currencyConversionRate() throws Exception {
        AtomicReference<Double> rate = new AtomicReference<>();
        CurrencyUtils.requestConversionRate("USD", "EUR", new CurrencyUtils.RateCallback() {
            @Override public void onRate(double r) { rate.set(r); }
            @Override public void onFailure(String message) { throw new AssertionError(message); }
        });
        await(() -> rate.get() != null);
        // The delta of 1e-9 requires the rate to be exactly 0.92, up to floating-point error.
        assertEquals(0.92, rate.get(), 1e-9);
    }

    @Test
    public void errorAnswersReachOnFailure() throws Exception {
        AtomicReference<String> error = new AtomicReference<>();
        // An unknown id must reach onFailure with the answer's status string, NOT_FOUND, and never
        // reach onPlace.
        PlacesHelper.PlaceSearch.requestPlaceDetails("NO_SUCH_PLACE", new PlacesHelper.PlaceSearch.PlaceDetailsCallback() {
            @Override public void onPlace(PlacesHelper.PlaceSearch.PlaceResult place) { throw new AssertionError("no such place"); }
            @Override public void onFailure(String e) { error.set(e); }
        });
        await(() -> error.get() != null);
        assertEquals("NOT_FOUND", error.get());

    }
}
