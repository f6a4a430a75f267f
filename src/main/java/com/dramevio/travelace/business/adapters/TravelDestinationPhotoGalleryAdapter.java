/*
 * Shows a gallery grid of MediaItems. Type 0 items are shown from uri; type 1 items are shown from
 * thumbnailUri with a video badge. photos is the caller's full list, and visiblePhotos is the
 * filtered list that is displayed; applyFilters rebuilds it whenever the filters or the photos
 * change. Each bind first shows a loading animation, then loads the image into a CustomTarget.
 * When that target is ready, it puts the image into the tile and enables a tap that opens the
 * preview. Item ids come from the hashCode of the Uri that is shown.
 */
package com.dramevio.travelace.business.adapters;

import media.MediaItem;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import transforms.ImageTransforms;

import com.bumptech.glide.RequestManager;
import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.dialogs.MediaPreviewDialog;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import app.util.AppUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import options.GlideOptions;

import java.util.ArrayList;
import java.util.List;

public class TravelDestinationPhotoGalleryAdapter extends RecyclerView.Adapter<TravelDestinationPhotoGalleryAdapter.ViewHolder> {

    /**
     * This is the caller's own list: addPhotos inserts into it, and getPhotos returns it.
     */
    private final List<MediaItem> photos;
    /**
     * Media types currently shown. It starts with both 0 and 1. Because it is a list, a type added
     * twice stays shown until it is removed twice.
     */
    private final List<Integer> filterTypes;
    private List<MediaItem> visiblePhotos;
    private final Activity activity;
    private final RequestManager glide;

    public TravelDestinationPhotoGalleryAdapter(TravelDestinationActivity activity, List<MediaItem> photos) {
        this.photos = photos;
        this.activity = activity;
        this.glide = activity.getGlide();
        // A separate ArrayList, so filtering never changes photos, and openPreview's ArrayList
        // cast holds.
        this.visiblePhotos = new ArrayList<>(photos);
        this.filterTypes = new ArrayList<>();
        filterTypes.add(0);
        filterTypes.add(1);
        // Stable ids let RecyclerView match tiles across the full refreshes done by applyFilters.
        setHasStableIds(true);
    }

    private void applyFilters() {
        // Rebuilt in place. Items whose type is neither 0 nor 1 are never shown.
        visiblePhotos.clear();
        for (MediaItem mediaItem : photos) {
            if (mediaItem.type == 0 && filterTypes.contains(0)) visiblePhotos.add(mediaItem);
            else if (mediaItem.type == 1 && filterTypes.contains(1)) visiblePhotos.add(mediaItem);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return visiblePhotos.size();
    }

    @Override
    public long getItemId(int position) {
        MediaItem item = visiblePhotos.get(position);
        // Uses the same Uri that bind loads, so that Uri must not be null. Two items with the same
        // Uri get the same id.
        Uri uri = item.type == 0 ? item.uri : item.thumbnailUri;
        return uri.hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The whole visible list is passed so that a type 0 preview can page through it.
        holder.bind(activity, glide, visiblePhotos.get(position), visiblePhotos);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_travel_destinations_gallery_photo, parent, false));
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // Clears both the view's request and the pending target, so that a late result cannot land
        // in a holder that now shows another item.
        glide.clear(holder.ivPhoto);
        if (holder.photoTarget != null) glide.clear(holder.photoTarget);
    }

    public void addFilter(int type) {
        filterTypes.add(type);
        applyFilters();
    }

    public void removeFilter(int type) {
        // The cast selects remove(Object). Without it, remove(1) would remove the element at index
        // 1 instead of the value 1.
        filterTypes.remove((Integer) type);
        applyFilters();
    }

    // Each new item is inserted at a random position.
    public void addPhotos(List<MediaItem> items) {
        for (MediaItem item : items) {
            // Each insertion point comes from AppUtils.randomIndex given the current size, which
            // grows by one with each item added.
            photos.add(AppUtils.randomIndex(photos.size()), item);
        }
        // visiblePhotos is rebuilt with the active filters applied.
        applyFilters();
    }

    public List<MediaItem> getPhotos() {
        return photos;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPhoto)
        ImageView ivPhoto;
        @BindView(R.id.ivVideoType)
        ImageView ivVideoType;
        /**
         * Kept so that a rebind or onViewRecycled can cancel the previous load.
         */
        CustomTarget<Drawable> photoTarget;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            FontUtils.applyTypeface(itemView);
        }

        public void bind(Activity activity, RequestManager glide, MediaItem item, List<MediaItem> items) {
            ivVideoType.setVisibility(item.type == 1 ? View.VISIBLE : View.GONE);

            Uri uri = item.type == 0 ? item.uri : item.thumbnailUri;
            // A loading animation fills the tile until the target below delivers the real image.
            glide.d()
                    .V0(R.drawable.loading_gif)
                    .q()
                    .n()
                    .into(ivPhoto);

            // Cancels the load from the previous bind before starting a new one, so an old result
            // cannot overwrite this item.
            if (photoTarget != null) glide.clear(photoTarget);
            photoTarget = new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // The ready Drawable is loaded again through Glide so that it appears
                            // with the default transition.
                            glide.load(resource)
                                    .transition(ImageTransforms.defaultTransition())
                                    .into(ivPhoto)
                                    .g();

                            // The click listener is installed only once the image has loaded.
                            itemView.setOnClickListener(view -> {
                                openPreview(item, activity, items, view);
                            });
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    };
            glide.load(uri)
                    .p(R.drawable.error_color_128)
                    .k(GlideOptions.DISK_CACHE)
                    .into(photoTarget);
        }

        private static void openPreview(MediaItem item, Activity activity, List<MediaItem> items, View view) {
            // Type 0 opens a list preview of all visible items, and the ArrayList cast relies on
            // visiblePhotos being created as one. Any other type opens a single-item preview.
            if (item.type == 0)
                MediaPreviewDialog.showResourceList(activity, item, (ArrayList<MediaItem>) items);
            else MediaPreviewDialog.showResource(activity, item);
        }

    }
}
