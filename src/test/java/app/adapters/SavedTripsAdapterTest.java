/*
 * Drives the trip list's adapter inside a Robolectric activity. Each test inserts a trip through
 * the database helpers and binds it into a RecyclerView laid out at a fixed 1080 by 1920 size. It
 * then acts on the bound card and checks the database, the files or the card's colour. The
 * database is reset before each test, so only the rows a test inserts are present. Views are
 * reached only after an explicit measure and layout, because a RecyclerView creates no view
 * holders until it has been laid out.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dramevio.travelace.activities.TripsFixture;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Deleting a trip from the trip list (the card's delete button, then "Yes") removes the trip and
 * the photos of its journal entry, which are found by the entry id read before the trip's rows go.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedTripsAdapterTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. The long literal keeps the whole
     * product in long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void openDatabase() {
        // Runs before every test, so no trip or journal row from an earlier test can be counted or
        // deleted here.
        AppDatabase.reset();
    }

    // The trip list's adapter as the trips page makes it, with a listener that does nothing.
    private static SavedTripsAdapter adapterFor(Fragment fragment, RecyclerView list, List<TravelDbHelper.TripPlan> trips) {
        // Only the fragment, the list, the trip list and the listener are real. The remaining
        // arguments are passed as null or as the fixed flags written here.
        return new SavedTripsAdapter(fragment, null, null, null, list, trips,
                false, true, null, new SavedTripsAdapter.TripItemListener() {
                    @Override public void onTripEdited(long id) { }
                    @Override public void onTripRemoved(long id) { }
                    @Override public void onTripUpdated(long id) { }
                });
    }

    @Test
    public void deletingATripRemovesItsJournalImages() throws Exception {
        // The trip starts ten days from now and lasts one day.
        long start = System.currentTimeMillis() + 10 * DAY;
        long tripId = TripsFixture.insertTrip("Rome weekend", start, start + DAY);
        TravelDbHelper.TripPlan plan = AppDatabase.TripPlanDao.findTrip(tripId);
        // The returned id identifies the journal entry. The image file below is named after it,
        // which is how deleting the trip finds the photo.
        long entryId = AppDatabase.PhotoDao.insert(tripId, start, "Day one", "Colosseum", 1, null);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "trips").commitNow();
        // The photo folder lives under the app's data directory; mkdirs leaves an existing folder
        // as it is.
        File photos = new File(activity.getApplicationInfo().dataDir, "journal_photos");
        photos.mkdirs();
        File image = new File(photos, "journal_img_" + entryId + "_1.jpg");
        // createNewFile returns false when the file already exists, so this also checks that no
        // image is left over from a previous run.
        assertTrue(image.createNewFile());

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        List<TravelDbHelper.TripPlan> trips = new ArrayList<>();
        trips.add(plan);
        SavedTripsAdapter adapter = adapterFor(fragment, list, trips);
        list.setAdapter(adapter);
        // Measuring and laying out makes the list create and bind the holder for position 0.
        // Without this step, the lookup below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);

        // The holder's binding is private, so it is read by reflection. The delete button is then
        // looked up as a public field of whatever binding class the holder holds.
        Field bindingField = SavedTripsAdapter.DefaultTripViewHolder.class.getDeclaredField("binding");
        bindingField.setAccessible(true);
        Object binding = bindingField.get(holder);
        ((View) binding.getClass().getField("buttonFifth").get(binding)).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the work the delete posted to the main looper, so the assertions below see its
        // result.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AppDatabase.TripService.tripExists(tripId));
        assertFalse(image.exists());
    }

    @Test
    public void aHighlightedTripIsDrawnPlainAgainOnItsNextBind() {
        // Same trip setup as the delete test, but without a journal entry.
        long start = System.currentTimeMillis() + 10 * DAY;
        long tripId = TripsFixture.insertTrip("Rome weekend", start, start + DAY);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "trips").commitNow();

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // With the default item animator, a changed item is drawn by a fresh view holder during
        // its change animation. Removing the animator makes RecyclerView rebind the same holder,
        // which the assertSame below depends on.
        list.setItemAnimator(null);
        activity.setContentView(list);
        List<TravelDbHelper.TripPlan> trips = new ArrayList<>();
        trips.add(AppDatabase.TripPlanDao.findTrip(tripId));
        SavedTripsAdapter adapter = adapterFor(fragment, list, trips);
        list.setAdapter(adapter);
        // Used after every step: it flushes posted updates, then measures and lays out at the same
        // fixed size so any pending bind takes place.
        Runnable layout = () -> {
            shadowOf(Looper.getMainLooper()).idle();   // a fixed-size list posts its updates
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        };
        layout.run();
        androidx.cardview.widget.CardView card = (androidx.cardview.widget.CardView) list.findViewHolderForAdapterPosition(0).itemView;
        // The card's colour with no highlight, used as the baseline for both checks that follow.
        int plain = card.getCardBackgroundColor().getDefaultColor();

        // a trip just added or edited is highlighted once; the card it drew is then bound again
        adapter.selectTrip(tripId);
        layout.run();
        assertNotEquals(plain, card.getCardBackgroundColor().getDefaultColor());
        // updateTrip makes the list bind position 0 again. The highlight that selectTrip set is
        // expected to be gone after this one bind.
        adapter.updateTrip(tripId);
        layout.run();
        // The same card view must have been rebound, so the colour check below is made on the very
        // view that was highlighted.
        assertSame(card, list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(plain, card.getCardBackgroundColor().getDefaultColor());
    }
}
