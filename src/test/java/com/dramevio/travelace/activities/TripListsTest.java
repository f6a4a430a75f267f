/*
 * Robolectric tests that seed rows into the app's database, start a list screen, and check its
 * RecyclerView's visibility and adapter item count. Itineraries go in through AppDatabase.TripDao
 * and trips through the TripsFixture helpers. The first test finds its list by walking the view
 * tree; the second looks the list up by id and also checks that the empty-state layout is hidden.
 */
package com.dramevio.travelace.activities;

import static com.dramevio.travelace.activities.TripsFixture.DAY;
import static com.dramevio.travelace.activities.TripsFixture.insertTrip;
import static com.dramevio.travelace.activities.TripsFixture.startOfToday;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The saved AI itineraries list and the notebook's past-trips list. */
@RunWith(RobolectricTestRunner.class)
public class TripListsTest {

    /**
     * Depth-first search that returns the first RecyclerView in child order, or null when the tree
     * holds none; a null result makes the assertions below throw NullPointerException.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }

    @Test
    public void savedAiItinerariesAreListed() {
        // The database must be initialised before the DAO inserts into it.
        AppDatabase.init();
        // Two itineraries are inserted, with the country picked by city, so the adapter is
        // expected to count 2.
        for (String city : new String[]{"Kyoto", "Porto"}) {
            AppDatabase.TripDao.insertEntity(new TravelDbHelper.AiGeneratedItinerary(
                    city.equals("Kyoto") ? "Japan" : "Portugal", city, "Hotel", "3rd Mar 2026", "10:00",
                    3, 0, 0, "Three days in " + city, "Day 1: walk", 0, new String[]{"Walk"}, ""));
        }

        GeneratedItinerariesActivity activity = Robolectric.buildActivity(GeneratedItinerariesActivity.class).setup().get();
        // Runs main-thread work posted within one second, so the list is filled before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        RecyclerView shown = list(activity.getWindow().getDecorView());
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(2, shown.getAdapter().getItemCount());
    }

    @Test
    public void theNotebooksPastTripsListsOnlyEndedTrips() {
        long today = startOfToday();
        // Rome ended 15 days ago and Lisbon starts in 10 days, so only Rome counts as ended and
        // the expected count is 1.
        insertTrip("Rome", today - 20 * DAY, today - 15 * DAY);
        insertTrip("Lisbon", today + 10 * DAY, today + 12 * DAY);

        PastTripsActivity activity = Robolectric.buildActivity(PastTripsActivity.class).setup().get();

        RecyclerView shown = activity.findViewById(com.dramevio.travelace.R.id.rvPastTrips);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(1, shown.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(com.dramevio.travelace.R.id.ll_noPastTrips).getVisibility());
    }
}
