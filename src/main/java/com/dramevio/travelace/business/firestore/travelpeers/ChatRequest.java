/*
 * Keeps one document per user in travelPeersChatRequests, whose id is that user's id. It holds
 * four lists of other users' references: pending for requests this user sent, awaiting for
 * requests sent to this user, granted and ignored. The static get loads the other party's
 * document, creating it with empty lists if it is missing. sendChatRequest, grantRequest and
 * ignoreRequest then use that document to move references between lists on both documents in one
 * transaction. Send and grant also store a Notification2 in the same transaction, so the list
 * changes and the notice commit together.
 */
package com.dramevio.travelace.business.firestore.travelpeers;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.FieldValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRequest extends TravelPeerDocument {
    @Exclude
    public static final String COLLECTION = "travelPeersChatRequests";
    @Exclude
    protected DocumentReference reference;
    public DocumentReference userRef;

    /**
     * Each list holds user references; getRequestStatus reports which list contains a given user.
     */
    protected List<DocumentReference> pendingRequests;
    protected List<DocumentReference> awaitingRequests;
    protected List<DocumentReference> grantedRequests;
    protected List<DocumentReference> ignoredRequests;

    /**
     * Set only by create; get waits on it before handing a new object to its callback.
     */
    @Exclude
    private Task<Void> createTask;

    /**
     * Builds an unsaved request with empty lists and ds null. Its document id comes from userRef,
     * so each user has one request document.
     */
    public ChatRequest(DocumentReference userRef) {
        ds = null;
        reference = getCollection().document(userRef.getId());
        this.userRef = userRef;
        this.grantedRequests = new ArrayList<>();
        this.pendingRequests = new ArrayList<>();
        this.awaitingRequests = new ArrayList<>();
        this.ignoredRequests = new ArrayList<>();
    }

    /**
     * List fields absent from the document become empty lists rather than null.
     */
    public ChatRequest(DocumentSnapshot documentSnapshot) {
        this.ds = documentSnapshot;
        reference = documentSnapshot.getReference();

        userRef = documentSnapshot.getDocumentReference("userRef");
        grantedRequests = documentSnapshot.contains("grantedRequests") ? (List<DocumentReference>) documentSnapshot.get("grantedRequests") : new ArrayList<>();
        pendingRequests = documentSnapshot.contains("pendingRequests") ? (List<DocumentReference>) documentSnapshot.get("pendingRequests") : new ArrayList<>();
        awaitingRequests = documentSnapshot.contains("awaitingRequests") ? (List<DocumentReference>) documentSnapshot.get("awaitingRequests") : new ArrayList<>();
        ignoredRequests = documentSnapshot.contains("ignoredRequests") ? (List<DocumentReference>) documentSnapshot.get("ignoredRequests") : new ArrayList<>();
    }

    @Exclude
    public static CollectionReference getCollection() {
        return FirestoreManager.getFSInstance().collection(COLLECTION);
    }

    @Exclude
    private void create() {
        Map<String, Object> data = new HashMap<>();
        data.put("userRef", userRef);
        data.put("grantedRequests", grantedRequests);
        data.put("pendingRequests", pendingRequests);
        data.put("awaitingRequests", awaitingRequests);
        data.put("ignoredRequests", ignoredRequests);

        // The write is not awaited here; createTask lets get report the object only after the set
        // finishes.
        createTask = reference.set(data);
    }

    @Exclude
    public static void get(DocumentReference otherPersonRef, ChatRequestCallback requestCallback) {
        // The document is looked up by otherPersonRef's id, which matches the id rule in the first
        // constructor.
        FirestoreManager.getFSInstance().collection(COLLECTION).document(otherPersonRef.getId()).get().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                if (task.getResult().exists()) {
                    requestCallback.requestCompleted(new ChatRequest(task.getResult()));
                } else {
                    // No document exists yet, so one is created with empty lists. The callback
                    // gets it after a successful write, or null if the write fails.
                    ChatRequest chatRequest = new ChatRequest(otherPersonRef);
                    chatRequest.create();
                    chatRequest.createTask.addOnCompleteListener(createResult ->
                            requestCallback.requestCompleted(createResult.isSuccessful() ? chatRequest : null));
                }
            } else {
                // A failed read or a null result also reaches the callback as null, so each path
                // calls it once.
                requestCallback.requestCompleted(null);
            }
        });
    }

    public List<DocumentReference> getAwaitingRequests() {
        return awaitingRequests;
    }

    @Exclude
    public int getAwaitingRequestsCount() {
        return awaitingRequests == null ? 0 : awaitingRequests.size();
    }

    public List<DocumentReference> getGrantedRequests() {
        return grantedRequests;
    }

    @Exclude
    public int getGrantedRequestsCount() {
        return grantedRequests == null ? 0 : grantedRequests.size();
    }

    public List<DocumentReference> getIgnoredRequests() {
        return ignoredRequests;
    }

    public List<DocumentReference> getPendingRequests() {
        return pendingRequests;
    }

    @Override
    @Exclude
    public DocumentReference getReference() {
        return reference;
    }

    @Exclude
    public int getRequestStatus(DocumentReference chatRequestRef) {
        // Checks run in this order and the first match wins: 1 is pending, 2 awaiting, 3 granted,
        // 4 ignored, and 0 means the reference is in none of them.
        if (pendingRequests.contains(chatRequestRef)) {
            return 1;
        } else if (awaitingRequests.contains(chatRequestRef)) {
            return 2;
        } else if (grantedRequests.contains(chatRequestRef)) {
            return 3;
        } else if (ignoredRequests.contains(chatRequestRef)) {
            return 4;
        }

        return 0;
    }

    @Exclude
    public void grantRequest(DocumentReference otherPersonRef, SuccessCallback successCallback) {
        // Captured so the nested lambdas can reach this document's fields and reference.
        ChatRequest chatRequest = this;

        get(otherPersonRef, chatRequestOther -> {
            // Without the other document the transaction cannot run, so the caller gets false.
            if (chatRequestOther == null) {
                successCallback.requestCompleted(false);
                return;
            }

            FirestoreManager.getFSInstance().runTransaction(transaction -> {
                // The notice goes to otherPersonRef and names this chat request document as its
                // sender; the five-argument constructor gives it a newly generated id.
                Notification2 notification = new Notification2(otherPersonRef, chatRequest.getReference(), "chat_request_granted", null, null);

                //current user has accept request from other person so move it from awaiting to granted
                transaction.update(chatRequest.reference, "awaitingRequests", FieldValue.arrayRemove(otherPersonRef));
                transaction.update(chatRequest.reference, "grantedRequests", FieldValue.arrayUnion(otherPersonRef));
                // The other side's pending entry for this user is cleared and the user joins their
                // granted list, so both documents end up granting each other.
                transaction.update(chatRequestOther.getReference(), "pendingRequests", FieldValue.arrayRemove(chatRequest.userRef));
                transaction.update(chatRequestOther.getReference(), "grantedRequests", FieldValue.arrayUnion(chatRequest.userRef));

                // Written in the same transaction, so the notification exists only if the list
                // moves commit.
                transaction.set(notification.getReference(), notification);

                return null;
            }).addOnCompleteListener(task -> successCallback.requestCompleted(task.isSuccessful()));
        });
    }

    @Exclude
    public void ignoreRequest(DocumentReference otherPersonRef, SuccessCallback successCallback) {
        ChatRequest chatRequest = this;

        get(otherPersonRef, chatRequestOther -> {
            if (chatRequestOther == null) {
                successCallback.requestCompleted(false);
                return;
            }

            FirestoreManager.getFSInstance().runTransaction(transaction -> {
                //current user has ignored request from other person so move it from awaiting to ignored
                transaction.update(chatRequest.reference, "awaitingRequests", FieldValue.arrayRemove(otherPersonRef));
                transaction.update(chatRequest.reference, "ignoredRequests", FieldValue.arrayUnion(otherPersonRef));
                // Unlike a grant, the other user gets no granted or ignored entry and no
                // notification is written; only their pending entry is removed.
                transaction.update(chatRequestOther.getReference(), "pendingRequests", FieldValue.arrayRemove(chatRequest.userRef));
                return null;
            }).addOnCompleteListener(task -> successCallback.requestCompleted(task.isSuccessful()));
        });
    }

    @Exclude
    public void sendChatRequest(DocumentReference otherPersonRef, SuccessCallback successCallback) {
        ChatRequest chatRequest = this;

        get(otherPersonRef, chatRequestOther -> {
            if (chatRequestOther == null) {
                successCallback.requestCompleted(false);
                return;
            }

            FirestoreManager.getFSInstance().runTransaction(transaction -> {
                // Addressed to the userRef stored on the other document, with this request
                // document's reference as the sender.
                Notification2 notification = new Notification2(chatRequestOther.userRef, chatRequest.getReference(), "chat_request", null, null);

                transaction.update(chatRequest.reference, "pendingRequests", FieldValue.arrayUnion(otherPersonRef));
                // The sender is added as FirestoreManager.currentUser's reference, not this
                // object's userRef, so the two sides match only when this object belongs to the
                // current user.
                transaction.update(chatRequestOther.getReference(), "awaitingRequests", FieldValue.arrayUnion(FirestoreManager.currentUser.getReference()));
                transaction.set(notification.getReference(), notification);
                return null;
            }).addOnCompleteListener(task -> successCallback.requestCompleted(task.isSuccessful()));
        });
    }


    /**
     * Receives the loaded or created request, or null when reading or creating fails.
     */
    public interface ChatRequestCallback {
        void requestCompleted(ChatRequest chatRequest);
    }

    /**
     * Reports whether the transaction committed.
     */
    public interface SuccessCallback {
        void requestCompleted(boolean success);
    }
}
