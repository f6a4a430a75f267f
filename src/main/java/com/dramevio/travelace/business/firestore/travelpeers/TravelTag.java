/*
 * A travel-wall hashtag document that holds post references and follower references, mirrored in
 * in-memory lists. A tag built from a name has no snapshot, and the whole object is written when
 * its first post is added. A tag loaded from a snapshot is changed with array union and remove
 * updates instead. The local lists are changed alongside the remote write, without waiting for it
 * to finish.
 */
package com.dramevio.travelace.business.firestore.travelpeers;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.FieldValue;

import java.util.ArrayList;
import java.util.List;

public class TravelTag extends TravelPeerDocument {

    public static final String COLLECTION = "travelWallTags";

    /**
     * Kept out of the stored fields; it is taken from the snapshot when loading.
     */
    @Exclude
    protected DocumentReference dr;
    protected String tag;

    protected List<DocumentReference> followers;
    protected List<DocumentReference> postRefList;


    public TravelTag(String tag) {
        ds = null;
        this.dr = FirestoreManager.getFSInstance().collection(COLLECTION).document(tag);
        this.tag = tag;
        this.followers = new ArrayList<>();
        postRefList = new ArrayList<>();
    }

    @Exclude
    public static DocumentReference getReference(String tag) {
        return FirestoreManager.getFSInstance().collection(COLLECTION).document(tag);
    }

    @Exclude
    public static CollectionReference getCollection() {
        return FirestoreManager.getFSInstance().collection(COLLECTION);
    }

    @Exclude
    public void addPostRef(DocumentReference postRef) {
        postRefList.add(postRef);
        // a tag without a snapshot is not stored yet, so the whole document is written
        if (ds == null) {
            dr.set(this);
        } else {
            // arrayUnion adds the reference to the stored array only if it is not already there.
            dr.update("postRefList", FieldValue.arrayUnion(postRef));
        }

    }

    @Exclude
    public boolean isCurrentUserFollower() {
        // The null check covers documents loaded without a followers field.
        return followers != null && followers.contains(FirestoreManager.currentUser.getReference());

    }

    @Exclude
    public void removePostRef(DocumentReference postRef) {
        // Nothing is written when the reference was not in the local list.
        if (postRefList.remove(postRef)) {
            if (ds == null) {
                // The tag is not stored yet, so the whole object is rewritten to persist the
                // shortened list.
                dr.set(this);
            } else {
                dr.update("postRefList", FieldValue.arrayRemove(postRef));
            }
        }
    }



    @Exclude
    public void follow(DocumentReference reference) {
        // update only works on a document that already exists, so follow and unfollow expect a
        // stored tag. The local list changes whether or not the write succeeds.
        dr.update("followers", FieldValue.arrayUnion(reference));
        followers.add(reference);
    }

    @Exclude
    public void unfollow(DocumentReference reference) {
        dr.update("followers", FieldValue.arrayRemove(reference));
        followers.remove(reference);
    }

    @Override
    public DocumentReference getReference() {
        return dr;
    }

    public String getTag() {
        return tag;
    }

    public List<DocumentReference> getFollowers() {
        return followers;
    }

    @Exclude
    public int getFollowersCount() {
        return followers.size();
    }

    @Exclude
    public int getPostCount() {
        return postRefList.size();
    }

    public List<DocumentReference> getPostRefList() {
        return postRefList;
    }

    /**
     * followers and postRefList are unchecked casts and come back null when the stored document
     * lacks those fields.
     */
    public TravelTag(DocumentSnapshot ds) {
        this.ds = ds;
        this.dr = ds.getReference();
        this.tag = ds.getString("tag");
        this.followers = (List<DocumentReference>) ds.get("followers");
        this.postRefList = (List<DocumentReference>) ds.get("postRefList");
    }
}
