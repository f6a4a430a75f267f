/*
 * Drives a slideshow of titled media items, and each item finds its own media on first bind:
 * PhotoFetcher is asked for a video, then for a photo if that fails. A holder plays a video
 * through a muted ExoPlayer that reads from the MediaCaches destination cache, or shows a photo
 * with a slow zoom, and tells the MediaClickListener when either is ready. The player is held by
 * the holder's PlayerView. It is released when the holder is rebound, when playback ends, when the
 * context's lifecycle is destroyed, or through releaseCurrentPlayer for the most recently bound
 * holder.
 */
package app.adapters;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.C;
import androidx.media3.common.Player;

import coil.request.ImageRequest;
import coil.request.SuccessResult;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import app.adapters.TravelDestinationAdapter.Destination;
import app.imagery.PhotoFetcher;
import app.imagery.PhotoFetcher.PhotoResult;
import app.imagery.PhotoFetcher.VideoResult;
import app.travel.ImageUriPair;
import app.ui.binding.VideoPlayerBinding;
import util.ImageLoaderHolder;
import app.util.MediaCaches;
import app.util.FontUtils;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class SlideshowAdapter extends RecyclerView.Adapter {

	private Context context;
	/**
	 * The holder bound most recently, which need not be the one on screen.
	 */
	private MediaViewHolder currentHolder;

	public static class MediaItem {
		public interface OnPhotoReadyListener {

			void onPhotoReady();
		}

		/**
		 * Null until loadPhoto stores a result; once it is set, later binds use it without
		 * fetching again. A count of 1 is played as video, and any other count is shown as an
		 * image.
		 */
		public ImageUriPair photo;
		public String subtitle;
		public String title;

		public MediaItem(String title, String subtitle) {
			this.title = title;
			this.subtitle = subtitle;
		}

		/**
		 * Tries a video for the title first and falls back to a photo. If the photo also fails,
		 * a log is written and the listener is called with no media set, so the placeholder is
		 * shown.
		 */
		void loadPhoto(OnPhotoReadyListener onphotoreadylistener) {
			PhotoFetcher.getInstance().requestVideo(title,
					2,
					new PhotoFetcher.FetchCallback() {

				@Override
				public void onFailed() {
					PhotoFetcher.getInstance().requestPhoto(title,
							2,
							new PhotoFetcher.FetchCallback() {
						
						public void acceptPhoto(PhotoResult photoresult) {
							timber.log.Timber.d("photo acquired");
							photo = photoresult.toMediaItem();
							onphotoreadylistener.onPhotoReady();
						}

						@Override
						public void onFailed() {
							timber.log.Timber.d("Failed to get photo from master photo library");
							onphotoreadylistener.onPhotoReady();
						}

						@Override
						public void onSuccess(Object result) {
							acceptPhoto((PhotoResult)result);
						}
					});
				}

				public void acceptVideo(VideoResult videoresult) {
					photo = videoresult.toMediaItem();
					onphotoreadylistener.onPhotoReady();
				}

				@Override
				public void onSuccess(Object result) {
					acceptVideo((VideoResult)result);
				}
			});
		}

		public Destination createPreview() {
			Destination traveldestination;
			Uri uri;
			// Only photos give a preview URI; videos and items with no media give null.
			if (photo != null && photo.count == 0)
				uri = photo.primaryUri;
			else
				uri = null;
			traveldestination = new Destination(title, subtitle, uri);
			return traveldestination;
		}
	}

	public static class MediaViewHolder extends RecyclerView.ViewHolder implements LifecycleEventObserver {

		private final VideoPlayerBinding binding;
		private final MediaClickListener listener;
		private MediaItem item;

		public MediaViewHolder(VideoPlayerBinding videoplayerbinding, MediaClickListener mediaclicklistener) {
			super(videoplayerbinding.getRoot());
			binding = videoplayerbinding;
			FontUtils.applyTypeface(videoplayerbinding.getRoot());
			listener = mediaclicklistener;
			// Reads the item field at click time, so the click reports whichever item is bound at
			// that moment.
			itemView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					mediaclicklistener.onPhotoClicked(item, videoplayerbinding.thumbnail);
				}
			});
		}

		private void zoomImage() {
			// Scales the photo up to 1.5 times its size over 30 seconds, slowing toward the end.
			binding.thumbnail.animate()
					.scaleX(1.5F)
					.scaleY(1.5F)
					.setDuration(30000L)
					.setInterpolator(new DecelerateInterpolator())
					.start();
		}

		private MediaSource createMediaSource(Context context, Uri uri) {
			return new ProgressiveMediaSource.Factory(
					MediaCaches.getDestinationCache(context)).createMediaSource(androidx.media3.common.MediaItem.fromUri(uri)
			);
		}

		private ExoPlayer createPlayer() {
			ExoPlayer exoplayer;
			// Sound is muted and playback starts as soon as the media is ready.
			exoplayer = new ExoPlayer.Builder(getPlayerView().getContext()).setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING).build();
			exoplayer.setVolume(0.0F);
			exoplayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
			exoplayer.setPlayWhenReady(true);
			exoplayer.addListener(new Player.Listener() {

				@Override
				public void onPlaybackStateChanged(int i)
				{
					// 2, 3 and 4 are Player.STATE_BUFFERING, STATE_READY and STATE_ENDED.
					// Buffering shows the progress indicator, ready hides it and notifies the
					// listener, and the end of playback releases the player.
					switch (i) {
					case 2: // '\002'
						binding.progressIndicator.setVisibility(View.VISIBLE);
						break;

					case 3: // '\003'
						listener.onVideoReady();
						binding.progressIndicator.setVisibility(View.GONE);
						break;

					case 4: // '\004'
						releasePlayer();
						break;

					default:
						break;
					}
					// Hidden on every state change; onPlayerError shows it again.
					binding.durationText.setVisibility(View.GONE);
				}

				@Override
				public void onPlayerError(PlaybackException playbackexception)
				{
					// Only errors caused by UnknownHostException make the text visible; other
					// playback errors change nothing here.
					if (playbackexception.getCause() instanceof UnknownHostException)
						binding.durationText.setVisibility(View.VISIBLE);
				}
			});
			// The view holds the player, so getPlayer and releasePlayer can find it later.
			binding.playerView.setPlayer(exoplayer);
			return exoplayer;
		}

		private void bindPhoto(ImageUriPair imageuripair) {
			// No media could be fetched, so a fixed drawable is shown and the progress indicator
			// stops.
			if (imageuripair == null) {
				ImageLoaderHolder.loadImage(2131231588, binding.thumbnail);
				binding.progressIndicator.setVisibility(View.GONE);
				return;
			}
			if (imageuripair.count == 1) {
				// For a video, a new player is built, given the URI and prepared, and the
				// thumbnail is swapped for the player view.
				binding.playerView.post(new Runnable() {

					public void run() {
						timber.log.Timber.d("Loading stream... ");
						ExoPlayer exoplayer = createPlayer();
						exoplayer.setMediaSource(createMediaSource(itemView.getContext(), imageuripair.primaryUri));
						exoplayer.prepare();
						binding.thumbnail.setVisibility(View.GONE);
						binding.playerView.setVisibility(View.VISIBLE);
						binding.playerView.requestFocus();
					}
				});
			} else {
				// Captures the item bound now for the check in the success callback.
				MediaItem shown = item;
				ImageRequest imagerequest = (new ImageRequest.Builder(binding.thumbnail.getContext())
						.crossfade(true)
						.data(imageuripair.primaryUri)).listener(new ImageRequest.Listener() {

							@Override
							public void onSuccess(ImageRequest request, SuccessResult result) {
								// Dropped when the holder was bound to another item meanwhile.
								if (item != shown)
									return;
								binding.playerView.setVisibility(View.GONE);
								binding.thumbnail.setVisibility(View.VISIBLE);
								binding.thumbnail.setImageDrawable(result.getDrawable());
								zoomImage();
								binding.progressIndicator.setVisibility(View.GONE);
								// Photos report readiness through the same onVideoReady call as
								// videos.
								listener.onVideoReady();
								ImageRequest.Listener.super.onSuccess(request, result);
							}
						}).build();
				ImageLoaderHolder.getLoader().enqueue(imagerequest);
			}
		}

		private void releasePlayer() {
			ExoPlayer exoplayer = getPlayer();
			// Does nothing when no player is attached. Detaching the player after release makes a
			// second call do nothing as well.
			if (exoplayer != null) {
				exoplayer.release();
				binding.playerView.setPlayer(null);
				timber.log.Timber.d("Destination slideshow exoplayer released");
			}
		}

		public void bind(final MediaItem item) {
			binding.progressIndicator.setVisibility(View.VISIBLE);
			// Releases the player left from the previous item before this holder shows a new one.
			releasePlayer();
			// Set before loading so that callbacks can compare against it and ignore results for
			// an item this holder no longer shows.
			this.item = item;
			if (item.photo == null) {
				item.loadPhoto(new MediaItem.OnPhotoReadyListener() {

					@Override
					public void onPhotoReady() {
						if (MediaViewHolder.this.item == item)
							bindPhoto(item.photo);
					}
				});
			} else {
				bindPhoto(item.photo);
			}
			binding.subtitleText.setText(item.title);
			binding.titleText.setText(item.subtitle);
		}

		public ExoPlayer getPlayer() {
			return (ExoPlayer)binding.playerView.getPlayer();
		}

		public PlayerView getPlayerView() {
			return binding.playerView;
		}

		@Override
		public void onStateChanged(LifecycleOwner lifecycleowner, Lifecycle.Event event) {
			// Releases the player when the observed lifecycle reaches ON_DESTROY.
			if (event == Lifecycle.Event.ON_DESTROY)
				releasePlayer();
		}
	}

	public interface MediaClickListener {

		void onPhotoClicked(MediaItem mediaitem, ImageView imageview);

		void onVideoReady();
	}

	private final MediaClickListener listener;
	private List items;

	public SlideshowAdapter(MediaClickListener mediaclicklistener) {
		items = new ArrayList();
		listener = mediaclicklistener;
		setHasStableIds(true);
	}
	
	public void bindViewHolder(MediaViewHolder mediaviewholder, int i) {
		mediaviewholder.bind((MediaItem) items.get(i));
		// The holder follows the lifecycle of the context captured in onCreateViewHolder, when
		// that context has one.
		if (context instanceof LifecycleOwner)
			((LifecycleOwner)context).getLifecycle().addObserver(mediaviewholder);
		currentHolder = mediaviewholder;
	}

	@Override
	public MediaViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
		context = viewgroup.getContext();
		return new MediaViewHolder(VideoPlayerBinding.inflate(LayoutInflater.from(viewgroup.getContext()), viewgroup, false), listener);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public long getItemId(int i) {
		return (long)((MediaItem)items.get(i)).title.hashCode();
	}

	/**
	 * Needs at least one bound holder; before the first bind, currentHolder is null.
	 */
	public void releaseCurrentPlayer() {
		currentHolder.releasePlayer();
	}

	public void setItems(List list) {
		// Replaces the list reference and redraws every item.
		items = list;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i)
	{
		bindViewHolder((MediaViewHolder) viewholder, i);
	}
}
