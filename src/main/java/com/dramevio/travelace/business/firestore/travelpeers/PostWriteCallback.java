/*
 * Finishes a wall post after its media upload and WallPost document write. On success it tags the
 * stored file with its owner and optional dimensions, updates hashtag and place tags, sends
 * "post_mention" notifications, increments the user's post count and reports success. On failure
 * it reports failure. None of the follow-up calls are awaited, so onPostCompleted fires as soon as
 * they have started.
 */
package com.dramevio.travelace.business.firestore.travelpeers;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

class PostWriteCallback implements FirestoreManager.Callback<Void> {
    final ContentManagement.Posts.Post post;
    final StorageReference postImage;
    final WallPost travelWallPost;
    final ContentManagement.Posts.PostCompletedListener postCompletedListener;

    PostWriteCallback(ContentManagement.Posts.Post post, StorageReference postImage,
                      WallPost travelWallPost, ContentManagement.Posts.PostCompletedListener postCompletedListener) {
        this.post = post;
        this.postImage = postImage;
        this.travelWallPost = travelWallPost;
        this.postCompletedListener = postCompletedListener;
    }

    @Override
    public void onFailure(String error) {
        postCompletedListener.onPostCompleted(false, "Failed to upload image", null);
    }

    @Override
    public void onSuccess(Void aVoid) {
        // ownerUserId is set on every success. Width and height are added only when the Post
        // carried metadata, which getMediaMetaData later reads with 0 as the default.
        StorageMetadata.Builder metadataBuilder = new StorageMetadata.Builder()
                .setCustomMetadata("ownerUserId", FirestoreManager.currentUser.email);

        if (post.hasMetaData()) {
            metadataBuilder = metadataBuilder.setCustomMetadata("width",
                    String.valueOf(post.mediaAttachmentMetaData.width))
                    .setCustomMetadata("height", String.valueOf(post.mediaAttachmentMetaData.height));
        }
        postImage.updateMetadata(metadataBuilder.build());

        // update hashtags if the post has any
        ContentManagement.HashTags.updateTagsForText(post.postText, travelWallPost.getReference());

        // update place tag if the post has any; a stored tag is read first so its posts and
        // followers stay
        if (post.hasPlace()) {
            // Place tags are keyed by the lowercased name, so "Paris" and "paris" share one
            // document. A newly created tag keeps the original casing and the location.
            PlaceTag.getReference(post.placeName.toLowerCase()).get().addOnCompleteListener(task -> {
                if (task.isSuccessful() && task.getResult() != null) {
                    PlaceTag placeTag = task.getResult().exists() ? new PlaceTag(task.getResult()) :
                            new PlaceTag(post.placeName, post.placeLocation);
                    placeTag.addPostRef(travelWallPost.getReference());
                }
            });
        }

        ContentManagement.notifyMentions(post.postText, travelWallPost.getReference(), "post_mention");

        // Incremented once per successful post write, before success is reported.
        FirestoreManager.currentUser.incrementPosts();
        postCompletedListener.onPostCompleted(true, null, travelWallPost);
    }
}
