/*
 * Feeds a RecyclerView of travel wall posts from a list that mixes WallPost objects with a null
 * entry standing for the loading row. Callers insert a post at the top with addPost, append pages
 * with addPosts, which skips posts already present, show or hide the loading row, and reload one
 * post from Firestore with refreshItem. onCreateViewHolder builds a PostViewHolder or a
 * LoadingViewHolder depending on whether the item is null, and binding hands each PostViewHolder
 * its post and a callback that removes the row at its current position. For video posts,
 * onViewAttachedToWindow and loadThumbnail share the recycler view's media cache keyed by post id,
 * so a resolved media URI, metadata and thumbnail can be reused across holders. PostViewHolder
 * also fills the author, caption links, likes and comment count, and opens the post screen or a
 * delete and report menu.
 */
package com.dramevio.travelace.business.adapters;

import coil.request.ImageRequest;
import coil.request.SuccessResult;

import coil.transform.CircleCropTransformation;

import coil.util.CoilUtils;

import app.util.AlertHelper;
import util.ImageLoaderHolder;
import app.util.SnackbarUtils;
import app.util.FontUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.TravelPeersPlacePostsActivity;
import com.dramevio.travelace.activities.TravelPeersProfileActivity;
import com.dramevio.travelace.activities.TravelPeersTopicPostsActivity;
import com.dramevio.travelace.activities.TravelWallPostActivity;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement;
import com.dramevio.travelace.business.firestore.travelpeers.MentionParser;
import com.dramevio.travelace.business.firestore.travelpeers.WallPost;
import com.dramevio.travelace.dialogs.ReportAbusiveContentDialog;
import com.dramevio.travelace.ui.TravelWallRecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.commit451.coiltransformations.BlurTransformation;

public class TravelWallPostsAdapter extends RecyclerView.Adapter {

    /**
     * Used to start other screens from row taps and as the context for image requests; passed into
     * every PostViewHolder.
     */
    private final Activity activity;
    /**
     * Hosting list; holders and this adapter use its media cache, its display dimensions and its
     * playback queries.
     */
    private final TravelWallRecyclerView recyclerView;
    private final CommentClickListener listener;
    /**
     * Raw list holding WallPost objects plus null for the loading row; getItemViewType and
     * getItemId both depend on that null marker.
     */
    private final List items;

    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int TYPE_POST = 0;
    private final int TYPE_LOADING = 1;
    /**
     * Index of the null loading entry in items, or -1 when none is present. Inserts and removals
     * ahead of it must shift it so it keeps pointing at the null.
     */
    private int loadingPosition = -1;

    /**
     * Implemented by the owner; PostViewHolder calls it with the post's document id when the
     * comments icon is tapped.
     */
    public interface CommentClickListener {
        void onCommentsClick(String postId);
    }

