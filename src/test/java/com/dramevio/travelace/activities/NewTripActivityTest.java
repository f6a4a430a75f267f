package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dramevio.travelace.fragments.PlanYourBlankTripFragment;
import com.dramevio.travelace.fragments.PlanYourDayTripFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import trip.planner.ui.TripWizardFragment;

/** Creating a trip: the kind the caller asks for picks the first page of the planner. */
@RunWith(RobolectricTestRunner.class)
public class NewTripActivityTest {

    private static final LatLngBounds PARIS = new LatLngBounds(new LatLng(48.81, 2.22), new LatLng(48.90, 2.47));

    /** Starts NewTripActivity the way launchWithPlace does from a destination screen. */
    private static Fragment firstPage(String type) {
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewTripActivity.launchWithPlace(caller, type, "Paris", PARIS);
        Intent started = org.robolectric.Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(NewTripActivity.class.getName(), started.getComponent().getClassName());

        NewTripActivity activity = Robolectric.buildActivity(NewTripActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlanYourBlankTripFragment || f instanceof PlanYourDayTripFragment
                    || f instanceof TripWizardFragment) return f;
        }
        throw new AssertionError("no planning page was shown");
    }

    @Test
    public void theTripKindPicksThePlanningPage() {
        assertTrue(firstPage("blank_trip") instanceof PlanYourBlankTripFragment);
        assertTrue(firstPage("day_trip") instanceof PlanYourDayTripFragment);
        assertTrue(firstPage("step_by_step_wizard_trip") instanceof TripWizardFragment);
        // An unknown kind falls back to a day trip.
        assertTrue(firstPage("anything") instanceof PlanYourDayTripFragment);
    }
}
