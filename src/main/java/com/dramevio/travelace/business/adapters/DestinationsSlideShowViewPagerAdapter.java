/*
 * Shows destinations one per page, each with its name, country and either a muted video played
 * through ExoPlayer or an image loaded with Glide and slowly zoomed in. A destination without
 * media first has a photo looked up, place search first and library search second, and is loaded
 * once that lookup calls back. Each holder builds its own player through a posted call after
 * construction, while the cache-backed data source factory is static and shared by every holder.
 * The adapter keeps every holder it creates so releasePlayer can stop all their players, and the
 * listener receives clicks plus a signal whenever an image or video becomes ready.
 */
package com.dramevio.travelace.business.adapters;

import com.bumptech.glide.Glide;
import a4.MediaItem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import b7.f2_2;
import b7.m3_2;
import b7.p2_2;
import b7.p3_2;
import b7.p4_2;
import b7.q3_2;
import b7.s3_2;
import b7.u4_2;
import b7.v_2;

import butterknife.BindView;
import butterknife.ButterKnife;

import c3.i_2;

import com.dramevio.travelace.R;
import com.dramevio.travelace.ui.TravelWallRecyclerView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;


import app.util.FontUtils;
import app.util.GroupUtils;

import j8.e_2;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;


import y8.f0_2;

import z3.PhotoRepository;

/**
 * Adapter for the destinations slide show.
 */

public class DestinationsSlideShowViewPagerAdapter extends RecyclerView.Adapter<DestinationsSlideShowViewPagerAdapter.ViewHolder> {

    /**
     * Handed to every holder; it receives clicks and ready signals.
     */
    private final DestinationClickListener listener;
    /**
     * Replaced, not copied, by setDestinations.
     */
    private List<Destination> destinations = new ArrayList<>();
    private ViewHolder currentHolder;
    /**
     * Every holder ever created; nothing removes entries, so releasePlayer reaches holders that
     * are no longer bound too.
     */
    private final List<ViewHolder> holders = new ArrayList<>();

    public DestinationsSlideShowViewPagerAdapter(DestinationClickListener listener) {
        this.listener = listener;
        // With stable ids on, getItemId must give each item a lasting id.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return destinations.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of placeName, so an item's identity follows its name.
        return this.destinations.get(position).placeName.hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull DestinationsSlideShowViewPagerAdapter.ViewHolder holder, int position) {
        holder.bindDestination(this.destinations.get(position));
        this.currentHolder = holder;
    }

