/*
 * Robolectric tests drive the destinations screen through its pinned filter, its all filter and
 * its search box, against a server that PlacesFixture starts once per class. Each test first wipes
 * install and fixture state, then inserts one place so exactly one destination counts as pinned.
 * Frames are paused, so the tests wait through PlacesFixture.idle and await instead of asserting
 * at once. The search test ends by checking the Intent the activity tried to start.
 */
package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TravelDestinationAdapter;
import app.database.AppDatabase;

import com.dramevio.travelace.FreshInstall;
import com.dramevio.travelace.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Browsing destinations (the main screen's "Travel Destinations"): the pinned ones filter the list,
 * and a name no listed destination has is looked up through the Places stand-in and opened.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelDestinationsActivityTest {

    /**
     * Runs once for the whole class, so every test shares one server, while per-test state is
     * cleared in setUp.
     */
    @BeforeClass
    public static void server() throws Exception {
        PlacesFixture.startServer();
    }

    @Before
    public void setUp() {
        // Both resets run before each test, so pins or fixture data left by one test cannot change
        // another test's counts.
        FreshInstall.reset();
        PlacesFixture.freshState();
        // Frames come only as the test's clock moves: with self-timed frames, an animation the
        // screen keeps running made each wait for the main looper endless.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    @Test
    public void pinnedDestinationsFilterTheListAndAnUnlistedNameIsFoundThroughPlaces() throws InterruptedException {
        // a destination whose planner holds pins (TravelDestinationActivity.getOrCreatePlanner)
        AppDatabase.PlaceDao.insertPlace(new TravelDestinationAdapter.Destination("Lima", "Peru", null), null);
        TravelDestinationsActivity activity = Robolectric.buildActivity(TravelDestinationsActivity.class).setup().get();
        PlacesFixture.idle(500);
        CheckBox pinned = activity.findViewById(R.id.pinned_check);
        // The label counts the single place inserted above, so it reads "Pinned (1)".
        assertEquals("Pinned (1)", pinned.getText().toString());

        RecyclerView destinations = activity.findViewById(R.id.destination_list);
        pinned.performClick();
        // Polling with await lets the list update before the count is read.
        PlacesFixture.await(() -> destinations.getAdapter().getItemCount() == 1);

        // A second click on the same box turns the pinned filter off again.
        pinned.performClick(); // back to all destinations
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("Senso", false);
        RecyclerView predictions = activity.findViewById(R.id.prediction_list);
        // The adapter can be null until predictions arrive, so both conditions are checked.
        PlacesFixture.await(() -> predictions.getAdapter() != null && predictions.getChildCount() > 0);
        predictions.getChildAt(0).performClick();
        // Robolectric records the started Intent rather than launching the activity, so its target
        // and extras can be read here.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TravelDestinationActivity.class.getName(), opened.getComponent().getClassName());
        TravelDestinationAdapter.Destination destination = opened.getParcelableExtra("travelDestination");
        assertEquals("Senso-ji", destination.cityName);
        assertEquals("Tokyo", destination.country);
    }

    @Test
    public void allBringsBackEveryDestinationAfterPinned() throws InterruptedException {
        AppDatabase.PlaceDao.insertPlace(new TravelDestinationAdapter.Destination("Lima", "Peru", null), null);
        TravelDestinationsActivity activity = Robolectric.buildActivity(TravelDestinationsActivity.class).setup().get();
        PlacesFixture.idle(500);
        RecyclerView destinations = activity.findViewById(R.id.destination_list);
        // The full count is taken before filtering, so the last await compares against the
        // unfiltered list.
        int every = destinations.getAdapter().getItemCount();
        activity.findViewById(R.id.pinned_check).performClick();
        PlacesFixture.await(() -> destinations.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.all_check).performClick();
        PlacesFixture.await(() -> destinations.getAdapter().getItemCount() == every);
    }
}
