/*
 * Shows a list of title strings as cards, each with a photo found by its title and a caption
 * joining title and query. Photos are fetched through UnsplashPhotos, loaded with the shared Coil
 * loader on the main looper, and stored in a position-keyed SparseArray shared by every holder, so
 * rebinding a position reuses the drawable instead of fetching again. Tapping a card hands its
 * title to the select listener.
 */
package app.adapters;

import app.imagery.UnsplashPhotos;

import app.util.AppUtils;
import util.ImageLoaderHolder;
import app.util.FontUtils;

import app.ui.binding.CardItemBinding;

import com.dramevio.travelace.R;

import coil.request.ImageRequest;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class PhotoListAdapter2 extends RecyclerView.Adapter<PhotoListAdapter2.PhotoViewHolder> {

    // Cache of loaded thumbnails by position
    private final SparseArray thumbnailCache = new SparseArray<>();

    private final ItemSelectListener itemSelectListener;
    /**
     * Raw list of titles; each element is cast to String when bound.
     */
    private final List items;
    private final Activity activity;
    private final String query;

    public PhotoListAdapter2(Activity activity, String query, List items, ItemSelectListener itemSelectListener) {
        this.activity = activity;
        this.query = query;
        this.items = items;
        this.itemSelectListener = itemSelectListener;
        // Ids are the positions, so equal titles still get distinct ids.
        setHasStableIds(true);
    }

    /**
     * Binds the thumbnail and sets a click listener that captures this position's title, so a
     * rebind replaces it.
     */
    public void bindItem(PhotoViewHolder holder, int position) {
        String item = (String) items.get(position);
        holder.bindThumbnail(activity, query, item, position);
        holder.itemView.setOnClickListener(v -> {
            itemSelectListener.onItemSelected(item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Same position key that thumbnailCache uses.
        return position;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets the same cache instance, so a drawable stored by one holder is reused
        // by any holder later bound at that position.
        return new PhotoViewHolder(CardItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),
                thumbnailCache);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public interface ItemSelectListener {
        void onItemSelected(String item);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final CardItemBinding binding;
        private final SparseArray thumbnailCache;

        public PhotoViewHolder(CardItemBinding binding, SparseArray thumbnailCache) {
            super(binding.getRoot());
            this.binding = binding;
            FontUtils.applyTypeface(binding.getRoot());
            this.thumbnailCache = thumbnailCache;
        }

        /**
         * Cache hit: draws the stored drawable with img_loading as placeholder. Miss: shows
         * img_loading, asks UnsplashPhotos for a photo matching the title and loads it. The
         * caption is set in both cases.
         */
        public void bindThumbnail(Activity activity, String query, String title, int position) {
            if (thumbnailCache.get(position) != null) {
                ImageLoaderHolder.loadResizedNoCache(
                        thumbnailCache.get(position),
                        binding.image,
                        R.drawable.img_loading);
            } else {
                // Fetch the photo if not in the cache
                ImageLoaderHolder.loadImage(R.drawable.img_loading, binding.image);
                // Results are posted to the main looper before views or the loader are touched.
                UnsplashPhotos.fetchRandomPhoto(
                        title,
                        2,
                        0,
                        new UnsplashPhotos.SinglePhotoCallback() {
                            @Override
                            public void onPhoto(
                                    Uri photoUri,
                                    Uri thumbUri,
                                    String description,
                                    String photographer) {
                                // Skip all work when AppUtils reports the activity as no longer
                                // alive.
                                if (AppUtils.isActivityAlive(activity)) {
                                    new Handler(binding.image.getContext().getMainLooper())
                                            .post(
                                                    () -> {
                                                        // No target is set; the listener decides whether the
                                                        // view still shows this position.
                                                        ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(activity)
                                                                .data(photoUri)
                                                                .error(R.drawable.failure)
                                                                .listener(new ImageRequest.Listener() {
                                                                    @Override
                                                                    public void onSuccess(
                                                                            ImageRequest request, coil.request.SuccessResult result) {
                                                                        // Uses the position captured at bind time. If the
                                                                        // holder has since been rebound, the drawable is only
                                                                        // cached under the old position and not shown.
                                                                        thumbnailCache.put(
                                                                                position,
                                                                                result.getDrawable());
                                                                        // Show the image
                                                                        if (PhotoViewHolder.this.getAdapterPosition() == position) {
                                                                            binding.image.setImageDrawable(result.getDrawable());
                                                                        }
                                                                        ImageRequest.Listener.super.onSuccess(request,
                                                                                result);
                                                                    }
                                                                })
                                                                .build());
                                                    });
                                }
                            }

                            @Override
                            public void onFailure() {
                                if (AppUtils.isActivityAlive(activity)) {
                                    new Handler(binding.image.getContext().getMainLooper())
                                            .post(
                                                    () -> {
                                                        // A holder rebound to another position is left
                                                        // alone.
                                                        if (PhotoViewHolder.this.getAdapterPosition() != position) return;
                                                        ImageLoaderHolder.loadImage(R.drawable.img_loading, binding.image);
                                                    });
                                }
                            }
                        });
            }
            // For example, title Paris and query food give the caption Paris in food.
            binding.title.setText(title + " in " + query);
        }
    }
}
