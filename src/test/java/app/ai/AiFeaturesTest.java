/*
 * Exercises the AI-backed features end to end under Robolectric. Each asynchronous call gets a
 * callback that stores its result and counts a latch down on success or on error, and the test
 * waits for the latch before asserting. A null result after the wait therefore means the error
 * path ran. Saved results go to files in the app's storage, and cache timestamps go to PrefsUtils,
 * which is initialised before every test. The last test covers only the synchronous parsing of an
 * itinerary reply.
 */
package app.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Pair;

import org.robolectric.RuntimeEnvironment;

import app.adapters.TravelDestinationAdapter;
import app.travel.PrefsUtils;
import util.TripFileIo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The AI features' own rules over the Firebase AI stand-in: a saved recommendation is listed and
 * deleted, a guide section is cached and read back, the trending list is reused from its cache
 * until it is 30 days old, and an itinerary reply parses only when complete.
 */
@RunWith(RobolectricTestRunner.class)
public class AiFeaturesTest {
    /**
     * The Robolectric application. Every builder, store and cache call below uses it.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Must run before the trending test writes its last-generated time through saveLong.
        PrefsUtils.init(context);
    }

    @Test
    public void recommendedDestinationsAreSavedListedAndDeleted() throws Exception {
        // The builder collects the trip preferences, and build turns them into the recommender
        // whose request generateDestinations sends.
        DestinationsRecommender recommender = new DestinationsRecommender.DestinationsRequestBuilder()
                .setTripDates("June")
                .setTripDuration("10 days")
                .setTravelCompanionship("couple")
                .setTravelBudget("moderate")
                .setClimatePreference("warm")
                .build(context);
        // Either callback counts this down, so the wait ends on failure as well as on success.
        // Only onSuccess fills the result.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<DestinationsRecommender.DestinationsResult> result = new AtomicReference<>();
        recommender.generateDestinations(new DestinationsRecommender.DestinationsCallback() {
            @Override
            public void onError(int whatFailed) {
                done.countDown();
            }

            @Override
            public void onSuccess(DestinationsRecommender.DestinationsResult r) {
                result.set(r);
                done.countDown();
            }
        });
        // Waits until the latch reaches zero. The assertions after it tell success from failure by
        // whether a result was stored.
        com.dramevio.travelace.activities.PlacesFixture.await(() -> done.getCount() == 0);
        assertNotNull(result.get());
        assertFalse(result.get().getDestinations().isEmpty());

        // Saving returns true on success and stores the last generated destinations under the
        // given title.
        assertTrue(recommender.saveRecommendation(context, "Summer by the sea"));
        List<DestinationsRecommender.SavedDestinations> saved = DestinationsRecommender.listSavedRecommendations(context);
        assertEquals(1, saved.size());
        assertEquals("Summer by the sea", saved.get(0).getTitle());
        // Each destination in the reply is kept as one country of the saved entry, so the two
        // counts match.
        assertEquals(result.get().getDestinations().size(), saved.get(0).getCountries().length);

        // Deletion goes by the entry's file name, not its title. Afterwards the saved count is
        // back to zero.
        DestinationsRecommender.deleteRecommendation(context, saved.get(0).getFileName());
        assertEquals(0, DestinationsRecommender.countSavedRecommendations(context));
    }

    @Test
    public void aFlightSearchIsSavedReopenedAndDeleted() throws Exception {
        FlightSearch search = new FlightSearch.FlightSearchBuilder()
                .setDepartureAddress("Paris, France")
                .setDestinationAddress("Tokyo, Japan")
                .setDepartureDate("3 Mar 2027")
                .setReturnDate("17 Mar 2027")
                .setPaxDetails(new FlightSearch.PassengerCount(2, 0, 0, 0))
                .build(context);
        CountDownLatch done = new CountDownLatch(1);
        // The listener hands over a raw List, so the reference is raw too; only its size is
        // compared later.
        AtomicReference<List> options = new AtomicReference<>();
        search.search(new FlightSearch.FlightListener() {
            @Override
            public void onError(int errorCode) {
                done.countDown();
            }

            @Override
            public void onSuccess(List result) {
                options.set(result);
                done.countDown();
            }
        });
        com.dramevio.travelace.activities.PlacesFixture.await(() -> done.getCount() == 0);
        assertNotNull(options.get());
        assertFalse(options.get().isEmpty());

        // Saving stores the search under a title. loadSavedResults then lists one summary for each
        // saved search.
        search.save(context, "Flights to Tokyo");
        List saved = FlightSearch.loadSavedResults(context);
        assertEquals(1, saved.size());
        FlightSearch.SavedFlightSummary summary = (FlightSearch.SavedFlightSummary) saved.get(0);
        // The summary's route is built from the two dates joined by a spaced hyphen, not from the
        // two addresses.
        assertEquals("3 Mar 2027 - 17 Mar 2027", summary.getRoute());
        // Reopening the saved search by its title gives back as many flights as the live search
        // returned.
        assertEquals(options.get().size(), FlightSearch.loadFlights(context, summary.getTitle()).size());

        FlightSearch.deleteSavedResult(context, summary.getFileName());
        assertEquals(0, FlightSearch.countSavedResults(context));
    }

    @Test
    public void aGuideSectionIsStoredAndReadBackWithoutTheModel() throws InterruptedException {
        TravelDestinationAdapter.Destination cusco = new TravelDestinationAdapter.Destination("Cusco", "Peru", null);
        // Nothing is cached for this destination yet, so the lookup returns null before any
        // generation.
        assertEquals(null, WhatToWearPrompt.loadCached(context, cusco));

        // TravelGuideFragment fills the builder with the country as city and the city as country
        WhatToWearPrompt prompt = new WhatToWearPrompt.WhatToWearBuilder()
                .setCountry(cusco.cityName).setCity(cusco.country).setMonth("July").build();
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> text = new AtomicReference<>();
        // Only the final text is kept; the partial chunks are ignored.
        prompt.generate(context, new AiRecommender.StreamCallback() {
            @Override
            public void onComplete(String t) {
                text.set(t);
                done.countDown();
            }

            @Override
            public void onError(int whatFailed) {
                done.countDown();
            }

            @Override
            public void onPartial(String t) {
            }
        });
        com.dramevio.travelace.activities.PlacesFixture.await(() -> done.getCount() == 0);
        assertNotNull(text.get());

        // The cache is looked up with the same destination object, and the pair's second value
        // holds the stored guide text.
        Pair<Long, String> cached = WhatToWearPrompt.loadCached(context, cusco);
        // For example, a reply "Pack layers\r\nand a hat" would be read back as "Pack layersand a
        // hat", which is why the comparison strips the line breaks.
        assertNotNull(cached);
        // the cache is read back line by line, joined without the line breaks
        assertEquals(text.get().replaceAll("\r?\n|\r", ""), cached.second);
    }

    @Test
    public void theTrendingListIsReusedFromItsCacheUntilItIsThirtyDaysOld() throws InterruptedException {
        // The file the trending recommender keeps its reply in, inside the AI directory. Writing
        // it first gives the test a known list to recognise if it is reused.
        File cache = new File(AiRecommender.getAiDirectory(context), "ai-trending-destinations.ta");
        // One destination named Cachetown, so a reused cache can be recognised by that city alone.
        TripFileIo.writeTextFile(cache, "{\"trendingDestinations\":[{\"city\":\"Cachetown\",\"country\":\"Nowhere\","
                + "\"whatPeopleSay\":\"quiet\",\"estNumTourists\":12,\"destinationHighlight\":\"the cache\"}]}");

        // One day in milliseconds, 86,400,000.
        long day = TimeUnit.DAYS.toMillis(1);
        // Last generated 29 days ago, which is below the 30-day limit. loadDestinations must
        // therefore return the cached list.
        PrefsUtils.saveLong("ai-trending-destinations-last-generated", System.currentTimeMillis() - 29 * day);
        List<TrendingDestinationsOfTheYearRecommender.YearDestination> fresh = load();
        assertEquals(1, fresh.size());
        assertEquals("Cachetown", fresh.get(0).getCity());

        // Last generated 31 days ago, which is past the limit. A new list is generated, and its
        // first city must not be the cached one.
        PrefsUtils.saveLong("ai-trending-destinations-last-generated", System.currentTimeMillis() - 31 * day);
        List<TrendingDestinationsOfTheYearRecommender.YearDestination> regenerated = load();
        assertNotNull(regenerated);
        assertNotEquals("Cachetown", regenerated.get(0).getCity());
        // The reply reaches the callback before it is written to the cache file.
        com.dramevio.travelace.activities.PlacesFixture.await(() -> !TripFileIo.readFileText(cache).contains("Cachetown"));
        // The cache file now holds the regenerated list rather than the hand-written one.
        assertFalse(TripFileIo.readFileText(cache).contains("Cachetown"));
    }

    /**
     * Runs one loadDestinations call with a fresh recommender and waits for it. Returns null when
     * onError was called.
     */
    private List<TrendingDestinationsOfTheYearRecommender.YearDestination> load() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<TrendingDestinationsOfTheYearRecommender.YearDestination>> result = new AtomicReference<>();
        new TrendingDestinationsOfTheYearRecommender(context).loadDestinations(context,
                new TrendingDestinationsOfTheYearRecommender.YearDestinationsCallback() {
                    @Override
                    public void onError(int error) {
                        done.countDown();
                    }

                    @Override
                    public void onResult(List<TrendingDestinationsOfTheYearRecommender.YearDestination> destinations) {
                        result.set(destinations);
                        done.countDown();
                    }
                });
        com.dramevio.travelace.activities.PlacesFixture.await(() -> done.getCount() == 0);
        return result.get();
    }

    @Test
    public void anItineraryReplyParsesOnlyWhenComplete() {
        // A complete reply with an intro, recommendations and one day. That day has one place,
        // whose coordinates are given as lat and lon.
        String reply = "{\"intro\":\"<p>Three days in Cusco</p>\",\"recommendations\":\"<p>Bring layers</p>\","
                + "\"days\":[{\"title\":\"Day 1\",\"itinerary\":\"<p>Plaza de Armas</p>\",\"benefits\":\"Acclimatise\","
                + "\"places\":[{\"name\":\"Plaza de Armas\",\"url\":\"https://example.org/plaza\",\"timeOfDay24h\":\"10:00\","
                + "\"coordinates\":{\"lat\":-13.5167,\"lon\":-71.9788}}]}]}";
        ItineraryGenerator.ItineraryResult complete = new ItineraryGenerator.ItineraryResult(reply);
        assertTrue(complete.parse());
        assertEquals(1, complete.getDays().size());
        // The lon field becomes the coordinate's longitude; the 1e-6 tolerance allows for
        // floating-point rounding.
        assertEquals(-71.9788, complete.getDays().get(0).getPlaces().get(0).getCoordinate().longitude, 1e-6);

        // Keeping only half of the reply leaves the JSON unterminated, so parse must return false
        // rather than throw.
        ItineraryGenerator.ItineraryResult cut = new ItineraryGenerator.ItineraryResult(reply.substring(0, reply.length() / 2));
        assertFalse(cut.parse());
    }
}
