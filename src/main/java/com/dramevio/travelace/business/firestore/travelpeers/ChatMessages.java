/*
 * Reads, writes and watches chat messages in one Firestore collection, where each document holds a
 * sender and a recipient user reference, a server timestamp, a seen flag and a message type.
 * Conversation history is paged by two queries, one for messages the current user sent to the peer
 * and one for messages the peer sent back. Each query resumes from its own static cursor, so
 * getChatMessages calls share state until resetChatUserMessagePointers clears it. Shared-trip
 * messages are stored as a brace-coded string, built by createShareTripCodedMessage and
 * setExtraTextInCodedMessage, and decodeMessage turns them into HTML. Snapshot listeners report
 * unseen messages and chat requests, and the set-as-seen methods flip the seen flag those
 * listeners filter on; every query relies on FirestoreManager.currentUser being set.
 */
package com.dramevio.travelace.business.firestore.travelpeers;

import android.text.TextUtils;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import app.logging.Logger;

public class ChatMessages {
    /**
     * Cursor for the sent direction: the last document of the previous page of messages from the
     * current user to the peer, handed to startAfter. It is static, so it carries across calls and
     * across conversations; null means start again from the newest message.
     */
    public static DocumentSnapshot chatMessagesDocumentSnapshotPointerUserA = null;
    /**
     * Cursor for the received direction, kept the same way as the sent cursor but advanced
     * separately, so each direction pages on its own.
     */
    public static DocumentSnapshot chatMessagesDocumentSnapshotPointerUserB = null;

    /**
     * Page size applied to each of the two directions separately, so one getChatMessages call can
     * deliver up to 24 messages in total.
     */
    public static final int MESSAGE_LIST_FETCH_LIMIT = 12;

    /**
     * Create a chat message with coded message specifying a shared trip
     */
    public static String createShareTripCodedMessage(String country, String travelDateAsString) {
        // {} Curly brackets identify code params
        return "{country:country}{trip-dates:trip-dates}{extraText:''}".replace(":country", ":" + country)
                .replace(":trip-dates", ":" + travelDateAsString);
    }

    /**
     * Turns a stored message into display text. Type 0 returns the raw text unchanged, type 1
     * returns an HTML fragment, and any other type falls through the switch and returns null.
     */
    public static String decodeMessage(ChatMessage chatMessage) {
        String decodedMessage = null;

        switch (chatMessage.messageType) {
            /**
             * 0 - Normal message not coded
             */
            case 0:
                decodedMessage = chatMessage.message;
                break;

            /**
             * 1 - Shared Trip coded message
             */
            case 1:
                String tmp_Decoded_Message = chatMessage.message;

                // Extract the country
                int temp_beginCountry = tmp_Decoded_Message.indexOf("country:") + "country:".length();
                // The country value runs from just after "country:" up to the next closing brace.
                // For {country:Spain}{trip-dates:T}{extraText:''} the key starts at index 1, so
                // the value starts at 9 and ends at the brace at 14, giving Spain.
                int temp_endCountry = tmp_Decoded_Message.indexOf("}", temp_beginCountry);
                String temp_Country = tmp_Decoded_Message.substring(temp_beginCountry, temp_endCountry);

                // Extract the date of travel
                int temp_beginDate = tmp_Decoded_Message.indexOf("trip-dates:", temp_beginCountry) + "trip-dates:".length();
                // The dates follow the same key-to-brace pattern, with the search starting after
                // the country value. Continuing the example, the dates start at 27 and end at the
                // brace at 28, giving T.
                int temp_endDate = tmp_Decoded_Message.indexOf("}", temp_beginDate);
                String temp_ExtractedTraveDates = tmp_Decoded_Message.substring(temp_beginDate, temp_endDate);

                //Extract Extra Message
                String temp_ExtraText = getExtraTextFromCodedMessage(chatMessage.message);

                // Both values are HTML-escaped before being wrapped in bold tags, so characters
                // such as < or & in user-supplied text show literally instead of becoming markup.
                String temp_Section = "<b>" + TextUtils.htmlEncode(temp_Country) + "</b> between <b>"
                        + TextUtils.htmlEncode(temp_ExtractedTraveDates) + "</b>";

                // The wording depends on who sent the message, compared by document reference. The
                // sender sees a confirmation and, only if present, the extra text.
                if (chatMessage.fromUser.equals(FirestoreManager.currentUser.getReference())) {
                    decodedMessage = "You shared a trip:" +
                            "<br>" + temp_Section +
                            (!TextUtils.isEmpty(temp_ExtraText) ?
                                    "<br><small>" + TextUtils.htmlEncode(temp_ExtraText) + "</small>" : "");
                } else {
                    // For the recipient, the extra text replaces the download prompt rather than
                    // being added after it, so the prompt appears only when no extra text was
                    // attached.
                    decodedMessage = "Shared a trip with you:" +
                            "<br>" + temp_Section +
                            (TextUtils.isEmpty(temp_ExtraText) ?
                                    "<br><u>Click here to download trip.</u> <big>\u2913</big>"
                                    : "<br><small>" + TextUtils.htmlEncode(temp_ExtraText) + "</small>");
                }

                break;
        }

        return decodedMessage;
    }

