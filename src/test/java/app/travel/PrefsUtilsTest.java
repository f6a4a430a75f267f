package app.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PrefsUtilsTest {

    @Before
    public void setUp() {
        PrefsUtils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void subscriptionIsValidOnlyBetweenPurchaseAndCancellation() {
        PrefsUtils.Subscription.recordCancellation();
        assertFalse(PrefsUtils.Subscription.isPurchaseValid());

        PrefsUtils.Subscription.recordPurchase("SUBSCRIPTION_PLAN_MONTHLY");
        assertTrue(PrefsUtils.Subscription.isPurchaseValid());

        PrefsUtils.Subscription.recordCancellation();
        assertFalse(PrefsUtils.Subscription.isPurchaseValid());
    }

    @Test
    public void subscriptionWithAForeignFlagIsNotValid() {
        PrefsUtils.Subscription.recordPurchase("SUBSCRIPTION_PLAN_YEARLY");
        PrefsUtils.saveString("aXNQcmVtaXVt", "eWVzMDAwMDAwMDAwMDA=");
        assertFalse(PrefsUtils.Subscription.isPurchaseValid());
    }

    @Test
    public void quickSearchCountResetsWhenTheMonthHasChanged() throws Exception {
        long lastMonth = DateTime.now().minusMonths(1).getMillis();
        PrefsUtils.saveLong("LAST_QUICK_SEARCH_USAGE_COUNT_RESET", lastMonth);
        PrefsUtils.saveInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 4);

        UsageCounterReset.resetUsageCounts();

        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(5);
        while (PrefsUtils.getInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", -1) != 0
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(0, PrefsUtils.getInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", -1));
        assertTrue(PrefsUtils.getLong("LAST_QUICK_SEARCH_USAGE_COUNT_RESET", -1) > lastMonth);
    }

    @Test
    public void quickSearchCountIsKeptWithinTheSameMonth() throws Exception {
        long now = DateTime.now().getMillis();
        PrefsUtils.saveLong("LAST_QUICK_SEARCH_USAGE_COUNT_RESET", now);
        PrefsUtils.saveInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", 3);

        UsageCounterReset.resetUsageCounts();
        Thread.sleep(300);

        assertEquals(3, PrefsUtils.getInt("FREE_TRIAL_QUICK_SEARCH_USAGE_COUNT", -1));
        assertEquals(now, PrefsUtils.getLong("LAST_QUICK_SEARCH_USAGE_COUNT_RESET", -1));
    }
}
