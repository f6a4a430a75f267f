package app.adapters;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import app.dialog.MediaResourceDialog;

import coil.request.ImageRequest;

import app.imagery.PlacesHelper;

import app.ui.binding.ProfileCardBinding;

import app.util.AppUtils;
import app.util.FontUtils;
import util.ImageLoaderHolder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.TravelDestinationActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Shows candidate place photos as cards. Every holder shares one LruCache of preview bitmaps,
 * keyed by place id.
 */
public class DestinationPhotoAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final List photos;
    private final List colors;
    private final boolean numbered;
    private final PhotoListener listener;
    private TravelDbHelper.TravelDestinationPlanner settings;
    private LruCache bitmapCache;

    /**
     * Builds an adapter over a list of candidate {@link PlacesHelper.PlaceSearch.PlaceResult}
     * photos for a destination. The planner settings are read from the activity and the
     * {@code bitmapCache} is sized to the photo list. Stable IDs are enabled.
     *
     * @param activity the host activity providing context and settings
     * @param photos the candidate photos to display
     * @param colors the colour palette cycled across cards
     * @param numbered whether to prefix cards with their 1-based index
     * @param listener callback for open, select and remove actions
     */
    public DestinationPhotoAdapter(TravelDestinationActivity activity, List photos, List colors, boolean numbered, PhotoListener listener) {
        this.activity = activity;
        this.settings = activity.getOrCreatePlanner(false);
        this.photos = photos;
        this.colors = colors;
        this.numbered = numbered;
        this.listener = listener;

        // With LruCache's default entry size of 1, the cache holds one bitmap per photo in the
        // list. An empty list leaves the cache null. recycleBitmaps checks for that, and with no
        // rows no holder ever binds against it.
        if(!photos.isEmpty()) {
            this.bitmapCache = new LruCache(photos.size());
        }

        setHasStableIds(true);
    }

    /**
     * Recycles every cached preview bitmap and then requests a garbage collection.
     */
    public void recycleBitmaps() {
        // Call only once the list is no longer shown. The recycled bitmaps stay in the cache, so a
        // later bind of the same place would be handed a recycled bitmap.
        if(bitmapCache == null) { return; }

        Iterator itr = bitmapCache.snapshot().entrySet().iterator();
        while(itr.hasNext()) {
            Map.Entry thisEntry = (Map.Entry) itr.next();
            ((Bitmap)thisEntry.getValue()).recycle();
        }

        System.gc();
        System.runFinalization();
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public long getItemId(int position) {
        // The stable id comes from the hash of the place id, so a row keeps its id across reorders
        // as long as getId returns the same value.
        return ((PlacesHelper.PlaceSearch.PlaceResult) photos.get(position)).getId().hashCode();
    }

    public void bindHolder(PhotoViewHolder holder, int position) {
        PlacesHelper.PlaceSearch.PlaceResult photoItem = (PlacesHelper.PlaceSearch.PlaceResult) photos.get(position);
        holder.bind(activity, numbered ? position + 1 : position, (int)colors.get(position % colors.size()), photoItem);
        // The item is read from the tag set in bind rather than from photoItem. The click
        // therefore reports whatever the holder shows at tap time, with logoImage as the source
        // view.
        holder.itemView.setOnClickListener(view -> {
            listener.onPhotoSelected((PlacesHelper.PlaceSearch.PlaceResult) holder.itemView.getTag(), PhotoViewHolder.getBinding(holder).logoImage);
        });
    }

    /**
     * Inflates a {@link PhotoViewHolder} for a candidate photo card, handing it the
     * inflated binding, host activity, planner settings, shared bitmap cache and listener.
     *
     * @param parent the parent view group
     * @param viewType the view type for the holder
     * @return a new {@link PhotoViewHolder}
     */
    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(ProfileCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), activity, settings, bitmapCache, listener);
    }

    /**
     * Only holders created after this call get the new settings. Existing holders keep the
     * settings captured in their constructor.
     */
    public void setSettings(TravelDbHelper.TravelDestinationPlanner settings) {
        this.settings = settings;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PhotoViewHolder)holder, position);
    }

    public interface PhotoListener {
        void onPhotoOpen(PlacesHelper.PlaceSearch.PlaceResult placeResult);

        void onPhotoSelected(PlacesHelper.PlaceSearch.PlaceResult placeResult, ImageView source);

        void onPhotoRemove(PlacesHelper.PlaceSearch.PlaceResult placeResult);
    }

    static public class PhotoViewHolder extends RecyclerView.ViewHolder {

        private final ProfileCardBinding binding;
        private final LruCache cache;
        private PlacesHelper.PlaceSearch.PlaceResult currentPhoto;

        public PhotoViewHolder(ProfileCardBinding binding, Activity activity, TravelDbHelper.TravelDestinationPlanner settings, LruCache bitmapCache, PhotoListener listener) {
            super(binding.getRoot());

            this.binding = binding;
            FontUtils.applyTypeface(itemView);
            this.cache = bitmapCache;

            // A place already in the trip is reported without a selection; otherwise
            // the button is animated and the place is reported afterwards.
            binding.thirdButton.setOnClickListener(view -> {
                // With no settings the lookup is skipped and the place always takes the animated
                // path.
                boolean photoExists = settings != null ? AppDatabase.ActivityDao.existsByPlaceId(settings.id, currentPhoto.getId()) : false;

                if(photoExists) {
                    listener.onPhotoOpen(null);
                    return;
                }
                final PlacesHelper.PlaceSearch.PlaceResult tapped = currentPhoto;
                // The button grows to 4x while fading out over 300 ms. It then snaps to scale 0
                // and grows back to full size and opacity over another 300 ms.
                binding.thirdButton.animate()
                        .scaleX(4).scaleY(4)
                        .setInterpolator(new DecelerateInterpolator(2f))
                        .alpha(0f)
                        .setDuration(300)
                        .withEndAction(() -> {
                            binding.thirdButton.setScaleX(0);
                            binding.thirdButton.setScaleY(0);
                            binding.thirdButton.animate()
                                    .scaleX(1).scaleY(1)
                                    .setInterpolator(new DecelerateInterpolator())
                                    .alpha(1f)
                                    .setDuration(300)
                                    .withEndAction(() -> {
                                        // The place captured at tap time is reported after both
                                        // animations, about 600 ms after the tap.
                                        listener.onPhotoOpen(tapped);
                                    });
                        }).start();
            });

            // Report the photo for removal.
            binding.secondButton.setOnClickListener(view -> { listener.onPhotoRemove(currentPhoto); });

            // Review and photo info button.
            binding.firstButton.setOnClickListener(view -> {
                if(!currentPhoto.getPhotoSet().hasPhotosToLoad()) {
            	    MediaResourceDialog.showPhotoRefs(activity, null, currentPhoto.getReviews());
                    return;
                }

                // Load the photo data first, then show the dialog.
                currentPhoto.getPhotoSet().loadPhotos(() -> {
            	    MediaResourceDialog.showPhotoRefs(activity, null, currentPhoto.getReviews());
                });
            });
        }

        public void bind(Activity activity, int pos, int colour, PlacesHelper.PlaceSearch.PlaceResult item) {
            currentPhoto = item;

            loadBitmap(activity, item);
            ImageLoaderHolder.loadImage(item.getIconUri(), binding.avatarImage);

            binding.emailText.setText(String.valueOf(pos + 1));
            binding.separator1.setBackgroundColor(colour);
            binding.separator3.setBackgroundColor(colour);
            binding.badgeImage.setColorFilter(colour);

            // Show place rating.
            if(item.hasRating()) {
                String rating = "<b>" + item.getRating() + "</b> (" + item.getUserRatingCount() + ")";
                binding.roleText.setText(Html.fromHtml(rating, Html.FROM_HTML_MODE_LEGACY));
                binding.roleText.setVisibility(View.VISIBLE);
            } else {
                binding.roleText.setVisibility(View.GONE);
            }

            binding.nameText.setText(item.getName());
            binding.statusText.setText(item.getTypesLabel());
            itemView.setTag(item);
        }

        public void loadBitmap(Activity activity, PlacesHelper.PlaceSearch.PlaceResult photo) {
            // A cache hit reuses the bitmap from the earlier load, so a card keeps the same
            // preview across rebinds instead of loading again.
            Bitmap bitmap = (Bitmap) cache.get(photo.getId());
            if (bitmap == null) {
                photo.getPhotoSet().loadRandomPhotoBitmap(300, new PlacesHelper.PlaceSearch.PlaceResult.PhotoSet.BitmapCallback() {

                    private boolean retried = false;

                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        // The callback can arrive after the activity is gone. Nothing is cached or
                        // displayed then.
                        if (!AppUtils.isActivityAlive(activity)) {
                            return;
                        }

                        // The bitmap is cached before display so the next bind of this place id
                        // hits the cache.
                        cache.put(photo.getId(), bitmap);
                        if (currentPhoto != photo) {
                            return;
                        }
                        ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(activity).data(bitmap).placeholder(R.drawable.ic_photo_24).target(binding.logoImage).build());
                    }

                    @Override
                    public void onFailure(String error) {
                        if (!AppUtils.isActivityAlive(activity)) {
                            return;
                        }

                        // Show the placeholder and retry once after a delay.
                        if (currentPhoto == photo) ImageLoaderHolder.loadImage(R.drawable.ic_photo_24, binding.logoImage);
                        if (!retried) {
                            retried = true;
                            // The retry runs on the main thread with this same callback, so a
                            // second failure is not retried again.
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(() -> photo.getPhotoSet().loadRandomPhotoBitmap(300, this), 1500);
                        }
                    }
                });
            } else {
                ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(activity).data(bitmap).placeholder(R.drawable.ic_photo_24).target(binding.logoImage).build());
            }
        }

        static ProfileCardBinding getBinding(PhotoViewHolder holder) {
            return holder.binding;
        }

        static LruCache getCache(PhotoViewHolder holder) {
            return holder.cache;
        }
    }
}