    /**
     * Loads the next page of one conversation between the current user and the user at
     * sentMessagesQueryRef. The received query starts only after the sent query succeeds, and the
     * two results are merged before onSuccess. If either query fails, onFailure is called and both
     * cursors stay where they were, so a retry asks for the same page.
     */
    public static void getChatMessages(DocumentReference sentMessagesQueryRef, final FirestoreManager.Callback callback) {
        Query messagesBaseQuery = ChatMessage.getCollection()
                .whereEqualTo("fromUser", FirestoreManager.currentUser.getReference())
                .whereEqualTo("toUser", sentMessagesQueryRef);

        // Sent messages query
        Query currentUserMessagesQuery = messagesBaseQuery
                .orderBy("dateTime", Query.Direction.DESCENDING)
                .limit(MESSAGE_LIST_FETCH_LIMIT);

        // Only continue from the last documents if not null
        if (chatMessagesDocumentSnapshotPointerUserA != null) {
            // In the descending order, startAfter skips everything up to and including the cursor
            // document, so this page continues with older sent messages.
            currentUserMessagesQuery = currentUserMessagesQuery
                    .startAfter(chatMessagesDocumentSnapshotPointerUserA);
        }

        currentUserMessagesQuery
                .get()
                .addOnCompleteListener(sentMessagesSingleQueryTask -> {
                    // The sent messages request was a success
                    if (sentMessagesSingleQueryTask.isSuccessful()) {

                        // Received documents query
                        Query queryReceivedMessages = ChatMessage.getCollection()
                                .whereEqualTo("fromUser", sentMessagesQueryRef)
                                .whereEqualTo("toUser", FirestoreManager.currentUser.getReference())
                                .orderBy("dateTime", Query.Direction.DESCENDING)
                                .limit(MESSAGE_LIST_FETCH_LIMIT);

                        // Only continue from the last documents if not null
                        if (chatMessagesDocumentSnapshotPointerUserB != null) {
                            // The same resume step for the received direction, using its own
                            // cursor.
                            queryReceivedMessages = queryReceivedMessages
                                    .startAfter(chatMessagesDocumentSnapshotPointerUserB);
                        }

                        queryReceivedMessages
                                .get()
                                .addOnCompleteListener(singleQueryReceivedMessagesTask -> {
                                    if (!singleQueryReceivedMessagesTask.isSuccessful()) {
                                        callback.onFailure("Failed to get messages list");
                                        return;
                                    }

                                    List<ChatMessage> chatMessages = new ArrayList<>();

                                    // SENT messages
                                    if (sentMessagesSingleQueryTask.getResult() != null) {
                                        for (DocumentSnapshot documentSnapshot : sentMessagesSingleQueryTask.getResult().getDocuments()) {
                                            ChatMessage chatMessage = new ChatMessage(documentSnapshot);
                                            chatMessages.add(chatMessage);
                                        }

                                        // Save the last received document if any were fetched
                                        if (sentMessagesSingleQueryTask.getResult().getDocuments().size() > 0) {
                                            // The cursor moves only when the page is non-empty.
                                            // Once a direction runs out, its cursor stays on the
                                            // oldest document fetched, and later pages for that
                                            // direction come back empty while the other direction
                                            // keeps paging.
                                            chatMessagesDocumentSnapshotPointerUserA = sentMessagesSingleQueryTask.getResult()
                                                    .getDocuments().get(sentMessagesSingleQueryTask.getResult().getDocuments().size() - 1);
                                        }
                                    }

                                    // RECEIVED messages
                                    if (singleQueryReceivedMessagesTask.getResult() != null) {
                                        for (DocumentSnapshot documentSnapshot : singleQueryReceivedMessagesTask.getResult().getDocuments()) {
                                            ChatMessage chatMessage = new ChatMessage(documentSnapshot);
                                            chatMessages.add(chatMessage);
                                        }

                                        // Save the last received document if any were fetched
                                        if (singleQueryReceivedMessagesTask.getResult().getDocuments().size() > 0) {
                                            chatMessagesDocumentSnapshotPointerUserB = singleQueryReceivedMessagesTask.getResult()
                                                    .getDocuments().get(singleQueryReceivedMessagesTask.getResult().getDocuments().size() - 1);
                                        }
                                    }

                                    // The list holds the sent page followed by the received page.
                                    // Sorting with the reverse of ChatMessage's own compareTo
                                    // interleaves the two pages.
                                    Collections.sort(chatMessages, Collections.reverseOrder());
                                    callback.onSuccess(chatMessages);
                                });

                    } else {
                        callback.onFailure("Failed to get messages list");
                    }
                });
    }

