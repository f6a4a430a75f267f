/*
 * Calls the app's asynchronous web clients for geocoding, time zones, place reviews, travel
 * advisories, encyclopedia extracts, weather, travel costs, visit durations, country facts and a
 * raw JSON request, and checks what their callbacks deliver. Each test passes an anonymous
 * callback that stores its answer in an AtomicReference and then blocks in await until that
 * reference is filled. The reference lets a value written on a callback thread be read safely by
 * the test thread. Some failure callbacks record the message so the test can tell which path ran.
 * Others throw AssertionError where only success is expected.
 */
package app.imagery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

    /**
     * Runs once before the first test in the class, so every test here shares the same started
     * services.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        LocalServices.start();
    }

    /**
     * This is a thin wrapper that lets the tests call await directly. The polling and any limit on
     * waiting belong to the shared fixture.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        com.dramevio.travelace.activities.PlacesFixture.await(done);
    }

    @Test
    public void geocodingAndReverseGeocoding() throws Exception {
        // On success this holds latLng, country and bounds in that order. On failure it holds a
        // one-element array with the message, so the index 1 check below cannot pass.
        AtomicReference<Object[]> geo = new AtomicReference<>();
        GeocodingHelper.geocode("Tokyo, Japan", new GeocodingHelper.GeocodeCallback() {
            @Override public void onResult(LatLng latLng, String country, com.google.android.gms.maps.model.LatLngBounds bounds) {
                geo.set(new Object[]{latLng, country, bounds});
            }
            @Override public void onFailure(String message) { geo.set(new Object[]{message}); }
        });
        // Both callbacks set the reference, so the wait also ends when the lookup fails.
        await(() -> geo.get() != null);
        assertEquals("Japan", geo.get()[1]);
        LatLng tokyo = (LatLng) geo.get()[0];
        assertEquals(35.6762, tokyo.latitude, 1e-6);
        // The returned viewport must contain the returned point, which checks the bounds and the
        // location against each other.
        assertTrue(((com.google.android.gms.maps.model.LatLngBounds) geo.get()[2]).contains(tokyo));

        AtomicReference<String[]> rev = new AtomicReference<>();
        // The point 51.51, -0.12 lies in central London, so the expected locality is London and
        // the expected country is United Kingdom.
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
        // The point 35.7, 139.7 lies in Tokyo, so the zone id must be Asia/Tokyo.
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
        // Reviews are looked up by place name plus category. The attractions lookup for this name
        // is expected to give exactly three.
        TAReviewsApi.getReviews("Tower of London", TAPlaceApi.PlaceCategory.CATEGORY_ATTRACTIONS, list -> reviews.set(list));
        await(() -> reviews.get() != null);
        assertEquals(3, reviews.get().size());

        AtomicReference<List<TAPlace>> none = new AtomicReference<>();
        // The hotel search hands over a list that may be empty. A separate flag records that the
        // callback ran at all, so the wait does not depend on the list being non-null.
        AtomicReference<Boolean> answered = new AtomicReference<>(false);
        TAPlaceApi.searchPlace("Tower of London", TAPlaceApi.PlaceCategory.CATEGORY_HOTELS, list -> { none.set(list); answered.set(true); });
        await(answered::get);
        assertTrue(none.get().isEmpty());
    }

    @Test
    public void travelAdvisoryOfACountry() throws Exception {
        AtomicReference<CountryRisk> risk = new AtomicReference<>();
        // Countries are passed as two-letter lower-case codes.
        AdvisoryFetcher.fetchAdvisory("jp", new CountryRisk.RiskCallback() {
            @Override public void onTravelAdvisory(CountryRisk r) { risk.set(r); }
            @Override public void onFailure(String message) { throw new AssertionError(message); }
        });
        await(() -> risk.get() != null);
        // A score of 1.4 is expected to fall in the band of RISK_LABELS index 0.
        assertEquals(1.4, risk.get().getScore(), 1e-9);
        assertEquals(CountryRisk.RISK_LABELS[0], risk.get().getRiskLabel());

        AtomicReference<String> failure = new AtomicReference<>();
        // An unknown code must end in onFailure. Reaching onTravelAdvisory throws instead, and the
        // wait ends only once a message arrives.
        AdvisoryFetcher.fetchAdvisory("zz", new CountryRisk.RiskCallback() {
            @Override public void onTravelAdvisory(CountryRisk r) { throw new AssertionError("no such country"); }
            @Override public void onFailure(String message) { failure.set(message); }
        });
        await(() -> failure.get() != null);
    }

    @Test
    public void wikipediaExtractOfACityAndOfNoArticle() throws Exception {
        AtomicReference<String[]> extract = new AtomicReference<>();
        // One callback serves both lookups. Success stores the text and page id, while failure
        // stores null text and the error, so slot 0 shows which path ran.
        WikipediaExtract.ExtractCallback cb = new WikipediaExtract.ExtractCallback() {
            @Override public void onExtract(String text, String pageId) { extract.set(new String[]{text, pageId}); }
            @Override public void onFailure(String error) { extract.set(new String[]{null, error}); }
        };
        WikipediaExtract.fetchExtract("Paris", cb);
        await(() -> extract.get() != null);
        assertTrue(extract.get()[0].startsWith("Paris is a city in France"));

        // Clearing the reference makes the next await wait for the new answer instead of returning
        // at once with the Paris one.
        extract.set(null);
        WikipediaExtract.fetchExtract("Atlantis", cb);
        await(() -> extract.get() != null);
        // A title with no article reaches onFailure, which leaves the text slot null.
        assertEquals(null, extract.get()[0]);
    }

    @Test
    public void weatherForecastOfTheComingWeek() throws Exception {
        AtomicReference<List<WeatherApi.WeatherSnapshot>> days = new AtomicReference<>();
        // The point 48.85, 2.35 is central Paris. The forecast should hold exactly seven daily
        // snapshots.
        WeatherApi.fetchForecast(new LatLng(48.85, 2.35), new WeatherApi.WeatherCallback<List<WeatherApi.WeatherSnapshot>>() {
            @Override public void onSuccess(List<WeatherApi.WeatherSnapshot> result) { days.set(result); }
            @Override public void onFailure(String reason) { throw new AssertionError(reason); }
        });
        await(() -> days.get() != null);
        assertEquals(7, days.get().size());
        // Each day's maximum temperature must be strictly above its minimum.
        for (WeatherApi.WeatherSnapshot d : days.get()) assertTrue(d.tempMax > d.tempMin);
    }

    @Test
    public void travelCostsPerCategoryFromTheCostPage() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // The integer picks the budget type: 1 here and 3 in the second request.
        new TravelCostFetcher().fetchTravelCostsByBudgetType("FR", 1, new TravelCostFetcher.TravelCostsCallback() {
            @Override public void onSuccess(TravelCostFetcher.TravelCosts costs) { result.set(costs); }
            @Override public void onFailure(String message) { result.set(message); }
        });
        await(() -> result.get() != null);
        // Success is told apart by the stored object's type, because failure stores a String
        // message in the same reference.
        assertTrue(result.get() instanceof TravelCostFetcher.TravelCosts);

        AtomicReference<Object> average = new AtomicReference<>();
        new TravelCostFetcher().fetchAverageDailyCostByBudgetType("JP", 3, new TravelCostFetcher.AverageCostCallback() {
            @Override public void onSuccess(TravelCostFetcher.AverageDailyCost cost) { average.set(cost); }
            @Override public void onFailure(String message) { average.set(message); }
        });
        await(() -> average.get() != null);
        // For JP with budget type 3 the daily average must be 400, within 0.001. A failure message
        // here makes the cast throw.
        assertEquals(400f, ((TravelCostFetcher.AverageDailyCost) average.get()).getAmount(), 0.001f);
    }

    @Test
    public void theDailyAverageOfABudgetWhoseCostsWereFetchedIsStillFetched() throws Exception {
        // One fetcher serves a destination screen's costs and averages, as TravelDestinationFragment keeps it.
        TravelCostFetcher fetcher = new TravelCostFetcher();
        // The same fetcher instance serves both requests, so any state it keeps from the costs
        // fetch is still there when the average is asked for.
        AtomicReference<Object> costs = new AtomicReference<>();
        fetcher.fetchTravelCostsByBudgetType("JP", 3, new TravelCostFetcher.TravelCostsCallback() {
            @Override public void onSuccess(TravelCostFetcher.TravelCosts result) { costs.set(result); }
            @Override public void onFailure(String message) { costs.set(message); }
        });
        await(() -> costs.get() != null);

        AtomicReference<Object[]> average = new AtomicReference<>();
        fetcher.fetchAverageDailyCostByBudgetType("JP", 3, new TravelCostFetcher.AverageCostCallback() {
            @Override public void onSuccess(TravelCostFetcher.AverageDailyCost cost) { average.set(new Object[]{cost}); }
            @Override public void onFailure(String message) { average.set(new Object[]{message}); }
        });
        await(() -> average.get() != null);
        // The one-element array gives success and failure a single slot, and the type check shows
        // which callback ran.
        assertTrue(average.get()[0] instanceof TravelCostFetcher.AverageDailyCost);
        assertEquals(400f, ((TravelCostFetcher.AverageDailyCost) average.get()[0]).getAmount(), 0.001f);
    }

    @Test
    public void typicalVisitDurationAndCountryFacts() throws Exception {
        AtomicReference<Object> visit = new AtomicReference<>();
        app.weather.climate.SpendingTimeScraper.scrape("Louvre Museum", new app.weather.climate.SpendingTimeScraper.Callback() {
            @Override public void onResult(app.weather.climate.SpendingTimeScraper.Result result) { visit.set(result); }
            @Override public void onFailure(String errorMessage) { visit.set(errorMessage); }
        });
        await(() -> visit.get() != null);
        // A place name goes in, and the typical visit must come back as the text 2-3 hours.
        assertEquals("2-3 hours", ((app.weather.climate.SpendingTimeScraper.Result) visit.get()).getDuration());

        AtomicReference<Object> facts = new AtomicReference<>();
        // The country name goes to the constructor, and fetch starts the request with the
        // callback.
        new app.weather.climate.CountryFactsScraper("Japan").fetch(new app.weather.climate.CountryFactsScraper.Callback() {
            @Override public void onFacts(app.weather.climate.CountryFactsScraper.Facts f) { facts.set(f); }
            @Override public void onFailure(String errorMessage) { facts.set(errorMessage); }
        });
        await(() -> facts.get() != null);
        String description = ((app.weather.climate.CountryFactsScraper.Facts) facts.get()).getDescription();
        assertTrue(description.contains("Tokyo"));
        // The description must name the capital and contain no bracketed reference marker such as
        // [1].
        assertFalse(description.contains("[1]"));
    }

    @Test
    public void anHttpErrorReachesOnFailureWithItsStatus() throws Exception {
        AtomicReference<Integer> status = new AtomicReference<>();
        // The request is expected to answer with HTTP 404, and the client must pass that to
        // onFailure with the body and the status code.
        new JsonHttpClient.RequestBuilder("https://api.exchangerate-api.com/v4/latest/XXX").build()
                .getJsonObject(new JsonHttpClient.JsonObjectCallback() {
                    // Success stores 200, so a successful answer fails the 404 check at once
                    // instead of leaving the wait running.
                    @Override public void onSuccess(org.json.JSONObject response) { status.set(200); }
                    @Override public void onFailure(String body, int code) { status.set(code); }
                });
        await(() -> status.get() != null);
        // The cast selects the numeric assertEquals overload. With an Integer and an int literal
        // the call would be ambiguous.
        assertEquals(404, (int) status.get());
    }
}
