/*
 * Shows one conversation with another user and lets the user send text and share trips. onCreate
 * sets up a reversed list and then loads the chat partner's profile. Only when that profile
 * arrives does ChatPartnerLoadCallback fetch the first page of messages and wire the send button
 * and swipe refresh, and only after a page arrives does the live listener for unseen messages
 * start. Older pages are fetched as the user scrolls to the oldest row, while swipe refresh
 * fetches at most once per ten seconds. Tapping a share-trip message sent to the user leads
 * through PendingSharedTripsCallback and SharedTripsDownloadCallback to downloading the shared
 * trips and stamping the message with the outcome.
 */
package com.dramevio.travelace.activities;

import app.adapters.ChatMessageAdapter;
import binding.ListScreenBinding;
import androidx.core.content.res.ResourcesCompat;
import app.database.AppDatabase;
import app.database.TravelDbHelper;
import app.imagery.GeocodingHelper;
import app.logging.Logger;
import app.util.AppUtils;
import app.util.TimeFormatter;
import app.util.AlertHelper;
import app.util.FontUtils;
import app.util.SnackbarUtils;
import app.util.GroupUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.adapters.TripsListItemAdapter;
import com.dramevio.travelace.business.backgroundtasks.ScheduledTasksForegroundService;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.PendingSharedTrip;
import com.dramevio.travelace.business.firestore.Trip;
import com.dramevio.travelace.business.firestore.TripsSharingManager;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.business.firestore.travelpeers.ChatMessage;
import com.dramevio.travelace.business.firestore.travelpeers.ChatMessages;
import com.dramevio.travelace.dialogs.SelectTripDialog;
import com.dramevio.travelace.dialogs.ShareTripDialog;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDateTime;

/**
 * This activity show all of the messages of a chat instance with another user
 */