    /**
     * Returns the text between {extraText:' and the next '}. This is an empty string for the
     * default {extraText:''} and null when the marker is absent. For ...{extraText:'hi'} the start
     * lands just after the opening quote and the end on the quote before the closing brace, giving
     * hi.
     */
    private static String getExtraTextFromCodedMessage(String codedMessage) {
        int temp_beginExtraMessage = codedMessage.indexOf("{extraText:'");

        if (temp_beginExtraMessage > -1) {
            temp_beginExtraMessage += "{extraText:'".length();
            int temp_endExtraMessage = codedMessage.indexOf("'}", temp_beginExtraMessage);
            return codedMessage.substring(temp_beginExtraMessage, temp_endExtraMessage);
        }

        return null;
    }

    /**
     * Finds the newest message in each direction with two limit(1) queries run one after the
     * other, then reports the newer one; sentByMe is true for the sent one. The listener is never
     * called when the sent query fails or when neither direction has a message. A failed received
     * query counts as no received message.
     */
    public static void getLastChatMessage(DocumentReference sentMessagesQueryRef, LastMessageListener lastMessageListener) {
        Query messagesBaseQuery = ChatMessage.getCollection()
                .whereEqualTo("fromUser", FirestoreManager.currentUser.getReference())
                .whereEqualTo("toUser", sentMessagesQueryRef);

        // SENT messages query
        messagesBaseQuery
                .orderBy("dateTime", Query.Direction.DESCENDING)
                .limit(1)
                .get()
                .addOnCompleteListener(sentMessagesTask -> {
                    // The SENT messages request was a success
                    if (sentMessagesTask.isSuccessful()) {

                        // Received messages query
                        ChatMessage.getCollection()
                                .whereEqualTo("fromUser", sentMessagesQueryRef)
                                .whereEqualTo("toUser", FirestoreManager.currentUser.getReference())
                                .orderBy("dateTime", Query.Direction.DESCENDING)
                                .limit(1)
                                .get()
                                .addOnCompleteListener(receivedMessagesTask -> {

                                    ChatMessage lastSentMessage = null;
                                    ChatMessage lastReceivedMessage = null;

                                    // SENT messages
                                    if (sentMessagesTask.getResult() != null &&
                                            sentMessagesTask.getResult().getDocuments().size() > 0) {
                                        lastSentMessage = new ChatMessage(sentMessagesTask.getResult().getDocuments().get(0));
                                    }

                                    // RECEIVED messages
                                    if (receivedMessagesTask.isSuccessful() && receivedMessagesTask.getResult() != null &&
                                            receivedMessagesTask.getResult().getDocuments().size() > 0) {
                                        lastReceivedMessage = new ChatMessage(receivedMessagesTask.getResult().getDocuments().get(0));
                                    }

                                    // No message found from any side
                                    if (lastSentMessage == null && lastReceivedMessage == null) {
                                        return;
                                    }

                                    if (lastSentMessage == null) {
                                        lastMessageListener.onLastMessageFetched(lastReceivedMessage, false);
                                        return;
                                    }

                                    if (lastReceivedMessage == null) {
                                        lastMessageListener.onLastMessageFetched(lastSentMessage, true);
                                        return;
                                    }

                                    // The sent message wins only when compareTo returns a value
                                    // above 0. On a tie or anything lower, the received message is
                                    // reported.
                                    if (lastSentMessage.compareTo(lastReceivedMessage) > 0)
                                        lastMessageListener.onLastMessageFetched(lastSentMessage, true);
                                    else
                                        lastMessageListener.onLastMessageFetched(lastReceivedMessage, false);
                                });

                    }
                });
    }

