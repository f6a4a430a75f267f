/*
 * Shows the comments of one wall post, chosen by the "postRefId" string extra, and lets a
 * signed-in user add new ones. onCreate sets up the list and asks for the comments asynchronously.
 * On success it builds the adapter, and when there are no comments it inflates a placeholder card
 * from a ViewStub. The post button goes through the static postComment, which other screens can
 * also call with their own views and an optional PostResultListener. postComment makes sure a
 * username exists, posts the trimmed text, and on success hides the placeholder, appends the
 * comment and clears the input.
 */
package com.dramevio.travelace.activities;

import app.logging.Logger;
import app.util.AppUtils;
import app.util.SnackbarUtils;
import app.util.FontUtils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.adapters.TravelWallPostCommentsAdapter;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;
import com.dramevio.travelace.business.firestore.travelpeers.UsernameUtils;
import com.dramevio.travelace.business.firestore.travelpeers.WallComment;
import com.dramevio.travelace.business.firestore.travelpeers.WallPost;
import com.google.firebase.firestore.DocumentReference;

import java.util.List;

public class TravelWallPostCommentsActivity extends AppCompatActivity {

    @BindView(R.id.rv_comments)
    RecyclerView rvComments;
    @BindView(R.id.btn_post)
    Button btnPost;
    @BindView(R.id.tb_comments)
    Toolbar toolbar;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.fl_pb)
    FrameLayout fl_pb;
    /**
     * Stays null until the empty-list placeholder is inflated. The null check before inflating
     * matters because a ViewStub can be inflated only once.
     */
    private CardView postCard;
    /**
     * Null until the comments load succeeds. If loading fails it stays null for the life of the
     * activity.
     */
    private TravelWallPostCommentsAdapter commentsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_wall_post_comments);
        ButterKnife.bind(this);
        FontUtils.applyToActivity(this);
        setSupportActionBar(toolbar);

        try {
            String postRefId = getIntent().getStringExtra("postRefId");

            // Returning here skips the rest of the setup, so the screen stays open with an empty
            // list and no handler on the post button.
            if (postRefId == null) {
                SnackbarUtils.showShortSnackbar(this, "Invalid post reference");
                return;
            }

            rvComments.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            rvComments.setItemViewCacheSize(20);
            rvComments.setHasFixedSize(true);

            DocumentReference postRef = WallPost.getReference(postRefId);

            // The callback runs later, so the adapter and placeholder do not exist yet when the
            // click listener below is set.
            ContentManagement.Comments.getComments(postRef, new FirestoreManager.Callback<List<WallComment>>() {
                @Override
                public void onSuccess(List<WallComment> comments) {
                    commentsAdapter = new TravelWallPostCommentsAdapter(TravelWallPostCommentsActivity.this, comments);
                    rvComments.setAdapter(commentsAdapter);

                    // The postCard check keeps a second successful load from inflating the stub
                    // again.
                    if (comments.isEmpty() && TravelWallPostCommentsActivity.this.postCard == null) {
                        ViewStub stub = findViewById(R.id.vs_post_comment);

                        if (stub != null) {
                            TravelWallPostCommentsActivity.this.postCard = (CardView) stub.inflate();
                            // Apply style to dynamically inflated view tree
                            FontUtils.applyTypeface(postCard);
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    SnackbarUtils.showShortSnackbar(TravelWallPostCommentsActivity.this, "Failed to get comments");
                }
            });

            // postCard and commentsAdapter are read from the fields at tap time. A tap before the
            // comments load passes a null adapter, so the comment is posted but not added to the
            // list.
            btnPost.setOnClickListener(view -> {
                if (!FirestoreManager.isSignedIn()) {
                    SnackbarUtils.showShortSnackbar(this, "You cannot post a comment - not logged in");
                    return;
                }
                postComment(this, fl_pb, etComment, postCard, commentsAdapter, postRef, null);
            });

        } catch (Exception e) {
            // Any exception during setup is logged and closes the screen.
            Logger.e(e);
            Toast.makeText(this, "Failed to load media", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    // Asks for a username first when none is set, then retries the post
    public static void postComment(Activity activity, FrameLayout fl_pb, EditText etComment, CardView postCard, TravelWallPostCommentsAdapter commentsAdapter, DocumentReference postRef, PostResultListener resultListener) {
        // The dialog's callback calls postComment again with the same arguments, so the text
        // already typed is posted once a username is set.
        if (!FirestoreManager.currentUser.isUsernameSet()) {
            UsernameUtils.showChangeUsernameDialog(activity, () -> postComment(activity, fl_pb, etComment, postCard, commentsAdapter, postRef, resultListener));
            return;
        }

        // The progress overlay is shown before the empty check, so the empty path below has to
        // hide it again.
        fl_pb.setVisibility(View.VISIBLE);
        etComment.clearFocus();
        AppUtils.hideKeyboardFor(activity, etComment);
        // For example, "  hi  " is posted as "hi", and input that is only whitespace becomes empty
        // and posts nothing.
        String text = etComment.getText().toString().trim();

        if (text.isEmpty()) {
            fl_pb.setVisibility(View.GONE);
            return;
        }

        ContentManagement.Comments.postComment(text, postRef, (success, exception, comment) -> {
            if (success) {
                if (postCard != null) {
                    postCard.setVisibility(View.GONE);
                }
                if (commentsAdapter != null) {
                    commentsAdapter.addComment(comment);
                }
                // The input is cleared only on success, so after a failure the text is still there
                // to retry.
                etComment.setText("");
                fl_pb.setVisibility(View.GONE);
                SnackbarUtils.showShortSnackbar(activity, "Comment has been successfully posted");

                if (resultListener != null) {
                    resultListener.onResult(true);
                }

            } else {
                fl_pb.setVisibility(View.GONE);
                SnackbarUtils.showShortSnackbar(activity, "Failed to post comment");
                if (resultListener != null) {
                    resultListener.onResult(false);
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Reports the outcome of a post to callers of postComment. It is not called when the text is
     * empty.
     */
    public interface PostResultListener {
        void onResult(boolean success);
    }
}
