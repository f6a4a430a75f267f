package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.travel.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The paywall as a feature gate opens it, for a user who has not paid. */
@RunWith(RobolectricTestRunner.class)
public class PremiumSubscriptionActivityTest {

    @Test
    public void anUnpaidUserIsNeverGrantedPremium() {
        PrefsUtils.init(RuntimeEnvironment.getApplication());
        // Feature gates open the paywall from their screen this way, with the feature to highlight.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PremiumSubscriptionActivity.startWithHighlight(host, 9);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(9, started.getIntExtra("highlightFeature", -1));

        PremiumSubscriptionActivity activity = Robolectric.buildActivity(PremiumSubscriptionActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        assertFalse(PrefsUtils.Subscription.isPurchaseValid());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getResultCode() != Activity.RESULT_OK);
    }
}
