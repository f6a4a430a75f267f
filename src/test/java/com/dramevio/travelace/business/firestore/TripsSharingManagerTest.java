/*
 * Checks that a trip from the local database can be shared with another address through Firestore
 * and then imported on the recipient's side. The sender signs in, the fixture builds a trip with a
 * stay and a one-activity day, and shareTrip uploads it. The recipient then signs in, lists the
 * trips shared with them, downloads each as a Trip and writes it back to the local database. Both
 * travellers act on the same device and database, and the order of the sign-ins decides which
 * address is current.
 */
package com.dramevio.travelace.business.firestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.util.FirebaseAuthHelper;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dramevio.travelace.activities.TripsFixture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Sharing a trip with another traveller and importing it on their side. */
@RunWith(RobolectricTestRunner.class)
public class TripsSharingManagerTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike the helper in the other flow tests, this one returns nothing, because only the
     * current address matters here.
     */
    private static void signIn(String email) {
        AtomicReference<Boolean> result = new AtomicReference<>();
        FirebaseAuthHelper.EmailSignIn.signInWithEmail(email, "secret", result::set);
        idle();
        assertEquals(Boolean.TRUE, result.get());
    }

    /** The sender's own trip in the local database: a stay and a day with one activity. */
    private static long localTripOfSender() {
        // The trip starts 30 days after the start of today and spans two days. The stay covers the
        // same range, and day 1 has the single activity Belem Tower.
        long start = TripsFixture.startOfToday() + 30 * TripsFixture.DAY;
        long id = TripsFixture.insertTrip("Lisbon days", start, start + 2 * TripsFixture.DAY);
        TripsFixture.insertStay(id, "Casa Alfama", start, start + 2 * TripsFixture.DAY);
        TripsFixture.insertDay(id, 1, start, "Belem Tower");
        return id;
    }

    /** The signed-in traveller's trips shared with them and not yet opened. */
    private static List<PendingSharedTrip> pendingTrips() {
        // onFailure does nothing, so a failed lookup leaves the reference null, and the caller's
        // first use of the list then fails.
        AtomicReference<List<PendingSharedTrip>> pending = new AtomicReference<>();
        TripsSharingManager.getPendingSharedTrips(new TripsSharingManager.PendingTripsCallback<List<PendingSharedTrip>>() {
            @Override
            public void onSuccess(List<PendingSharedTrip> trips) {
                pending.set(trips);
            }

            @Override
            public void onFailure(String message) {
            }
        });
        idle();
        return pending.get();
    }

    private static Map<PendingSharedTrip, Trip> download(List<PendingSharedTrip> pending) {
        AtomicReference<Map<PendingSharedTrip, Trip>> downloaded = new AtomicReference<>();
        // The result map is keyed by the same PendingSharedTrip objects passed in, so callers look
        // trips up with the entries from pendingTrips.
        TripsSharingManager.getSharedTrips(pending, new TripsSharingManager.SharedTripsCallback<Map<PendingSharedTrip, Trip>>() {
            @Override
            public void onSuccess(Map<PendingSharedTrip, Trip> trips) {
                downloaded.set(trips);
            }

            @Override
            public void onFailure(String message) {
            }
        });
        idle();
        return downloaded.get();
    }

    @Test
    public void aSharedTripReachesTheRecipientAndIsImported() {
        signIn("sharer@example.org");
        long localId = localTripOfSender();

        List<Object> shared = new ArrayList<>();
        // A failure message goes into the same list, so a failed share shows its message in the
        // assertion below instead of an empty list.
        TripsSharingManager.shareTrip(localId, Trip.TripLoadOptions.DEFAULT, new String[]{"friend@example.org"},
                new TripsSharingManager.ShareTripCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        shared.add("shared");
                    }

                    @Override
                    public void onFailure(String message) {
                        shared.add(message);
                    }
                });
        idle();
        assertEquals(List.of("shared"), shared);

        AtomicReference<DocumentSnapshot> tripDoc = new AtomicReference<>();
        // The uploaded trip's document id is the sender's email, an underscore, then the local row
        // id.
        FirestoreManager.getFSInstance().collection(Trip.COLLECTION).document("sharer@example.org_" + localId).get()
                .addOnSuccessListener(tripDoc::set);
        idle();
        assertEquals("Lisbon days", tripDoc.get().getString("title"));

        signIn("friend@example.org");
        List<PendingSharedTrip> pending = pendingTrips();
        assertEquals(1, pending.size());
        assertEquals("sharer@example.org", pending.get(0).sharedByEmailAddress);
        // A null accessedOn marks a share the recipient has not opened yet.
        assertNull(pending.get(0).accessedOn);

        Trip received = download(pending).get(pending.get(0));
        // addToLocalDatabase returns the id of the row it inserted.
        long importedId = received.addToLocalDatabase();
        // sender and recipient share this one device's database: the import is a second row
        assertTrue(importedId > localId);
        try (android.database.Cursor row = TripsFixture.db().rawQuery(
                "SELECT title FROM tbl_trip_plans WHERE rowid = ?", new String[]{"" + importedId})) {
            assertTrue(row.moveToFirst());
            assertEquals("Lisbon days", row.getString(0));
        }

        AtomicReference<QuerySnapshot> stillPending = new AtomicReference<>();
        // After the download and import, no share for this address has a null accessedOn any more,
        // so fetching it marked the share as opened.
        FirestoreManager.getFSInstance().collection(PendingSharedTrip.COLLECTION)
                .whereEqualTo("sharedWithEmailAddress", "friend@example.org").whereEqualTo("accessedOn", null)
                .get().addOnSuccessListener(stillPending::set);
        idle();
        assertEquals(0, stillPending.get().size());
    }

    @Test
    public void anOlderSharedTripWithItsStayInFlatFieldsDownloadsWithThatStay() {
        signIn("sharer@example.org");
        long localId = localTripOfSender();
        // The trip is shared first, so a current-format document exists; it is then rewritten into
        // the older shape.
        TripsSharingManager.shareTrip(localId, Trip.TripLoadOptions.DEFAULT, new String[]{"friend@example.org"},
                new TripsSharingManager.ShareTripCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
        idle();
        // A document of an older version: no stay references, the stay in flat fields, shared
        // before with a traveller whose address contains the recipient's.
        Map<String, Object> older = new HashMap<>();
        // FieldValue.delete() removes the stay-reference field entirely, rather than leaving it
        // empty, so only the flat fields describe the stay.
        older.put("tripStaysRef", com.google.firebase.firestore.FieldValue.delete());
        older.put("accommodationName", "Casa Alfama");
        older.put("accommodationLocationLat", 38.71);
        older.put("accommodationLocationLon", -9.13);
        older.put("sharedWith", "bestfriend@example.org");
        FirestoreManager.getFSInstance().collection(Trip.COLLECTION).document("sharer@example.org_" + localId).update(older);
        idle();

        signIn("friend@example.org");
        List<PendingSharedTrip> pending = pendingTrips();
        Trip received = download(pending).get(pending.get(0));
        // The one stay is rebuilt from the flat accommodation fields.
        assertEquals(1, received.getTripStays().size());
        assertEquals("Casa Alfama", received.getTripStays().get(0).name);
        // The recipient's address is still appended after a comma, even though it already appears
        // inside the older entry.
        assertEquals("bestfriend@example.org,friend@example.org", received.sharedWith);
    }
}
