/*
 * A wall post with an optional place and an attached media file in Firebase Storage, whose storage
 * path is derived from the post id. Deleting a post first deletes the media file. Only if that
 * succeeds does it start tag and comment cleanup, delete the post document, and decrement the
 * author's post count. Posts compare equal by document id.
 */
package com.dramevio.travelace.business.firestore.travelpeers;

import app.travel.HashUtils;

import util.TripFileIo;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.storage.FirebaseStorage;

import java.util.Date;
import java.util.Objects;

public class WallPost extends WallItem {

    public final static String COLLECTION = "travelWallPosts";

    public String mediaContentExtension;

    public Boolean isPublic;
    public GeoPoint placeLocation;
    public String placeName;

    public WallPost(Date dateTime, String text, boolean isPublic, GeoPoint placeLocation, String placeName, String mediaContentExtension, DocumentReference authorUserRef) {
        super(dateTime, authorUserRef, text);
        // The id has the form "post_" + email + "_" + creation millis. getMediaContentUriFromId
        // relies on this layout to recover the email and the time.
        dr = FirestoreManager.getFSInstance().collection(COLLECTION).document("post_" + FirestoreManager.currentUser.email + "_" + dateTime.getTime());
        this.isPublic = isPublic;
        this.placeLocation = placeLocation;
        this.placeName = placeName;
        this.mediaContentExtension = mediaContentExtension;
    }


    @Exclude
    public static DocumentReference getReference(String postUid) {
        return FirestoreManager.getFSInstance().collection(WallPost.COLLECTION).document(postUid);
    }

    @Exclude
    public boolean hasPlaceName() {
        return placeName != null;
    }

    @Exclude
    public String getMediaContentUri() {
        return getMediaContentUriFromId(getReference().getId(), mediaContentExtension);
    }

    public WallPost(DocumentSnapshot documentSnapshot) {
        super(documentSnapshot);
        // getBoolean returns null for an absent field, which the boxed Boolean field can hold.
        this.isPublic = documentSnapshot.getBoolean("isPublic");
        this.placeLocation = documentSnapshot.getGeoPoint("placeLocation");
        this.placeName = documentSnapshot.getString("placeName");
        this.mediaContentExtension = documentSnapshot.getString("mediaContentExtension");
    }

    @Exclude
    public boolean isImage() {
        // A placeholder file name lets a file-name-based MIME lookup work from the extension
        // alone. For example, "jpg" becomes "a.jpg".
        String mimetype = TripFileIo.getMimeType("a." + mediaContentExtension);
        return mimetype.startsWith("image/");
    }

    @Override
    @Exclude
    public void delete(FirestoreManager.Callback callback) {
        String mediaContentUri = getMediaContentUri();
        // If the media delete fails, nothing else is touched and the post remains.
        FirebaseStorage.getInstance().getReference().child(mediaContentUri).delete().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {

                // remove references to this post from all tags
                for (String hashTag : ContentManagement.HashTags.parseTags(text)) {
                    // Each tag lookup and reference removal runs asynchronously and is not
                    // awaited.
                    ContentManagement.HashTags.getTag(hashTag, TravelTag.COLLECTION, new RemovePostRefCallback(this));
                }

                // delete all comments
                ContentManagement.Comments.getComments(getReference(), new DeleteCommentsCallback(this));

                // The post document is deleted without waiting for the tag and comment cleanup
                // started above.
                getReference().delete().addOnCompleteListener(deleteTask -> {
                    if (deleteTask.isSuccessful()) {
                        // The cached counter changes only when the signed-in user is the author.
                        // The stored counter of whoever wrote the post is always decremented.
                        if (isSignedInProfileTheAuthor())
                            FirestoreManager.currentUser.numberOfPosts--;
                        authorUserRef.update("numberOfPosts", FieldValue.increment(-1L));
                        callback.onSuccess(null);
                    } else
                        callback.onFailure("Failed to delete post");
                });


            } else {
                callback.onFailure("Failed to post image - delete process cancelled");
            }
        });
    }

    @Exclude
    public static String getMediaContentUriFromId(String postUid, String mediaContentExtension) {
        String tempStringValue = postUid.substring(postUid.indexOf('_') + 1, postUid.lastIndexOf('_'));
        String userEmailHash = HashUtils.sha1Hex(tempStringValue);
        String mediaContentName = postUid.substring(postUid.lastIndexOf('_') + 1) + "_" + userEmailHash + "." + mediaContentExtension;
        return "travelpeers/travelwall-media-content/" + mediaContentName;
    }

    @Override
    public boolean equals(Object o) {
        // self check
        if (this == o) return true;
        // check instance of type
        if (!(o instanceof WallPost)) return false;
        // cast to actual type
        WallPost that = (WallPost) o;
        // compare the document ids
        return this.getReference().getId().equals(that.getReference().getId());
    }

    @Override
    public int hashCode() {
        // A post without a reference falls back to the identity hash.
        if (getReference() != null) {
            return Objects.hashCode(this.getReference().getId());
        }

        return super.hashCode();
    }


}
