/*
 * Receives the outcome and progress of a wall post upload for CreatePostOnTravelWallActivity and
 * writes straight to its package-visible views.
 */
package com.dramevio.travelace.activities;

import app.util.SnackbarUtils;

import app.logging.Logger;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dramevio.travelace.business.firestore.travelpeers.WallPost;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;

class PostCompletionListener implements ContentManagement.Posts.PostCompletedListener {
    final CreatePostOnTravelWallActivity activity;

    PostCompletionListener(CreatePostOnTravelWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostCompleted(boolean success, String errorMessage, WallPost wallPost) {
        if (success) {
            Intent resultIntent = new Intent();
            // On success the new post's document id is returned under "travelWallPostId" and the
            // screen closes.
            resultIntent.putExtra("travelWallPostId", wallPost.getReference().getId());
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        } else {
            // On failure the overlay is hidden so the post button can be pressed again.
            activity.fl_pb.setVisibility(View.GONE);
            Logger.d("Post failed: " + errorMessage);
            SnackbarUtils.showShortSnackbar(activity,
                    "Failed to send post. Please try again later");
        }
    }

    @Override
    public void onProgressUpdate(double percentage) {
        // A fraction is scaled to 0..100 and truncated; for example 0.427 becomes 42.
        activity.pb.setProgress((int)(100*percentage));
    }
}
