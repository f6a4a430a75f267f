/*
 * Checks that a note written on a day card is saved and shown, as a Robolectric test. It seeds a
 * two-day trip through TripsFixture and opens the trip view with the same intent the trip list
 * uses. It finds the day list by walking the view tree and forces a layout so cards exist. It then
 * drives the note editor dialog and checks both the card's label and the stored day-plan row.
 */
package com.dramevio.travelace.activities;

import static com.dramevio.travelace.activities.TripsFixture.DAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TripPlanViewAdapter;

import app.travel.PrefsUtils;
import app.util.TripActions;

import com.dramevio.travelace.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A note on a day plan, written on the trip's day card in the trip view (opened as the trip list
 * opens it: TripActions.tripIntent) through the note editor: kept on the saved day plan and shown
 * on its card.
 */
@RunWith(RobolectricTestRunner.class)
public class DayPlanNoteTest {

    @Test
    public void aDayPlanNoteIsSavedAndShownOnItsCard() {
        // The trip starts three days after the start of today and spans two days, one inserted day
        // row per date.
        long start = TripsFixture.startOfToday() + 3 * DAY;
        long tripId = TripsFixture.insertTrip("Paris", start, start + DAY);
        long dayOne = TripsFixture.insertDay(tripId, 1, start, "Louvre");
        TripsFixture.insertDay(tripId, 2, start + DAY, "Eiffel Tower");
        // Stored before the activity is built, so the option is already in place when the trip
        // view starts.
        PrefsUtils.TripViewingOptions.setTripViewingOptions(tripId, "0");

        Intent intent = TripActions.tripIntent(RuntimeEnvironment.getApplication(), tripId);
        LoadTripDefaultViewActivity activity =
                Robolectric.buildActivity(LoadTripDefaultViewActivity.class, intent).setup().get();
        // Lets posted loading work run, for up to three seconds, before any view is inspected.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        RecyclerView days = dayList(activity.getWindow().getDecorView());
        // Measure with unspecified specs, then lay out at 1080 by 4000 pixels so the list binds
        // its day cards; without a layout the list has no children to search.
        days.measure(0, 0);
        days.layout(0, 0, 1080, 4000);
        // The first match in view order; the database check below expects it to belong to day one.
        View addNote = days.findViewById(R.id.firstButton_0104);
        assertNotNull(addNote);
        View dayCard = (View) addNote.getParent();
        while (dayCard.findViewById(R.id.label4) == null) dayCard = (View) dayCard.getParent();
        addNote.performClick();
        ShadowLooper.idleMainLooper();

        // The click only shows the dialog after the looper has idled, so the lookup by tag comes
        // after that.
        DialogFragment editor = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("Day Plan Note Editor");
        assertNotNull(editor);
        View form = editor.requireView();
        ((EditText) form.findViewById(R.id.edit_id)).setText("Book the museum pass");
        form.findViewById(R.id.button_cancel).performClick();   // the binding's "cancelButton" saves
        ShadowLooper.idleMainLooper();

        // Both the card's label and the stored row must carry the note, so a save that skips
        // either one fails.
        assertEquals("Book the museum pass", ((TextView) dayCard.findViewById(R.id.label4)).getText().toString());
        try (Cursor c = TripsFixture.db().rawQuery("SELECT notes FROM tbl_dayplans WHERE id = ?",
                new String[] {String.valueOf(dayOne)})) {
            c.moveToFirst();
            assertEquals("Book the museum pass", c.getString(0));
        }
    }

    /** The trip view's day list (laid out here: it sits in a sheet the test does not open). */
    private static RecyclerView dayList(View view) {
        // Matched by adapter type, not by id, since the window may hold other lists.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof TripPlanViewAdapter) {
            return (RecyclerView) view;
        }
        // The loop condition checks the view type on every pass, so a leaf view skips the loop and
        // yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = dayList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
