package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;

import app.travel.PrefsUtils;
import app.ui.binding.PremiumSubscriptionBinding;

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

        // Eleven features, the ninth-indexed one highlighted; the progress ends with the setup.
        RecyclerView features = PremiumSubscriptionActivity.getBinding(activity).featuresRecyclerView;
        assertEquals(11, features.getAdapter().getItemCount());
        int highlight = ContextCompat.getColor(activity, R.color.colorButtonLight);
        assertEquals(highlight, ((CardView) features.findViewHolderForAdapterPosition(9).itemView).getCardBackgroundColor().getDefaultColor());
        assertEquals(View.GONE, PremiumSubscriptionActivity.getBinding(activity).progressView.getVisibility());

        // The store's three plans show their prices; buying one ends unpaid (the user cancels).
        PremiumSubscriptionBinding binding = PremiumSubscriptionActivity.getBinding(activity);
        assertEquals("$4.99", binding.monthlyPriceText.getText().toString());
        assertEquals("$23.99", binding.biannualPriceText.getText().toString());
        assertEquals("$39.99", binding.yearlyPriceText.getText().toString());
        assertTrue(binding.yearlyPlanButton.performClick());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView snackbarText = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Purchase cancelled by user", snackbarText.getText().toString());

        assertFalse(PrefsUtils.Subscription.isPurchaseValid());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getResultCode() != Activity.RESULT_OK);
    }

    @Test
    public void closingThePaywallBeforeItsHighlightScrollsDoesNotCrash() {
        PrefsUtils.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PremiumSubscriptionActivity.class)
                .putExtra("highlightFeature", 9);
        // The user leaves at once; the highlight's scroll, a second later, finds the screen gone.
        Robolectric.buildActivity(PremiumSubscriptionActivity.class, intent).setup().pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }
}
