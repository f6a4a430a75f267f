package com.dramevio.travelace.activities;

import static com.dramevio.travelace.activities.TripsFixture.DAY;
import static com.dramevio.travelace.activities.TripsFixture.insertDay;
import static com.dramevio.travelace.activities.TripsFixture.insertTrip;
import static com.dramevio.travelace.activities.TripsFixture.startOfToday;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.itinerary.Itinerary;
import app.itinerary.ItineraryBuilder;
import app.ui.binding.SettingsPanelBinding;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** Editing a day: a custom activity is inserted between two others; an activity is replaced. */
@RunWith(RobolectricTestRunner.class)
public class DayEditTest {

    private Itinerary.DayPlan dayWith(String... activities) {
        long start = startOfToday() + 3 * DAY;
        long trip = insertTrip("Paris", start, start);
        insertDay(trip, 1, start, activities);
        return new ItineraryBuilder(trip).getPlan().getDayPlan(1);
    }

    @Test
    public void aCustomActivityComesBackWithItsNamePlaceAndDuration() throws Exception {
        Itinerary.DayPlan day = dayWith("Louvre", "Orsay");
        LatLng stay = new LatLng(48.86, 2.34);
        // The extras launchInsertDay puts for a place between the day's two activities.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsertCustomDayActivityActivity.class)
                .putExtra("beforeActivityIndex", 1)
                .putExtra("dayPlanNum", day.getDayNumber())
                .putExtra("date", day.getDateMillis())
                .putExtra("defaultLocation", stay)
                .putExtra("hasAfter", true)
                .putExtra("afterName", day.getActivity(1).name)
                .putExtra("afterActivityLoc", day.getActivity(1).location)
                .putExtra("hasBefore", true)
                .putExtra("beforeName", day.getActivity(0).name)
                .putExtra("beforeActivityLoc", day.getActivity(0).location);
        InsertCustomDayActivityActivity activity =
                Robolectric.buildActivity(InsertCustomDayActivityActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        Field f = InsertCustomDayActivityActivity.class.getDeclaredField("binding");
        f.setAccessible(true);
        SettingsPanelBinding form = (SettingsPanelBinding) f.get(activity);
        form.searchInput.setText("Picnic by the Seine");
        form.minSlider.setValue(1);
        form.maxSlider.setValue(30);
        // The button beside the map puts the activity at the day's stay.
        form.closeButton.performClick();
        form.resetButton.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals("Picnic by the Seine", result.getStringExtra("activityName"));
        assertEquals(stay, result.getParcelableExtra("activityLocation"));
        assertEquals(90 * 60_000L, result.getLongExtra("activityDuration", 0));
    }

    @Test
    public void anUntitledActivityIsNotReturned() throws Exception {
        Itinerary.DayPlan day = dayWith("Louvre");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsertCustomDayActivityActivity.class)
                .putExtra("beforeActivityIndex", 1)
                .putExtra("dayPlanNum", day.getDayNumber())
                .putExtra("date", day.getDateMillis())
                .putExtra("defaultLocation", new LatLng(48.86, 2.34));
        InsertCustomDayActivityActivity activity =
                Robolectric.buildActivity(InsertCustomDayActivityActivity.class, intent).setup().get();
        Field f = InsertCustomDayActivityActivity.class.getDeclaredField("binding");
        f.setAccessible(true);
        SettingsPanelBinding form = (SettingsPanelBinding) f.get(activity);

        form.resetButton.performClick();

        assertEquals("Enter an activity title", form.inputLayout.getError().toString());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void replacingAnActivityShowsItBetweenItsNeighbours() {
        Itinerary.DayPlan day = dayWith("Louvre", "Orsay", "Eiffel Tower");
        Itinerary.Activity2 orsay = day.getActivity(1);
        // The extras launchForResult puts for the middle one of three activities.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplaceDayActivityActivity.class)
                .putExtra("prevLocation", day.getActivity(0).location)
                .putExtra("prevName", day.getActivity(0).name)
                .putExtra("nextLocation", day.getActivity(2).location)
                .putExtra("nextName", day.getActivity(2).name)
                .putExtra("stayLocation", new LatLng(48.86, 2.34))
                .putExtra("location", orsay.location)
                .putExtra("name", orsay.name)
                .putExtra("timeAvailable", orsay.getDuration());
        ReplaceDayActivityActivity activity =
                Robolectric.buildActivity(ReplaceDayActivityActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.toString().contains("Louvre (A)"));
        assertTrue(texts.toString().contains("Orsay (B)"));
        assertTrue(texts.toString().contains("Eiffel Tower (C)"));
    }

    private static void collect(android.view.View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }
}
