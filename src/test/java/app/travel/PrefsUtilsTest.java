/*
 * Tests PrefsUtils against the test application's preferences, initialised again before each test.
 * It covers the walking radius read back in metres and the monthly reset of the quick-search
 * counter, both when a reset is due and when it is not.
 */
package app.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class PrefsUtilsTest {

    @Before
    public void setUp() {
        PrefsUtils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void walkingRadiusIsTheSettingInMetresRoundedToAHundredOnRequest() {
        // The settings screen stores the walking distance in kilometres, as text.
        PrefsUtils.getSettingsPrefs().edit().putString("walking_distance", "1.26").commit();

        // A setting of 1.26 km gives 1260 m. With rounding requested it goes to the nearest
        // hundred, which is 1300.
        assertEquals(1260.0, PrefsUtils.getWalkingDistance(false), 0.001);
        assertEquals(1300.0, PrefsUtils.getWalkingDistance(true), 0.001);
    }

    @Test
    public void quickSearchCountResetsWhenTheMonthHasChanged() throws Exception {
        long lastMonth = DateTime.now().minusMonths(1).getMillis();
        PrefsUtils.saveLong("LAST_QUICK_SEARCH_USAGE_COUNT_RESET", lastMonth);
        PrefsUtils.saveInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 4);

        UsageCounterReset.resetUsageCounts();

        // The reset may complete after the call returns, so the test polls until the counter reads
        // 0.
        com.dramevio.travelace.activities.PlacesFixture.await(() -> PrefsUtils.getInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", -1) == 0);
        assertEquals(0, PrefsUtils.getInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", -1));
        // The stored reset time must move forward past the month-old value.
        assertTrue(PrefsUtils.getLong("LAST_QUICK_SEARCH_USAGE_COUNT_RESET", -1) > lastMonth);
    }

    @Test
    public void quickSearchCountIsKeptWithinTheSameMonth() throws Exception {
        long now = DateTime.now().getMillis();
        PrefsUtils.saveLong("LAST_QUICK_SEARCH_USAGE_COUNT_RESET", now);
        PrefsUtils.saveInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 3);

        UsageCounterReset.resetUsageCounts();
        // Nothing should change, so a short pause gives a delayed reset its chance before the
        // checks.
        Thread.sleep(300);

        assertEquals(3, PrefsUtils.getInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", -1));
        // Within the same month both the count and the stored time stay exactly as written.
        assertEquals(now, PrefsUtils.getLong("LAST_QUICK_SEARCH_USAGE_COUNT_RESET", -1));
    }
}
