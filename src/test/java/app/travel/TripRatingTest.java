/*
 * Drives the rating step of a finished trip by calling TripRatingListener.onSuccess directly with
 * a remote Trip. A remote trip rated -1 opens the rate dialog, and the stars confirmed there must
 * reach both the local row and the remote object. A remote trip that already carries a rating is
 * copied into the local row with no dialog. Both tests open the timeline activity through
 * finishedTrip, which sets the static FirestoreManager.currentUser, and the @After hook clears
 * that field again.
 */
package app.travel;

import static com.dramevio.travelace.activities.TripsFixture.DAY;
import static com.dramevio.travelace.activities.TripsFixture.insertDay;
import static com.dramevio.travelace.activities.TripsFixture.insertTrip;
import static com.dramevio.travelace.activities.TripsFixture.startOfToday;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import app.database.AppDatabase;

import com.dramevio.travelace.activities.LoadTripTimelineViewActivity;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.Trip;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.dialogs.RateTripDialog;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Rating a finished trip: a rating already stored remotely is copied; otherwise the user rates. */
@RunWith(RobolectricTestRunner.class)
public class TripRatingTest {

    /**
     * Static fields outlive each Robolectric test, so the signed-in profile is dropped here;
     * without this the next test would start with a user already set.
     */
    @After
    public void signOut() {
        FirestoreManager.currentUser = null;
    }

    /**
     * Builds a two-day trip that starts six days before today and ends at start + DAY, five days
     * before today. It opens the timeline on that trip and idles the main looper for two seconds,
     * so the screen's loading work has run before the caller acts.
     */
    private LoadTripTimelineViewActivity finishedTrip() {
        // The profile is set before the activity is built, so it is already in place while the
        // activity is created.
        FirestoreManager.currentUser = new UserProfile("Ann", "ann", "ann@example.org", "France", null);
        long start = startOfToday() - 6 * DAY;
        long id = insertTrip("Paris", start, start + DAY);
        insertDay(id, 1, start, "Louvre");
        insertDay(id, 2, start + DAY, "Orsay");
        // Passes the new row's id as the tripPlanId extra; the tests later read it back as
        // activity.tripPlanId for their database lookups.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadTripTimelineViewActivity.class)
                .putExtra("tripPlanId", id);
        LoadTripTimelineViewActivity activity = Robolectric.buildActivity(LoadTripTimelineViewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void theUsersRatingIsStoredLocallyAndOnTheTripDocument() {
        LoadTripTimelineViewActivity activity = finishedTrip();
        // A remote copy of the same trip with all four load options on; a rating of -1 marks it as
        // unrated, which is the case where the listener asks the user.
        Trip remote = new Trip(activity.tripPlanId, new Trip.TripLoadOptions(true, true, true, true));
        remote.tripRating = -1;   // not rated yet

        // One main-looper pass after the call lets the dialog fragment's transaction commit, so
        // the dialog can be found by its tag.
        new TripRatingListener(activity).onSuccess(new Trip.TripResult(remote, false));
        ShadowLooper.idleMainLooper();
        RateTripDialog dialog = (RateTripDialog) activity.getSupportFragmentManager().findFragmentByTag("Rate Trip Dialog");
        // The dialog is driven as a user would drive it: 4.5 stars on the bar, then Confirm. The
        // two-second idle lets the save finish before the assertions.
        View root = dialog.requireView();
        ((MaterialRatingBar) root.findViewById(com.dramevio.travelace.R.id.ratingBar)).setRating(4.5f);
        ((Button) root.findViewById(com.dramevio.travelace.R.id.btnConfirm)).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // The chosen 4.5 must appear, within 0.001, both in the local trip row and on the remote
        // Trip object passed in.
        assertEquals(4.5, AppDatabase.TripPlanDao.findTrip(activity.tripPlanId).tripRating, 0.001);
        assertEquals(4.5, remote.tripRating, 0.001);
    }

    @Test
    public void aRatingAlreadyOnTheTripDocumentIsCopiedWithoutAsking() {
        LoadTripTimelineViewActivity activity = finishedTrip();
        Trip remote = new Trip(activity.tripPlanId, new Trip.TripLoadOptions(true, true, true, true));
        remote.tripRating = 3.0;

        // The local row is checked with no looper idling at all, so the copy of the 3.0 rating has
        // to happen within the call itself, and no rate dialog may have been added.
        new TripRatingListener(activity).onSuccess(new Trip.TripResult(remote, true));

        assertEquals(3.0, AppDatabase.TripPlanDao.findTrip(activity.tripPlanId).tripRating, 0.001);
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("Rate Trip Dialog"));
    }
}
