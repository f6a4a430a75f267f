/*
 * Drives the travel-wall screens under Robolectric: each test signs one or more accounts in by
 * email, writes data through the app's own classes or screens, and then reads Firestore documents
 * back to check what was stored. Firestore, Auth and Storage tasks deliver their listeners on the
 * main looper, so every helper drains that looper with idle() before it reads the value an
 * AtomicReference captured. Signing in again replaces FirestoreManager.currentUser, which
 * writePost and the screens use as the acting account; this is how one test plays several people
 * in turn. Lists are measured and laid out by hand wherever a test needs their view holders, and
 * the @After hook signs out so that no test starts with a user left over.
 */
package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import app.util.FirebaseAuthHelper;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.business.firestore.travelpeers.WallPost;
import com.dramevio.travelace.dialogs.ReportAbusiveContentDialog;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Posts, comments, reports, place pages and deletion on the Firestore stand-in, signed in by email. */
@RunWith(RobolectricTestRunner.class)
public class TravelPeersPostsTest {

    /**
     * Runs after every test so that the signed-in account and FirestoreManager.currentUser do not
     * carry over into the next test; the idle lets the sign-out's queued work finish.
     */
    @After
    public void signOut() {
        FirestoreManager.signOut(RuntimeEnvironment.getApplication());
        idle();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, where the success listeners of the
        // Firebase tasks run; without it the AtomicReference results below would still be null
        // when they are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs the account in with a fixed password and asserts the callback reported TRUE, then sets
     * its username so other accounts can mention or find it. The username update's outcome is not
     * checked; only the looper is drained. Calling this again with another email makes that
     * account the current user.
     */
    private static void signIn(String email, String username) {
        AtomicReference<Boolean> result = new AtomicReference<>();
        FirebaseAuthHelper.EmailSignIn.signInWithEmail(email, "secret", result::set);
        idle();
        assertEquals(Boolean.TRUE, result.get());
        FirestoreManager.currentUser.updateUsername(username, new FirestoreManager.SimpleCallback() {
            @Override
            public void onSuccess(Object obj) {
            }
        });
        idle();
    }

    /**
     * Gets one document and returns its snapshot once the looper has drained; the result is null
     * if the get has not succeeded by then, so callers dereference it only after the write they
     * check has run.
     */
    private static DocumentSnapshot read(String collection, String id) {
        AtomicReference<DocumentSnapshot> snapshot = new AtomicReference<>();
        FirestoreManager.getFSInstance().collection(collection).document(id).get()
                .addOnSuccessListener(snapshot::set);
        idle();
        return snapshot.get();
    }

    /**
     * Uses the current time, so two calls within one millisecond yield the same post.
     */
    private static WallPost writePost(String text) {
        return writePost(text, new Date());
    }

    /** A post of the given time: its id holds the time, so posts written in one millisecond are one. */
    private static WallPost writePost(String text, Date at) {
        // The current user's reference is passed as the author, so a caller must sign in first.
        // The write's callback ignores its result; the test relies only on the idle that follows.
        WallPost post = new WallPost(at, text, true, null, "Paris", "jpg",
                FirestoreManager.currentUser.getReference());
        post.write(new FirestoreManager.SimpleCallback() {
            @Override
            public void onSuccess(Object obj) {
            }
        });
        idle();
        return post;
    }

    // Job: create a post: media upload, hashtags, place tag, mentions and the post count.
    @Test
    public void createPostUploadsTheMediaAndTagsThePlaceAndMentions() throws Exception {
        // The place autocomplete box needs PlacesFixture's server running before it can offer any
        // predictions.
        PlacesFixture.startServer();
        // The first account exists so the text can mention it by username; signing the second in
        // last makes it the author of the post.
        signIn("sol@example.org", "sol");
        signIn("rae@example.org", "rae");
        // A real 8x6 PNG is written into the cache directory so the screen has a readable image
        // file to upload to Storage.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "sunset.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // as the wall's openPostCreator starts it, with the picture MediaPickerActivity returned
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePostOnTravelWallActivity.class)
                .putExtra("mediaResourceUri", android.net.Uri.fromFile(photo))
                .putExtra("postText", "Sunset #Louvre with @sol");
        org.robolectric.android.controller.ActivityController<CreatePostOnTravelWallActivity> controller =
                Robolectric.buildActivity(CreatePostOnTravelWallActivity.class, intent).setup();
        CreatePostOnTravelWallActivity screen = controller.get();

        // the place, picked in the autocomplete box
        android.view.View placeBox = screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer).getView();
        // The autocomplete fragment's first EditText and first ListView serve as its input and its
        // list of predictions.
        android.widget.EditText placeInput = PlacesFixture.find(placeBox, android.widget.EditText.class).get(0);
        android.widget.ListView predictions = PlacesFixture.find(placeBox, android.widget.ListView.class).get(0);
        placeInput.setText("Louvre");
        // Predictions arrive asynchronously, so the test polls until the adapter holds at least
        // one before it clicks row 0, then waits again until the picked place's full name fills
        // the input.
        PlacesFixture.await(() -> predictions.getAdapter().getCount() > 0);
        predictions.performItemClick(null, 0, 0);
        PlacesFixture.await(() -> placeInput.getText().toString().equals("Louvre Museum"));

