/*
 * Binds a gallery of images and videos to a RecyclerView, either from ImageUriPair items or from
 * plain file paths, with one ExoPlayer shared by all video rows. Image rows load a blurred,
 * centre-cropped backdrop and a sharp zoomable foreground through the shared Coil loader. Video
 * rows build a progressive media source from a factory that is handed a process-wide disk cache.
 * The host drives playback: playVisibleItem moves the single player onto the first visible video
 * row, pausePlayer and resumePlayer toggle it, and releasePlayer frees it. A tap on a video row
 * sets a selection flag that unmutes the player and is pushed to neighbouring rows as a
 * partial-bind payload.
 */
package app.adapters;

import coil.request.ImageRequest;
import com.commit451.coiltransformations.CropTransformation;
import com.commit451.coiltransformations.BlurTransformation;

import androidx.media3.common.MediaItem;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import app.travel.ImageUriPair;

import app.media.CachedDataSourceFactory;
import util.ImageLoaderHolder;
import util.TripFileIo;

import app.ui.binding.LoadingCardBinding;
import app.ui.binding.ZoomImageCardBinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.ui.ZoomPanImageView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class MediaGalleryAdapter extends RecyclerView.Adapter {
    /**
     * Static so that every adapter instance reuses one cache over the same folder; created lazily
     * by getCacheFactory and never replaced afterwards.
     */
    private static SimpleCache sharedCacheFactory;
    private final RecyclerView recyclerView;
    /**
     * PlayerView that currently holds the shared player; the state listener shows and hides
     * whichever view is stored here when an event arrives.
     */
    private PlayerView playerView;
    /**
     * Progress indicator of the row now playing; playVisibleItem sets it before prepare so the
     * buffering callback has a target.
     */
    private ProgressBar progressBar;
    private final ImageClickListener clickListener;
    private final CachedDataSourceFactory dataSourceFactory;
    /**
     * Two data modes: when stringItems is non-null it decides count, ids and binding, while items
     * alone decides view types.
     */
    private List<ImageUriPair> items;
    private List<String> stringItems;
    /**
     * One player for the whole adapter, built lazily in attachPlayer and nulled by releasePlayer
     * so the next attach builds a fresh one.
     */
    private ExoPlayer player = null;
    /**
     * Frame the current PlayerView was added to; attachPlayer removes the old view from it before
     * the player moves on.
     */
    private ViewGroup container;
    /**
     * Flipped on every image tap and passed to the click listener, so it alternates across all
     * image rows; starting from true, the first tap reports false, the second true.
     */
    private boolean toggleState = true;
    /**
     * Video selection flag: true unmutes the player and shows the icon on video rows bound
     * afterwards.
     */
    private boolean isSelected = false;

    public MediaGalleryAdapter(RecyclerView recyclerView,
                               ImageClickListener clickListener
                              ) {
        this.recyclerView = recyclerView;
        this.clickListener = clickListener;
        // Every video row's media source is built from this one factory, which is given the shared
        // cache.
        dataSourceFactory = new CachedDataSourceFactory(recyclerView.getContext(), getCacheFactory(recyclerView.getContext()));
        // Ids are hash codes of the URI or path, so two identical entries get the same id.
        setHasStableIds(true);
    }

    /**
     * Returns the shared cache, creating it on the first call in a media-gallery folder under the
     * app cache dir, with least-recently-used eviction once it passes 1 GiB (1024 × 1024 × 1024
     * bytes).
     */
    public static SimpleCache getCacheFactory(Context context) {
        if (sharedCacheFactory == null) {
            sharedCacheFactory = new SimpleCache(new File(context.getCacheDir(), "media-gallery"),
                    new LeastRecentlyUsedCacheEvictor(1024L * 1024 * 1024),
                    new StandaloneDatabaseProvider(context));
        }
        return sharedCacheFactory;
    }

    /**
     * Moves the shared player onto a row's PlayerView: unbinds and removes the previous view,
     * builds the player on first use, applies the current mute state and rewinds to the start.
     */
    private void attachPlayer(Context context,
                              PlayerView playerView) {
        // Unbind and remove the old view so only one view shows the player; container was stored
        // by the previous playVisibleItem call.
        if (this.playerView != null) {
            this.playerView.setPlayer(null);
            container.removeView(this.playerView);
        }

        this.playerView = playerView;

        // The listener is added only here, once per player; it reads the playerView and
        // progressBar fields at event time, so it follows whichever row is attached later.
        if (player == null) {
            player = new ExoPlayer.Builder(context).build();
            // scale to fit with cropping
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    // 2 and 3 are Player.STATE_BUFFERING and Player.STATE_READY; idle and ended
                    // leave visibility unchanged.
                    if (playbackState == 2) {
                        // Buffering: show the progress bar and hide the PlayerView
                        MediaGalleryAdapter.this.playerView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    } else if (playbackState == 3) {
                        // Ready: hide the progress bar and show the PlayerView
                        MediaGalleryAdapter.this.playerView.setVisibility(View.VISIBLE);
                        // Centre the view inside its frame once video is ready to show.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) MediaGalleryAdapter.this.playerView.getLayoutParams();
                        params.gravity = Gravity.CENTER;
                        MediaGalleryAdapter.this.playerView.setLayoutParams(params);
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }

        // Selected means audible: volume 1.0 when selected, 0 (muted) otherwise.
        player.setVolume(isSelected ? 1.0f : 0f);
        // Rewind so a re-attached row starts from the beginning.
        player.seekTo(0L);
        this.playerView.setPlayer(player);
    }

    @Override
    public int getItemCount() {
        // String mode applies whenever stringItems is set; otherwise items must already be set.
        if (stringItems == null)
            return items.size();
        return stringItems.size();
    }

    @Override
    public long getItemId(int position) {
        if (stringItems == null) {
            return items.get(position).primaryUri.hashCode();
        }
        return stringItems.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Depends only on items. With items null every row is type 0, which is what bindFile
        // needs. count 1 maps to a video row and anything else to an image row.
        return items == null ?
                0 :
                items.get(position).count == 1 ?
                        1 :
                        0;
    }

    /**
     * Replaces the whole list and rebinds every row; string mode stays active if stringItems was
     * set earlier.
     */
    public void setMediaItems(List<ImageUriPair> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setStringItems(List<String> stringItems) {
        this.stringItems = stringItems;
        notifyDataSetChanged();
    }

    /**
     * Full bind: in string mode every holder is an image holder, since view types are 0 while
     * items is null; in item mode the holder class picks the bind method.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (stringItems == null) {
            ImageUriPair item = items.get(position);
            if (holder instanceof ImageViewHolder) {
                ((ImageViewHolder) holder).bindMedia(item);
            } else if (holder instanceof VideoViewHolder) {
                ((VideoViewHolder) holder).bind(item, isSelected);
            }
        } else {
            ((ImageViewHolder) holder).bindFile(stringItems.get(position));
        }
    }

    /**
     * Partial bind used by the selection callback: the first payload is the Boolean selection and
     * only changes the icon of video rows, without rebuilding the media source or PlayerView.
     * Empty payloads fall back to a full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (!payloads.isEmpty()) {
            boolean selected = (Boolean) payloads.get(0);
            if (holder instanceof VideoViewHolder) {
                ((VideoViewHolder) holder).binding.ivIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The image holder always passes false, so this wrapper ignores that value and reports the
        // adapter's own alternating toggleState instead.
        if (viewType == 0) {
            return new ImageViewHolder(
                    ZoomImageCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),
                    (zoomPanImageView, toggleState, drawableWidth, drawableHeight) -> {
                        this.toggleState = !this.toggleState;
                        clickListener.onImageClicked(zoomPanImageView, this.toggleState, drawableWidth, drawableHeight);
                    });
        }
        // Video taps report the new icon state and position; that value becomes the adapter
        // selection, sets the volume and goes as a payload to the rows on either side. In a 3-row
        // list, position 0 notifies only row 1, position 2 only row 1, and position 1 both rows 0
        // and 2.
        return new VideoViewHolder(
                LoadingCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),
                dataSourceFactory,
                (isSelected, position) -> {
                    this.isSelected = isSelected;
                    if (player != null)
                        player.setVolume(isSelected ? 1.0f : 0f);
                    if (position > 0) {
                        notifyItemChanged(position - 1, isSelected);
                    }
                    if (position < getItemCount() - 1) {
                        notifyItemChanged(position + 1, isSelected);
                    }
                });
    }

    /**
     * Stops, clears and releases the player, then nulls it so the next playVisibleItem builds a
     * new one.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.setPlayWhenReady(false);
            player.clearMediaItems();
            player.release();
            player = null;
        }
    }

    /**
     * Hands the player to the first visible row if it is a video row, otherwise pauses.
     * attachPlayer must run first because it creates the player used next, progressBar is set
     * before prepare so buffering callbacks reach this row, and takePlayerContainer runs last
     * because it reads the player from the view and starts playback.
     */
    public void playVisibleItem() {
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int visibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (visibleItemPosition != RecyclerView.NO_POSITION) {
                    RecyclerView.ViewHolder h = recyclerView.findViewHolderForAdapterPosition(visibleItemPosition);
                    if (h instanceof VideoViewHolder) {
                        attachPlayer(recyclerView.getContext(),
                                ((VideoViewHolder) h).getPlayerView());
                        ProgressBar progressBar = ((VideoViewHolder) h).binding.progressIndicator;
                        this.progressBar = progressBar;
                        // Passing true resets the position and state for the new source.
                        player.setMediaSource(((VideoViewHolder) h).getMediaSource(), true);
                        player.prepare();
                        // Remember the frame so the next attachPlayer can remove this view from
                        // it.
                        container = ((VideoViewHolder) h).takePlayerContainer();
                    } else {
                        pausePlayer();
                    }
                }
            }
        }
    }

    public void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.pause();
        }
    }

    /**
     * Resumes the existing player only when the first visible row is a video row; it neither
     * re-attaches nor re-prepares, so after releasePlayer it does nothing until playVisibleItem
     * runs.
     */
    public void resumePlayer() {
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int visibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (visibleItemPosition != RecyclerView.NO_POSITION) {
                    RecyclerView.ViewHolder h = recyclerView.findViewHolderForAdapterPosition(visibleItemPosition);
                    if (h instanceof VideoViewHolder) {
                        if (player != null) {
                            player.setPlayWhenReady(true);
                            player.play();
                        }
                    }
                }
            }
        }
    }

    public interface ImageClickListener {
        void onImageClicked(ZoomPanImageView imageView, boolean isSelected, int imgWidth, int imgHeight);
    }

    /**
     * isVisible is the icon's shown state after the tap; position is the holder's absolute adapter
     * position.
     */
    public interface VideoVisibilityListener {
        void onVisibilityChanged(boolean isVisible, int position);
    }

    /**
     * Two-layer image row: imageOne holds a blurred backdrop, zoomImage the sharp image that can
     * be zoomed.
     */
    private static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ZoomImageCardBinding binding;

        public ImageViewHolder(ZoomImageCardBinding binding, ImageClickListener imageClickListener) {
            super(binding.getRoot());
            this.binding = binding;
            // Clicks are ignored until zoomImage holds a drawable.
            this.binding.imageTwo.setOnClickListener(v -> {
                // Call the listener's method
                Drawable drawable = this.binding.zoomImage.getDrawable();
                if (drawable == null) return;
                int imgWidth = drawable.getIntrinsicWidth();
                int imgHeight = drawable.getIntrinsicHeight();
                // Always sends false; the adapter's wrapper replaces it with its own toggle.
                imageClickListener.onImageClicked(binding.zoomImage, false, imgWidth, imgHeight);
            });
        }

        /**
         * The backdrop comes from fallbackUri, cropped and blurred with radius 25; the foreground
         * from primaryUri goes through a listener instead of a target, so zoom is reset after the
         * drawable is set. Only success hides the progress bar, so a failed load leaves it
         * showing.
         */
        public void bindMedia(ImageUriPair item) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.imageOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(itemView.getContext())
                            .data(item.fallbackUri)
                            .scale(coil.size.Scale.FILL)
                            .transformations(Arrays.asList(new CropTransformation(CropTransformation.CropType.CENTER),
                                    new BlurTransformation(itemView.getContext(), 25))
                            )
                            .target(binding.imageOne)
                            .build());
            binding.zoomImage.setScaleType(ImageView.ScaleType.MATRIX);
            ImageLoaderHolder.getLoader()
                    .enqueue(new ImageRequest.Builder(itemView.getContext()).data(item.primaryUri)
                            .scale(coil.size.Scale.FILL)
                            .transformations(new CropTransformation(CropTransformation.CropType.CENTER))
                            .crossfade(true)
                            .listener(new ImageRequest.Listener() {
                                @Override
                                public void onSuccess(ImageRequest request, coil.request.SuccessResult result) {
                                    ImageLoaderHolder.loadImage(result.getDrawable(), binding.zoomImage);
                                    binding.zoomImage.resetZoom(false);
                                    binding.progressBar.setVisibility(View.GONE);
                                }
                            })
                            .build());
        }

        /**
         * Same two layers as bindMedia, but both come from one local file turned into a Uri by
         * TripFileIo.
         */
        public void bindFile(String path) {
            binding.progressBar.setVisibility(View.VISIBLE);
            Uri photoUri = TripFileIo.getFileUri(itemView.getContext(), new File(path));
            binding.imageOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(itemView.getContext())
                            .data(photoUri)
                            .scale(coil.size.Scale.FILL)
                            .transformations(Arrays.asList(new CropTransformation(CropTransformation.CropType.CENTER),
                                    new BlurTransformation(itemView.getContext(), 25))
                            )
                            .target(binding.imageOne)
                            .build());
            binding.zoomImage.setScaleType(ImageView.ScaleType.MATRIX);
            ImageLoaderHolder.getLoader()
                    .enqueue(new ImageRequest.Builder(itemView.getContext()).data(photoUri)
                            .scale(coil.size.Scale.FILL)
                            .transformations(new CropTransformation(CropTransformation.CropType.CENTER))
                            .crossfade(true)
                            .listener(new ImageRequest.Listener() {
                                @Override
                                public void onSuccess(ImageRequest request, coil.request.SuccessResult result) {
                                    ImageLoaderHolder.loadImage(result.getDrawable(), binding.zoomImage);
                                    binding.zoomImage.resetZoom(false);
                                    binding.progressBar.setVisibility(View.GONE);
                                }
                            })
                            .build());
        }
    }

    /**
     * Video row: shows a blurred preview and an icon, and holds the shared player only while it is
     * the playing row.
     */
    private static class VideoViewHolder extends RecyclerView.ViewHolder {
        private final LoadingCardBinding binding;
        private final CachedDataSourceFactory dataSourceFactory;
        private PlayerView playerView;
        private MediaSource mediaSource;

        public VideoViewHolder(LoadingCardBinding binding,
                               CachedDataSourceFactory dataSourceFactory,
                               VideoVisibilityListener visibilityListener) {
            super(binding.getRoot());
            this.binding = binding;
            this.dataSourceFactory = dataSourceFactory;
            // Toggles the icon with an animated transition, then reports isShown read after
            // setVisibility, so it reflects the toggled value.
            binding.getRoot().setOnClickListener(v -> {
                TransitionManager.beginDelayedTransition(binding.getRoot());
                binding.ivIcon.setVisibility(!binding.ivIcon.isShown() ? View.VISIBLE : View.GONE);
                visibilityListener.onVisibilityChanged(binding.ivIcon.isShown(), getAbsoluteAdapterPosition());
            });
        }

        /**
         * Puts this row's PlayerView into flContainer and starts playback. Returns null when no
         * player is attached yet; the view is added only while the frame has no child, which
         * avoids adding it twice.
         */
        public ViewGroup takePlayerContainer() {
            ExoPlayer player = (ExoPlayer) playerView.getPlayer();
            if (player == null) return null;

            // Add the PlayerView to the container if not already added
            if (binding.flContainer.getChildCount() == 0) {
                binding.flContainer.addView(playerView);
            }
            player.setPlayWhenReady(true);

            // Start playback
            player.play();
            return binding.flContainer;
        }

        /**
         * Each bind makes a new media source and a new PlayerView, so video shows here only after
         * playVisibleItem attaches the player again. showThumbnail carries the adapter's selection
         * flag.
         */
        public void bind(ImageUriPair item, boolean showThumbnail) {
            itemView.setTag(this);
            binding.progressIndicator.setVisibility(View.VISIBLE);
            mediaSource =
                    new ProgressiveMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(MediaItem.fromUri(item.primaryUri));
            binding.ivLoading.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(itemView.getContext())
                    .data(item.fallbackUri)
                    .scale(coil.size.Scale.FILL)
                    .crossfade(true)
                    .transformations(new BlurTransformation(itemView.getContext(), 25))
                    .target(binding.ivLoading)
                    .build());
            binding.ivIcon.setVisibility(showThumbnail ? View.VISIBLE : View.GONE);
            // Initialize the PlayerView
            playerView = new PlayerView(itemView.getContext());
            playerView.setUseController(false); // Hide controls
            // Keeps the last frame visible when the player is reset.
            playerView.setKeepContentOnPlayerReset(true);
        }

        public PlayerView getPlayerView() {
            return playerView;
        }

        public MediaSource getMediaSource() {
            return mediaSource;
        }
    }
}