    /**
     * Get the total unseen chat messages for the current user
     */
    public static void getUnseenChatMessages(final FirestoreManager.Callback callback) {
        // Counts unseen messages addressed to the current user from all senders and delivers the
        // count as an int.
        Query query = ChatMessage.getCollection()
                .whereEqualTo("toUser", FirestoreManager.currentUser.getReference())
                .whereEqualTo("seen", false);

        query.get().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                callback.onSuccess(task.getResult().size());
            } else {
                // A failed query also reports 0 through onSuccess, so callers cannot tell a
                // failure from an empty inbox; onFailure is never called here.
                callback.onSuccess(0);
            }
        });
    }

    /**
     * Listen for new chat requests and fire an event when such a request is received.
     */
    public static ListenerRegistration listenForNewRequests(final ChatRequest lastDetectedChatRequest, final ChatRequestsListener listener) {
        // Watches the single chat-request document whose id is the current user's id. The baseline
        // passed in is never replaced, so every later snapshot whose awaiting count is above that
        // baseline fires again. The listener always receives 1, not the difference. The returned
        // registration must be removed to stop listening.
        return ChatRequest.getCollection()
                .document(FirestoreManager.currentUser.getId())
                .addSnapshotListener((documentSnapshot, e) -> {
                    if (e != null) {
                        Logger.d("TravelPeersChatRequests exception: %s", e);
                        return;
                    }

                    if (documentSnapshot != null) {
                        // Firestore also delivers a non-null snapshot for a document that does not
                        // exist, and that snapshot is passed to ChatRequest as is.
                        ChatRequest newDetectedChatRequest = new ChatRequest(documentSnapshot);

                        // If the recipients of the new chat request are bigger,
                        // it means a new chat request was received
                        if (lastDetectedChatRequest.getAwaitingRequestsCount() < newDetectedChatRequest.getAwaitingRequestsCount()) {
                            listener.onChatRequestsUpdate(1);
                        }
                    }
                });
    }

    /**
     * Listen for new chat messages.
     */
    public static ListenerRegistration listenForNewChatMessages(final FirestoreManager.Callback callback) {
        // Each snapshot delivers the whole current set of unseen messages to the current user,
        // newest first, not only the changed ones. The callback therefore sees earlier messages
        // again on every update, starting with the first snapshot at registration.
        Logger.d("Listening for new chat messages (all users)");

        return ChatMessage.getCollection()
                .whereEqualTo("seen", false)
                .whereEqualTo("toUser", FirestoreManager.currentUser.getReference())
                .orderBy("dateTime", Query.Direction.DESCENDING)
                .addSnapshotListener((queryDocumentSnapshots, e) -> {

                    if (e != null) {
                        Logger.d("TravelPeersChatRequests exception: %s", e);
                        return;
                    }

                    if (queryDocumentSnapshots == null) {
                        return;
                    }

                    Logger.d("detected new message");

                    List<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
                    for (DocumentSnapshot documentSnapshot : queryDocumentSnapshots) {
                        chatMessages.add(new ChatMessage(documentSnapshot));
                    }

                    callback.onSuccess(chatMessages);
                });
    }

    /**
     * Reports unseen messages one at a time from ADDED changes. The first snapshot lists every
     * existing unseen message as added, and later snapshots list only new arrivals. A message
     * marked seen leaves the query as a REMOVED change, which is ignored.
     */
    public static ListenerRegistration listenForUnseenChatMessages(final ChatMessageListener listener) {
        Logger.d("Listening for unseen chat messages (all users)");

        return ChatMessage.getCollection()
                .whereEqualTo("toUser", FirestoreManager.currentUser.getReference())
                .whereEqualTo("seen", false)
                .orderBy("dateTime", Query.Direction.DESCENDING)
                .addSnapshotListener((queryDocumentSnapshots, e) -> {

                    if (e != null) {
                        Logger.d("TravelPeersChatRequests exception: %s", e);
                        return;
                    }

                    if (queryDocumentSnapshots != null) {

                        List<DocumentChange> allChanges = queryDocumentSnapshots.getDocumentChanges();

                        for (DocumentChange documentChange : allChanges) {
                            // Filter added events
                            if (documentChange.getType() == DocumentChange.Type.ADDED) {
                                listener.onChatMessageReceived(new ChatMessage(documentChange.getDocument()));
                            }
                        }
                    }
                });
    }

    /**
     * Works like the overload above but is narrowed to messages sent by the user at from, so a
     * single conversation is notified only of that peer's messages.
     */
    public static ListenerRegistration listenForUnseenChatMessages(final DocumentReference from, final ChatMessageListener listener) {
        Logger.d("Listening for unseen chat messages (fromUser)");

        return ChatMessage.getCollection()
                .whereEqualTo("fromUser", from)
                .whereEqualTo("toUser", FirestoreManager.currentUser.getReference())
                .whereEqualTo("seen", false)
                .orderBy("dateTime", Query.Direction.DESCENDING)
                .addSnapshotListener((queryDocumentSnapshots, e) -> {

                    if (e != null) {
                        Logger.d("TravelPeersChatRequests exception: %s", e);
                        return;
                    }

                    if (queryDocumentSnapshots != null) {

                        List<DocumentChange> allChanges = queryDocumentSnapshots.getDocumentChanges();

                        for (DocumentChange documentChange : allChanges) {
                            // Filter added events
                            if (documentChange.getType() == DocumentChange.Type.ADDED) {
                                listener.onChatMessageReceived(new ChatMessage(documentChange.getDocument()));
                            }
                        }
                    }
                });
    }

    /**
     * Call this before paging a different conversation or restarting from the newest message,
     * because getChatMessages resumes from these cursors whatever peer it is given.
     */
    public static void resetChatUserMessagePointers() {
        chatMessagesDocumentSnapshotPointerUserA = null;
        chatMessagesDocumentSnapshotPointerUserB = null;
    }

    /**
     * Writes one unseen message stamped with the server timestamp. On success the listener gets a
     * ChatMessage built locally with the device time instead, so its date can differ from the
     * stored one. On failure it gets null.
     */
    public static void sendMessage(DocumentReference sentTo, String message, int messageType, MessageSendListener listener) {
        Map<String, Object> message_data = new HashMap<>();
        message_data.put("dateTime", FieldValue.serverTimestamp());
        message_data.put("message", message);
        message_data.put("fromUser", FirestoreManager.currentUser.getReference());
        message_data.put("toUser", sentTo);
        message_data.put("seen", false);
        message_data.put("messageType", messageType);

        // Pre-assign a DocRef for the chat message
        // to be able to use it in the callback
        DocumentReference chatMessageDocRef = ChatMessage
                .getCollection()
                .document();

        chatMessageDocRef
                .set(message_data)
                .addOnCompleteListener(sendChatMessageTask -> {
                    if (sendChatMessageTask.isSuccessful()) {
                        // Pass the created chat message to the callback for further use
                        ChatMessage createdMessageObj = new ChatMessage(
                                chatMessageDocRef,
                                new Date(),
                                FirestoreManager.currentUser.getReference(),
                                sentTo,
                                message,
                                false,
                                messageType);

                        listener.onMessageSendReady(createdMessageObj);

                    } else
                        listener.onMessageSendReady(null);
                });
    }

    /**
     * Extra text is one other code as well as the shared trip.
     * It doesn't need nested code but rather it needs text replacement
     */
    public static String setExtraTextInCodedMessage(String messageCode, String messageText) {
        // The greedy ".*" reaches the last "'}" in the code. messageText is inserted literally.
        // Extra text containing "'}"
        // is cut short when read back by getExtraTextFromCodedMessage.
        String x = messageCode.replaceFirst("\\{extraText:'.*'\\}",
                Matcher.quoteReplacement("{extraText:'" + messageText + "'}"));

        // When the code has no extraText part, replaceFirst finds no match and the code is
        // returned unchanged. {country:Spain}{trip-dates:T}{extraText:''} with the text hi becomes
        // {country:Spain}{trip-dates:T}{extraText:'hi'}.
        return x;
    }

    /**
     * Rebuilds the reference from its id inside the chat message collection and sets seen. The
     * update is not awaited and its outcome is not reported.
     */
    public static void setMessageAsSeen(DocumentReference docRef) {
        ChatMessage.getCollection()
                .document(docRef.getId())
                .update("seen", true);
    }

    /**
     * Marks every unseen message from userRef to the current user as seen, sending one separate
     * update per document rather than a batch. Failures of the query or of single updates are
     * dropped, and the unseen listeners then see these documents leave their results.
     */
    public static void setMessagesAsSeen(DocumentReference userRef) {
        ChatMessage.getCollection()
                .whereEqualTo("fromUser", userRef)
                .whereEqualTo("toUser", FirestoreManager.currentUser.getReference())
                .whereEqualTo("seen", false)
                .get()
                .addOnCompleteListener(singleQueryReceivedMessagesTask -> {
                    if (singleQueryReceivedMessagesTask.isSuccessful()
                            && singleQueryReceivedMessagesTask.getResult() != null) {
                        for (DocumentSnapshot documentSnapshot : singleQueryReceivedMessagesTask.getResult()) {
                            documentSnapshot
                                    .getReference()
                                    .update(
                                    "seen",
                                    true);
                        }
                    }
                });
    }

    public interface ChatMessageListener {
        void onChatMessageReceived(ChatMessage chatMessage);
    }

    public interface ChatRequestsListener {
        void onChatRequestsUpdate(int numberOfNewRequests);
    }

    /**
     * sentByMe is true when the reported message went from the current user to the peer.
     */
    public interface LastMessageListener {
        void onLastMessageFetched(ChatMessage appChatMessage, boolean sentByMe);
    }

    /**
     * sentMessage is null when the Firestore write failed.
     */
    public interface MessageSendListener {
        void onMessageSendReady(ChatMessage sentMessage);
    }
}