public class TravelPeersChatInstanceActivity extends AppCompatActivity implements
        TripsListItemAdapter.OnTripClickListener, ChatMessageAdapter.OnMessageClickListener {

    /**
     * Set in onCreate; every callback reaches the toolbar, list, banner and send controls through
     * it.
     */
    private ListScreenBinding binding;
    private ChatMessageAdapter adapter;
    /**
     * Null until ChatPartnerLoadCallback stores the loaded profile. fetchMessages, sendMessage and
     * onTripClicked read it without a null check, so they depend on that load having finished.
     */
    private UserProfile chatPartner;
    /**
     * Null until the empty-state stub is inflated for a chat whose first page came back empty.
     */
    private CardView emptyStateCard;
    /**
     * Registration of the live unseen-message listener. It is null whenever none is active, which
     * lets listenForUnseenMessages register again after onPause clears it.
     */
    private ListenerRegistration unseenListener;

    /**
     * Set once a page returns fewer than 24 messages; after that, scrolling to the oldest row no
     * longer requests more.
     */
    private boolean reachedEnd = false;
    /**
     * Time of the last successful fetch in milliseconds. Starting at 0 makes the first unforced
     * fetch pass the ten-second throttle.
     */
    private long lastLoadTime = 0;
    /**
     * True while a fetch is in flight, so the scroll listener does not start a second fetch for
     * the same page.
     */
    private boolean loading = false;

    /**
     * Acts only once onCreate has set the adapter. Each live message is shown and then marked as
     * seen, so the unseen listener does not report it again. One the fetched page already shows
     * (the listener's first snapshot holds the unseen ones) is updated in place, not added again.
     */
    private final ChatMessages.ChatMessageListener messageListener = (chatMessage) -> {
        if (adapter != null) {
            if (!adapter.updateMessage(chatMessage)) addMessageToList(chatMessage);
            ChatMessages.setMessageAsSeen(chatMessage.getReference());
        }
    };

    /**
     * Adds one message at position 0, which the reversed layout draws at the bottom as the newest
     * row. Live messages and the user's own sent messages both come through here.
     */
    private void addMessageToList(final ChatMessage chatMessage) {
        // The first message in an empty chat removes the empty-state card.
        if (emptyStateCard != null) emptyStateCard.setVisibility(View.GONE);
        adapter.prependMessage(chatMessage);

        // Scroll to the newest message
        binding.recyclerView.post(() -> binding.recyclerView.smoothScrollToPosition(0));
    }

    /**
     * The clicked message travels inside the callback so it can later be stamped with "Downloaded"
     * or "Download refused".
     */
    private void checkPendingSharedTrips(final ChatMessage chatMessage) {
        if (!FirestoreManager.isSignedIn()) {
            Logger.d("Checking for pending shared trips: not logged in");
            return;
        }

        TripsSharingManager.getPendingSharedTrips(new PendingSharedTripsCallback(this, chatMessage));
    }

    /**
     * Used by the swipe refresh (unforced) and by scroll paging (forced); neither path shows the
     * empty-state card.
     */
    private void loadMessages(boolean force) {
        fetchMessages(force, false);
    }

    /**
     * Fetches a page of messages for the chat partner and adds it after the rows already shown.
     * force skips the throttle; checkIfMessageListIsEmpty is true only in the first load from
     * bindChatPartner.
     */
    private void fetchMessages(boolean force, final boolean checkIfMessageListIsEmpty) {
        // Restrict to just every 10 seconds
        if (force || TimeUnit.MILLISECONDS.toSeconds(
                System.currentTimeMillis() - lastLoadTime) > 10) {
            // Reached when forced or when more than ten whole seconds have passed. toSeconds
            // truncates, so 10,999 ms gives 10 and is skipped, while 11,000 ms gives 11 and
            // fetches.
            loading = true;

            ChatMessages.getChatMessages(chatPartner.getReference(),
                    new FirestoreManager.Callback() {
                        @Override
                        public void onSuccess(Object result) {
                            // The callback hands the page back as a plain Object, so it is cast
                            // here unchecked.
                            List<ChatMessage> messages = (List<ChatMessage>) result;

                            // Marks the partner's messages as seen through ChatMessages as soon as
                            // a page arrives.
                            ChatMessages.setMessagesAsSeen(chatPartner.getReference());

                            // Rows appended at the end are drawn above the existing ones by the
                            // reversed layout, as older history.
                            adapter.appendMessages(messages);

                            // 24 is treated as the page size. A page of 10 means no older messages
                            // remain, while a full page of 24 leaves paging open even if the next
                            // page turns out empty.
                            if (messages.size() < 24) reachedEnd = true; // less than page size

                            // Updated only on success, so a failed fetch does not restart the
                            // ten-second wait.
                            lastLoadTime = System.currentTimeMillis();
                            binding.refreshLayout.setRefreshing(false);
                            loading = false;

                            // Removes the "Loading Messages..." banner or an earlier error banner.
                            hideStatusBanner();

                            if (checkIfMessageListIsEmpty) {
                                // The empty-state card appears only when the first page is empty.
                                // The null check skips inflation when no view with the stub's id
                                // can be found.
                                if (messages.isEmpty()) {
                                    ViewStub emptyStateStub = findViewById(R.id.empty_state_stub);
                                    if (emptyStateStub != null) {
                                        emptyStateCard = (CardView) emptyStateStub.inflate();
                                        FontUtils.applyTypeface(emptyStateCard);
                                    }
                                }
                            }

                            // The live listener starts only after the first page loads, so
                            // chatPartner is known. It is a no-op if a listener is already
                            // registered. A screen paused or left meanwhile gets it in onResume.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                                listenForUnseenMessages();

                            // Clears any pending notification for this chat, since its messages
                            // are now on screen.
                            ScheduledTasksForegroundService.cancelMessageNotification(
                                    TravelPeersChatInstanceActivity.this, chatPartner.getReference());
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            // Ends the spinner and clears loading so scrolling can retry.
                            // lastLoadTime is left unchanged, so the next unforced fetch is not
                            // held back by this attempt.
                            binding.refreshLayout.setRefreshing(false);
                            loading = false;
                            showStatusBanner("Failed to contact server. Make sure you have an " +
                                    "internet connection and try again.", false);
                        }
                    });
        } else {
            // Stop the refresh indicator after 2 seconds
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // The delayed task can run after the activity has gone, so the binding is touched
                // only while the activity is alive.
                if (AppUtils.isActivityAlive(this)) {
                    binding.refreshLayout.setRefreshing(false);
                }
            }, 2000);
        }
    }

    /**
     * The delayed transition animates the status card's change to gone.
     */
    private void hideStatusBanner() {
        ViewGroup contentView = GroupUtils.findContentView(TravelPeersChatInstanceActivity.this);
        TransitionManager.beginDelayedTransition(contentView);
        binding.cardView.setVisibility(View.GONE);
    }

    /**
     * Starts the async chain: the profile load leads to bindChatPartner, which starts the first
     * fetch. When signed out, a sign-in message replaces the loading banner and nothing else is
     * wired.
     */
    private void loadChatPartner(final String chatPartnerRefId) {
        if (FirestoreManager.isSignedIn()) {
            UserProfile.get(chatPartnerRefId, new ChatPartnerLoadCallback(this));
        } else {
            showStatusBanner("You are not signed-in. Please exit chat and sign in from main " +
                    "portal and try again.", false);
            binding.refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Starts a chat with a chat partner
     *
     * @param context           context to load this activity in
     * @param chatWithUserRefId Document ref ID of the user to chat with
     */
    @SuppressWarnings("unused")
    public static void startChat(Context context, String chatWithUserRefId) {
        // The extra name must match the key onCreate reads.
        Intent intent = new Intent(context, TravelPeersChatInstanceActivity.class);
        intent.putExtra("chatWithUserRefId", chatWithUserRefId);
        context.startActivity(intent);
    }

    /**
     * Guarded two ways: there is no second registration while one exists, and none before
     * chatPartner is loaded. For that reason the first registration usually comes from
     * fetchMessages rather than onResume.
     */
    private void listenForUnseenMessages() {
        if (unseenListener == null && chatPartner != null)
            unseenListener = ChatMessages.listenForUnseenChatMessages(chatPartner.getReference(),
                    messageListener);
    }

    /**
     * Message types used here are 0 for plain text and 1 for share-trip. On success the input is
     * cleared and the returned message is shown at once. Controls are re-enabled after either
     * outcome, which ends the disabling done by the send button.
     */
    private void sendMessage(final String messageText, int messageType) {
        ChatMessages.sendMessage(chatPartner.getReference(), messageText, messageType, chatMessage -> {
            if (chatMessage != null) {
                binding.searchField.setText("");
                addMessageToList(chatMessage);
            } else {
                SnackbarUtils.showShortSnackbar(this, "Message send failed");
            }

            binding.actionButton.setEnabled(true);
            binding.searchField.setEnabled(true);
        });
    }

    /**
     * Same banner, with the progress spinner shown.
     */
    private void showProgressBanner(String message) {
        showStatusBanner(message, true);
    }

    /**
     * Shared by the loading, progress and error states; the spinner is shown only when
     * showProgress is true.
     */
    private void showStatusBanner(String message, boolean showProgress) {
        binding.progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        binding.emptyText.setText(message);

        ViewGroup contentView = GroupUtils.findContentView(TravelPeersChatInstanceActivity.this);
        TransitionManager.beginDelayedTransition(contentView);
        binding.cardView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the local field first so the adapter's redraw shows the new text. It then passes the
     * text to the message's own updateMessage and refreshes the existing row.
     */
    private void updateMessageText(ChatMessage chatMessage, String newMessageText) {
        chatMessage.message = newMessageText;
        chatMessage.updateMessage(newMessageText);
        adapter.updateMessage(chatMessage);
    }

    //region Implements TripsListItemAdapter.OnTripClickListener
    @Override
    public void onTripClicked(final TravelDbHelper.TripPlan trip) {
        // Reads chatPartner.email and username without a null check, so it relies on the partner
        // having loaded. Once the dialog reports the share, a coded share-trip message with the
        // country and date range is sent as type 1.
        ShareTripDialog dialog = ShareTripDialog.newInstance(
                trip,
                chatPartner.email,
                chatPartner.username,
                shared -> {
                    String codedMessageText = ChatMessages.createShareTripCodedMessage(
                            trip.country, trip.getDateRangeText());

                    sendMessage(codedMessageText, 1); // share-trip message
                });

        dialog.show(getSupportFragmentManager(), "Share Trip Dialog");
    }
    //endregion

    //region Implements ChatMessageAdapter.OnMessageClickListener
    @Override
    public void onMessageClick(ChatMessage chatMessage) {
        // Only share-trip messages sent to the current user
        if (FirestoreManager.isSignedIn() && chatMessage.messageType == 1 &&
                chatMessage.toUser.equals(FirestoreManager.currentUser.getReference())) {
            // In the condition, sign-in is tested first, so currentUser is read only when a user
            // is signed in.
            checkPendingSharedTrips(chatMessage);
        }
    }
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before anything below touches its views, including the banner.
        binding = ListScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        FontUtils.applyToActivity(this);

        // The banner and spinner stay until a fetch succeeds or an error message replaces them.
        showProgressBanner("Loading Messages...");
        binding.refreshLayout.setRefreshing(true);

        setSupportActionBar(binding.toolbar);

        String chatWithUserRefId = getIntent().getStringExtra("chatWithUserRefId");

        // Reset before the profile load can start the first fetch.
        ChatMessages.resetChatUserMessagePointers();

        // reverseLayout is true, so position 0 sits at the bottom as the newest message and higher
        // positions run upward into older history.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL, true));
        binding.recyclerView.setHasFixedSize(true);
        adapter = new ChatMessageAdapter(this, this);
        binding.recyclerView.setAdapter(adapter);
        // Paging: when the highest position, the oldest row at the top, becomes visible, a forced
        // fetch loads the next page. For example, with 24 rows, seeing position 23 triggers it;
        // loading and reachedEnd stop repeat calls.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (loading) return;

                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();

                // The itemCount check matters because an empty list reports last visible position
                // -1, which equals 0 - 1 and would otherwise trigger a fetch.
                if (!reachedEnd && layoutManager != null &&
                        layoutManager.getItemCount() > 0 &&
                        layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    loadMessages(true);
                }
            }
        });

        // Everything tied to the partner is set up when this load completes: the first fetch, the
        // refresh listener, the send button and the follow prompt.
        loadChatPartner(chatWithUserRefId);

        // Back, including the toolbar home item routed through the dispatcher, only finishes the
        // activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish(); // finish activity
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_instance_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ones not matched here.
        int id = item.getItemId();

        if (id == R.id.chat_select_trip_to_share) {
            // With no saved trips, a message is shown instead of the trip picker.
            if (AppDatabase.TripPlanDao.count() > 0) {
                SelectTripDialog dialog = new SelectTripDialog();
                dialog.show(getSupportFragmentManager(), "Select Trip Dialog");
            } else
                AlertHelper.showMessage(this, "Oops..",
                        "You do not have any trips to share \u2639");
        } else if (id == R.id.chat_view_profile) {
            // Ignored until the partner's profile has loaded.
            if (chatPartner != null)
                TravelPeersProfileActivity.launchById(this, chatPartner.getReference().getId());
        } else if (id == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }

        return true;
    }

    @Override
    protected void onPause() {
        // Removing and nulling the registration lets onResume register a fresh one; no live
        // messages arrive while the screen is paused.
        if (unseenListener != null) {
            unseenListener.remove();
            unseenListener = null;
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        // Registers only once chatPartner is known. On the first resume the profile may still be
        // loading, in which case fetchMessages registers it instead.
        listenForUnseenMessages();
        super.onResume();
    }

    /**
     * Handles the result of the profile load and holds the activity so that nested callbacks can
     * reach it.
     */
    private class ChatPartnerLoadCallback implements FirestoreManager.Callback {
        private final TravelPeersChatInstanceActivity activity;

        ChatPartnerLoadCallback(TravelPeersChatInstanceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Object result) {
            bindChatPartner((UserProfile) result);
        }

        @Override
        public void onFailure(String errorMessage) {
            // On failure the screen stays without a partner: no fetch, send button or refresh
            // listener is wired.
            activity.showStatusBanner("Failed to connect to server. Make sure you are connected " +
                    "to the internet.", false);
            activity.binding.refreshLayout.setRefreshing(false);
        }

        /**
         * chatPartner is stored before fetchMessages because fetchMessages reads its reference.
         * The refresh listener is set only here, so a swipe before the profile arrives cannot
         * reach fetchMessages with a null partner.
         */
        private void bindChatPartner(UserProfile chatPartner) {
            activity.chatPartner = chatPartner;
            activity.binding.toolbar.setTitle(chatPartner.username);
            activity.adapter.setPeer(chatPartner);
            activity.fetchMessages(false, true);
            activity.binding.refreshLayout.setOnRefreshListener(() -> activity.loadMessages(false));

            // Check to see if the user is following chat partner
            if (!FirestoreManager.currentUser.isFollowing(activity.chatPartner.getId())) {
                // The username is placed inside HTML, and tapping the text sends a follow request.
                activity.binding.errorText.setText(Html.fromHtml("You are currently not a follower " +
                        "of <b>" + activity.chatPartner.username + "</b>.<br>Click here to start " +
                        "following " + activity.chatPartner.username + "."));
                activity.binding.errorText.setVisibility(View.VISIBLE);
                // Inside the lambda, this is the ChatPartnerLoadCallback, which
                // FollowRequestCallback uses to reach the activity.
                activity.binding.errorText.setOnClickListener((View v) -> FirestoreManager
                        .currentUser.requestFollow(activity.chatPartner,
                                new FollowRequestCallback(this)));
            }

            // Wire up the send button
            activity.binding.actionButton.setOnClickListener((View v) -> {
                // Disabled before sending so a second tap cannot send the message twice;
                // sendMessage's callback re-enables them.
                activity.binding.actionButton.setEnabled(false);
                activity.binding.searchField.setEnabled(false);

                String messageText = activity.binding.searchField.getText().toString();
                // The blank check uses the trimmed text, but the untrimmed text is what gets sent.
                // Input of "   " is not sent, and the controls are re-enabled at once.
                if (!TextUtils.isEmpty(messageText.trim())) {
                    activity.sendMessage(messageText, 0); // plain text message
                } else {
                    activity.binding.actionButton.setEnabled(true);
                    activity.binding.searchField.setEnabled(true);
                }
            });
        }

        private class FollowRequestCallback implements FirestoreManager.Callback {
            private final ChatPartnerLoadCallback loadCallback;

            FollowRequestCallback(ChatPartnerLoadCallback loadCallback) {
                this.loadCallback = loadCallback;
            }

            @Override
            public void onSuccess(Object result) {
                onFollowed((UserProfile.FollowResult) result);
            }

            /**
             * Confirms with a snackbar and hides the follow prompt with an animated transition.
             */
            private void onFollowed(UserProfile.FollowResult result) {
                ViewGroup contentView = GroupUtils.findContentView(loadCallback.activity);
                SnackbarUtils.showSnackbarOnView(contentView,
                        "You are now following " + loadCallback.activity.chatPartner.username);
                TransitionManager.beginDelayedTransition(GroupUtils
                        .findContentView(loadCallback.activity));
                loadCallback.activity.binding.errorText.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure the prompt stays visible, so the user can tap it again.
                SnackbarUtils.showSnackbarOnView(GroupUtils.findContentView(loadCallback.activity),
                        "Follow request failed. Please check your internet connection and try " +
                                "again.");
            }
        }
    }

    /**
     * Receives the pending shared trips looked up after a share-trip message is tapped, and drives
     * the download-or-delete prompt.
     */
    private class PendingSharedTripsCallback implements TripsSharingManager.PendingTripsCallback {
        private final TravelPeersChatInstanceActivity activity;
        private final ChatMessage chatMessage;

        PendingSharedTripsCallback(TravelPeersChatInstanceActivity activity,
                                   ChatMessage chatMessage) {
            this.activity = activity;
            this.chatMessage = chatMessage;
        }

        @Override
        public void onSuccess(Object result) {
            @SuppressWarnings("unchecked")
            List<PendingSharedTrip> pendingTrips = (List<PendingSharedTrip>) result;
            showPendingTripsPrompt(pendingTrips);
        }

        private void showPendingTripsPrompt(List<PendingSharedTrip> pendingTrips) {
            Logger.d("number of pending shared trips => %s", pendingTrips.size());

            // A non-empty list opens a three-way prompt. "Not Now" has no handler, so the trips
            // and the message stay as they are. An empty list shows a warning that points to My
            // Trips.
            if (!pendingTrips.isEmpty()) {
                String tripsMessage =
                        TripsSharingManager.getPendingShareTripMessage(pendingTrips);

                AlertHelper.buildYesNoDialog(activity,
                        "Trip Sharing is Caring!",
                        "You have <b>" + pendingTrips.size() + "</b> pending trip(s) that have " +
                                "been shared with you by your travel mates:<br><br>" + tripsMessage +
                                "Would you like to download them now?",
                        "YES, Download Trip(s)",
                        (dialog, which) -> {
                            // Plural suffix: one trip gives "trip", three give "trips".
                            String aOrINumber = pendingTrips.size() == 1 ? "" : "s";
                            activity.showProgressBanner("Please wait for the trip" + aOrINumber +
                                    " to download...");
                            // Inside this lambda, this is the PendingSharedTripsCallback. The same
                            // chat message is handed on so it can be stamped once all trips are
                            // handled.
                            TripsSharingManager.getSharedTrips(pendingTrips,
                                    new SharedTripsDownloadCallback(this, chatMessage));
                        })
                        .negativeText("Not Now")
                        .neutralText("NO, Delete Trip(s)")
                        .neutralColorRes(R.color.color_accent)
                        .onNeutral((dialog, which) -> {
                            // Refusing deletes the pending entries, then stamps the coded message
                            // with the refusal time through updateMessageText.
                            TripsSharingManager.deletePendingTrips(pendingTrips);

                            String newChatMessage = ChatMessages.setExtraTextInCodedMessage(
                                    chatMessage.message, "Download refused on " +
                                            TimeFormatter
                                                    .formatAbbrevDateTime(LocalDateTime.now()));

                            activity.updateMessageText(chatMessage, newChatMessage);
                        })
                        .icon(ResourcesCompat.getDrawable(activity.getResources(),
                                R.drawable.ic_download_done_white_24dp, null))
                        .show();
            } else {
                AlertHelper.showWarningMessage(activity,
                        "Shared Trips",
                        "At the moment there are no pending trips that have been shared " +
                                "with you.<br><br>If you have already downloaded this trip, you " +
                                "may access it from <b>My Trips</b>.");
            }
        }

        @Override
        public void onFailure(String errorMessage) {
            // Failure is only logged; the user sees no dialog.
            Logger.d("handleDeepLinks onFailure: " + errorMessage);
        }

        /**
         * Saves downloaded trips locally and asks the user about each trip that matches an
         * existing local one. One success dialog is shown after the last decision.
         */
        private class SharedTripsDownloadCallback implements TripsSharingManager.SharedTripsCallback {
            final PendingSharedTripsCallback callback;
            final ChatMessage chatMessage;

            /**
             * Number of conflict dialogs still waiting for a choice; showDownloadSuccess does its
             * work only at zero.
             */
            private int pendingCount = 0;

            SharedTripsDownloadCallback(final PendingSharedTripsCallback callback,
                                        ChatMessage chatMessage) {
                this.callback = callback;
                this.chatMessage = chatMessage;
            }

            @Override
            public void onSuccess(Object result) {
                processDownloadedTrips((Map<PendingSharedTrip, Trip>) result);
            }

            private void processDownloadedTrips(Map<PendingSharedTrip, Trip> map) {
                for (Map.Entry<PendingSharedTrip, Trip> entry : map.entrySet()) {
                    // -1 means no matching local trip; any other value is the local id that
                    // "Replace Existing" overwrites.
                    long tripId = entry.getValue().existsInLocalDatabase();
                    if (tripId != -1) {
                        // Counted before the dialog opens; each of its three buttons decrements
                        // the count again.
                        pendingCount += 1;

                        callback.activity.hideStatusBanner();

                        Trip trip = entry.getValue();

                        AlertHelper.buildOkDialog(callback.activity,
                                "Oh Wait.. Action Needed",
                                "A trip with the same itinerary already exists:<br><br><b>" +
                                        GeocodingHelper.getCountryName(callback.activity,
                                                trip.getLocation()) + ", " +
                                        TimeFormatter.formatAbbrevDate(trip.startDate) + " - " +
                                        TimeFormatter
                                                .formatAbbrevDate(trip.endDate) + "</b>" +
                                        "<br><br>Would you like to replace the existing trip or " +
                                        "create a new one?")
                                .icon(ResourcesCompat.getDrawable(callback.activity.getResources(),
                                        R.drawable.ic_edit_warning_white_24dp, null))
                                .positiveText("Replace Existing")
                                .negativeText("Create a New One")
                                .neutralText("Skip")
                                .onPositive((dialog, which) -> {
                                    entry.getValue().replaceInLocalDatabase(tripId);
                                    pendingCount -= 1;
                                    showDownloadSuccess();
                                })
                                .onNegative((dialog, which) -> {
                                    entry.getValue().addToLocalDatabase();
                                    pendingCount -= 1;
                                    showDownloadSuccess();
                                })
                                .onNeutral((dialog, i) -> {
                                    // Skip calls setAsNotAccessed on the pending entry instead of
                                    // saving the trip, and still counts as a decision.
                                    PendingSharedTrip.setAsNotAccessed(entry.getKey());
                                    pendingCount -= 1;
                                    showDownloadSuccess();
                                })
                                .show();
                    } else {
                        // A trip with no local match is saved straight away, without a prompt.
                        entry.getValue().addToLocalDatabase();
                    }

                    callback.activity.hideStatusBanner();
                }

                // Trace: 3 trips with 2 conflicts leave pendingCount at 2, so this call returns
                // early. The first choice brings it to 1 and returns again; the second brings it
                // to 0 and shows success. With no conflicts, success shows here at once; an empty
                // map skips it.
                if (!map.isEmpty()) showDownloadSuccess();
            }

            private void showDownloadSuccess() {
                if (pendingCount > 0) return;

                // Stamps the coded message with "Downloaded on" and the current time, then saves
                // and redraws it through updateMessageText.
                String newChatMessageText = ChatMessages.setExtraTextInCodedMessage(
                        chatMessage.message, "Downloaded on " +
                                TimeFormatter.formatAbbrevDateTime(LocalDateTime.now()));

                callback.activity.updateMessageText(chatMessage, newChatMessageText);

                // OK opens MyTripsActivity; the cancel action has a null listener and only closes
                // the dialog.
                AlertHelper.showDialogOfType(callback.activity,
                        "Success!",
                        "Your trips have been downloaded successfully.<br><br>Would you like to " +
                                "go to <b>My Trips</b> now?",
                        (dialog, which) -> callback.activity.startActivity(
                                new Intent(callback.activity, MyTripsActivity.class)),
                        null,
                        AlertHelper.DialogType.OK_CANCEL);
            }

            @Override
            public void onFailure(String errorMessage) {
                Logger.d("onFailure: " + errorMessage);

                // The progress banner is removed before the error dialog appears.
                callback.activity.hideStatusBanner();

                AlertHelper.showIconMessage(callback.activity,
                        "Oops.. Something went wrong!",
                        "Unfortunately, there was an error in trying to download your trips that " +
                                "have been shared with you. You may want to try again later.",
                        R.drawable.ic_warning_white_24dp);
            }
        }
    }
}