    @NonNull
    @Override
    public DestinationsSlideShowViewPagerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_destination_feature_item, parent, false);
        FontUtils.applyTypeface(view);
        DestinationsSlideShowViewPagerAdapter.ViewHolder holder = new DestinationsSlideShowViewPagerAdapter.ViewHolder(view, listener);
        // Recorded so releasePlayer can find this holder's player later.
        holders.add(holder);
        return holder;
    }

    /**
     * Stops and releases the player of every holder created by this adapter.
     */
    public void releasePlayer() {
        for (ViewHolder holder : holders) {
            SimpleExoPlayer player = holder.player;

            // The player stays null until the holder's posted initPlayer call has run.
            if (player != null) {
                player.setPlayWhenReady(false);
                player.stop();
                player.release();

                Timber.d("Exoplayer released");
            }
        }
    }

    public void setDestinations(List<Destination> destinations) {
        this.destinations = destinations;
        // Every page is rebound, which restarts media loading for each bound holder.
        this.notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Static and shared by every holder. It is built once, on the first buildMediaSource call,
         * from that holder's context and bandwidthMeter.
         */
        private static TravelWallRecyclerView.CachedDataSourceFactory dataSourceFactory;

        /**
         * Each holder builds its own meter, but only the one of the holder that first builds a
         * media source ends up inside the shared factory.
         */
        private final DefaultBandwidthMeter bandwidthMeter;
        private final LoadControl loadControl;
        private final DestinationClickListener listener;

        @BindView(R.id.tvNoNetwork)
        TextView tvNoNetwork;

        @BindView(R.id.tvDestinationName)
        TextView tvDestinationName;

        @BindView(R.id.tvDestinationCountry)
        TextView tvDestinationCountry;

        @BindView(R.id.ivImage)
        ImageView ivImage;

        @BindView(R.id.playerView)
        PlayerView playerView;

        @BindView(R.id.pb)
        ProgressBar pb;

        private Destination destination;
        private SimpleExoPlayer player;

        public ViewHolder(@NonNull View itemView, DestinationClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);

            // Small buffers: loading keeps between 2 s and 5 s ahead, playback starts with 1.5 s
            // buffered and 2 s after a rebuffer. A target of -1 lets the byte target be derived
            // from the tracks, and the time thresholds take priority over byte size.
            loadControl = new DefaultLoadControl.Builder().setAllocator(new DefaultAllocator(true, 16)).setBufferDurationsMs(2000, 5000, 1500, 2000).setTargetBufferBytes(-1).setPrioritizeTimeOverSizeThresholds(true).build();
            // Player creation is posted, so player is null until the view's queued message runs.
            itemView.post(() -> initPlayerDeferred(itemView));

            bandwidthMeter = new DefaultBandwidthMeter.Builder(itemView.getContext()).build();

            this.listener = listener;
            // destination is read when the click happens, so the click reports whatever the holder
            // is bound to at that moment.
            itemView.setOnClickListener(v -> onItemClicked(listener, v));
        }

        private void animateZoom() {
            // Scales the image to 1.5 times its size over 30 seconds, slowing towards the end.
            ivImage.animate().scaleX(1.5f).scaleY(1.5f)
                    .setDuration(30000)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }

        private MediaSource buildMediaSource(Context context, Uri uri) {
            if (dataSourceFactory == null) {
                // Shared cache under the app's cache dir, evicting least recently used data beyond
                // 104857600 bytes (100 MiB).
                File cacheDir = new File(context.getCacheDir(), "travel-destinations-ss");

                dataSourceFactory = new TravelWallRecyclerView.CachedDataSourceFactory(context, bandwidthMeter, new SimpleCache(cacheDir, new LeastRecentlyUsedCacheEvictor(104857600L), new StandaloneDatabaseProvider(context)));
            }
            // Later calls reuse the first factory whatever context they pass.
            return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(uri));
        }

        private void initPlayer(Context context) {
            // Muted, cropped to fill the view, and starting as soon as it is ready.
            player = new SimpleExoPlayer.Builder(context).setLoadControl(loadControl).build();

            player.setVolume(0f);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            player.setPlayWhenReady(true);

            // Only C and e0 act here; every other callback just passes its arguments to the
            // matching s3_2 method.
            player.addListener(new q3_2.d_2() {
                @Override
                public void A(boolean enabled) {
                    s3_2.i(this, enabled);
                }

                @Override
                public void B(p2_2 metadata) {
                    s3_2.k(this, metadata);
                }

                @Override
                public void C(m3_2 error) {
                    Throwable throwable = error.getCause();
                    // Only a failed host lookup shows the no-network label; other errors change
                    // nothing visible.
                    if (throwable instanceof UnknownHostException) {
                        tvNoNetwork.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void F(int state) {
                    s3_2.o(this, state);
                }

                @Override
                public void I(boolean isOffset) {
                    s3_2.x(this, isOffset);
                }

                @Override
                public void J(int vol, boolean masking) {
                    s3_2.e(this, vol, masking);
                }

                @Override
                public void L() {
                    s3_2.v(this);
                }

                @Override
                public void M(p4_2 timeline, int reason) {
                    s3_2.A(this, timeline, reason);
                }

                @Override
                public void P(int mode, int status) {
                    s3_2.z(this, mode, status);
                }

                @Override
                public void Q(v_2 metadata) {
                    s3_2.d(this, metadata);
                }

                @Override
                public void R(f2_2 mediaItem, int reason) {
                    s3_2.j(this, mediaItem, reason);
                }

                @Override
                public void T(int numSubtitles) {
                    s3_2.t(this, numSubtitles);
                }

                @Override
                public void V(boolean shuffle) {
                    s3_2.g(this, shuffle);
                }

                @Override
                public void W(q3_2 state, q3_2.c_2 events) {
                    s3_2.f(this, state, events);
                }

                @Override
                public void X(float playbackParameters) {
                    s3_2.D(this, playbackParameters);
                }

                @Override
                public void a(boolean tunneling) {
                    s3_2.y(this, tunneling);
                }

                @Override
                public void b0(q3_2.b_2 audioAttributes) {
                    s3_2.a(this, audioAttributes);
                }

                @Override
                public void e0(boolean playWhenReady, int state) {
                    switch (state) {
                        // buffering
                        case 2:
                            pb.setVisibility(View.VISIBLE);
                            break;

                        // ready
                        case 3:
                            // Sent every time playback reaches the ready state, not only the first
                            // time.
                            listener.onPlaybackReady();
                            pb.setVisibility(View.GONE);
                            break;
                    }
                    // Any state change hides the no-network label again.
                    tvNoNetwork.setVisibility(View.GONE);
                }

                @Override
                public void f0(q3_2.e_2 oldPosition, q3_2.e_2 newPosition, int reason) {
                    s3_2.u(this, oldPosition, newPosition, reason);
                }

                @Override
                public void h(f0_2 cues) {
                    s3_2.C(this, cues);
                }

                @Override
                public void h0(u4_2 trackGroups) {
                    s3_2.B(this, trackGroups);
                }

                @Override
                public void j(List metadata) {
                    s3_2.c(this, metadata);
                }

                @Override
                public void j0(boolean playWhenReady, int reason) {
                    s3_2.m(this, playWhenReady, reason);
                }

                @Override
                public void k0(m3_2 error) {
                    s3_2.r(this, error);
                }

                @Override
                public void l(p3_2 playbackParameters) {
                    s3_2.n(this, playbackParameters);
                }

                @Override
                public void m0(boolean loadingStarted) {
                    s3_2.h(this, loadingStarted);
                }

                @Override
                public void p(v7.a_2 metadata) {
                    s3_2.l(this, metadata);
                }

                @Override
                public void t(int primaryCommand) {
                    s3_2.w(this, primaryCommand);
                }

                @Override
                public void x(e_2 videoSize) {
                    s3_2.b(this, videoSize);
                }

                @Override
                public void z(int repeatMode) {
                    s3_2.p(this, repeatMode);
                }
            });
        }

        private void initPlayerDeferred(View view) {
            initPlayer(view.getContext());
        }

        private void loadDestination(Destination destination) {
            // A holder rebound to another destination meanwhile keeps showing that one.
            if (this.destination != destination) return;
            MediaItem media = destination.media;
            loadImage(media);
        }

        private void onItemClicked(DestinationClickListener listener, View v) {
            listener.onDestinationClick(destination, ivImage);
        }

        private void loadImage(MediaItem media) {
            if (media != null) {
                // type 1 is a video stream, anything else is loaded as an image
                if (media.type == 1) {
                    // Posted so playback starts after the player view has handled its pending
                    // work.
                    playerView.post(() -> playVideo(media));
                } else {
                    // The destination at request time, compared in onResourceReady to drop stale
                    // images.
                    Destination shown = destination;
                    Glide.with(ivImage).load(media.uri).c().transition(i_2.k()).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(Drawable drawable) {

                        }

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // Dropped when the holder was bound to another destination meanwhile.
                            if (destination != shown) return;
                            ivImage.setVisibility(View.VISIBLE);
                            playerView.setVisibility(View.GONE);

                            ivImage.setImageDrawable(resource);
                            animateZoom();
                            pb.setVisibility(View.GONE);
                            listener.onPlaybackReady();
                        }
                    });
                }
            } else {
                // With no media at all a placeholder is shown and the progress bar hidden, without
                // calling onPlaybackReady.
                Glide.with(ivImage).load(R.drawable.ic_travel_placeholder_generic).c().into(ivImage);
                pb.setVisibility(View.GONE);
            }
        }

        private void playVideo(MediaItem media) {
            // Needs the player built by initPlayer; the progress bar is hidden later by the ready
            // state in e0.
            Timber.d("Loading stream... ");
            MediaSource videoSource = buildMediaSource(itemView.getContext(), media.uri);
            player.setMediaSource(videoSource);
            player.prepare();

            playerView.setPlayer(player);
            playerView.setVisibility(View.VISIBLE);
            playerView.requestFocus();

            // The still image is hidden only once the video is attached to the view.
            ivImage.setVisibility(View.GONE);
        }

        public SimpleExoPlayer getPlayer() {
            return player;
        }

        public void bindDestination(Destination destination) {
            // The progress bar is hidden by the image-ready, video-ready or placeholder paths; the
            // placeholder path also covers both photo lookups failing.
            pb.setVisibility(View.VISIBLE);
            this.destination = destination;

            MediaItem media = destination.media;
            if (media == null) {
                // The lookup may finish after the holder is rebound; loadDestination ignores it
                // then.
                destination.fetchPhoto(() -> loadDestination(destination));
            } else {
                loadImage(media);
            }

            // Labels are set at once, independent of how long the media takes.
            tvDestinationName.setText(destination.placeName);
            tvDestinationCountry.setText(destination.countryName);
        }
    }

    public interface DestinationClickListener {
        void onDestinationClick(Destination position, ImageView imageView);
        void onPlaybackReady();
    }

    /**
     * One slide; media starts null and is filled by fetchPhoto when first bound.
     */
    public static class Destination {
        public String placeName;
        public String countryName;
        public MediaItem media;

        public Destination(String placeName, String countryName) {
            this.placeName = placeName;
            this.countryName = countryName;
        }

        /**
         * Tries the place photo first and the library photo only on failure. If both fail, the
         * callback is called with media still null, so the placeholder is shown.
         */
        void fetchPhoto(PhotoCallback callback) {
            PhotoRepository helper = new PhotoRepository();
            // A fresh repository is made per lookup; the callback fires once whichever way it
            // ends.
            helper.findPlacePhoto(placeName, 2, new PhotoRepository.Callback<PhotoRepository.PlacePhotoResult>() {
                @Override
                public void onFailure() {
                    // fall back to the master photo library
                    PhotoRepository photosHelper = new PhotoRepository();
                    photosHelper.findLibraryPhoto(placeName, 2, new PhotoRepository.Callback<PhotoRepository.LibraryPhotoResult>() {
                        @Override
                        public void onFailure() {
                            Timber.d("Failed to get photo from master photo library");
                            callback.onPhotoReady();
                        }

                        @Override
                        public void onSuccess(PhotoRepository.LibraryPhotoResult result) {
                            Timber.d("photo acquired");
                            // media is set before the callback so loadDestination reads the found
                            // photo.
                            media = result.getMedia();
                            callback.onPhotoReady();
                        }
                    });
                }

                @Override
                public void onSuccess(PhotoRepository.PlacePhotoResult result) {
                    // Same order here: media first, then the callback.
                    media = result.getMedia();
                    callback.onPhotoReady();
                }
            });
        }

        public TravelDestinationsItemAdapter.DestinationLaunchData toDestinationItem() {
            // only image media (type 0) is passed on
            return new TravelDestinationsItemAdapter.DestinationLaunchData(placeName, countryName, media != null && media.type == 0 ? media.uri : null);
        }

        public interface PhotoCallback {
            void onPhotoReady();
        }
    }
}
