package app.adapters;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import app.travel.ImageUriPair;

import coil.util.CoilUtils;

import util.ImageLoaderHolder;
import app.util.FontUtils;

import app.ui.binding.CardImagePairBinding;

import app.dialog.MediaResourceDialog;

import app.logging.Logger;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows gallery photos as fixed-size cards. Drawables are cached by fallback URI in one LruCache
 * that every view holder shares.
 */
public class PhotoGalleryAdapter extends RecyclerView.Adapter<PhotoGalleryAdapter.PhotoViewHolder> {

    private final List<ImageUriPair> items;
    private final Activity activity;
    private final int imageWidth;

    /**
     * Stays null when the adapter starts with no items, until addPhotos creates it. Holders must
     * not be created before then.
     */
    private LruCache<String, Drawable> cache;

    /**
     * Constructs an instance of the photo gallery adapter.
     *
     * @param activity The parent activity.
     * @param items    List of gallery photos.
     */
    public PhotoGalleryAdapter(Activity activity, List<ImageUriPair> items) {
        this.items = items;
        this.activity = activity;

        if (!items.isEmpty()) {
            // cache size: number of entries with count 0, or 5 if there are none
            int n = 0;
            for (ImageUriPair pair : items) {
                if (pair.count == 0) {
                    n++;
                }
            }
            // LruCache rejects a max size of zero or less, so 5 is the floor. Counts [0, 0, 1]
            // give 2 entries; [1, 2] give 5.
            if (n == 0) n = 5;
            cache = new LruCache<>(n);
        }

        final DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        final int screenWidth = dm.widthPixels;
        final float min_width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, dm);

        // 250dp, or three quarters of the screen width when 250dp is wider than the screen
        imageWidth = min_width > screenWidth ? (int) (screenWidth * 0.75f) : (int) min_width;

        // Ids are the hash of the primary URI string, so items sharing a primary URI share an id.
        setHasStableIds(true);
    }

    public void addPhotos(List<ImageUriPair> photos) {
        final int preCount = items.size();
        // Mutates the list passed to the constructor, which must therefore be modifiable.
        items.addAll(photos);

        int n = 0;
        for (ImageUriPair pair : photos) if (pair.count == 0) n++;
        if (n == 0) n = 5;
        // Resizing keeps the same instance that existing holders already reference. The capacity
        // counts only the new photos and may evict older entries.
        if (cache == null) cache = new LruCache<>(n);
        else cache.resize(n);

        // preCount was read before addAll, so the inserted range starts at the old end.
        notifyItemRangeInserted(preCount, photos.size());
    }

    @Override
    public void onViewRecycled(@NonNull PhotoViewHolder holder) {
        super.onViewRecycled(holder);
        // Pending work on the view is disposed before the drawable is cleared, then the
        // placeholder is loaded.
        CoilUtils.dispose(holder.binding.frontImage);
        holder.binding.frontImage.setImageDrawable(null);
        ImageLoaderHolder.loadImage(R.drawable.ic_no_photo_1, holder.binding.frontImage);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).primaryUri.toString().hashCode();
    }

    public List<ImageUriPair> getItems() {
        return items;
    }

    /**
     * Binds photo data to the corresponding views.
     *
     * @param holder   The view holder for the current view.
     * @param position The adapter position of the photo
     */
    public void bindPhoto(PhotoViewHolder holder, int position) {
        final ImageUriPair i = items.get(position);
        holder.bind(i);
        // The list must be an ArrayList, or this cast throws when the card is clicked.
        holder.itemView.setOnClickListener(v -> MediaResourceDialog.showResource(activity, i, (ArrayList<ImageUriPair>) items));
    }

    /**
     * Inflates the item layout for the photo gallery entries.
     *
     * @param parent   The parent view.
     * @param viewType item view type
     * @return the created holder
     */
    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoViewHolder(CardImagePairBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        ), cache, imageWidth);
    }

    /**
     * Binds data to the itemView for the given position.
     *
     * @param holder   The view holder for the current view.
     * @param position The adapter position of the photo
     */
    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        bindPhoto(holder, position);
    }

    /**
     * Custom view holder for photo gallery entries.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private final CardImagePairBinding binding;
        private final LruCache<String, Drawable> cache;

        /**
         * Counts failed loads of the bound photo. Binding a new photo resets it.
         */
        private int attempts;

        /**
         * Binds views to the photo gallery item layout.
         *
         * @param binding CardImagePairBinding
         */
        public PhotoViewHolder(@NonNull CardImagePairBinding binding, LruCache<String, Drawable> cache, int imageWidth) {
            super(binding.getRoot());
            final ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.width = imageWidth;
            // 4:3 card: a width of 750 gives a height of 562.
            lp.height = (int) (imageWidth * 0.75);
            itemView.setLayoutParams(lp);
            this.binding = binding;
            FontUtils.applyTypeface(binding.getRoot());
            this.cache = cache;
            this.attempts = 0;
        }

        /**
         * Binds the photo and item data to the corresponding views.
         *
         * @param pair The photo entry.
         */
        public void bind(ImageUriPair pair) {
            attempts = 0;

            binding.backImage.setVisibility(pair.count == 1 ? View.VISIBLE : View.GONE);

            // Keyed by the fallback URI string, which is the same key loadImage stores under.
            final Drawable bm = cache.get(pair.fallbackUri.toString());
            if (bm == null) {
                loadImage(pair.fallbackUri);
            } else {
                ImageLoaderHolder.loadImageWithPlaceholder(bm, binding.frontImage, R.drawable.ic_no_photo);
            }
        }

        private void loadImage(Uri u) {
            // Build the image request
            final ImageRequest request = new ImageRequest.Builder(itemView.getContext())
                    .data(u)
                    .placeholder(R.drawable.ic_no_photo)
                    .listener(new ImageRequest.Listener() {
                        @Override
                        public void onSuccess(ImageRequest request, SuccessResult result) {
                            cache.put(u.toString(), result.getDrawable());
                        }

                        @Override
                        public void onError(ImageRequest request, ErrorResult error) {
                            Logger.d("Load failed !!! (attempt:%s) => %s", attempts, u);
                            // Retries run while attempts is 0, 1 or 2, so a URI is requested at
                            // most four times.
                            if (attempts < 3) {
                                attempts++;
                                loadImage(u);
                            }
                        }
                    })
                    .target(binding.frontImage)
                    .build();
            // Enqueue the request
            ImageLoaderHolder.getLoader().enqueue(request);
        }

    }

}