        screen.btnPost.performClick();
        // Posting is asynchronous; the screen finishing marks that the post has been written and
        // the result intent set.
        PlacesFixture.await(screen::isFinishing);

        // The new post's id comes back in the result intent under travelWallPostId, and it is also
        // the id of the post's document.
        String postId = shadowOf(screen).getResultIntent().getStringExtra("travelWallPostId");
        DocumentSnapshot post = read("travelWallPosts", postId);
        assertEquals("Sunset #Louvre with @sol", post.getString("text"));
        // Tag documents are keyed by lower-cased text: the hashtag #Louvre is stored under
        // "louvre" and the picked place "Louvre Museum" under "louvre museum", and each lists the
        // post's reference.
        assertTrue(((List<?>) read("travelWallTags", "louvre").get("postRefList")).contains(post.getReference()));
        assertTrue(((List<?>) read("travelWallPlaceTags", "louvre museum").get("postRefList"))
                .contains(post.getReference()));
        AtomicReference<QuerySnapshot> mentions = new AtomicReference<>();
        FirestoreManager.getFSInstance().collection("travelPeersNotifications")
                .whereEqualTo("forUser", UserProfile.getReference("sol@example.org"))
                .whereEqualTo("type", "post_mention").get().addOnSuccessListener(mentions::set);
        idle();
        // Exactly one post_mention notification for the mentioned account shows that the @ name in
        // the text was resolved to that user.
        assertEquals(1, mentions.get().size());
        // A fresh author's stored post count is 1 after this single post.
        assertEquals(1L, (long) read("users", "rae@example.org").getLong("numberOfPosts"));
        // The media's Storage path is rebuilt from the stored post, and the upload's custom
        // ownerUserId metadata must name the author's email.
        AtomicReference<com.google.firebase.storage.StorageMetadata> media = new AtomicReference<>();
        com.google.firebase.storage.FirebaseStorage.getInstance().getReference()
                .child(new WallPost(post).getMediaContentUri()).getMetadata().addOnSuccessListener(media::set);
        idle();
        assertEquals("rae@example.org", media.get().getCustomMetadata("ownerUserId"));
    }

    // Job: create a post: a mention picked from the suggestions for the text's first word.
    @Test
    public void aMentionPickedForTheFirstWordReplacesIt() throws Exception {
        // The mentioned account needs a username, so the suggestions can find it by the prefix
        // "so".
        signIn("sol@example.org", "sol");
        signIn("rae@example.org", "rae");
        // No image file is written here, as nothing is posted and only the description box is
        // exercised.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePostOnTravelWallActivity.class)
                .putExtra("mediaResourceUri", android.net.Uri.parse("https://example.org/sunset.png"));
        CreatePostOnTravelWallActivity screen =
                Robolectric.buildActivity(CreatePostOnTravelWallActivity.class, intent).setup().get();
        com.dramevio.travelace.ui.CustomAutoCompleteTextView text = screen.acPhotoDescription;
        text.requestFocus();
        // Characters are inserted one at a time at the cursor, as typing would insert them, so
        // each edit reaches the box's text watchers; the text then reads "@so".
        for (char c : "@so".toCharArray()) text.getText().insert(text.getSelectionStart(), String.valueOf(c));
        PlacesFixture.await(() -> text.getAdapter().getCount() > 0);
        text.showDropDown(); // the host's window is never visible, so the box does not open its list itself
        // The content view of the latest popup is the ListView of suggestions; its row 0 is
        // clicked with a view the adapter itself built.
        android.widget.ListView peers = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        peers.performItemClick(peers.getAdapter().getView(0, null, peers), 0, 0);
        // The picked name replaces the typed "@so" as a whole rather than being added after it.
        assertEquals("@sol", text.getText().toString());
    }

    // Job: comment on a post.
    @Test
    public void commentsScreenPostsAComment() {
        signIn("max@example.org", "max");
        WallPost post = writePost("Louvre");
        // The post is written directly, and the comment goes through the real screen; the comments
        // collection is then queried by postRef.
        comment(post, "Lovely");

        AtomicReference<QuerySnapshot> comments = new AtomicReference<>();
        FirestoreManager.getFSInstance().collection("travelWallPostsComments")
                .whereEqualTo("postRef", post.getReference()).get().addOnSuccessListener(comments::set);
        idle();
        assertEquals(1, comments.get().size());
        assertEquals("Lovely", comments.get().getDocuments().get(0).getString("text"));
    }

    /** Posts a comment through the post's comments screen. */
    private static void comment(WallPost post, String text) {
        // The screen finds the post by the id under postRefId. setup() and the idle let the
        // screen's own loads finish before the text is typed and Post is pressed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelWallPostCommentsActivity.class);
        intent.putExtra("postRefId", post.getId());
        TravelWallPostCommentsActivity screen =
                Robolectric.buildActivity(TravelWallPostCommentsActivity.class, intent).setup().get();
        idle();
        screen.etComment.setText(text);
        screen.btnPost.performClick();
        idle();
    }

    // Rule: a comment sent before the post's comments have loaded is posted, and the screen stays.
    @Test
    public void aCommentSentBeforeTheCommentsLoadIsPosted() {
        signIn("ned@example.org", "ned");
        WallPost post = writePost("Harbour");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelWallPostCommentsActivity.class);
        intent.putExtra("postRefId", post.getId());
        // Only create() runs here, without start, resume or an idle before the click, so the
        // post's comments have not been loaded when Post is pressed.
        TravelWallPostCommentsActivity screen =
                Robolectric.buildActivity(TravelWallPostCommentsActivity.class, intent).create().get();
        screen.etComment.setText("Quick one");
        screen.btnPost.performClick();
        idle();
        AtomicReference<QuerySnapshot> comments = new AtomicReference<>();
        FirestoreManager.getFSInstance().collection("travelWallPostsComments")
                .whereEqualTo("postRef", post.getReference()).get().addOnSuccessListener(comments::set);
        idle();
        // One stored comment shows that the early send was kept.
        assertEquals(1, comments.get().size());
    }

    // Job: tapping a "mentioned you in a comment" notification opens the post commented on.
    @Test
    public void aCommentMentionNotificationOpensItsPost() {
        // The second account writes the post and mentions the first account in a comment, so the
        // first account is the one notified.
        signIn("uma@example.org", "uma");
        signIn("vic@example.org", "vic");
        WallPost post = writePost("Bridges");
        comment(post, "Look @uma");

        // Switches back to the mentioned account, whose notifications list is opened next.
        signIn("uma@example.org", "uma");
        Activity screen = Robolectric.buildActivity(TravelPeersNotificationsActivity.class).setup().get();
        idle();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.rv_notifications);
        // The list is measured and laid out at 1080x1920 by hand so that the view holder for row 0
        // exists to be clicked.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The intent that the row's click started is replayed to build the post screen, which must
        // show the text of the commented post.
        Activity opened = Robolectric.buildActivity(TravelWallPostActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("Bridges", ((android.widget.TextView) opened.findViewById(R.id.tv_wall_post_text))
                .getText().toString());
    }

    // Job: report abusive content (posts).
    @Test
    public void reportDialogRecordsTheReporterAndReason() {
        // One account writes the post and a different account reports it, so reportedBy must name
        // the reporter rather than the author.
        signIn("ned@example.org", "ned");
        WallPost post = writePost("Spam");
        signIn("ola@example.org", "ola");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReportAbusiveContentDialog dialog = ReportAbusiveContentDialog.newInstance(0, post.getId());
        dialog.show(host.getSupportFragmentManager(), "report");
        idle();
        // Exactly one reason box is ticked, so reportReasons should then hold exactly one entry.
        dialog.getView().findViewById(R.id.cbHateSpeech).performClick();
        dialog.getView().findViewById(R.id.btnSubmit).performClick();
        idle();

        DocumentSnapshot reported = read("travelWallPosts", post.getId());
        assertTrue(((List<?>) reported.get("reportedBy"))
                .contains(UserProfile.getReference("ola@example.org")));
        assertEquals(1, ((List<?>) reported.get("reportReasons")).size());
    }

    // Job: delete one's own post.
    @Test
    public void deletingAnOwnPostRemovesIt() {
        signIn("pia@example.org", "pia");
        // Gives the post a count to lower and a stored picture at its media path before it is
        // deleted.
        WallPost post = writeCountedPostWithPicture("Old");
        // from her profile's post grid: a long press offers the author Delete, not Report
        Activity profile = deleteFirstPostOnProfile("pia@example.org");
        // The menu opened by the long press is read after the deletion has run; it is still the
        // latest popup menu.
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(menu.getMenu().findItem(R.id.option_delete).isVisible());
        assertFalse(menu.getMenu().findItem(R.id.option_report).isVisible());
        assertFalse(read("travelWallPosts", post.getId()).exists());
        // The author's stored count falls from 1 back to 0.
        assertEquals(0L, (long) read("users", "pia@example.org").getLong("numberOfPosts"));
        // the open profile reads the new count at once
        assertEquals("0", ((android.widget.TextView) profile.findViewById(R.id.tv_profile_posts)).getText().toString());
    }

    // Delete, offered on another user's post, lowers the author's count, not the deleter's.
    @Test
    public void deletingAnotherUsersPostLowersTheAuthorsCount() {
        // The author makes a counted post, and then the other account signs in and deletes it from
        // the author's profile.
        signIn("ivo@example.org", "ivo");
        writeCountedPostWithPicture("Old");
        signIn("una@example.org", "una");
        Activity profile = deleteFirstPostOnProfile("ivo@example.org");
        assertEquals(0L, (long) read("users", "ivo@example.org").getLong("numberOfPosts"));
        // The deleter had made no posts, and her stored count must still read 0 afterwards.
        assertEquals(0L, (long) read("users", "una@example.org").getLong("numberOfPosts"));
        // currentUser is the deleter now, so this checks that her in-memory count was left
        // unchanged.
        assertEquals(0L, (long) FirestoreManager.currentUser.numberOfPosts);
        assertEquals("0", ((android.widget.TextView) profile.findViewById(R.id.tv_profile_posts)).getText().toString());
    }

    // The profile's post grid: three cells a row, as the adapter sizes them, each shown whole.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void profileGridShowsThreeWholePostsARow() throws Exception {
        signIn("tia@example.org", "tia");
        // Three posts a day apart, at 1, 2 and 3 times 86,400,000 ms after the epoch, so their
        // time-based ids differ and three cells appear.
        for (long day = 1; day <= 3; day++) writePost("Day " + day, new Date(day * 86_400_000L));
        androidx.recyclerview.widget.RecyclerView grid =
                openProfile("tia@example.org").findViewById(R.id.rv_profile_posts);
        // Waits until the grid has laid out three children; the Config qualifier gives the screen
        // a 411dp width.
        PlacesFixture.await(() -> grid.getChildCount() == 3);
        android.view.View first = grid.getChildAt(0), third = grid.getChildAt(2);
        // The first and third cells share a top edge, so all three cells lie in one row.
        assertEquals(first.getTop(), third.getTop());
        android.graphics.Rect shown = new android.graphics.Rect();
        third.getGlobalVisibleRect(shown);
        // The visible width equals the cell's full width, so the third cell is not clipped at the
        // screen's right edge.
        assertEquals(third.getWidth(), shown.width());
    }

    /** A post counted as the create-post screen counts it, with its picture uploaded as that screen does. */
    private static WallPost writeCountedPostWithPicture(String text) {
        WallPost post = writePost(text);
        // Raises the signed-in author's count, which starts at 0 for a fresh account, to 1.
        FirestoreManager.currentUser.incrementPosts();
        // Three bytes are enough for a file to exist in Storage at the post's media path.
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "old.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        } catch (java.io.IOException e) {
            // The IOException is rethrown as an AssertionError so that the helper needs no throws
            // clause.
            throw new AssertionError(e);
        }
        com.google.firebase.storage.FirebaseStorage.getInstance().getReference()
                .child(post.getMediaContentUri()).putFile(android.net.Uri.fromFile(picture));
        idle();
        return post;
    }

    /** Opens the profile as a post author's name opens it. */
    private static Activity openProfile(String userProfileId) {
        // userProfileId carries the account's email, which is also the id of its users document.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelPeersProfileActivity.class)
                .putExtra("userProfileId", userProfileId);
        Activity profile = Robolectric.buildActivity(TravelPeersProfileActivity.class, intent).setup().get();
        idle();
        return profile;
    }

    /** Opens the profile's post grid and deletes its first post: long press, Delete, confirm. */
    private static Activity deleteFirstPostOnProfile(String userProfileId) {
        Activity profile = openProfile(userProfileId);
        androidx.recyclerview.widget.RecyclerView grid = profile.findViewById(R.id.rv_profile_posts);
        // Laid out by hand so that the grid's first cell exists to be long-pressed.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).performLongClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // The menu's listener is called directly with the Delete item; Delete opens a
        // MaterialDialog whose positive button confirms it.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.option_delete));
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        idle();
        return profile;
    }

    // Job: place page; follow a place.
    @Test
    public void placePageFollowsThePlace() {
        signIn("quin@example.org", "quin");
        // The place document is seeded under "paris" with empty followers and post lists, giving
        // the place page something to load.
        Map<String, Object> place = new HashMap<>();
        place.put("tag", "paris");
        place.put("followers", new ArrayList<>());
        place.put("postRefList", new ArrayList<>());
        FirestoreManager.getFSInstance().collection("travelWallPlaceTags").document("paris").set(place);
        idle();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // launch is called on a bare activity, and the intent it started is replayed, so the page
        // gets its extras exactly as launch builds them.
        TravelPeersPlacePostsActivity.launch(caller, "paris");
        Intent started = shadowOf(caller).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(TravelPeersPlacePostsActivity.class, started).setup().get();
        idle();
        Button follow = screen.findViewById(R.id.btn_follow);
        // The account does not follow the place yet, so the button reads FOLLOW.
        assertEquals("FOLLOW", follow.getText().toString());
        follow.performClick();
        idle();

        DocumentReference me = UserProfile.getReference("quin@example.org");
        // Following adds the signed-in user's document reference to the place's followers list.
        assertTrue(((List<?>) read("travelWallPlaceTags", "paris").get("followers")).contains(me));
    }
}
