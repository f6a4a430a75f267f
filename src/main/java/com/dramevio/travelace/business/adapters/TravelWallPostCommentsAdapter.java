/*
 * Shows the comments under a wall post: text, time, like icon and count, plus the author's name
 * and round photo fetched asynchronously. Each holder records the comment it currently shows in
 * boundComment. The author lookup and the like-toggle success callback compare against it before
 * touching views, since RecyclerView may have rebound the holder meanwhile. Tapping the heart
 * toggles the like and animates the icon; tapping the author's photo or name opens their profile.
 * addComment appends to the caller's list and animates in one row.
 */
package com.dramevio.travelace.business.adapters;

import coil.transform.CircleCropTransformation;

import coil.util.CoilUtils;

import util.ImageLoaderHolder;
import app.util.FontUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.TravelPeersProfileActivity;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.WallComment;

import java.util.List;

public class TravelWallPostCommentsAdapter extends RecyclerView.Adapter<TravelWallPostCommentsAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * The caller's list, held without copying; addComment appends to it directly.
     */
    private final List comments;

    public TravelWallPostCommentsAdapter(Activity activity, List comments) {
        this.activity = activity;
        this.comments = comments;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(2131624380, parent, false);

        // Apply typeface changes
        FontUtils.applyTypeface(v);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TravelWallPostCommentsAdapter.ViewHolder holder, int position) {
        holder.bindComment(activity, (WallComment)comments.get(position));
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);

        // Disposes any Coil request attached to the author photo view before the holder is reused.
        CoilUtils.dispose(holder.ivCommentAuthorPhoto);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public long getItemId(int position) {
        return ((WallComment)comments.get(position)).getReference().getId().hashCode();
    }

    /**
     * Example: with three comments the new one lands at index 3, and notifyItemInserted(3) adds
     * just that row instead of redrawing the list.
     */
    public void addComment(WallComment returnedComment) {
        comments.add(returnedComment);
        notifyItemInserted(comments.size() - 1);
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCommentAuthor) TextView tvCommentAuthor;
        @BindView(R.id.tvComment) TextView tvComment;
        @BindView(R.id.tvCommentDateTime) TextView tvCommentDateTime;
        @BindView(R.id.tvCommentLikes) TextView tvCommentLikes;
        @BindView(R.id.ivCommentAuthorPhoto) ImageView ivCommentAuthorPhoto;
        @BindView(R.id.ivLike) ImageView ivLike;

        /**
         * Comment this holder shows right now; the callbacks compare it by reference, not by
         * equality.
         */
        private WallComment boundComment;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bindComment(Activity activity, WallComment wallComment) {

            // Set before any async call starts so their callbacks can tell whether the row was
            // rebound.
            boundComment = wallComment;

            // Set content text of comment
            tvComment.setText(wallComment.text);
            // Clears the name left from the previous comment, which would otherwise show until the
            // author lookup returns.
            tvCommentAuthor.setText("");

            // Initially set placeholder as the comment author image
            ImageLoaderHolder.loadImage(2131232298, ivCommentAuthorPhoto);

            // Get comment author image and name from populated comment
            wallComment.getAuthorUser(new FirestoreManager.Callback() {
                @Override
                public void onSuccess(Object object) {
                    // The holder has been rebound to another comment since the lookup started, so
                    // this result belongs elsewhere and is dropped.
                    if (boundComment != wallComment) {
                        return;
                    }
                    UserProfile user = (UserProfile)object;
                    // A null or empty photo URI keeps the placeholder loaded above.
                    if (user.profileImageUri != null && !user.profileImageUri.isEmpty()) {
                        ImageLoaderHolder.loadImageWithTransformations(user.profileImageUri, ivCommentAuthorPhoto, new CircleCropTransformation());
                    }

                    // Show author name
                    tvCommentAuthor.setText(user.getName());
                }

                @Override
                public void onFailure(String error) {
                    // Do nothing
                }
            });

            // Set comment date and time
            tvCommentDateTime.setText("\u2022 " + wallComment.when());

            // Show heart icon
            ImageLoaderHolder.loadImage(wallComment.isLiked() ? 2131231450 : 2131231451, ivLike);

            // Like/unlike comment if the user clicks the icon
            ivLike.setOnClickListener(view -> {
                // Each click makes a new callback bound to this holder and this comment, so the
                // result can be checked against boundComment later.
                wallComment.toggleLike(new LikeToggleCallback(ViewHolder.this, wallComment));
            });
            // Update the likes number
            int likesNum = wallComment.getLikesCount();
            tvCommentLikes.setText("" + likesNum);
            // The count is hidden when zero and shown for any positive number.
            tvCommentLikes.setVisibility(likesNum > 0 ? View.VISIBLE : View.GONE);

            // Open user profile if comment author's image or name is clicked
            View.OnClickListener clickListenter = (v) -> {
                Intent intent = new Intent(activity, TravelPeersProfileActivity.class);
                // The profile is chosen by the document id of the author reference stored on the
                // comment, passed under the userProfileId key.
                intent.putExtra("userProfileId", wallComment.authorUserRef.getId());
                activity.startActivity(intent);
            };
            // One listener serves both views, so photo and name open the same profile.
            ivCommentAuthorPhoto.setOnClickListener(clickListenter);
            tvCommentAuthor.setOnClickListener(clickListenter);
        }

        /**
         * Carries the holder and comment explicitly so its checks use the values captured at click
         * time.
         */
        private class LikeToggleCallback implements FirestoreManager.Callback {

            final ViewHolder holder;
            final WallComment comment;


            LikeToggleCallback(ViewHolder holder, WallComment comment) {
                this.holder = holder;
                this.comment = comment;
            }

            @Override
            public void onSuccess(Object object) {
                // User liked/unliked the comment so we need to refresh comment icon
                // and change the icon animatedly
                if (holder.boundComment != comment) {
                    return;
                }
                // The result object is read as the new liked state.
                updateLikeState((Boolean)object);
            }

            @Override
            public void onFailure(String error) {
                // Unlike success, the failure message is shown without checking boundComment,
                // using the item view's context.
                Toast.makeText(holder.itemView.getContext(), error, Toast.LENGTH_SHORT).show();
            }

            private void updateLikeState(Boolean isLiked) {
                // The icon jumps to invisible, then over 100 ms grows to 1.5 times and half
                // opacity, then over 300 ms settles back to normal size and full opacity with an
                // overshoot; the icon image is swapped at once while this runs.
                holder.ivLike.setAlpha(0f);
                holder.ivLike.animate()
                        .scaleX(1.5f)
                        .scaleY(1.5f)
                        .alpha(0.5f)
                        .setDuration(100)
                        .withEndAction(() -> holder.ivLike
                                .animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .alpha(1f)
                                .setInterpolator(new OvershootInterpolator())
                                .setDuration(300)
                                .start())
                        .start();
                // Set icon for liked/unliked
                ImageLoaderHolder.loadImage(isLiked ? 2131231450 : 2131231451, holder.ivLike);
                // Update likes number
                int likesNum = comment.getLikesCount();
                // The count is read from the comment again, not from the callback result, and
                // hidden when zero as in bindComment.
                holder.tvCommentLikes.setText("" + likesNum);
                holder.tvCommentLikes.setVisibility(likesNum > 0 ? View.VISIBLE : View.GONE);
            }

        }

    }

}
