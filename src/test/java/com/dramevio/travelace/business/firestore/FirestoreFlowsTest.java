/*
 * Drives the app's Firestore-backed social flows under Robolectric: sign-in and profile creation,
 * trip ratings, the wish list, follow requests, comment reports, place-tagged posts and the
 * notification listener. Each test signs in through the app's email helper, calls one business
 * method, runs idle() so the queued listeners deliver, then reads the stored documents back to
 * check what was written. Results are caught in an AtomicReference or a list filled by the
 * callback, and they are only checked after idle(). Each signIn replaces
 * FirestoreManager.currentUser, so a test that acts as two people signs them in in the order their
 * actions need.
 */
package com.dramevio.travelace.business.firestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.util.FirebaseAuthHelper;

import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;
import com.dramevio.travelace.business.firestore.travelpeers.Notification2;
import com.dramevio.travelace.business.firestore.travelpeers.NotificationQueries;
import com.dramevio.travelace.business.firestore.travelpeers.PlaceTag;
import com.dramevio.travelace.business.firestore.travelpeers.TravelWishList;
import com.dramevio.travelace.business.firestore.travelpeers.WallPost;
import com.google.android.libraries.places.api.model.Place;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Sign-in, ratings, the wish list, follow requests and notifications, over the Firestore stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FirestoreFlowsTest {

    /**
     * Runs every task queued on the main looper; the sign-in, get and write callbacks in these
     * tests are only checked after this, so every call is followed by idle() before its result is
     * used.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in by email as the app does and returns the loaded profile. */
    private static UserProfile signIn(String email) {
        // The callback sets the outcome here; if it never ran the value stays null and the
        // assertEquals against Boolean.TRUE fails instead of passing silently.
        AtomicReference<Boolean> result = new AtomicReference<>();
        FirebaseAuthHelper.EmailSignIn.signInWithEmail(email, "secret", result::set);
        idle();
        assertEquals(Boolean.TRUE, result.get());
        // Returns the static current profile that the sign-in just loaded; a later signIn
        // overwrites it.
        return FirestoreManager.currentUser;
    }

    private static DocumentSnapshot read(String collection, String id) {
        AtomicReference<DocumentSnapshot> snapshot = new AtomicReference<>();
        // Only a success listener is attached, so a failed get leaves the reference empty and the
        // helper returns null; a missing document still yields a snapshot whose exists() is false.
        FirestoreManager.getFSInstance().collection(collection).document(id).get()
                .addOnSuccessListener(snapshot::set);
        idle();
        return snapshot.get();
    }

    @Test
    public void signInCreatesTheProfileFirstAndUpdatesItLater() throws InterruptedException {
        String email = "ana.first@example.org";
        UserProfile profile = signIn(email);
        assertEquals(email, profile.email);
        // Profile documents are keyed by the email address, so the document is read back by that
        // id.
        DocumentSnapshot created = read(FirestoreManager.USERS_COLLECTION, email);
        assertTrue(created.exists());
        assertEquals(email, created.getString("email"));
        // the profile follows, and is followed by, itself from the start; its counts leave that out
        assertTrue(((List<?>) created.get("following")).contains(created.getReference()));
        assertEquals(0, profile.getFollowersCount());
        java.util.Date firstLogin = created.getDate("lastLoginDate");
        // The sleep guarantees a later timestamp at millisecond resolution, so the strict after()
        // check on the second lastLoginDate cannot tie with the first.
        Thread.sleep(5);
        // a name changed in Edit Profile stays at the next sign-in
        profile.bulkUpdate("Ana Travels", "", "", true, true, true, new FirestoreManager.SimpleCallback() {
            @Override
            public void onSuccess(Object obj) {
            }
        });
        idle();

        // Signing out and checking that no auth user remains makes the next signIn a fresh
        // sign-in, not a reuse of the open session.
        FirestoreManager.signOut(org.robolectric.RuntimeEnvironment.getApplication());
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        signIn(email);
        DocumentSnapshot updated = read(FirestoreManager.USERS_COLLECTION, email);
        assertTrue(updated.getDate("lastLoginDate").after(firstLogin));
        assertTrue(((List<?>) updated.get("following")).contains(updated.getReference()));
        assertEquals("Ana Travels", updated.getString("name"));
    }

    @Test
    public void aTripRatingIsWritten() {
        signIn("rater@example.org");
        // The trip reference follows the email-plus-underscore-plus-local-id form that the sharing
        // test also uses for trip documents; the trip document itself is never created here.
        TripRating rating = new TripRating(4.5f,
                FirestoreManager.getFSInstance().collection(Trip.COLLECTION).document("rater@example.org_7"));
        rating.write();
        idle();

        AtomicReference<QuerySnapshot> ratings = new AtomicReference<>();
        // The query matches on the trip reference; exactly one hit shows that write() stored a
        // single rating document. The float 4.5 is read back as a double and compared within
        // 0.001.
        FirestoreManager.getFSInstance().collection(FirestoreManager.TRIP_RATINGS)
                .whereEqualTo("trip", rating.trip).get().addOnSuccessListener(ratings::set);
        idle();
        assertEquals(1, ratings.get().size());
        assertEquals(4.5, ratings.get().getDocuments().get(0).getDouble("rating"), 0.001);
    }

    @Test
    public void wishListAddsAndRemovesADestination() {
        signIn("wisher@example.org");
        AtomicReference<TravelWishList> wishList = new AtomicReference<>();
        // The same list object is kept for both the add and the remove, so its in-memory state and
        // the stored document can be compared after each step.
        ContentManagement.WishListStore.getWishList(new FirestoreManager.SimpleCallback<TravelWishList>() {
            @Override
            public void onSuccess(TravelWishList list) {
                wishList.set(list);
            }
        });
        idle();

        List<Object> results = new ArrayList<>();
        wishList.get().addDestination("Lisbon", "Portugal", new FirestoreManager.SimpleCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                results.add("added");
            }
        });
        idle();
        assertTrue(wishList.get().isInWishList("Lisbon"));
        // The wish list is stored in one document keyed by the signed-in email, with the
        // destinations held in an array.
        assertEquals(List.of("Lisbon"), read("travelPeersTravelWishList", "wisher@example.org").get("destinations"));

        wishList.get().removeDestination("Lisbon", new FirestoreManager.SimpleCallback<Integer>() {
            @Override
            public void onSuccess(Integer position) {
                results.add(position);
            }
        });
        idle();
        // The order checks that the add callback fired before the remove callback. The remove
        // callback reports position 0, the index Lisbon held in the one-element list.
        assertEquals(List.of("added", 0), results);
        assertFalse(wishList.get().isInWishList("Lisbon"));
        assertEquals(List.of(), read("travelPeersTravelWishList", "wisher@example.org").get("destinations"));
    }

    @Test
    public void aFollowRequestToAPrivateProfileIsApproved() {
        UserProfile owner = signIn("private.owner@example.org");
        owner.getReference().update("isPublic", false);
        // Signing in as the requester makes them current; owner is still used afterwards, but only
        // for its document reference.
        UserProfile requester = signIn("requester@example.org");
        // The target is built from a fresh snapshot, so it carries isPublic false rather than the
        // state held by the earlier owner object.
        UserProfile target = new UserProfile(read(FirestoreManager.USERS_COLLECTION, "private.owner@example.org"));

        List<Object> results = new ArrayList<>();
        requester.requestFollow(target, new FirestoreManager.SimpleCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                results.add(result);
            }
        });
        idle();
        // Only the number of callbacks is checked here; the value passed to the callback is not.
        assertEquals(1, results.size());
        DocumentSnapshot ownerDoc = read(FirestoreManager.USERS_COLLECTION, "private.owner@example.org");
        assertTrue(((List<?>) ownerDoc.get("followerRequests")).contains(requester.getReference()));

        AtomicReference<QuerySnapshot> requests = new AtomicReference<>();
        // The request notification is found by recipient and type, and its reference is what
        // grantFollowRequest is given below.
        Notification2.getCollection().whereEqualTo("forUser", owner.getReference())
                .whereEqualTo("type", "new_follower_request").get().addOnSuccessListener(requests::set);
        idle();
        assertEquals(1, requests.get().size());

        // Granting has to happen as the owner, so the owner signs in again before the grant.
        UserProfile ownerProfile = signIn("private.owner@example.org");
        ownerProfile.grantFollowRequest(requester, requests.get().getDocuments().get(0).getReference(),
                new FirestoreManager.SimpleCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        results.add("granted");
                    }
                });
        idle();
        // Index 1 because index 0 still holds the result of the follow request.
        assertEquals("granted", results.get(1));
        ownerDoc = read(FirestoreManager.USERS_COLLECTION, "private.owner@example.org");
        assertTrue(((List<?>) ownerDoc.get("followers")).contains(requester.getReference()));
        assertFalse(((List<?>) ownerDoc.get("followerRequests")).contains(requester.getReference()));
        assertTrue(((List<?>) read(FirestoreManager.USERS_COLLECTION, "requester@example.org").get("following"))
                .contains(owner.getReference()));
        // The notification that carried the request is kept and marked with actionType granted.
        assertEquals("granted", read("travelPeersNotifications",
                requests.get().getDocuments().get(0).getId()).getString("actionType"));
    }

    @Test
    public void aSecondReportOfACommentKeepsTheFirstReason() {
        // The comment is seeded straight into the store with no reportReasons field; the first
        // signIn in the loop idles the looper before any report reads it.
        FirestoreManager.getFSInstance().collection("travelWallPostsComments").document("c1")
                .set(java.util.Map.of("commentText", "hi"));
        // Two different reporters each sign in and report the same comment with the same reason,
        // one after the other.
        for (String email : new String[]{"first.reporter@example.org", "second.reporter@example.org"}) {
            signIn(email);
            ContentManagement.Comments.reportPostContent("c1", "spam", email, new FirestoreManager.SimpleCallback<Void>() {
                @Override
                public void onSuccess(Void v) {
                }
            });
            idle();
        }
        // Each entry is the reason, then "||", then the reporter's email, kept in report order, so
        // the second report appends to the first rather than replacing it.
        assertEquals(List.of("spam||first.reporter@example.org", "spam||second.reporter@example.org"),
                read("travelWallPostsComments", "c1").get("reportReasons"));
    }

    @Test
    public void aPostAtAStoredPlaceKeepsThePlaceTagsEarlierPosts() throws Exception {
        signIn("poster@example.org");
        DocumentReference earlier = FirestoreManager.getFSInstance().collection("travelWallPosts").document("earlier");
        // The tag is seeded with the earlier post in both postRefList and followers, so the test
        // can see that the new post extends one list and leaves the other untouched.
        PlaceTag.getReference("louvre").set(java.util.Map.of("tag", "louvre", "postRefList", List.of(earlier),
                "followers", List.of(earlier)));
        java.io.File photo = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "louvre.jpg");
        // Writes a three-byte file, so the post builder gets a photo file that exists on disk.
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Place louvre = Place.fromJson(new org.json.JSONObject("{name: 'Louvre', geometry: {location: {lat: 48.86, lng: 2.34}}}"));
        List<Object> results = new ArrayList<>();
        ContentManagement.Posts.post(org.robolectric.RuntimeEnvironment.getApplication(),
                new ContentManagement.Posts.Post.PostBuilder(photo).withPlace(louvre).withPostText("At the Louvre").build(),
                new ContentManagement.Posts.PostCompletedListener() {
                    @Override
                    public void onPostCompleted(boolean success, String message, WallPost wallPost) {
                        results.add(success);
                    }

                    @Override
                    public void onProgressUpdate(double progress) {
                    }
                });
        idle();
        // The completion listener must fire exactly once and report success; progress updates are
        // ignored.
        assertEquals(List.of(true), results);
        DocumentSnapshot tag = read(PlaceTag.COLLECTION, "louvre");
        // Two entries: the earlier post from the seed plus the one just made.
        assertEquals(2, ((List<?>) tag.get("postRefList")).size());
        assertEquals(List.of(earlier), tag.get("followers"));
    }

    @Test
    public void aNotificationListenerSeesANewNotificationAndStopsAfterRemove() {
        UserProfile sender = signIn("sender@example.org");
        UserProfile me = signIn("listener@example.org");
        List<Object> batches = new ArrayList<>();
        ListenerRegistration registration = NotificationQueries.listenForNewNotifications(
                new FirestoreManager.SimpleCallback<Object>() {
                    @Override
                    public void onSuccess(Object notifications) {
                        batches.add(notifications);
                    }
                });
        idle();
        // No notification exists for this user yet, so registering delivers no batch.
        assertTrue(batches.isEmpty());

        // The notification is written with a null callback, and only the listener's reaction is
        // checked.
        new Notification2(me.getReference(), sender.getReference(), "new_follower", null).write(null);
        idle();
        assertEquals(1, batches.size());
        // Each delivery is a list, and this one holds just the new notification.
        assertEquals(1, ((List<?>) batches.get(0)).size());

        // After remove(), a second notification for the same user must not produce another batch,
        // so the count stays at one.
        registration.remove();
        new Notification2(me.getReference(), sender.getReference(), "post_like", null).write(null);
        idle();
        assertEquals(1, batches.size());
    }
}
