/*
 * Shows a place's photos and videos as thumbnails and opens a preview of the whole list when one
 * is tapped. Loaded drawables go into an LruCache keyed by preview URI string and sized to the
 * item count, which holders check before starting a Glide load. Each holder remembers the URI it
 * is bound to, so late results for a recycled holder are not shown, and a failed load is retried
 * up to three times.
 */
package com.dramevio.travelace.business.adapters;

import data.MediaItem;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.dramevio.travelace.R;
import com.dramevio.travelace.dialogs.MediaPreviewDialog;

import app.util.FontUtils;
import app.util.GroupUtils;

import app.logging.Logger;

import targets.LoadTarget;

import transitions.LoadTransition;

import java.util.ArrayList;
import java.util.List;

public class PlaceDetailsResourceItemAdapter extends RecyclerView.Adapter<PlaceDetailsResourceItemAdapter.ViewHolder> {

    private final List<MediaItem> resources;
    private final Activity activity;
    private final RequestManager requestManager;
    /**
     * Counts entries, not bytes, since sizeOf is not overridden. It stays null until there is at
     * least one resource.
     */
    private LruCache<String, Drawable> thumbnailCache;

    public PlaceDetailsResourceItemAdapter(Activity activity, RequestManager requestManager, List<MediaItem> resources) {
        this.resources = resources;
        this.activity = activity;
        this.requestManager = requestManager;
        // LruCache rejects a max size of 0, so an empty list creates no cache.
        if (resources.size() > 0) {
            this.thumbnailCache = new LruCache<>(resources.size());
        }
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return resources.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids hash the item's uri string, so stable ids follow the item rather than its position.
        return resources.get(position).uri.toString().hashCode();
    }

    public void addResources(List<MediaItem> resources) {
        int positionBeforeInsert = this.resources.size();

        this.resources.addAll(resources);

        if (this.thumbnailCache == null) {
            // Sized by this batch when no cache exists yet; an empty batch creates no cache.
            if (resources.size() > 0) {
                this.thumbnailCache = new LruCache<>(resources.size());
            }
        } else {
            // Capacity tracks the total count so every thumbnail can stay cached; for example, 5
            // items plus a batch of 3 resizes to 8.
            this.thumbnailCache.resize(this.resources.size());
        }

        // Only the new range is announced, starting at the old size.
        notifyItemRangeInserted(positionBeforeInsert, resources.size());
    }

    public List<MediaItem> getResources() {
        return resources;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {


        final MediaItem item = resources.get(pos);
        holder.bindResource(item);

        holder.itemView.setOnClickListener(view -> {
            openMediaPreview(item, view);
        });
    }

    private void openMediaPreview(MediaItem defaultResource, View view) {
        // The cast requires the list given to the constructor to be an ArrayList. The dialog
        // receives the adapter's own list and the tapped item.
        MediaPreviewDialog.showResourceList(
                activity,
                defaultResource,
                (ArrayList<MediaItem>) resources
        );
    }

    @Override
    public PlaceDetailsResourceItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout_place_resource_item, parent, false);
        FontUtils.applyTypeface(view);
        return new ViewHolder(view, requestManager, thumbnailCache);
    }


    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancelling the pending load and nulling boundUri before the placeholder load makes any
        // late callback for the old URI leave this holder alone.
        requestManager.clear(holder.ivPlacePhoto);
        holder.boundUri = null;
        requestManager
                .load(R.drawable.ic_travel_placeholder_generic)
                .into(holder.ivPlacePhoto);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPlacePhoto)
        ImageView ivPlacePhoto;
        @BindView(R.id.ivVideoType)
        ImageView ivVideoType;

        /**
         * Shared by every image this holder loads. It is reset on bind.
         */
        private int retryCount;

        /**
         * URI this holder currently shows. Load callbacks compare against it to drop results meant
         * for an earlier bind.
         */
        private Uri boundUri;

        private final RequestManager requestManager;
        private final LruCache<String, Drawable> cache;

        public ViewHolder(View v, RequestManager requestManager, LruCache<String, Drawable> cache) {
            super(v);
            ButterKnife.bind(this, v);
            this.requestManager = requestManager;
            this.cache = cache;
            retryCount = 0;
        }

        /**
         * A failure retries the same URI while retryCount is below 3, so one image gets up to four
         * attempts. Retries stop once the holder is bound to another URI.
         */
        private void loadImage(Uri item) {
            requestManager
                    .load(item)
                    .p(R.drawable.people_traveling)
                    .into(new LoadTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            Logger.d("Load failed !!! (attempt:%s) => %s", retryCount, item);
                            if (!item.equals(boundUri)) {
                                return;
                            }
                            if (retryCount < 3) {
                                retryCount++;
                                loadImage(item);
                            }
                        }

                        @Override
                        public void onResourceReady(Drawable resource, LoadTransition<? super Drawable> transition) {
                            if (item.equals(boundUri)) {
                                ivPlacePhoto.setImageDrawable(resource);
                            }
                            // Cached even when the holder has moved on, so the next bind of that
                            // URI skips the load.
                            cache.put(item.toString(), resource);
                        }
                    });
        }

        public void bindResource(MediaItem item) {

            retryCount = 0;
            boundUri = item.previewUri;

            // The video badge shows only for items whose type is 1.
            this.ivVideoType.setVisibility(item.type == 1 ? View.VISIBLE : View.GONE);

            Drawable drawable = cache.get(item.previewUri.toString());
            // A cache hit is still loaded through requestManager with the same placeholder, rather
            // than set directly on the view.
            if (drawable == null) {
                loadImage(item.previewUri);
            } else {
                requestManager
                        .load(drawable)
                        .p(R.drawable.people_traveling)
                        .into(ivPlacePhoto);
            }
        }
    }
}
