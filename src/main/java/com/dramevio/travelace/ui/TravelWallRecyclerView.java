package com.dramevio.travelace.ui;

import app.util.AppUtils;
import app.util.DataSourceFactories.DataSourceFactory;
import util.ImageLoaderHolder;
import app.util.GroupUtils;

import app.logging.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.adapters.TravelWallPostsAdapter.PostViewHolder;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement.MediaContent;
import com.dramevio.travelace.business.firestore.travelpeers.ContentManagement.MediaContent.MediaMetaData;
import com.dramevio.travelace.business.firestore.travelpeers.WallPost;

import java.io.File;
import java.util.HashMap;

/**
 * Customized RecyclerView with video playback functionality. Supports:
 * <ul>
 * <li>Playing videos on scroll</li>
 * <li>Caching video media content</li>
 * </ul>.
 */
public class TravelWallRecyclerView extends RecyclerView {

    /*
     * Height (450dp in px) used for the video container when the video is not in landscape.
     * */
    private static final int fallbackHeight = AppUtils.dpToPx(450);

    private Context context;

    /* Dimensions */
    private int screenWidth = 0, screenHeight = 0;

    /* Media components */
    private ExoPlayer player; // ExoPlayer instance.
    private int playPosition = -1; // Adapter position of the video currently playing, -1 if none.
    private boolean playPending = true; // When first played when a new video enters the screen, or switching between two (2) videos while both are showing on the screen.
    private static DataSourceFactory mediaSourceFactory; // Data source factory used to build media sources

    /* Video View Holders at play/pause */
    private PostViewHolder currentHolder;
    private PostViewHolder previousHolder;

    /*
     * Indicates the state of video volume during playback within this RecyclerView.
     */
    private boolean volumeOn = false;

    /*
     * Media content storage.
     * */
    private MediaContentCache mediaContentCache;

    public Point displayDimensions = new Point();

    private boolean sizeApplied = false; // To determine when the videoPlayer size (dimensions) has been applied