    public TravelWallPostsAdapter(Activity activity,
                                  TravelWallRecyclerView recyclerView,
                                  CommentClickListener listener) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.items = new ArrayList();
        this.listener = listener;
        // Stable ids let RecyclerView match rows across changes; getItemId derives them from each
        // post's document id.
        this.setHasStableIds(true);
    }

    /**
     * Runs from the deletion callback. If the loading row sits after the removed post its index
     * drops by one; for example, with loadingPosition 5, removing position 2 makes it 4.
     */
    private void removeItem(int position) {
        items.remove(position);
        if (loadingPosition > position) loadingPosition--;
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        Object item = items.get(position);
        if (item == null) return RecyclerView.NO_ID; // loading item
        // A post's id is the hashCode of its Firestore document id widened to long, so the same
        // post keeps the same id after refreshItem replaces its object.
        return ((WallPost) item).getReference().getId().hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? TYPE_LOADING : TYPE_POST;
    }

    /**
     * Inserts at the top, which pushes every other entry down one, so a loading row's index is
     * incremented too; for example, loadingPosition 3 becomes 4. For a non-image post the recycler
     * view's playDefault is then called.
     */
    public void addPost(WallPost post) {
        items.add(0, post);
        if (loadingPosition != -1) loadingPosition++;
        notifyItemInserted(0);
        if (!post.isImage()) recyclerView.playDefault();
    }

    public void addPosts(List posts) {

        // The old size is the first index of the appended range reported to RecyclerView.
        final int count = items.size();

        final List filteredPosts = new ArrayList();

        // Skip posts we already have
        for (Object post : posts)
            if (!items.contains(post))
                filteredPosts.add(post);

        // New posts land after every existing entry, including a loading row if one is present, so
        // loadingPosition keeps its index and needs no update.
        items.addAll(filteredPosts);

        notifyItemRangeInserted(count, filteredPosts.size()); // Animate just view the changes
    }

    /**
     * Empties the list and asks RecyclerView to rebind everything, without per-item animation.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void removeLoading() {
        // Acts only if a loading row was added, then marks it absent so showLoading can add it
        // again.
        if (loadingPosition != -1) {
            items.remove(loadingPosition);
            notifyItemRemoved(loadingPosition);
            loadingPosition = -1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows need no binding. The callback passed to bind is the deletion hook that
        // showMenu runs after a successful delete.
        if (holder instanceof PostViewHolder) {
            ((PostViewHolder) holder).bind(
                    (WallPost) items.get(position),
                    () -> {
                        // The position may have shifted since the holder was bound
                        int currentPosition = holder.getAdapterPosition();
                        // NO_POSITION means the holder is no longer tied to an adapter row, so
                        // there is nothing to remove.
                        if (currentPosition != RecyclerView.NO_POSITION) {
                            removeItem(currentPosition);
                        }
                    }
            );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_POST) {
            // Inflates the post layout, applies the app typeface to its views, and gives the
            // holder what its click handlers need.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_travel_feed_post, parent, false);
            FontUtils.applyTypeface(view);
            return new PostViewHolder(view, activity, recyclerView, listener);
        } else {
            // Any view type other than TYPE_POST gets the loading layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.travel_wall_item_loading, parent, false);
            FontUtils.applyTypeface(view);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof PostViewHolder) {
            PostViewHolder vh = (PostViewHolder) holder;
            // Video handling runs on attach rather than on bind. Posting it to the recycler view
            // defers it to a later message on the UI thread.
            recyclerView.post(() -> {
                if (!vh.getPost().isImage()) {

                    String key = vh.getPost().getId();
                    TravelWallRecyclerView.CachedMedia cachedMedia = recyclerView.getMediaContentCache().get(key);

                    // On a cache hit the preview, the stored URI and the holder size are applied
                    // at once. On a miss showPreview still runs with no URI and may use a stored
                    // thumbnail or the current video frame.
                    if (cachedMedia != null) {
                        vh.showPreview(false, cachedMedia.getUri());
                        vh.setMediaUri(cachedMedia.getUri());
                        TravelWallRecyclerView.sizeHolderFromMetadata(vh, cachedMedia.getMetadata(), recyclerView.displayDimensions);
                    } else {
                        vh.showPreview(false, null);
                    }

                    // The URI is resolved again even after a cache hit, and the cache entry is
                    // refreshed under the original key before the post check below.
                    ContentManagement.MediaContent.getMediaContentUri(vh.getPost(), (uri, isVideo, metadata) -> {
                        recyclerView.getMediaContentCache().put(key, new TravelWallRecyclerView.CachedMedia(uri, metadata));
                        // The holder may have been rebound to another post while the lookup ran;
                        // the id comparison keeps a stale URI and size off that holder.
                        if (!key.equals(vh.getPost().getId())) return;
                        vh.setMediaUri(uri);
                        TravelWallRecyclerView.sizeHolderFromMetadata(vh, metadata, recyclerView.displayDimensions);
                    });

                    vh.setLoadingVisible(false); // Just hide the loader for video
                }
            });
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Cancels image loads and clears the drawables so a reused holder does not show the
        // previous post's pictures.
        if (holder instanceof PostViewHolder) {
            ((PostViewHolder) holder).recycle();
        }
    }

    public void showLoading() {
        // Appends the null placeholder once, and repeated calls while it is present do nothing.
        // For example, with 10 entries it lands at index 10.
        if (loadingPosition == -1) {
            items.add(null);
            loadingPosition = items.size() - 1;
            notifyItemInserted(loadingPosition);
        }
    }

    public void refreshItem(int position) {
        // Reload post from Firestore
        final Object oldPost = items.get(position);
        ((WallPost) oldPost).getReference().get()
                .addOnCompleteListener(task -> {
                    // The list may have changed while the read was in flight, so the post is found
                    // again by object. If it was removed or the read failed nothing changes. The
                    // replacement keeps the same document id, so its stable id stays the same.
                    int current = items.indexOf(oldPost);
                    if (current != -1 && task.isSuccessful() && task.getResult() != null) {
                        items.set(current, new WallPost(task.getResult()));
                        notifyItemChanged(current);
                    }
                });
    }

    /**
     * Holder for the loading row; it has no fields and no bind step.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for one post: photo layers, video player, author line, caption with tag and mention
     * links, likes, comments and menu. Holders are reused for different posts, so bind resets
     * per-post state, and several async callbacks compare post ids before writing to the views.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder {

        private final Activity activity;
        private final TravelWallRecyclerView recyclerView;
        /**
         * Post currently bound. The click handlers set in the constructor read this field at tap
         * time, so they act on whichever post was bound last.
         */
        private WallPost post;
        /**
         * Deletion hook from the adapter, handed to showMenu when the menu icon is tapped.
         */
        private Runnable onDeleted;
        /**
         * Resolved media location. It is null until loadMedia or setMediaUri sets it, and a tap
         * opens an image post only when it is set.
         */
        private Uri mediaUri;
        /**
         * Set by showPreview to true only when a local bitmap, either a cached thumbnail or a
         * video frame, was found.
         */
        boolean hasPreview;

        public WallPost getPost() {
            return post;
        }


        /**
         * These ids must match the ones looked up by the _ViewBinding class, which
         * ButterKnife.bind uses to fill the fields in the constructor.
         */
        @BindView(2131428337)
        FrameLayout fl_mediaContainer;
        @BindView(2131428938)
        LinearLayout ll_postAuthor;
        @BindView(2131430205)
        TextView tvTimestamp;
        @BindView(2131428615)
        ImageView ivPhotoLoading;
        @BindView(2131428709)
        ImageView ivVolumeIcon;
        @BindView(2131428609)
        ImageView ivPhoto;
        @BindView(2131428614)
        ImageView ivPhotoBackground;
        @BindView(2131428704)
        ImageView ivUserPhoto;
        @BindView(2131430280)
        TextView tvUsername;
        @BindView(2131430073)
        TextView tvPlaceName;
        @BindView(2131430067)
        TextView tvPhotoCaption;
        @BindView(2131428585)
        ImageView ivMenu;
        @BindView(2131428574)
        ImageView ivLike;
        @BindView(2131428508)
        ImageView ivComments;
        @BindView(2131429973)
        TextView tvLikes;
        @BindView(2131429830)
        TextView tvCommentsCount;
        /**
         * Hidden on each bind; showPreview hides it again once a poster image has loaded.
         */
        @BindView(2131429339)
        public PlayerView playerView;

        /**
         * Optional callback that bindLikeButton runs after a like toggle succeeds; bind passes
         * null.
         */
        public interface LikeToggleListener {
            void onLiked();
        }

        public void setLoadingVisible(boolean isVisible) {
            // GONE rather than INVISIBLE, so the spinner also gives up its layout space.
            ivPhotoLoading.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        public void onLoadingChanged(boolean isPlaying) {
        }

        public PostViewHolder(View itemView,
                              Activity activity,
                              TravelWallRecyclerView recyclerView,
                              CommentClickListener listener) {
            super(itemView);
            // Must run before any bound field is used below, or those fields would still be null.
            ButterKnife.bind(this, itemView);

            this.activity = activity;
            this.recyclerView = recyclerView;

            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM); // Fill the view and crop
            playerView.setShutterBackgroundColor(Color.TRANSPARENT); // No black shutter
            playerView.setKeepContentOnPlayerReset(true); // Keep last frame while resetting
            playerView.setUseController(false); // Hide player controls

            // Load loading image to preview
            ImageLoaderHolder.loadImage(
                    R.drawable.loading,
                    ivPhotoLoading
            );

            // Each listener is attached once per holder but reads the post field when tapped, so
            // it follows rebinding without being set again.
            ivComments.setOnClickListener(v -> {
                String postId = post.getReference().getId();
                listener.onCommentsClick(postId);
            });

            ll_postAuthor.setOnClickListener(view -> {
                Intent intent = new Intent(activity, TravelPeersProfileActivity.class);
                // The profile screen receives the author's document id under the userProfileId
                // extra.
                intent.putExtra("userProfileId", post.authorUserRef.getId());
                activity.startActivity(intent);
            });

            tvPlaceName.setOnClickListener(view -> {
                // The place screen is keyed by the lowercased place name; for example, "Rome"
                // opens "rome".
                String placeId = post.placeName.toLowerCase();
                TravelPeersPlacePostsActivity.launch(activity, placeId);
            });

            ivMenu.setOnClickListener(v -> {
                // The cast requires the adapter's Activity to be a FragmentActivity, because
                // showMenu needs its fragment manager for the report dialog.
                showMenu((FragmentActivity) activity, ivMenu, post, onDeleted);
            });

            View.OnClickListener click = v -> {
                // Row and caption taps open the full post only for image posts whose media URI is
                // already known; for video posts they do nothing here.
                if (mediaUri != null && post.isImage()) {
                    openMedia();
                }
            };

            itemView.setOnClickListener(click);
            tvPhotoCaption.setOnClickListener(click);
        }

        /**
         * Shows the current like state and makes the button toggle it in Firestore. On success the
         * icon pops: it starts transparent, scales to 1.5 at half opacity over 100 ms, then
         * springs back to full size and opacity over 300 ms with an overshoot. The icon and count
         * are then updated from the result and from the post.
         */
        public static void bindLikeButton(
                ImageView likeButton,
                WallPost post,
                TextView likesCount,
                LikeToggleListener listener
        ) {
            int iconRes =
                    post.isLiked()
                            ? R.drawable.ic_like_on
                            : R.drawable.ic_like_off;
            ImageLoaderHolder.loadImage(iconRes, likeButton);

            // setOnClickListener replaces the previous listener, so after a rebind a tap toggles
            // only the newly bound post.
            likeButton.setOnClickListener(v -> post.toggleLike(new FirestoreManager.Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    likeButton.setAlpha(0f);
                    likeButton.animate()
                            .scaleX(1.5f)
                            .scaleY(1.5f)
                            .alpha(0.5f)
                            .setDuration(100)
                            .withEndAction(() ->
                                    likeButton.animate()
                                            .scaleX(1f)
                                            .scaleY(1f)
                                            .alpha(1f)
                                            .setInterpolator(new OvershootInterpolator())
                                            .setDuration(300)
                                            .start()
                            )
                            .start();

                    ImageLoaderHolder.loadImage(
                            result ? R.drawable.ic_like_on : R.drawable.ic_like_off,
                            likeButton
                    );
                    // The count is read from the post object after toggleLike, not derived from
                    // the result flag.
                    likesCount.setText("" + post.getLikesCount());

                    if (listener != null) listener.onLiked();
                }

                @Override
                public void onFailure(String reason) {
                    // On failure the icon and count stay unchanged and the failure reason is shown
                    // as a toast.
                    Toast.makeText(likeButton.getContext(), reason, Toast.LENGTH_SHORT).show();
                }
            }));
        }

        public static void bindCaption(Activity activity, String caption, TextView tvCaption) {
            List<String> tags = ContentManagement.HashTags.parseTags(caption);

            SpannableString spannableCaption;
            if (!tags.isEmpty()) {
                spannableCaption = new SpannableString(caption);
                String lowerCaption = caption.toLowerCase();

                for (String tag : tags) {
                    String searchTag = "#" + tag;
                    int index = lowerCaption.indexOf(searchTag);

                    spannableCaption.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            TravelPeersTopicPostsActivity.launch(activity, tag);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.BLUE);
                        }
                    }, index, index + searchTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                spannableCaption = new SpannableString(caption);
            }

            List<String> usernames = MentionParser.scanTextForMentionedUsers(caption);
            for (String username : usernames) {
                String searchUsername = "@" + username;
                int index = caption.indexOf(searchUsername);

                spannableCaption.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        TravelPeersProfileActivity.launchByUsername(activity, username);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.BLUE);
                    }
                }, index, index + searchUsername.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // LinkMovementMethod makes the ClickableSpans react to taps; without it the links
            // would only be colored.
            tvCaption.setText(spannableCaption);
            tvCaption.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * Launches the post screen with a shared-element transition from the photo view for images
         * or from the blurred background for videos, passing the document id, media URI, type
         * string and this row's adapter position.
         */
        private void openMedia() {

            ImageView elementView = post.isImage() ? ivPhoto : ivPhotoBackground;
            String type = post.isImage() ? "image" : "video";

            TravelWallPostActivity.launchWithTransition(
                    activity,
                    post.getReference().getId(),
                    mediaUri,
                    type,
                    elementView,
                    getAdapterPosition(),
                    1009
            );
        }

        /**
         * Records the URI and loads it once through the shared image loader. On success the same
         * drawable is shown sharp in ivPhoto and possibly blurred in ivPhotoBackground. A null URI
         * leaves everything untouched, including the spinner.
         */
        private void loadMedia(Uri mediaUri) {
            if (mediaUri != null) {
                this.mediaUri = mediaUri;

                ImageRequest request = new ImageRequest.Builder(activity)
                        .data(mediaUri)
                        .a(true)
                        .allowConversionToBitmap(true)
                        .listener(new ImageRequest.Listener(){
                            @Override
                            public void onSuccess(ImageRequest request, SuccessResult result) {

                                // The blurred backdrop is skipped only for a video that the list
                                // reports as playing.
                                if (post.isImage() || !recyclerView.isPlayingPost(post))
                                    ImageLoaderHolder.loadTransformedNoCache(result.getDrawable(), ivPhotoBackground, new BlurTransformation(activity, 20, 8));

                                ImageLoaderHolder.loadTransformedNoCache(result.getDrawable(), ivPhoto);
                                // For image posts this hides the spinner that bind showed, and it
                                // happens only after a successful load.
                                setLoadingVisible(false);

                                ImageRequest.Listener.super.onSuccess(request, result);
                            }
                        })
                        .build();

                ImageLoaderHolder.getLoader().enqueue(request);
            }
        }

        /**
         * Pops up the post menu at the end side of the anchor. The item at index 0 is hidden
         * unless the signed-in profile wrote the post. Delete asks for confirmation and, after
         * Firestore confirms, runs onPostDeleted to drop the row; report opens the abuse dialog
         * for the post id.
         */
        public void showMenu(
                @NonNull FragmentActivity context,
                View anchorView,
                WallPost post,
                Runnable onPostDeleted
        ) {
            final PopupMenu popup = new PopupMenu(context, anchorView, Gravity.END);

            popup.getMenuInflater().inflate(
                    R.menu.menu_post,
                    popup.getMenu()
            );

            // setForceShowIcon exists only from API 29 (Q) onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                popup.setForceShowIcon(true);
            }

            popup.show();

            if (!post.isSignedInProfileTheAuthor())
                popup.getMenu().getItem(0).setVisible(false);

            popup.setOnMenuItemClickListener(menuItem -> {
                switch (menuItem.getItemId()) {
                    case R.id.action_delete:
                        AlertHelper
                                .buildYesNoDialog(
                                        context,
                                        "Delete Post",
                                        "Do you really want to delete the selected post?<br><br>" +
                                                "<small><font color='#FF5555'>" +
                                                "All content related to the post including the photo and comments will be deleted." +
                                                " This action cannot be reverted." +
                                                "</font></small>",
                                        "Delete",
                                        (dialog, which) -> {

                                            post.delete(new FirestoreManager.Callback<Void>() {
                                                @Override
                                                public void onSuccess(Void result) {
                                                    // The row is removed only after the delete succeeds;
                                                    // on failure the post stays in the list and only a
                                                    // snackbar is shown.
                                                    onPostDeleted.run();
                                                    SnackbarUtils.showShortSnackbar(
                                                            context,
                                                            "Post has been deleted successfully"
                                                    );
                                                }

                                                @Override
                                                public void onFailure(String reason) {
                                                    SnackbarUtils.showShortSnackbar(
                                                            context,
                                                            "Failed to delete post"
                                                    );
                                                }
                                            });
                                        })
                                .show();
                        break;
                    case R.id.action_report:
                        ReportAbusiveContentDialog.newInstance(0, post.getReference().getId())
                                .show(
                                        context.getSupportFragmentManager(),
                                        "Report Abusive Content"
                                );
                        break;
                }
                // Returning true marks every menu click as handled, including ids not matched
                // above.
                return true;
            });
        }

        /**
         * Resets the per-post state before filling the row, since holders are reused. It clears
         * the media URI, hides the player, and for images restarts the spinner and thumbnail load.
         * Avatar, username and comment count are set to defaults until their async loads finish.
         */
        public void bind(
                WallPost post,
                Runnable onDeleted
        ) {
            // The tag lets code that only holds the item view reach this holder.
            itemView.setTag(this);

            // Cleared so that a tap before this post's media resolves cannot open the previous
            // post's media.
            mediaUri = null;
            this.post = post;
            this.onDeleted = onDeleted;

            playerView.setVisibility(View.INVISIBLE); // Hide playerView if holder is reused



            // Only image posts load media here; video previews are set up when the view is
            // attached.
            if (post.isImage()) {
                setLoadingVisible(true);
                onLoadingChanged(true);
                loadThumbnail();
            }

            // Set like button and listen for clicks
            bindLikeButton(ivLike, post, tvLikes, null);

            ImageLoaderHolder.loadImage(
                    R.drawable.ic_user_default,
                    ivUserPhoto);

            tvUsername.setText("");
            // Load author profile to set account info
            post.getAuthorUser(new FirestoreManager.Callback<UserProfile>() {
                @Override
                public void onSuccess(UserProfile author) {
                    // With a profile pic, a URI from getDisplayPicImageUri is loaded
                    // circle-cropped. With no such URI, or no profile pic, bindAvatar falls back
                    // to profileImageUri and then to the default icon.
                    if (author.hasProfilePic)
                        author.getDisplayPicImageUri((uri, isLocal, metadata) -> {
                            if (uri == null) {
                                bindAvatar(author.profileImageUri);
                            } else {

                                ImageRequest request = new ImageRequest.Builder(activity)
                                        .data(uri)
                                        .transformations(new CircleCropTransformation())
                                        .target(ivUserPhoto).build();

                                ImageLoaderHolder.getLoader().enqueue(request);
                            }
                        });
                    else
                        bindAvatar(author.profileImageUri);

                    // Set the author's username
                    tvUsername.setText(author.username);
                }

                @Override
                public void onFailure(String reason) {}

                private void bindAvatar(@Nullable String uri) {
                    if (uri == null) {
                        ImageLoaderHolder.loadImage(R.drawable.ic_user_default, ivUserPhoto);
                    } else {
                        ImageLoaderHolder.loadImageWithTransformations(uri, ivUserPhoto, new CircleCropTransformation());
                    }
                }
            });

            // Without a place name the view is removed from the layout, not just blanked.
            if (post.hasPlaceName()) {
                tvPlaceName.setText(post.placeName);
                tvPlaceName.setVisibility(View.VISIBLE);
            } else {
                tvPlaceName.setVisibility(View.GONE);
            }

            tvTimestamp.setText(post.when());

            bindCaption(activity, post.text, tvPhotoCaption);

            // Starting count from the loaded post; bindLikeButton updates it after toggles.
            tvLikes.setText(post.getLikesCount() + "");

            // Blanked first so a reused holder does not show another post's count while the query
            // runs.
            tvCommentsCount.setText("");
            // Show the amount of comments on the item
            ContentManagement.Comments.getCommentsCount(post.getReference(), new FirestoreManager.Callback<Integer>() {
                @Override
                public void onSuccess(Integer count) {showCount(count);}
                @Override
                public void onFailure(String r) {}
                private void showCount(Integer count) {
                    tvCommentsCount.setText(count + "");
                }
            });
        }

        /**
         * Drawables are cleared after the CoilUtils.dispose calls so the recycled holder starts blank.
         */
        public void recycle() {

            // dispose cancels any request still targeting the view, so a late result cannot land
            // on the reused holder.
            CoilUtils.dispose(ivPhoto);
            CoilUtils.dispose(ivPhotoBackground);
            CoilUtils.dispose(ivUserPhoto);

            ivPhoto.setImageDrawable(null);
            ivPhotoBackground.setImageDrawable(null);
            ivUserPhoto.setImageDrawable(null);
        }

        public ImageView getVolumeIcon() {return ivVolumeIcon;}

        public void loadThumbnail() {

            // Uses the cached URI when there is one. Otherwise it resolves the URI, caches it with
            // its metadata under the post id, and loads it only if the holder still shows that
            // post.
            String key = post.getId();
            TravelWallRecyclerView.CachedMedia cachedMedia = recyclerView.getMediaContentCache().get(key);

            if (cachedMedia != null) { // Load the cached media if we already have it

                // A cached video whose playback the list reports as completed is not reloaded.
                if (!post.isImage() && recyclerView.isMediaCompleted(post)) {
                    return;
                }

                loadMedia(cachedMedia.getUri());

            } else {
                ContentManagement.MediaContent.getMediaContentUri(post, (uri, isVideo, metadata) -> {
                    recyclerView.getMediaContentCache().put(key, new TravelWallRecyclerView.CachedMedia(uri, metadata));
                    if (key.equals(post.getId())) loadMedia(uri);
                });
            }
        }

        /**
         * Chooses a poster for ivPhotoBackground: the current video frame when useVideoFrame is
         * true, otherwise the cached thumbnail with the video frame as fallback. With neither, the
         * image is fetched from the media URI. Whatever loads is stored as the post's thumbnail
         * and the player is hidden.
         */
        public void showPreview(boolean useVideoFrame, Uri mediaUri) {

            hasPreview = false;

            Bitmap posterBitmap = null;

            if (useVideoFrame) { // Show the last frame of the video

                if (playerView.getVideoSurfaceView() != null) {
                    // getBitmap copies the TextureView's current frame; the cast requires the
                    // player's surface to be a TextureView.
                    posterBitmap = ((TextureView) playerView.getVideoSurfaceView()).getBitmap();
                }
            } else { // Attempt to show a thumbnail from the media cache

                Bitmap thumbnail = recyclerView.getMediaContentCache().getThumbnail(getPost().getId());

                if (thumbnail == null) {
                    if (playerView.getVideoSurfaceView() != null) {

                        // Fall back to the current video frame
                        posterBitmap = ((TextureView) playerView.getVideoSurfaceView()).getBitmap();
                    }
                } else {

                    posterBitmap = thumbnail;
                }
            }

            // A null argument falls back to the holder's own URI; if that is null too and no
            // bitmap was found, nothing is shown.
            if (mediaUri == null) mediaUri = this.mediaUri;

            if (posterBitmap == null) { // Load the image from storage if there's no local thumbnail
                if (mediaUri != null) {
                    ImageRequest request = new ImageRequest.Builder(activity)
                            .data(mediaUri)
                            .a(true)
                            .allowConversionToBitmap(true)
                            .listener(new ImageRequest.Listener() {
                                @Override
                                public void onSuccess(ImageRequest request, SuccessResult result) {
                                    // Storing the fetched image as this post's thumbnail lets the
                                    // next showPreview use it without another load.
                                    recyclerView.getMediaContentCache().putThumbnail(getPost().getId(), ((BitmapDrawable) result.getDrawable()).getBitmap());
                                    ImageLoaderHolder.loadImage(result.getDrawable(), ivPhotoBackground);
                                    playerView.setVisibility(View.INVISIBLE);
                                    ImageRequest.Listener.super.onSuccess(request, result);
                                }
                            })
                            .build();

                    ImageLoaderHolder.getLoader().enqueue(request);
                }
            } else { // Show the thumbnail or last frame

                ImageRequest request = new ImageRequest.Builder(activity)
                        .data(posterBitmap)
                        .a(true)
                        .allowConversionToBitmap(true)
                        .listener(new ImageRequest.Listener(){
                            @Override
                            public void onSuccess(ImageRequest request, SuccessResult result) {
                                recyclerView.getMediaContentCache().putThumbnail(getPost().getId(), ((BitmapDrawable) result.getDrawable()).getBitmap());
                                ImageLoaderHolder.loadImage(result.getDrawable(), ivPhotoBackground);
                                playerView.setVisibility(View.INVISIBLE);
                                ImageRequest.Listener.super.onSuccess(request, result);
                            }
                        })
                        .build();

                ImageLoaderHolder.getLoader().enqueue(request);
            }

            // Stays false when the poster has to be fetched from the URI, even if that fetch
            // succeeds later, because this runs before the request finishes.
            hasPreview = posterBitmap != null ? true : false;
        }

        public void onMediaClick() {openMedia();}

        /**
         * Gives the photo, the blurred background and the player the same size so the three layers
         * line up. For example, 1080 by 1350 sets each view's layout params to 1080 by 1350
         * pixels. The casts require all three views to sit in a FrameLayout.
         */
        public void setMediaSize(int width, int height) {
            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) ivPhoto.getLayoutParams();
            imageParams.width = width;
            imageParams.height = height;
            ivPhoto.setLayoutParams(imageParams);

            FrameLayout.LayoutParams backgroundParams = (FrameLayout.LayoutParams) ivPhotoBackground.getLayoutParams();
            backgroundParams.width = width;
            backgroundParams.height = height;
            ivPhotoBackground.setLayoutParams(backgroundParams);

            FrameLayout.LayoutParams playerParams = (FrameLayout.LayoutParams) playerView.getLayoutParams();
            playerParams.width = width;
            playerParams.height = height;
            playerView.setLayoutParams(playerParams);

            playerView.requestLayout(); // so the PlayerView views update
        }

        /**
         * Stores a URI without loading any image; the adapter uses this on attach for video posts
         * so taps and showPreview can use it.
         */
        public void setMediaUri(Uri mediaUri) {this.mediaUri = mediaUri;}
    }
}
