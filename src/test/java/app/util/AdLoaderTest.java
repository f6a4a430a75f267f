package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.GeneratedItinerariesActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.travel.PrefsUtils;

/**
 * A screen's banner comes through AdLoader.loadBannerAd: the saved itineraries screen, opened
 * from the drawer with a plain Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    private ViewGroup openScreenAndItsBannerSlot() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneratedItinerariesActivity.class);
        GeneratedItinerariesActivity activity =
                Robolectric.buildActivity(GeneratedItinerariesActivity.class, intent).setup().get();
        // One pass for the first layout (the ad is sized then), one for the ad's load.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity.findViewById(R.id.frameOne);
    }

    @Test
    public void unpaidUsersScreenLoadsItsBanner() {
        assertFalse(PrefsUtils.Subscription.isPurchaseValid());

        ViewGroup slot = openScreenAndItsBannerSlot();

        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof AdView);
        AdView banner = (AdView) slot.getChildAt(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.admob_banner_id), banner.getAdUnitId());
    }

    @Test
    public void paidUsersScreenGetsNoBanner() {
        PrefsUtils.Subscription.recordPurchase("SUBSCRIPTION_PLAN_MONTHLY");
        try {
            assertTrue(PrefsUtils.Subscription.isPurchaseValid());

            ViewGroup slot = openScreenAndItsBannerSlot();

            assertEquals(0, slot.getChildCount());
        } finally {
            // The preferences outlive the test; the next one starts unpaid again.
            PrefsUtils.Subscription.recordCancellation();
        }
    }
}
