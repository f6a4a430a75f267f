/*
 * Runs the travel-peers screens end to end under Robolectric: usernames and profile editing,
 * following, peer lists, search, notifications, chat and chat requests, trip sharing, the wish
 * list, friend invites and likes. Each test signs accounts in by email; signing in again switches
 * FirestoreManager.currentUser, so one test can act as several people in turn. Tests drive a
 * screen or a model class and then check what Firestore holds through read() and
 * notificationsFor(). Task listeners run on the main looper, so each helper calls idle() before it
 * reads what an AtomicReference captured, and lists are measured and laid out by hand so that
 * their view holders exist. The @After hook signs out after every test.
 */
package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.util.FirebaseAuthHelper;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.adapters.TravelPeersFollowerListAdapter;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.business.firestore.travelpeers.ChatMessage;
import com.dramevio.travelace.business.firestore.travelpeers.ChatMessages;
import com.dramevio.travelace.business.firestore.travelpeers.Notification2;
import com.dramevio.travelace.business.firestore.travelpeers.WallPost;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The travel-peers jobs through their screens, on the Firestore, Auth and Storage stand-ins,
 * signed in by email as a test user; and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelPeersScreensTest {

    /**
     * Runs after every test so that the signed-in account and FirestoreManager.currentUser do not
     * carry over into the next test.
     */
    @After
    public void signOut() {
        FirestoreManager.signOut(RuntimeEnvironment.getApplication());
        idle();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, where the Firebase tasks' listeners
        // run; the reads below depend on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns currentUser only after the sign-in callback has reported TRUE, so the returned
     * profile is the account just signed in.
     */
    private static UserProfile signIn(String email) {
        AtomicReference<Boolean> result = new AtomicReference<>();
        FirebaseAuthHelper.EmailSignIn.signInWithEmail(email, "secret", result::set);
        idle();
        assertEquals(Boolean.TRUE, result.get());
        return FirestoreManager.currentUser;
    }

    /**
     * Unlike a bare sign-in, this asserts that the update succeeded: onSuccess must deliver
     * Boolean.TRUE, while a failure stores its message and so fails the check.
     */
    private static void setUsername(String username) {
        AtomicReference<Object> done = new AtomicReference<>();
        FirestoreManager.currentUser.updateUsername(username, new FirestoreManager.Callback() {
            @Override
            public void onSuccess(Object obj) {
                done.set(obj);
            }

            @Override
            public void onFailure(String errorMessage) {
                done.set(errorMessage);
            }
        });
        idle();
        assertEquals(Boolean.TRUE, done.get());
    }

    private static DocumentSnapshot read(String collection, String id) {
        AtomicReference<DocumentSnapshot> snapshot = new AtomicReference<>();
        FirestoreManager.getFSInstance().collection(collection).document(id).get()
                .addOnSuccessListener(snapshot::set);
        idle();
        return snapshot.get();
    }

    /**
     * Queries notifications addressed to the user's document reference with one type; the tests
     * check how many documents come back.
     */
    private static List<DocumentSnapshot> notificationsFor(String email, String type) {
        AtomicReference<QuerySnapshot> result = new AtomicReference<>();
        FirestoreManager.getFSInstance().collection("travelPeersNotifications")
                .whereEqualTo("forUser", UserProfile.getReference(email))
                .whereEqualTo("type", type)
                .get().addOnSuccessListener(result::set);
        idle();
        return result.get().getDocuments();
    }

    /**
     * Builds the activity through create, start and resume, then drains the looper so its first
     * Firestore loads have answered before it is returned.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    // Job: pick or change a username; rule: names are unique, whatever their case.
    @Test
    public void editProfileRefusesATakenUsernameAndSavesAFreeOne() {
        // The first account claims "Explorer", and the second then tries "explorer", a name that
        // differs only in case.
        signIn("bob@example.org");
        setUsername("Explorer");
        signIn("ann@example.org");

        TravelPeersEditProfileActivity screen = start(TravelPeersEditProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TravelPeersEditProfileActivity.class));
        screen.etUsername.setText("explorer");
        screen.btnSave.performClick();
        idle();
        // The refusal shows as an error on the field, and the second account's usernameLowerCase
        // was not set to the taken name.
        assertEquals("Username is not available.", screen.etUsername.getError().toString());
        assertFalse("explorer".equals(read("users", "ann@example.org").getString("usernameLowerCase")));

        // A free name is then saved with its case kept as typed.
        screen.etUsername.setText("Annie");
        screen.btnSave.performClick();
        idle();
        assertEquals("Annie", read("users", "ann@example.org").getString("username"));

        // an empty username is refused, as the username dialog refuses it
        screen.etUsername.setText("");
        // The stored name is still "Annie" after a save with an empty field.
        screen.btnSave.performClick();
        idle();
        assertEquals("Annie", read("users", "ann@example.org").getString("username"));
    }

    // Job: edit profile and photos.
    @Test
    public void editProfileSavesTheFieldsAndUploadsTheProfilePicture() throws Exception {
        signIn("cleo@example.org");
        setUsername("cleo");
        TravelPeersEditProfileActivity screen = start(TravelPeersEditProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TravelPeersEditProfileActivity.class));
        // a new user: no followers, following nobody
        assertEquals("0", screen.tvFollowers.getText().toString());
        assertEquals("0", screen.tvFollowing.getText().toString());

        // A three-byte file is the picked picture; the picker's reply carries its file URI as a
        // string under "uri".
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        Intent picked = new Intent().putExtra("uri", android.net.Uri.fromFile(picture).toString());
        // Change picture must start MediaPickerActivity; receiveResult then hands the reply back
        // to the screen as that picker's result.
        screen.btnChangeDisplayPic.performClick();
        Intent pickerRequest = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaPickerActivity.class.getName(), pickerRequest.getComponent().getClassName());
        shadowOf(screen).receiveResult(pickerRequest, Activity.RESULT_OK, picked);

        screen.etName.setText("Cleo Travels");
        screen.etBio.setText("Mountains");
        screen.btnSave.performClick();
        idle();

        DocumentSnapshot saved = read("users", "cleo@example.org");
        assertEquals("Cleo Travels", saved.getString("name"));
        assertEquals("Mountains", saved.getString("bio"));
        // hasProfilePic is TRUE after the save, which the picture picked before saving is expected
        // to set.
        assertEquals(Boolean.TRUE, saved.getBoolean("hasProfilePic"));
    }

    // Job: follow and unfollow from a profile; rule: a public profile is followed at once, a private one
    // gets a request.
    @Test
    public void followingAPublicPeerFollowsAndUnfollowsAndAPrivatePeerIsRequested() {
        signIn("pub@example.org");
        UserProfile priv = signIn("priv@example.org");
        // These bulkUpdate flags are what set this account apart as private: following it below
        // yields a request and not a follower.
        priv.bulkUpdate(priv.getName(), "", "", true, true, false, new FirestoreManager.SimpleCallback() {
            @Override
            public void onSuccess(Object obj) {
            }
        });
        idle();
        signIn("me@example.org");

        // The loop keeps only the first profile's button, the public one, for the unfollow check
        // after the loop.
        Button followPub = null;
        for (String peer : new String[]{"pub@example.org", "priv@example.org"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelPeersProfileActivity.class);
            intent.putExtra("userProfileId", peer);
            Activity screen = start(TravelPeersProfileActivity.class, intent);
            Button follow = screen.findViewById(R.id.btn_profile_follow);
            follow.performClick();
            idle();
            if (followPub == null) followPub = follow;
        }

        DocumentReference me = UserProfile.getReference("me@example.org");
        assertTrue(((List<?>) read("users", "pub@example.org").get("followers")).contains(me));
        // A public follow notifies with new_follower; a private one gets new_follower_request and
        // adds the follower only to followerRequests.
        assertEquals(1, notificationsFor("pub@example.org", "new_follower").size());
        assertFalse(((List<?>) read("users", "priv@example.org").get("followers")).contains(me));
        assertTrue(((List<?>) read("users", "priv@example.org").get("followerRequests")).contains(me));
        assertEquals(1, notificationsFor("priv@example.org", "new_follower_request").size());

        // the button now unfollows
        assertEquals("Unfollow", followPub.getText().toString());
        // Pressing the same button again removes the follower reference from the public profile.
        followPub.performClick();
        idle();
        assertFalse(((List<?>) read("users", "pub@example.org").get("followers")).contains(me));
    }

    // Job: followers and following lists; at 320dp a follower's row keeps room for the name and
    // shows its buttons whole.
    @Test
    @Config(qualifiers = "w320dp-h640dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void peersListShowsFollowersAndFollowingTabs() {
        signIn("dan@example.org");
        // The second account follows the first, a public account, so the first account's followers
        // tab has a row.
        signIn("eli@example.org").requestFollow(new UserProfile(read("users", "dan@example.org")),
                new FirestoreManager.SimpleCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                    }
                });
        idle();
        signIn("dan@example.org");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelPeersListActivity.class);
        intent.putExtra("userProfileId", "dan@example.org");
        Activity screen = start(TravelPeersListActivity.class, intent);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // Two pages, for followers and for following.
        assertEquals(2, pager.getAdapter().getCount());
        RecyclerView followers = screen.findViewById(R.id.rvFollowers);
        android.view.View row = followers.findViewHolderForAdapterPosition(0).itemView;
        // A name view of zero width would mean the row's buttons took up all of its room.
        assertTrue(row.findViewById(R.id.textview_follower_item_display_name).getWidth() > 0);
        for (int id : new int[] {R.id.button_follower_item_cancel_removefollower, R.id.button_follower_item_action}) {
            Button button = row.findViewById(id);
            // Each button's text must fit on one line, within the width left once its padding is
            // taken off, at the 320dp width the Config sets.
            assertEquals(1, button.getLineCount());
            assertTrue(button.getLayout().getLineWidth(0) <= button.getWidth() - button.getTotalPaddingLeft()
                    - button.getTotalPaddingRight());
        }
    }

    // Job: followers list; a reused row keeps the peer bound last, whatever an earlier peer's
    // late profile read or follow request does.
    @Test
    public void aReusedFollowerRowShowsAndLetsFollowThePeerBoundLast() {
        UserProfile ivy = signIn("ivy@example.org");
        setUsername("ivy");
        // The same bulkUpdate flags make this account private, so following it sends a request and
        // disables the button.
        ivy.bulkUpdate(ivy.getName(), "", "", true, true, false, new FirestoreManager.SimpleCallback() {
            @Override
            public void onSuccess(Object obj) {
            }
        });
        signIn("jon@example.org");
        setUsername("jon");
        signIn("kim@example.org");
        Activity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // The adapter is built directly over two profile ids and given one view holder, so a
        // single row is rebound between peers as a recycled row would be.
        TravelPeersFollowerListAdapter adapter = new TravelPeersFollowerListAdapter(host,
                java.util.Arrays.asList("ivy@example.org", "jon@example.org"), false);
        TravelPeersFollowerListAdapter.ViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(host), 0);
        Button action = row.itemView.findViewById(R.id.button_follower_item_action);
        adapter.onBindViewHolder(row, 0);
        idle();
        action.performClick(); // ivy is private: a request is sent and the button disabled
        idle();
        // No idle follows this bind, so the second peer's profile read is still pending when the
        // row is bound back to the first peer.
        adapter.onBindViewHolder(row, 1); // jon's profile is still being read
        adapter.onBindViewHolder(row, 0); // ivy's is cached and shown at once
        idle();
        // Once the looper drains, the late read for the second peer must not overwrite the row,
        // which still shows the first peer's username.
        assertEquals("ivy", ((android.widget.TextView) row.itemView
                .findViewById(R.id.textview_follower_item_username)).getText().toString());
        adapter.onBindViewHolder(row, 1);
        // Bound to the second peer, the action button is enabled again even though the first
        // peer's request had disabled it.
        assertTrue(action.isEnabled());
    }

    // Job: search peers and topics by prefix.
    @Test
    public void searchFindsPeersAndTopicsByPrefix() {
        // The account named "alpinist" and the topic "alps" both begin with "alp"; the searching
        // account is a third one.
        signIn("eve@example.org");
        setUsername("alpinist");
        signIn("fay@example.org");
        Map<String, Object> tag = new HashMap<>();
        tag.put("tag", "alps");
        tag.put("followers", new ArrayList<>());
        tag.put("postRefList", new ArrayList<>());
        FirestoreManager.getFSInstance().collection("travelWallTags").document("alps").set(tag);
        idle();
        TravelPeersSearchActivity screen = start(TravelPeersSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TravelPeersSearchActivity.class));
        // search is called directly rather than through the search box.
        screen.search("alp");
        idle();
        List<androidx.fragment.app.Fragment> tabs = screen.getSupportFragmentManager().getFragments();
        // The first fragment holds peer results and the second holds topic results; each must hold
        // exactly one match.
        RecyclerView peers = tabs.get(0).getView().findViewById(R.id.rvSearchResults);
        assertEquals(1, peers.getAdapter().getItemCount());
        // results arrived: "Searching for ..." is hidden with its box
        assertFalse(tabs.get(0).getView().findViewById(R.id.tvSearchFor).isShown());
        RecyclerView topics = tabs.get(1).getView().findViewById(R.id.rvSearchResults);
        assertEquals(1, topics.getAdapter().getItemCount());
    }

    // Job: notifications list; rule: only the last 7 days are listed.
    @Test
    public void notificationsListsOnlyTheLastSevenDays() {
        signIn("gus@example.org");
        DocumentReference gus = UserProfile.getReference("gus@example.org");
        // The notification written through Notification2 is current; the other is written raw with
        // a dateTime 8 days back, one day past the 7-day window.
        new Notification2(gus, UserProfile.getReference("x@example.org"), "new_follower", null)
                .write(new FirestoreManager.SimpleCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                    }
                });
        Map<String, Object> old = new HashMap<>();
        old.put("forUser", gus);
        old.put("fromUser", UserProfile.getReference("x@example.org"));
        old.put("type", "new_follower");
        old.put("read", false);
        old.put("isDeleted", false);
        old.put("dateTime", new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)));
        FirestoreManager.getFSInstance().collection("travelPeersNotifications").document("old").set(old);
        idle();

        Activity screen = start(TravelPeersNotificationsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TravelPeersNotificationsActivity.class));
        RecyclerView list = screen.findViewById(R.id.rv_notifications);
        // Only the current notification is listed.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    // Job: notifications: a shown notification is marked read, a follow request is approved from
    // its row, and the row is deleted from its menu.
    @Test
    public void notificationsApproveAFollowRequestAndDeleteIt() {
        UserProfile pam = signIn("pam@example.org");
        // Makes this account private so that the other account's requestFollow produces a
        // new_follower_request notification rather than a follower.
        pam.bulkUpdate(pam.getName(), "", "", true, true, false, new FirestoreManager.SimpleCallback() {
            @Override
            public void onSuccess(Object obj) {
            }
        });
        idle();
        signIn("rex@example.org").requestFollow(new UserProfile(read("users", "pam@example.org")),
                new FirestoreManager.SimpleCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                    }
                });
        idle();
        signIn("pam@example.org");

        Activity screen = start(TravelPeersNotificationsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TravelPeersNotificationsActivity.class));
        RecyclerView list = screen.findViewById(R.id.rv_notifications);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        idle();
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        String id = notificationsFor("pam@example.org", "new_follower_request").get(0).getId();
        // Showing the row has marked its notification read in Firestore.
        assertEquals(Boolean.TRUE, read("travelPeersNotifications", id).getBoolean("read"));

        // The primary action approves the request: the requester joins followers, and the
        // notification's actionType becomes "granted".
        row.findViewById(R.id.btnPrimaryAction).performClick();
        idle();
        assertTrue(((List<?>) read("users", "pam@example.org").get("followers"))
                .contains(UserProfile.getReference("rex@example.org")));
        assertEquals("granted", read("travelPeersNotifications", id).getString("actionType"));

        // The delete item sets isDeleted to TRUE on the stored notification, whose document can
        // still be read, and the adapter then holds no rows.
        row.performLongClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(
                menu.getMenu().findItem(R.id.action_post_option_delete));
        idle();
        assertEquals(Boolean.TRUE, read("travelPeersNotifications", id).getBoolean("isDeleted"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    // Job: a conversation; rule: history is paged newest first.
    @Test
    public void chatShowsHistoryNewestFirstAndSendsAMessage() throws InterruptedException {
        signIn("hal@example.org");
        setUsername("hal");
        DocumentReference hal = UserProfile.getReference("hal@example.org");
        signIn("ivy@example.org");
        // Two messages go to the first account; the 5 ms sleep keeps their send times apart so
        // their order is fixed.
        ChatMessages.sendMessage(hal, "first", 0, m -> { });
        idle();
        Thread.sleep(5);
        ChatMessages.sendMessage(hal, "second", 0, m -> { });
        idle();

        Activity contacts = Robolectric.buildActivity(Activity.class).setup().get();
        // startChat is called on a bare activity and its intent is replayed, so the chat gets its
        // extras as startChat builds them.
        TravelPeersChatInstanceActivity.startChat(contacts, "hal@example.org");
        Intent started = shadowOf(contacts).getNextStartedActivity();
        TravelPeersChatInstanceActivity screen = start(TravelPeersChatInstanceActivity.class, started);
        RecyclerView list = screen.findViewById(R.id.peers_chat_list);
        // Both messages of the history are loaded.
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // reverseLayout: position 0, at the bottom, holds the newest message.
        RecyclerView.ViewHolder newest = list.findViewHolderForAdapterPosition(0);
        assertEquals("second", ((android.widget.TextView) newest.itemView.findViewById(R.id.message))
                .getText().toString());

        ((EditText) screen.findViewById(R.id.peers_chat_input)).setText("third");
        // Sending a third message brings the stored messages addressed to that account to three.
        screen.findViewById(R.id.peers_chat_send).performClick();
        idle();
        AtomicReference<QuerySnapshot> sent = new AtomicReference<>();
        FirestoreManager.getFSInstance().collection("travelPeersChatMessages")
                .whereEqualTo("toUser", hal).get().addOnSuccessListener(sent::set);
        idle();
        assertEquals(3, sent.get().size());

        // the receiver's chat shows each unseen message once
        signIn("hal@example.org");
        RecyclerView received = openChat("ivy@example.org").findViewById(R.id.peers_chat_list);
        assertEquals(3, received.getAdapter().getItemCount());
        // hal does not follow ivy: the prompt to follow has room from the screen's edge
        android.widget.TextView prompt = ((Activity) received.getContext()).findViewById(R.id.peers_chat_error_text);
        assertTrue(prompt.isShown() && prompt.getPaddingLeft() > 0);
        // the message box says what it is for, and Send stands off the screen's edge
        Activity chat = (Activity) received.getContext();
        assertTrue(((EditText) chat.findViewById(R.id.peers_chat_input)).getHint() != null);
        android.view.View send = chat.findViewById(R.id.peers_chat_send);
        assertTrue(send.getRight() < ((android.view.View) send.getParent()).getWidth());
    }

    // Rule: scrolling a long chat up to its oldest message shown loads the messages before it.
    @Test
    public void chatScrolledToTheTopLoadsOlderMessages() throws InterruptedException {
        signIn("lou@example.org");
        setUsername("lou");
        signIn("max@example.org");
        // 13 messages each way, 2 ms apart, make 26 in all, more than the first page holds.
        for (int i = 0; i < 13; i++) {
            ChatMessages.sendMessage(UserProfile.getReference("lou@example.org"), "to lou " + i, 0, m -> { });
            idle();
            Thread.sleep(2);
        }
        signIn("lou@example.org");
        for (int i = 0; i < 13; i++) {
            ChatMessages.sendMessage(UserProfile.getReference("max@example.org"), "to max " + i, 0, m -> { });
            idle();
            Thread.sleep(2);
        }
        ChatMessages.setMessagesAsSeen(UserProfile.getReference("max@example.org"));
        idle();

        RecyclerView messages = openChat("max@example.org").findViewById(R.id.peers_chat_list);
        assertEquals(24, messages.getAdapter().getItemCount());   // a page: 12 each way
        // Under reverseLayout the last position, 23, holds the oldest message shown; scrolling
        // there and laying out again loads the page before it. 26 means the two remaining messages
        // were added, one each way.
        messages.scrollToPosition(23);
        messages.layout(0, 0, 1080, 1920);
        idle();
        assertEquals(26, messages.getAdapter().getItemCount());
    }

    // Job: a conversation; a message just sent, whose server time is still pending (null), sorts
    // with the history as the newest.
    @Test
    public void chatSortsAMessageWithAPendingServerTimeAsTheNewest() {
        // The first message has a null date, like one whose server time is still pending, and the
        // other is dated 1000 ms. Sorting in reverse natural order must put the null-dated one
        // first, so compareTo ranks a null date as newer than any date.
        List<ChatMessage> messages = new ArrayList<>(List.of(
                new ChatMessage(null, null, null, null, "just sent", false, 0),
                new ChatMessage(null, new Date(1000), null, null, "older", false, 0)));
        java.util.Collections.sort(messages, java.util.Collections.reverseOrder());
        assertEquals("just sent", messages.get(0).message);
    }

    /** The chat contacts screen as the notifications list starts it, with its rows laid out. */
    private static RecyclerView openChatContacts() {
        // startChat's sibling start is called on a bare activity and its intent replayed, then the
        // list is laid out so its rows have view holders.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TravelPeersChatPeersListActivity.start(caller);
        Activity screen = start(TravelPeersChatPeersListActivity.class, shadowOf(caller).getNextStartedActivity());
        RecyclerView contacts = screen.findViewById(R.id.rv_contact_list);
        contacts.measure(1080, 1920);
        contacts.layout(0, 0, 1080, 1920);
        idle();
        return contacts;
    }

    // Job: chat contacts and requests: a followed peer can be asked to chat; the request is
    // accepted from the other side.
    @Test
    public void chatContactsSendAndAcceptAChatRequest() {
        signIn("zoe@example.org");
        setUsername("zoe");
        // The account signed in here follows nobody, so its contact list is empty when it is
        // opened below.
        signIn("xia@example.org");
        // following nobody: the list's note that it is empty has room from the screen's edge
        android.widget.TextView note = ((Activity) openChatContacts().getContext()).findViewById(R.id.tv_alert);
        assertTrue(note.isShown() && note.getPaddingLeft() > 0);
        signIn("yan@example.org");
        setUsername("yan");
        UserProfile yan = FirestoreManager.currentUser;
        // The third account follows both others, which gives its contact list two rows.
        for (String peer : new String[] {"zoe@example.org", "xia@example.org"}) {
            yan.requestFollow(new UserProfile(read("users", peer)), new FirestoreManager.SimpleCallback() {
                @Override
                public void onSuccess(Object obj) {
                }
            });
            idle();
        }

        RecyclerView contacts = openChatContacts();
        assertEquals(2, contacts.getAdapter().getItemCount());
        // contact rows, not a screen each: both lie within the list
        RecyclerView.ViewHolder second = contacts.findViewHolderForAdapterPosition(1);
        assertTrue(second != null && second.itemView.getBottom() <= contacts.getHeight());
        // Row 0 is the first account; its first action button offers a chat request.
        Button send = contacts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_action_1);
        assertEquals("Send Chat Request", send.getText().toString());
        send.performClick();
        idle();
        DocumentReference zoe = UserProfile.getReference("zoe@example.org");
        DocumentReference yanRef = UserProfile.getReference("yan@example.org");
        // The request is stored under pendingRequests in the sender's travelPeersChatRequests
        // document, keyed by the sender's email, and the receiver gets a chat_request
        // notification.
        assertTrue(((List<?>) read("travelPeersChatRequests", "yan@example.org").get("pendingRequests")).contains(zoe));
        assertEquals(1, notificationsFor("zoe@example.org", "chat_request").size());

        signIn("zoe@example.org");
        contacts = openChatContacts();
        Button accept = contacts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_action_1);
        // For the receiver the same button reads Accept; accepting adds each side to the other's
        // grantedRequests and notifies the sender with chat_request_granted.
        assertEquals("Accept", accept.getText().toString());
        accept.performClick();
        idle();
        assertTrue(((List<?>) read("travelPeersChatRequests", "zoe@example.org").get("grantedRequests")).contains(yanRef));
        assertTrue(((List<?>) read("travelPeersChatRequests", "yan@example.org").get("grantedRequests")).contains(zoe));
        assertEquals(1, notificationsFor("yan@example.org", "chat_request_granted").size());
        // the accepted row opens the chat
        contacts.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(TravelPeersChatInstanceActivity.class.getName(), shadowOf((Activity) contacts.getContext())
                .getNextStartedActivity().getComponent().getClassName());
    }

    /** The chat with a peer, as the contact list starts it, with its messages laid out. */
    private static TravelPeersChatInstanceActivity openChat(String peerId) {
        // Opens the chat through startChat's own intent, so the peer id extra is set as the app
        // sets it.
        Activity contacts = Robolectric.buildActivity(Activity.class).setup().get();
        TravelPeersChatInstanceActivity.startChat(contacts, peerId);
        TravelPeersChatInstanceActivity screen =
                start(TravelPeersChatInstanceActivity.class, shadowOf(contacts).getNextStartedActivity());
        RecyclerView messages = screen.findViewById(R.id.peers_chat_list);
        messages.measure(1080, 1920);
        messages.layout(0, 0, 1080, 1920);
        return screen;
    }

    /**
     * Presses the positive button of the latest MaterialDialog and drains the looper so the
     * action's writes have landed.
     */
    private static void pressPositive() {
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        idle();
    }

    // Job: share a trip into a chat (SelectTripDialog, ShareTripDialog) and receive it there.
    @Test
    public void aTripSharedIntoTheChatIsDownloadedByThePeer() {
        app.database.AppDatabase.reset();
        signIn("vic@example.org");
        setUsername("vic");
        signIn("uma@example.org");
        setUsername("uma");
        // The trip starts ten days after the start of today and ends one day later; insertDay adds
        // day 1 at that start.
        long start = TripsFixture.startOfToday() + 10 * TripsFixture.DAY;
        TripsFixture.insertDay(TripsFixture.insertTrip("Porto weekend", start, start + TripsFixture.DAY), 1, start);

        TravelPeersChatInstanceActivity chat = openChat("vic@example.org");
        // The menu item opens "Select Trip Dialog"; tapping its first row then opens "Share Trip
        // Dialog".
        shadowOf(chat).clickMenuItem(R.id.chat_select_trip_to_share);
        idle();
        androidx.fragment.app.DialogFragment select = (androidx.fragment.app.DialogFragment)
                chat.getSupportFragmentManager().findFragmentByTag("Select Trip Dialog");
        RecyclerView trips = select.getView().findViewById(R.id.rv_select_country);
        trips.measure(1080, 1920);
        trips.layout(0, 0, 1080, 1920);
        trips.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        androidx.fragment.app.DialogFragment share = (androidx.fragment.app.DialogFragment)
                chat.getSupportFragmentManager().findFragmentByTag("Share Trip Dialog");
        // one's own trip: the sharer's address is not offered
        assertFalse(share.getView().findViewById(R.id.btn_sharer_address).isShown());
        share.getView().findViewById(R.id.btn_share).performClick();
        idle();
        pressPositive(); // "Share trip with vic?"
        DocumentReference vic = UserProfile.getReference("vic@example.org");
        AtomicReference<QuerySnapshot> sent = new AtomicReference<>();
        FirestoreManager.getFSInstance().collection("travelPeersChatMessages")
                .whereEqualTo("toUser", vic).get().addOnSuccessListener(sent::set);
        idle();
        assertEquals(1, sent.get().size());
        // The single message sent carries messageType 1, the value this trip share stores.
        assertEquals(1L, (long) sent.get().getDocuments().get(0).getLong("messageType"));

        // the peer, on another device (an empty database), taps the message and downloads the trip
        app.database.AppDatabase.reset();
        signIn("vic@example.org");
        RecyclerView messages = openChat("uma@example.org").findViewById(R.id.peers_chat_list);
        // Row 0 in the receiver's chat is the shared trip; tapping it and confirming downloads the
        // trip into the local trip table.
        messages.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        pressPositive(); // "YES, Download Trip(s)"
        java.util.List<app.database.TravelDbHelper.TripPlan> imported = app.database.AppDatabase.TripPlanDao.listAllTrips();
        assertEquals(1, imported.size());
        assertEquals("Porto weekend", imported.get(0).title);
        // reset() reopens the same file, so the trip is there: its duplicate prompt is skipped, and the
        // message then tells of the download in words, not tags
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.NEUTRAL).performClick();
        idle();
        // Laid out again so that row 0 is rebound with the message's updated text.
        messages.layout(0, 0, 1080, 1920);
        String shown = ((android.widget.TextView) messages.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.message)).getText().toString();
        // The shown text is passed as the assert's message so that a failure prints it.
        assertTrue(shown, shown.contains("Downloaded on") && !shown.contains("<i>"));
    }

    // Job: the wish list screen lists one's own destinations; one is removed from its row and the
    // caller hears of the change.
    @Test
    public void wishListShowsADestinationAndRemovesIt() throws Exception {
        PlacesFixture.startServer();
        signIn("wes@example.org");
        // added from the destination page's bookmark
        Activity destinations = Robolectric.buildActivity(Activity.class).setup().get();
        // The destination page for Lisbon; its wish-list menu item adds the place to the current
        // user's wish list document.
        TravelDestinationActivity.launch(destinations,
                new app.adapters.TravelDestinationAdapter.Destination("Lisbon", "Portugal", null), null);
        Activity page = start(TravelDestinationActivity.class, shadowOf(destinations).getNextStartedActivity());
        shadowOf(page).clickMenuItem(R.id.action_wish_list);
        idle();
        assertEquals(List.of("Lisbon"), read("travelPeersTravelWishList", "wes@example.org").get("destinations"));

        Activity notebook = Robolectric.buildActivity(Activity.class).setup().get();
        // Started for a result with request code 1000, so the result code can be checked after the
        // back press.
        MyTravelWishListActivity.launch(notebook, null, null, 1000);
        Activity screen = start(MyTravelWishListActivity.class,
                shadowOf(notebook).getNextStartedActivityForResult().intent);
        RecyclerView list = screen.findViewById(R.id.recyclerView_087a);
        assertEquals(android.view.View.VISIBLE, list.getVisibility());
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.removeButton).performClick();
        pressPositive(); // "Remove place from My Travel WishList?"

        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.row).getVisibility());
        // The stored destinations list is empty after the removal, and back returns RESULT_OK,
        // which tells the caller the list changed.
        assertEquals(List.of(), read("travelPeersTravelWishList", "wes@example.org").get("destinations"));
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    // Rule: each place on the wish list keeps its own country, also beside another place in the same
    // country, and removing a place keeps the others' countries with them.
    @Test
    public void wishListKeepsEachPlacesCountryWithTwoPlacesInOneCountry() throws Exception {
        PlacesFixture.startServer();
        // Paris and Lyon are both in France with London between them; row 2, Lyon, must show
        // France.
        RecyclerView list = openWishList("lena@example.org", "Paris", "France", "London", "United Kingdom", "Lyon", "France")
                .findViewById(R.id.recyclerView_087a);
        assertEquals("France", ((android.widget.TextView) list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.countryText)).getText().toString());

        // Removing row 1, London, must drop its country at the same index, leaving the countries
        // France and France aligned with Paris and Lyon.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.removeButton).performClick();
        pressPositive(); // "Remove place from My Travel WishList?"
        DocumentSnapshot stored = read("travelPeersTravelWishList", "lena@example.org");
        assertEquals(List.of("Paris", "Lyon"), stored.get("destinations"));
        assertEquals(List.of("France", "France"), stored.get("destinationsCountries"));
    }

    // Rule: after a place is removed, a row below it edits its own note: Rome's edit keeps Rome's
    // note and leaves Paris's as it was.
    @Test
    public void wishListRowBelowARemovedPlaceEditsItsOwnNote() throws Exception {
        PlacesFixture.startServer();
        RecyclerView list = openWishList("remy@example.org", "Paris", "France", "Lyon", "France", "Rome", "Italy")
                .findViewById(R.id.recyclerView_087a);
        // Rome's row view is taken before the removal. Once Lyon at index 1 is gone, Rome sits at
        // index 1, so editing through this view must write the second note.
        android.view.View rome = list.findViewHolderForAdapterPosition(2).itemView;
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.removeButton).performClick();
        pressPositive(); // "Remove place from My Travel WishList?"

        rome.findViewById(R.id.editNotesButton).performClick();
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getInputEditText().setText("Colosseum at dawn");
        pressPositive(); // "Save Notes"
        // Paris keeps its empty note and Rome's note is stored second, which shows the edit
        // reached Rome's index.
        assertEquals(List.of("", "Colosseum at dawn"),
                read("travelPeersTravelWishList", "remy@example.org").get("destinationsNotes"));
        assertEquals("Colosseum at dawn", ((android.widget.TextView) rome.findViewById(R.id.notesText)).getText().toString());
    }

    // Rule: the notes dialog offers the notes last saved for the place.
    @Test
    public void wishListNotesDialogOffersTheSavedNotes() throws Exception {
        PlacesFixture.startServer();
        RecyclerView list = openWishList("nora@example.org", "Paris", "France").findViewById(R.id.recyclerView_087a);
        // Notes are edited twice through one button; the second dialog's input must hold what the
        // first dialog saved.
        android.view.View edit = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.editNotesButton);
        edit.performClick();
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getInputEditText().setText("Louvre first");
        pressPositive(); // "Save Notes"
        edit.performClick();
        assertEquals("Louvre first", ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows
                .ShadowDialog.getLatestDialog()).getInputEditText().getText().toString());
    }

    // Opens the own wish list holding the place, its row's Plan trip sheet and the sheet's Overview;
    // returns the page that Overview starts.
    private static Intent overviewFromPlanTripSheet(String email, String place, String country) throws Exception {
        PlacesFixture.startServer();
        MyTravelWishListActivity screen = openWishList(email, place, country);
        RecyclerView list = screen.findViewById(R.id.recyclerView_087a);
        // The locate button opens the sheet tagged "New Trip Bottom Sheet", which appears
        // asynchronously, so the helper waits for it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.locateButton).performClick();
        PlacesFixture.await(() -> screen.getSupportFragmentManager().findFragmentByTag("New Trip Bottom Sheet") != null);
        PlacesFixture.webAnswered(); // the sheet's weather and country of the place

        screen.getSupportFragmentManager().findFragmentByTag("New Trip Bottom Sheet")
                .requireView().findViewById(R.id.ninthText).performClick();   // Overview
        // Advances the looper one second so that delayed work from the tap runs before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return shadowOf(screen).getNextStartedActivity();
    }

    // Signs in and opens the own wish list holding the given places, as name and country pairs.
    private static MyTravelWishListActivity openWishList(String email, String... places) {
        signIn(email);
        com.dramevio.travelace.business.firestore.travelpeers.TravelWishList wishList =
                new com.dramevio.travelace.business.firestore.travelpeers.TravelWishList();
        // places alternates names and countries, so the loop steps by two; an array of odd length
        // would throw at places[i + 1].
        for (int i = 0; i < places.length; i += 2) {
            wishList.addDestination(places[i], places[i + 1], new FirestoreManager.SimpleCallback() {
                @Override
                public void onSuccess(Object obj) {
                }
            });
            idle();
        }
        Activity notebook = Robolectric.buildActivity(Activity.class).setup().get();
        MyTravelWishListActivity.launch(notebook, null, null, 1000);
        MyTravelWishListActivity screen = start(MyTravelWishListActivity.class,
                shadowOf(notebook).getNextStartedActivityForResult().intent);
        RecyclerView list = screen.findViewById(R.id.recyclerView_087a);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return screen;
    }

    // Rule: the Plan trip sheet a wish-list row opens hands its destination links on, as the main
    // screen's does: Overview opens the destination page at the row's place.
    @Test
    public void wishListPlanTripSheetOpensTheDestinationOverview() throws Exception {
        Intent page = overviewFromPlanTripSheet("wren@example.org", "Paris", "France");
        assertEquals(TravelDestinationActivity.class.getName(), page.getComponent().getClassName());
        // The page receives the row's place under the location extra.
        assertNotNull(page.getParcelableExtra("location"));
    }

    // Rule: the sheet's links hand on the row's country, as the row's own tap does, also for a place
    // the geocoder cannot find, whose sheet never learns a country.
    @Test
    public void wishListSheetLinksHandOnTheRowsCountry() throws Exception {
        // The geocoder cannot find Atlantis, so the sheet never learns a country, and "Greece" can
        // only come from the row.
        Intent page = overviewFromPlanTripSheet("abel@example.org", "Atlantis", "Greece");
        app.adapters.TravelDestinationAdapter.Destination destination = page.getParcelableExtra("travelDestination");
        assertEquals("Greece", destination.country);
        // Starting the page with this intent must run without error.
        start(TravelDestinationActivity.class, page);
    }

    // Job: invite friends: the dialog lists the sign-in service's friends; this host has no
    // Facebook session, so the list is empty.
    @Test
    public void inviteFriendsDialogListsTheSignInServicesFriends() {
        androidx.fragment.app.FragmentActivity host =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.dramevio.travelace.dialogs.TravelPeersInviteFriendsDialog dialog =
                new com.dramevio.travelace.dialogs.TravelPeersInviteFriendsDialog();
        // Shown on a bare host with no session, so the dialog's friend list comes out empty.
        dialog.show(host.getSupportFragmentManager(), "invite");
        idle();
        RecyclerView friends = dialog.getView().findViewById(R.id.rvFriendsList_0853);
        assertEquals(0, friends.getAdapter().getItemCount());
    }

    // Rule: a like toggles, and liking someone else's post notifies its author.
    @Test
    public void likeTogglesAndNotifiesTheAuthor() {
        signIn("jo@example.org");
        DocumentReference jo = UserProfile.getReference("jo@example.org");
        // The post is written while its author is signed in; another account then reads it back
        // and likes it.
        WallPost post = new WallPost(new Date(), "Lake", true, null, null, "jpg", jo);
        post.write(new FirestoreManager.SimpleCallback() {
            @Override
            public void onSuccess(Object obj) {
            }
        });
        idle();
        signIn("kim@example.org");
        // Rebuilt from the stored snapshot, so toggleLike acts on the post as Firestore holds it.
        WallPost read = new WallPost(read("travelWallPosts", post.getId()));
        FirestoreManager.SimpleCallback ignore = new FirestoreManager.SimpleCallback() {
            @Override
            public void onSuccess(Object obj) {
            }
        };
        // The first toggle adds the like: one entry in likesByUsers and one post_like notification
        // for the author.
        read.toggleLike(ignore);
        idle();
        assertEquals(1, ((List<?>) read("travelWallPosts", post.getId()).get("likesByUsers")).size());
        assertEquals(1, notificationsFor("jo@example.org", "post_like").size());
        AtomicReference<Integer> countOnSuccess = new AtomicReference<>();
        // The second toggle removes the like, and the count read inside onSuccess must already be
        // 0, so the object's own count is updated before the callback runs.
        read.toggleLike(new FirestoreManager.SimpleCallback() {
            @Override
            public void onSuccess(Object obj) {
                countOnSuccess.set(read.getLikesCount());
            }
        });
        idle();
        assertTrue(((List<?>) read("travelWallPosts", post.getId()).get("likesByUsers")).isEmpty());
        assertEquals(0, (int) countOnSuccess.get());
    }
}