    public TravelWallRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    /**
     * Gets the display dimensions and sets up the recycler view scroll listener to act accordingly.
     *
     * @param context the context
     */
    private void setUp(Context context) {
        this.context = context;
        // get display dimensions and save values
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(displayDimensions);
        screenWidth = displayDimensions.x;
        screenHeight = displayDimensions.y;

        mediaContentCache = new MediaContentCache();

        // calls onScrolled whenever the recyclerview scrolls
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // refresh since a new item can load any time

                if (playPosition != -1 && player.isPlaying()) {
                    // While a video plays, scrolling only checks whether it fell below half
                    // visible; choosing a new target happens in the else branch once nothing is
                    // playing.
                    if (GroupUtils.getVisibleFraction(TravelWallRecyclerView.this, playPosition) < 0.50f) {
                        // pause player if not at least 50% of the video is visible
                        // store the seek position for replay when postviewholder is in view again.
                        player.setPlayWhenReady(false); // pause video
                        Logger.d("seek position (%s) saved for video post (position: %s)", player.getCurrentPosition(), playPosition);
                        // The saved position is keyed by post id; savePosition does nothing for a
                        // post with no cache entry, so such a video restarts from 0.
                        mediaContentCache.savePosition(currentHolder.getPost().getId(), player.getCurrentPosition());
                        // Clearing playPosition sends the next scroll event to updatePlayback, and
                        // lets playVideo set up this same item again instead of taking the
                        // same-position early return.
                        playPosition = -1;
                    }

                } else {
                    // This runs on every scroll event while nothing is playing; playVideo posts
                    // its work, so each call only queues a search.
                    updatePlayback();
                }
            }
        });

        Z0.a_2.b_2 videoTrackSelectionFactory = new Z0.a_2.b_2();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, videoTrackSelectionFactory);
        player = new ExoPlayer.Builder(context)
                .setTrackSelector(trackSelector)
                .build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playerState) {
                switch (playerState) {
                    case Player.STATE_IDLE: // idle
                        break;
                    case Player.STATE_BUFFERING: // buffering
                        Logger.d("Video player is buffering...");
                        break;
                    case Player.STATE_READY: // ready
                        Logger.d("Video player is ready (buffering first time: %s)", playPending);
                        // A ready event can arrive after the target has moved on; if the holder at
                        // playPosition is not bound or is not currentHolder, the view is left
                        // untouched.
                        PostViewHolder holder = findHolder(playPosition);
                        if (holder == null || (holder.getItemId() != currentHolder.getItemId())) {
                            Logger.d("Will not play video... postviewholders mismatch");
                            break;
                        }

                        /* First time ready for this video: attach the player to the view */
                        if (playPending) {
                            // Cleared first so later ready events for the same media, such as
                            // after the loop seek in the ended state, skip re-attaching and
                            // resizing.
                            playPending = false;

                            currentHolder.playerView.requestFocus();
                            /* Resize the video container based on the video's size (dimensions) */
                            applyFormatSize(player, null);
                            /* Changing target view based on the player */
                            if (previousHolder != null && previousHolder.getItemId() != currentHolder.getItemId()) {
                                Logger.d("Switching target view...");
                                PlayerView.switchTargetView(player, previousHolder.playerView, currentHolder.playerView);
                                // Dropped once the player has moved, so the next switch starts
                                // from currentHolder and not from a stale view.
                                previousHolder = null;
                            } else if (currentHolder.playerView.getPlayer() == null) {
                                // Only the first video, or a view that lost its player, is
                                // attached directly; every later change goes through the switch
                                // above.
                                currentHolder.playerView.setPlayer(player);
                            }
                            currentHolder.playerView.setVisibility(View.VISIBLE); // set target view to visible
                            currentHolder.setLoadingVisible(false); // set loader invisible
                            currentHolder.onLoadingChanged(false); // notify holder that we have set the media

                            // The entry can be missing, for example when the uri fetch has not
                            // stored it yet, so the completed mark is skipped then.
                            CachedMedia cachedMedia = mediaContentCache.getEntry(currentHolder.getPost().getId());
                            if (null != cachedMedia) {
                                cachedMedia.markCompleted();
                            }
                        }
                        break;
                    case Player.STATE_ENDED: // ended: handle looping back to the beginning of a video
                        // Seeking to 0 on the ended state makes each video loop; playPending is
                        // already false, so the ready state that follows does not resize or
                        // re-attach.
                        player.seekTo(0L);
                        break;
                }
            }
        });
    }

    /**
     * Gets the Display dimensions.
     * @return Display dimensions as {@link Point}. DO NOT MODIFY!
     */
    @NonNull
    public Point getDisplayDimensions() {
        // The field itself is returned, not a copy; a caller that changes it changes the widths
        // computed by applyFormatSize.
        return displayDimensions;
    }

    /**
     * Gets the duration of the media item currently loaded in {@link ExoPlayer}.
     *
     * @return the duration in milliseconds, 0 if unknown
     */
    public int getDuration() {
        // C.TIME_UNSET
        if (player.getDuration() == C.TIME_UNSET) {
            return 0;
        }
        return (int) player.getDuration();
    }

    /**
     * Gets media content cache.
     *
     * @return the media content cache
     */
    public MediaContentCache getMediaContentCache() {
        return mediaContentCache;
    }

    /**
     * Determines whether or not a post's media content download has been completed.
     *
     * @param post the post
     * @return true if the caching for this post's media is completed.
     */
    public boolean isMediaCompleted(@NonNull WallPost post) {
        CachedMedia cachedMedia = mediaContentCache.getEntry(post.getId());
        return cachedMedia != null && cachedMedia.isCompleted();
    }

    /**
     * Checks whether this post is currently playing or not.
     *
     * @param post the post
     * @return true if this post is currently playing (player is playing)
     */
    public boolean isPlayingPost(@NonNull WallPost post) {
        // All three must hold: a holder has been chosen, it shows this post, and the player
        // reports playing.
        return currentHolder != null && currentHolder.getPost().equals(post) && player.isPlaying();
    }

    /**
     * Stops and releases the player if it is not null.
     */
    public void releasePlayer() {
        if (player != null) {
            Logger.d("Destroying player");
            if (currentHolder != null) currentHolder.playerView.setPlayer(null);
            player.stop();
            player.setPlayWhenReady(false);
            player.release();
            player = null;
        }
    }

    /**
     * Pauses player depending on {@code playWhenReady}
     */
    public void pausePlayer() {
        if (player != null)
            player.setPlayWhenReady(false);
    }

    /**
     * Starts playback for the current items, if the adapter has any.
     */
    public void playDefault() {
        // With exactly one item the top-item path is used, which skips the visible-fraction
        // search; that item is also the last one.
        if (getAdapter().getItemCount() > 0)
            playVideo(getAdapter().getItemCount() == 1);
    }

    /**
     * Attempts to find the video view holder that should be autoplayed and starts it.
     *
     * @param playTopItem true to play the last item of the adapter, false to play the visible video that takes up most of the screen.
     */
    public void playVideo(boolean playTopItem) {
        Logger.d("Playing Video...");
        // The search is posted to run later on the view's thread rather than inside the scroll
        // callback, and reads positions and holders at that time.
        post(() -> {
            int targetPosition = -1;
            if (!playTopItem) {
                int firstVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                int lastVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                // A negative first or last position gives no range to search, so the current play
                // state is kept as it is.
                if (lastVisiblePosition < 0 || (firstVisiblePosition < 0)) {
                    return;
                }

                // loop through visible items to calculate the item that takes up most of the screen
                if (firstVisiblePosition != lastVisiblePosition) {
                    // A video only wins when more than 65% of it is visible, and the largest such
                    // fraction wins. Above 85% the loop stops early: fractions 0.70 then 0.90 pick
                    // the second item, but 0.90 then 0.95 pick the first.
                    float maxPercentage = 0.25F;
                    for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                        PostViewHolder holder = findHolder(i);
                        if (holder == null) continue;
                        // Image posts are never autoplay targets.
                        if (holder.getPost().isImage()) continue;
                        float currentPercentage = GroupUtils.getVisibleFraction(this, i);
                        if (currentPercentage > maxPercentage && currentPercentage > 0.65F) {
                            maxPercentage = currentPercentage;
                            targetPosition = i;
                            if (maxPercentage > 0.85f) break;
                        }
                    }
                } else {
                    PostViewHolder holder = findHolder(firstVisiblePosition);
                    // With a single visible item, it is chosen however little of it shows, unless
                    // it is an image.
                    if (holder != null) targetPosition = holder.getPost().isImage() ? -1 : firstVisiblePosition;
                }
            } else {
                // The top item is the last adapter position; it gets no visibility check, only the
                // image and bound-holder checks.
                targetPosition = getAdapter().getItemCount() - 1;
                PostViewHolder holder = findHolder(targetPosition);
                if (holder == null || holder.getPost().isImage()) targetPosition = -1;
            }

            Logger.d("playVideo: target position is " + targetPosition);
            // if the item is a video
            if (targetPosition != -1) {
                // Choosing the position already playing resumes it without reloading the media.
                if (targetPosition == playPosition) {
                    player.setPlayWhenReady(true);
                    Logger.d("playVideo: target position is equivalent to prevPlayPosition(%s): ", playPosition);
                    return; // stop here. Not playing the same item twice.
                } else playPosition = targetPosition;

                // remove player from previous PostViewHolder
                player.stop();

                if (currentHolder != null) {
                    // if this is not the first video
                    currentHolder.setPreviewVisible(true, null);
                }
                // Kept so the ready handler can move the player's output from the old view to the
                // new one.
                previousHolder = currentHolder;
                // Find the currentPlaying holder
                currentHolder = findHolder(targetPosition);
                if (currentHolder == null) {
                    // if video holder cannot be found, stop
                    playPosition = -1;
                    return;
                } else {
                    currentHolder.itemView.post(() -> { });
                    // set up player again
                    setUpPlayer();
                    // set click listeners
                    currentHolder.itemView.setOnClickListener(view -> {
                        // A tap toggles sound, and a long press passes the media click to the
                        // holder.
                        setVolumeControl(!volumeOn);
                    });
                    currentHolder.itemView.setOnLongClickListener(view -> {
                        currentHolder.onMediaClick();
                        return true;
                    });
                }
            }
        });
    }

    /**
     * Seeks to defined seek position.
     *
     * @param position the position
     */
    public void seekTo(long position) {
        player.seekTo(position);
    }


    /* Private methods */

    /**
     * Determines whether or not the currently playing ViewHolder should be paused or the next view be played.
     * Called from the scroll listener.
     */
    private void updatePlayback() {
        // When the list cannot scroll further down, the last item is targeted, so it can play even
        // when it is not the most visible one.
        playVideo(!canScrollVertically(1));
    }

    /**
     * Builds a media source based on the Uri provided.
     *
     * @param uri the uri to get media source from
     */
    private MediaSource buildMediaSource(Context context, Uri uri) {
        Logger.d("Building Media Source: %s", uri);

        // The factory and its disk cache are static, created on first use and shared by every
        // instance of this view.
        if (mediaSourceFactory == null) {
            File cacheDirectory = new File(context.getCacheDir(), "travelpeers-media");
            SimpleCache simpleCache = new SimpleCache(cacheDirectory, new LeastRecentlyUsedCacheEvictor(104857600L), new StandaloneDatabaseProvider(context));
            mediaSourceFactory = new DataSourceFactory(context, simpleCache);
        }

        return new ProgressiveMediaSource.Factory(mediaSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * Starts playback on the video player with the media source.
     *
     * Precondition: mediaContentUri has already been attached to the currentHolder.
     *
     * @param cachedMedia the holder for the media source uri
     * @param save true if this should save media source to cache
     * @param player the player
     */
    private void startPlayback(CachedMedia cachedMedia, boolean save, ExoPlayer player) {
        String key = currentHolder.getPost().getId();
        // Only freshly fetched media is stored; entries that came from the cache pass false and
        // are not put again.
        if (save) mediaContentCache.entries.put(key, cachedMedia);
        player.setMediaSource(buildMediaSource(context, CachedMedia.uriOf(cachedMedia)), save);
        // prepare the player with the new media source
        player.prepare();

        // Seek to specific location in the media source if need be...
        seekTo(CachedMedia.positionOf(cachedMedia));

        // start playback once the player is ready
        player.setPlayWhenReady(true);
    }

    /**
     * Finds the view holder at the specified adapter position.
     *
     * @param position adapter position of the target holder.
     * @return the view holder at the defined position
     */
    @Nullable
    private PostViewHolder findHolder(int position) {
        RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(position);
        // Unbound positions and holders of other types both give null, so callers treat both as
        // not found.
        return (holder instanceof PostViewHolder) ? (PostViewHolder) holder : null;
    }

    /**
     * Applies the prepared state (video size) to the video source within {@link com.dramevio.travelace.business.adapters.TravelWallPostsAdapter.PostViewHolder}.
     * Prerequisite: player has already prepared!
     *
     * @param player {@link ExoPlayer} instance that is currently playing.
     * @param metadata the metadata
     */
    private void applyFormatSize(ExoPlayer player, @Nullable MediaMetaData metadata) {
        int width = 0, height = 0, finalWidth = 0, finalHeight = 0;
        /* check if size has already been applied */
        if (sizeApplied) return;

        /* Resize the video container based on the video's size (dimensions) */
        if (null == metadata) {
            // This path reads the size from the player's current format, which is why the ready
            // handler calls it with null metadata.
            Logger.d("videoPlayer size dimensions acquired from video format");
            width = player.getVideoFormat().width;
            height = player.getVideoFormat().height;
        } else if (metadata.getWidth() != 0 && metadata.getHeight() != 0) {
                Logger.d("videoPlayer size dimensions acquired from meta data");
                width = metadata.getWidth();
                height = metadata.getHeight();
        } else {
            // 0 values, the size cannot be applied yet.
            return;
        }

        /* Apply sizes to view */
        if (width > height) {
            // Landscape video fills the screen width and keeps its aspect ratio: 1920x1080 on a
            // 1080px-wide screen gives 1080 * (1080 / 1920) = 607px high.
            finalWidth = displayDimensions.x;
            finalHeight = (int) (height * ((float) finalWidth / width));
        } else {
            // Portrait, square, and 0x0 sizes all get the fixed 450dp height at full screen width,
            // without aspect scaling.
            finalHeight = fallbackHeight;
            finalWidth = displayDimensions.x;
        }

        currentHolder.setMediaSize(finalWidth, finalHeight);

        // Only set after a size has been applied. Zero-sized metadata returns earlier, leaving
        // this false so the ready state can size the view from the format.
        sizeApplied = true;
    }

    /**
     * Prepares the player for the current view holder: loads the media content uri from the cache,
     * or requests it if it is not cached yet, applies the media size and starts playback.
     */
    private void setUpPlayer() {
        Logger.d("Setting up player (first time buffering)");
        // Applies the remembered volume to the player and shows the matching icon on the new
        // holder.
        setVolumeControl(volumeOn);
        // Both flags are reset for each new target, so sizing and view attachment happen once per
        // video.
        sizeApplied = false;
        playPending = true;
        CachedMedia cachedMedia = mediaContentCache.getEntry(currentHolder.getPost().getId());
        if (null == cachedMedia) {
            // Not cached yet: request the media content uri and cache it
            final PostViewHolder requestHolder = currentHolder;
            final WallPost requestPost = currentHolder.getPost();
            MediaContent.getMediaContentUri(requestPost, (uri, playWhenSet, metadata) -> {
                // The target may have moved on while the uri was being fetched.
                if (requestHolder != currentHolder || !requestPost.equals(currentHolder.getPost())) return;
                currentHolder.setMediaUri(uri);
                applyFormatSize(player, metadata);
                startPlayback(new CachedMedia(uri, metadata), true, player);
            });
        } else {
            // Fetch player details from cache
            currentHolder.setMediaUri(cachedMedia.getUri());
            // The cached path reuses the stored metadata and the saved position.
            applyFormatSize(player, CachedMedia.metadataOf(cachedMedia));
            Logger.d("mediaContentUri loaded from cache; resuming from pos %s", cachedMedia.getPosition());
            startPlayback(cachedMedia, false, player);
        }
    }

    /**
     * Determines the state of the player's volume. Sets icon accordingly.
     *
     * @param on the state of the volume (on or off)
     */
    private void setVolumeControl(boolean on) {
        volumeOn = on;
        player.setVolume(on ? 1f : 0f);
        // The icon is shown on every volume change, including each new video set up by
        // setUpPlayer.
        fadeOutThumbnail();
    }

    /**
     * Fades out the volume thumbnail in the current ViewHolder.
     */
    private void fadeOutThumbnail() {
        if (currentHolder != null) {
            // get the current image thumbnail for the volume control
            ImageView imageView = currentHolder.getVolumeIcon();
            // bring image view to the front again
            imageView.bringToFront();
            // reset the thumbnail for the volume control
            int drawableId = volumeOn ? R.drawable.ic_volume_up_white_24dp : R.drawable.ic_volume_off_white_24dp;
            ImageLoaderHolder.loadImage(drawableId, imageView);
            // Cancelling and resetting alpha makes repeated taps restart the fade: the icon stays
            // fully visible for 1s, then fades out over 600ms.
            imageView.animate().cancel();
            imageView.setAlpha(1.0f);
            imageView.animate()
                    .alpha(0f)
                    .setDuration(600L)
                    .setStartDelay(1000L);
        }
    }

    /**
     * Holds the properties of cached media content.
     *
     */
    public static class CachedMedia {

        /*
         * Uri of this media source.
         * */
        private final Uri uri;

        /*
         * Metadata for this media source.
         * 
         * */
        private final MediaMetaData metadata;

        /*
         * Thumbnail of this media source.
         * 
         * */
        private Bitmap thumbnail;

        /*
         * Current position (in ms)
         *
         * */
        private long position;

        /*
         * Whether this media source has finished loading the first time.
         * */
        private boolean completed;
        
        /**
         * A new entry starts at position 0, with no thumbnail, and is not completed until the
         * player first becomes ready.
         */
        public CachedMedia(Uri uri, MediaMetaData metadata) {
            this.uri = uri;
            this.metadata = metadata;
            thumbnail = null;
            position = 0L;
            completed = false;
        }

        static Uri uriOf(CachedMedia media) {
            return media.uri;
        }

        static MediaMetaData metadataOf(CachedMedia media) {
            return media.metadata;
        }

        static long positionOf(CachedMedia media) {
            return media.position;
        }

        static Bitmap thumbnailOf(CachedMedia media) {
            return media.thumbnail;
        }

        static void setPositionOf(CachedMedia media, long position) {
            media.position = position;
        }

        static void setThumbnailOf(CachedMedia media, Bitmap thumbnail) {
            media.thumbnail = thumbnail;
        }

        /**
         * Gets uri.
         *
         * @return the uri
         */
        @NonNull
        public Uri getUri() {
            return uri;
        }

        /**
         * Gets metadata.
         *
         * @return the metadata
         */
        @Nullable
        public MediaMetaData getMetadata() {
            return metadata;
        }

        /**
         * Gets position.
         *
         * @return the position
         */
        public long getPosition() {
            return position;
        }

        /**
         * Is completed boolean.
         *
         * @return the boolean
         */
        public boolean isCompleted() {
            return completed;
        }

        /**
         * Mark this media as completed
         */
        public void markCompleted() {
            completed = true;
        }
    }

    /**
     * Abstract media content caching operations.
     *
     */
    public static class MediaContentCache {

        public HashMap<String, CachedMedia> entries;

        public MediaContentCache() {
            entries = new HashMap<>();
        }

        /**
         * Gets entry by post id.
         * Avoid using this if possible, methods have been exposed for performing operations on {@link CachedMedia} directly here, to prevent accidental operations outside of the context of {@link TravelWallRecyclerView}.
         *
         * @param postId post id
         * @return the {@link CachedMedia}
         */
        public CachedMedia getEntry(String postId) {
            // Gives null for an unknown post id; savePosition and saveThumbnail then do nothing
            // and getThumbnail returns null.
            return entries.get(postId);
        }

        /**
         * Puts entry in the cache.
         *
         * @param postId post id
         * @param cachedMedia the {@link CachedMedia} to insert as a new entry
         */
        public synchronized void putEntry(String postId, CachedMedia cachedMedia) {
            entries.put(postId, cachedMedia);
        }

        /**
         * Save position.
         *
         * @param postId the post id
         * @param position the position
         */
        public void savePosition(String postId, long position) {
            CachedMedia cachedMedia = getEntry(postId);
            if (null == cachedMedia) {
                return;
            }
            CachedMedia.setPositionOf(cachedMedia, position);
        }

        /**
         * Gets thumbnail.
         *
         * @param postId the post id
         * @return the thumbnail
         */
        public Bitmap getThumbnail(String postId) {
            CachedMedia cachedMedia = getEntry(postId);
            if (null == cachedMedia) {
                return null;
            }
            return CachedMedia.thumbnailOf(cachedMedia);
        }

        /**
         * Save thumbnail.
         *
         * @param postId the post id
         * @param thumbnail the thumbnail
         */
        public void saveThumbnail(String postId, Bitmap thumbnail) {
            CachedMedia cachedMedia = getEntry(postId);
            if (null == cachedMedia) {
                return;
            }
            CachedMedia.setThumbnailOf(cachedMedia, thumbnail);
        }
    }

    /**
     * Uses the same sizing rule as applyFormatSize, but only from metadata. With null metadata or
     * a zero dimension the holder keeps its current size; for example, 1080x1920 metadata gives
     * full width by 450dp.
     */
    public static void sizeHolderFromMetadata(@NonNull PostViewHolder holder, @Nullable MediaMetaData metaData, @NonNull Point displayDimensions) {
            int width, height, finalWidth, finalHeight;
            if (metaData != null && metaData.getWidth() != 0 && metaData.getHeight() != 0) {
               Logger.d("videoPlayer size dimensions acquired from meta data (static method)");
               width = metaData.getWidth();
               height = metaData.getHeight();

               if (width > height) {
                   finalWidth = displayDimensions.x;
                   finalHeight = (int) (height * ((float) finalWidth / width));
               } else {
                   finalHeight = fallbackHeight;
                   finalWidth = displayDimensions.x;
               }

               holder.setMediaSize(finalWidth, finalHeight);
           }
    }
}
