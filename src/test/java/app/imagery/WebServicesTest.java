package app.imagery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dramevio.travelace.apis.tripadvisorapi.TAPlace;
import com.dramevio.travelace.apis.tripadvisorapi.TAPlaceApi;
import com.dramevio.travelace.apis.tripadvisorapi.TAReview;
import com.dramevio.travelace.apis.tripadvisorapi.TAReviewsApi;
import com.dramevio.travelace.stubs.LocalServices;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Geocoding, time zones, TripAdvisor and HTTP errors through the app's own clients, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServices.start();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer in time");
            Thread.sleep(20);
        }
    }

    @Test
    public void geocodingAndReverseGeocoding() throws Exception {
        AtomicReference<Object[]> geo = new AtomicReference<>();
        GeocodingHelper.geocode("Tokyo, Japan", new GeocodingHelper.GeocodeCallback() {
            @Override public void onResult(LatLng latLng, String country, com.google.android.gms.maps.model.LatLngBounds bounds) {
                geo.set(new Object[]{latLng, country, bounds});
            }
            @Override public void onFailure(String message) { geo.set(new Object[]{message}); }
        });
        await(() -> geo.get() != null);
        assertEquals("Japan", geo.get()[1]);
        LatLng tokyo = (LatLng) geo.get()[0];
        assertEquals(35.6762, tokyo.latitude, 1e-6);
        assertTrue(((com.google.android.gms.maps.model.LatLngBounds) geo.get()[2]).contains(tokyo));

        AtomicReference<String[]> rev = new AtomicReference<>();
        GeocodingHelper.reverseGeocode(new LatLng(51.51, -0.12), new GeocodingHelper.ReverseGeocodeCallback() {
            @Override public void onResult(String address, String country, String locality) {
                rev.set(new String[]{address, country, locality});
            }
            @Override public void onFailure(String message) { rev.set(new String[]{message}); }
        });
        await(() -> rev.get() != null);
        assertEquals("United Kingdom", rev.get()[1]);
        assertEquals("London", rev.get()[2]);
    }

    @Test
    public void timeZoneOfALocation() throws Exception {
        AtomicReference<TimezoneFetcher.TimezoneInfo> info = new AtomicReference<>();
        TimezoneFetcher.fetchTimezone(new LatLng(35.7, 139.7), new TimezoneFetcher.TimezoneCallback() {
            @Override public void onSuccess(TimezoneFetcher.TimezoneInfo timezoneInfo) { info.set(timezoneInfo); }
            @Override public void onFailure(String message) { throw new AssertionError(message); }
        });
        await(() -> info.get() != null);
        assertEquals("Asia/Tokyo", info.get().getTimeZoneId());
    }

    @Test
    public void tripAdvisorReviewsOfANamedPlace() throws Exception {
        AtomicReference<List<TAReview>> reviews = new AtomicReference<>();
        TAReviewsApi.getReviews("Tower of London", TAPlaceApi.PlaceCategory.CATEGORY_ATTRACTIONS, list -> reviews.set(list));
        await(() -> reviews.get() != null);
        assertEquals(3, reviews.get().size());

        AtomicReference<List<TAPlace>> none = new AtomicReference<>();
        AtomicReference<Boolean> answered = new AtomicReference<>(false);
        TAPlaceApi.searchPlace("Tower of London", TAPlaceApi.PlaceCategory.CATEGORY_HOTELS, list -> { none.set(list); answered.set(true); });
        await(answered::get);
        assertTrue(none.get().isEmpty());
    }

    @Test
    public void anHttpErrorReachesOnFailureWithItsStatus() throws Exception {
        AtomicReference<Integer> status = new AtomicReference<>();
        new JsonHttpClient.RequestBuilder("https://api.exchangerate-api.com/v4/latest/XXX").build()
                .getJsonObject(new JsonHttpClient.JsonObjectCallback() {
                    @Override public void onSuccess(org.json.JSONObject response) { status.set(200); }
                    @Override public void onFailure(String body, int code) { status.set(code); }
                });
        await(() -> status.get() != null);
        assertEquals(404, (int) status.get());
    }
}
