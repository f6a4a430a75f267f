/*
 * Shows one wall post's text, place and picture, and finds the post in two reads. First it treats
 * postId as a WallComment document id; if that read succeeds and the document exists, the
 * comment's postRef field gives the post. Otherwise postId is taken as the post's own id through
 * WallPost.getReference. A second read loads the post and fills the views, and the media uri is
 * then fetched separately, so the picture can appear after the text. launchWithTransition is the
 * feed's entry point and pairs its picture with ivMedia through the shared transition name
 * "media".
 */
package com.dramevio.travelace.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;
import com.dramevio.travelace.business.firestore.travelpeers.WallComment;
import com.dramevio.travelace.business.firestore.travelpeers.WallPost;
import com.google.firebase.firestore.DocumentReference;

/**
 * One wall post: its text, place and picture. Started with the post's id in "postId" (from a
 * comment mention, the comment's id, which leads to its post); from the
 * feed also with the media URI and type already known, and a shared-element transition from the
 * feed's picture.
 */
public class TravelWallPostActivity extends AppCompatActivity {

    /**
     * Plain start: no shared-element animation and no request code.
     */
    public static void launch(Activity activity, String postId) {
        Intent intent = new Intent(activity, TravelWallPostActivity.class);
        intent.putExtra("postId", postId);
        activity.startActivity(intent);
    }

    public static void launchWithTransition(Activity activity, String postId, Uri mediaUri,
                                            String type, View elementView, int positionInAdapter,
                                            int requestCode) {
        Intent intent = new Intent(activity, TravelWallPostActivity.class);
        intent.putExtra("postId", postId);
        // A null mediaUri is stored as a null extra instead of calling toString on null.
        intent.putExtra("mediaUri", mediaUri == null ? null : mediaUri.toString());
        intent.putExtra("type", type);
        intent.putExtra("postPositionInAdapter", positionInAdapter);
        // The name "media" must match the one ivMedia sets in onCreate; if the two differ, the
        // views are not paired and no shared-element animation plays.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, elementView, "media");
        // Started for a result with the caller's own requestCode, and the transition options are
        // passed in the bundle.
        activity.startActivityForResult(intent, requestCode, options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_wall_post);
        TextView tvText = findViewById(R.id.tv_wall_post_text);
        TextView tvPlace = findViewById(R.id.tv_wall_post_place);
        ImageView ivMedia = findViewById(R.id.iv_wall_post_media);
        // Set in code so the target view carries the same "media" name as the one passed to
        // makeSceneTransitionAnimation.
        ivMedia.setTransitionName("media");

        String postId = getIntent().getStringExtra("postId");
        // A comment mention names the comment: its document leads to the post (postRef).
        FirestoreManager.getFSInstance().collection(WallComment.COLLECTION).document(postId).get().addOnCompleteListener(comment -> {
            // A failed comment read and a comment id that doesn't exist both fall back to treating
            // postId as a post id. This is how one extra can hold either kind of id.
            DocumentReference postRef = comment.isSuccessful() && comment.getResult().exists()
                    ? comment.getResult().getDocumentReference("postRef") : WallPost.getReference(postId);
            postRef.get().addOnCompleteListener(task -> {
                // The three checks lead to one fallback: a failed read, a null result and a
                // deleted post all show the same message.
                if (task.isSuccessful() && task.getResult() != null && task.getResult().exists()) {
                    WallPost post = new WallPost(task.getResult());
                    tvText.setText(post.text);
                    // Without a place name the field is set to empty, not left with the layout's
                    // own text.
                    tvPlace.setText(post.hasPlaceName() ? post.placeName : "");
                    ContentManagement.MediaContent.getMediaContentUri(post, (uri, isImage, metaData) -> {
                        // Only images are shown: a video or a null uri leaves ivMedia as it is.
                        if (uri != null && isImage) {
                            ivMedia.setImageURI(uri);
                        }
                    });
                } else {
                    tvText.setText("This post is no longer available");
                }
            });
        });
    }
}
