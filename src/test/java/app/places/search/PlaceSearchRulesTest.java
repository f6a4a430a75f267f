/*
 * Checks two rules the place searches rest on. The free quick-search counter resets only when the
 * stored last-reset time lies in an earlier month. The result list sorts places either by distance
 * or by rating times rating count. The counter test writes preferences directly under their raw
 * keys, runs the reset and then polls or sleeps, because the reset may finish after it returns.
 * The ordering test builds the results and reads the adapter's order back through its item ids.
 */
package app.places.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.adapters.PlaceListAdapter2;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;
import app.travel.PrefsUtils;
import app.travel.UsageCounterReset;

import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the place searches rest on: the monthly free-search reset and the result order. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchRulesTest {

    /**
     * These raw preference keys must equal the ones the reset code reads and writes.
     */
    private static final String COUNT = "FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT";
    private static final String LAST_RESET = "LAST_QUICK_SEARCH_USAGE_COUNT_RESET";
    private static final LatLng ORIGIN = new LatLng(48.8606, 2.3376);

    @Before
    public void prefs() {
        PrefsUtils.init(RuntimeEnvironment.getApplication());
    }

    private static void awaitCount(int expected) throws InterruptedException {
        com.dramevio.travelace.activities.PlacesFixture.await(() -> PrefsUtils.getInt(COUNT, -1) == expected);
    }

    @Test
    public void freeSearchesComeBackInANewMonthOnly() throws Exception {
        // Used up this month: the count stays.
        PrefsUtils.saveInt(COUNT, 5);
        PrefsUtils.saveLong(LAST_RESET, DateTime.now().getMillis());
        UsageCounterReset.resetUsageCounts();
        // No value is expected to change, so there is nothing to poll for. A short pause gives a
        // late reset time to act before the count is checked.
        Thread.sleep(300);
        assertEquals(5, PrefsUtils.getInt(COUNT, -1));

        // Last reset in an earlier month: the count starts again from 0 and the reset time moves on.
        PrefsUtils.saveLong(LAST_RESET, DateTime.now().minusMonths(1).getMillis());
        UsageCounterReset.resetUsageCounts();
        // Here a change is expected, so the test polls until the count reads 0.
        awaitCount(0);
        // Only the month is compared, since the exact time written is the moment the reset ran.
        assertEquals(DateTime.now().getMonthOfYear(),
                new DateTime(PrefsUtils.getLong(LAST_RESET, -1)).getMonthOfYear());
    }

    /**
     * The place's name equals its id. A null rating and a null count make an unrated place.
     */
    private static PlaceResult place(String id, double lat, double lng, Double rating, Integer count) {
        return new PlaceResult.Builder(id).setName(id).setLocation(new LatLng(lat, lng))
                .setRating(rating).setUserRatingCount(count).build();
    }

    private static List<Long> order(PlaceListAdapter2 adapter) {
        Long[] ids = new Long[adapter.getItemCount()];
        for (int i = 0; i < ids.length; i++) ids[i] = adapter.getItemId(i);
        return Arrays.asList(ids);
    }

    private static List<Long> ids(String... placeIds) {
        Long[] ids = new Long[placeIds.length];
        // Item ids are expected to be the place id's String hashCode widened to long, which is the
        // value getItemId returns.
        for (int i = 0; i < ids.length; i++) ids[i] = (long) placeIds[i].hashCode();
        return Arrays.asList(ids);
    }

    @Test
    public void resultsSortByDistanceOrByWeightedRating() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // near: 0.2 km, 4.0 x 10; mid: 1 km, 4.5 x 200; far: 3 km, 5.0 x 10; unrated: 0.5 km.
        List<PlaceResult> places = Arrays.asList(
                place("far", 48.8876, 2.3376, 5.0, 10),
                place("unrated", 48.8651, 2.3376, null, null),
                place("mid", 48.8696, 2.3376, 4.5, 200),
                place("near", 48.8624, 2.3376, 4.0, 10));

        PlaceListAdapter2 byDistance = new PlaceListAdapter2(activity, places, true, PlaceListAdapter2.SaveMode.ADD_TO_SAVED_PLACES,
                null, PlaceListAdapter2.ViewMode.NONE, ORIGIN, null, null, true, null);
        // With the distance flag true, the nearest place comes first and a missing rating makes no
        // difference.
        assertEquals(ids("near", "unrated", "mid", "far"), order(byDistance));

        // Rating times number of ratings, highest first; unrated places last.
        PlaceListAdapter2 byRating = new PlaceListAdapter2(activity, places, true, PlaceListAdapter2.SaveMode.ADD_TO_SAVED_PLACES,
                null, PlaceListAdapter2.ViewMode.NONE, ORIGIN, null, null, false, null);
        // The weighted scores are mid 4.5 x 200 = 900, far 5.0 x 10 = 50 and near 4.0 x 10 = 40.
        // Unrated has no score and comes last.
        assertEquals(ids("mid", "far", "near", "unrated"), order(byRating));
        // Runs the tasks the adapters posted to the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
