/*
 * Robolectric tests of the stay editor for one trip. Each test inserts a trip and its stays
 * through TripsFixture, sometimes edits tbl_stays rows directly, then opens the activity with the
 * trip id and idles the looper so the stays are shown. The private sheetBinding, map and adapter
 * fields are read by reflection, and the save button and row views are found by resource name. The
 * sheet shows subtitleText when stays overlap and summaryText when they do not cover the trip's
 * range; saving with an overlap, or leaving after a moved map point, first opens a dialog.
 */
package com.dramevio.travelace.activities;

import static com.dramevio.travelace.activities.TripsFixture.DAY;
import static com.dramevio.travelace.activities.TripsFixture.insertStay;
import static com.dramevio.travelace.activities.TripsFixture.insertTrip;
import static com.dramevio.travelace.activities.TripsFixture.startOfToday;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.database.AppDatabase;
import app.ui.binding.DetailPanelBinding2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** Editing a trip's stays: their date ranges against each other and against the trip. */
@RunWith(RobolectricTestRunner.class)
public class StayLocationsActivityTest {

    /**
     * Five days after the start of today, so every trip and stay here lies in the future; as an
     * instance field it is computed afresh for each test.
     */
    private final long start = startOfToday() + 5 * DAY;

    private StayLocationsActivity open(long tripId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StayLocationsActivity.class)
                .putExtra("tripPlanId", tripId);
        ActivityController<StayLocationsActivity> c = Robolectric.buildActivity(StayLocationsActivity.class, intent).setup();
        // Runs posted and delayed main-thread work for up to two seconds of looper time, so the
        // loaded stays and their warnings are on screen before any check.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return c.get();
    }

    /**
     * sheetBinding is private and read by reflection; a rename breaks these tests with
     * NoSuchFieldException.
     */
    private static DetailPanelBinding2 sheet(StayLocationsActivity activity) throws Exception {
        Field f = StayLocationsActivity.class.getDeclaredField("sheetBinding");
        f.setAccessible(true);
        return (DetailPanelBinding2) f.get(activity);
    }

    private static View saveButton(StayLocationsActivity activity) {
        // Looked up by name, so the test does not depend on the generated R class for this id.
        return activity.findViewById(activity.getResources().getIdentifier("saveButton", "id", activity.getPackageName()));
    }

    @Test
    public void staysCoveringTheTripOneAfterTheOtherSaveAtOnce() throws Exception {
        // The trip spans day 0 to day 4; Hotel A covers days 0–2 and Hotel B days 2–4. B starts
        // exactly where A ends, so touching ranges count as neither an overlap nor a gap.
        long trip = insertTrip("Paris", start, start + 4 * DAY);
        insertStay(trip, "Hotel A", start, start + 2 * DAY);
        insertStay(trip, "Hotel B", start + 2 * DAY, start + 4 * DAY);
        StayLocationsActivity activity = open(trip);

        // Both warnings stay hidden for this layout: subtitleText for overlaps, summaryText for
        // coverage.
        assertEquals(View.GONE, sheet(activity).subtitleText.getVisibility());
        assertEquals(View.GONE, sheet(activity).summaryText.getVisibility());

        // With no warnings, one click saves and finishes without a dialog and reports changesMade.
        saveButton(activity).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertTrue(org.robolectric.Shadows.shadowOf(activity).getResultIntent().getBooleanExtra("changesMade", false));
        // Both stays are still stored for the trip after saving.
        assertEquals(2, AppDatabase.TripService.StayDao.listByTrip(trip).size());
    }

    @Test
    public void overlappingStaysAreFlaggedAndAskBeforeSaving() throws Exception {
        long trip = insertTrip("Paris", start, start + 4 * DAY);
        // A ends on day 3 and B starts on day 2, so the two share day 2 to day 3.
        insertStay(trip, "Hotel A", start, start + 3 * DAY);
        insertStay(trip, "Hotel B", start + 2 * DAY, start + 4 * DAY);
        StayLocationsActivity activity = open(trip);

        assertEquals(View.VISIBLE, sheet(activity).subtitleText.getVisibility());
        // The overlap does not block saving outright; it opens a dialog, and the activity stays
        // open until the user confirms.
        saveButton(activity).performClick();
        assertFalse("an overlap is saved only once confirmed", activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void removingOneOfTwoOverlappingStaysClearsTheOthersWarning() throws Exception {
        long trip = insertTrip("Paris", start, start + 4 * DAY);
        insertStay(trip, "Hotel A", start, start + 3 * DAY);
        insertStay(trip, "Hotel B", start + 2 * DAY, start + 4 * DAY);
        android.content.ContentValues elsewhere = new android.content.ContentValues();
        elsewhere.put("locationLat", 48.87);   // the fixture puts every stay at one point
        // Hotel B is moved to another latitude in the database before the activity opens, so the
        // two overlapping stays no longer share a point.
        TripsFixture.db().update("tbl_stays", elsewhere, "name = ?", new String[] {"Hotel B"});
        StayLocationsActivity activity = open(trip);
        androidx.recyclerview.widget.RecyclerView list = sheet(activity).itemsRecyclerView;
        int warning = activity.getResources().getIdentifier("group_has_overlapping_stays_warning", "id", activity.getPackageName());
        int remove = activity.getResources().getIdentifier("button_item_remove_stay", "id", activity.getPackageName());

        // Clicks remove on the row at position 0; the confirmation is a MaterialDialog, and its
        // positive action is clicked next.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(remove).performClick();
        ((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        // Gives the removal and the list refresh time to finish before the row count is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals(1, list.getAdapter().getItemCount());
        // The remaining stay no longer overlaps anything, so its own warning is hidden.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(warning).getVisibility());
    }

    @Test
    public void staysNotCoveringTheTripShowTheMismatch() throws Exception {
        long trip = insertTrip("Paris", start, start + 4 * DAY);
        // Hotel A covers only day 1 to day 2 of the day 0–4 trip, leaving gaps at both ends.
        insertStay(trip, "Hotel A", start + DAY, start + 2 * DAY);
        StayLocationsActivity activity = open(trip);

        assertEquals(View.VISIBLE, sheet(activity).summaryText.getVisibility());
    }

    @Test
    public void movingAMapPointStayAsksBeforeLeavingWithoutSaving() throws Exception {
        long trip = insertTrip("Paris", start, start + 4 * DAY);
        insertStay(trip, "Near the Seine", start, start + 4 * DAY);
        android.content.ContentValues mapPoint = new android.content.ContentValues();
        mapPoint.putNull("accommodationPlaceId");   // a stay picked on the map, not a place
        // Nulls the place id on every stay of this trip; here that is the single stay.
        TripsFixture.db().update("tbl_stays", mapPoint, "tripPlanId = ?", new String[] {String.valueOf(trip)});
        StayLocationsActivity activity = open(trip);

        // map and adapter are private and read by reflection, so the test can drag the marker the
        // adapter holds for the first stay.
        Field map = StayLocationsActivity.class.getDeclaredField("map");
        map.setAccessible(true);
        Field adapter = StayLocationsActivity.class.getDeclaredField("adapter");
        adapter.setAccessible(true);
        com.google.android.gms.maps.model.Marker marker = ((com.dramevio.travelace.business.adapters.StayLocationsAdapter)
                adapter.get(activity)).getStays().get(0).getMarker();
        ((com.google.android.gms.maps.GoogleMap) map.get(activity)).performMarkerDrag(marker,
                new com.google.android.gms.maps.model.LatLng(48.85, 2.35));

        // Goes through the back dispatcher, the path the system back button takes, so the
        // activity's back callback sees the unsaved drag.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse("a moved stay is discarded only once confirmed", activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
