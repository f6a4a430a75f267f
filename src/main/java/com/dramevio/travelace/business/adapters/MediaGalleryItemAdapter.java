/*
 * Shows a list of media items as image cards in a RecyclerView, highlighting the card at the
 * selected position and reporting taps by index to a listener. The adapter owns the selected index
 * and passes the selection state to each holder on bind. Holders load each item's image through
 * Glide and store the bound position and item, so taps and late image results refer to the current
 * item. Selection changes through setSelectedPosition, which redraws both the old and the new
 * card.
 */
package com.dramevio.travelace.business.adapters;

import media.MediaItem;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import imaging.ImageTransforms;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dramevio.travelace.R;

import caching.GlideOptions;

import java.util.List;

public class MediaGalleryItemAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<MediaGalleryItemAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(int mItemIndex);
    }

    /**
     * The caller's list is stored as is, so the caller's later changes to it appear only once the
     * adapter is notified.
     */
    private final List<MediaItem> items;
    private final ItemClickListener itemClickListener;

    /**
     * Starts at 0, so the first item is drawn selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    public MediaGalleryItemAdapter(List<MediaItem> mediaItems, ItemClickListener itemClickListener) {

        this.items = mediaItems;
        this.itemClickListener = itemClickListener;

        // Stable IDs let RecyclerView match holders to items across data changes, so getItemId
        // must return the same value for the same item.
        setHasStableIds(true);
    }

    private void dispatchItemClick(int mItemIndex) {
        itemClickListener.onItemClick(mItemIndex);
    }

    @Override
    public MediaGalleryItemAdapter.ViewHolder onCreateViewHolder(ViewGroup mParent, int mViewType) {
        return new MediaGalleryItemAdapter.ViewHolder(
                LayoutInflater.from(mParent.getContext()).inflate(R.layout.layout_media_gallery_item, mParent, false),
                Glide.with(mParent.getContext()),
                this::dispatchItemClick);
    }

    @Override
    public void onBindViewHolder(ViewHolder mViewHolder, int mItemIndex) {
        mViewHolder.bind(items.get(mItemIndex), selectedPosition == mItemIndex, mItemIndex);
    }

    @Override
    public long getItemId(int mItemIndex) {
        // Derives the stable ID from the hash code of the item's id field, widened from int to
        // long.
        return items.get(mItemIndex).id.hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSelectedPosition(int mItemIndex) {
        // Both the new and the old index are notified, so the new card gains the highlight and the
        // old one loses it. If they are equal, the same item is simply redrawn twice.
        int previousPosition = selectedPosition;
        selectedPosition = mItemIndex;
        notifyItemChanged(selectedPosition);
        notifyItemChanged(previousPosition);
    }

    public static class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        private final RequestManager requestManager;
        private final ItemClickListener clickListener;
        @BindView(R.id.ivImage) ImageView ivImage;

        /**
         * Adapter index captured at bind time; taps report this value.
         */
        private int position;

        /**
         * The most recently bound item, compared in the image callback to drop results for an item
         * this holder no longer shows.
         */
        private MediaItem boundItem;

        public ViewHolder(View mView, RequestManager mImageLoader, ItemClickListener mClickListener) {
            super(mView);
            ButterKnife.bind(this, mView);

            requestManager = mImageLoader;
            clickListener = mClickListener;

            itemView.setOnClickListener(v -> onClick(mClickListener, v));
        }

        private void bind(MediaItem item, boolean isSelected, int mItemIndex) {
            position = mItemIndex;
            boundItem = item;

            ((CardView)itemView).setCardBackgroundColor(
                    isSelected
                            ? ResourcesCompat.getColor(itemView.getResources(), R.color.md_light_blue_500, null)
                            : Color.parseColor("#33000000"));

            // Loads the loading drawable into ivImage straight away, so a recycled holder does not
            // keep the previous item's image while the new one loads.
            requestManager.d().V0(R.drawable.loading_gif).n().into(ivImage);

            requestManager
                    .load(item.getUri())
                    .p(R.drawable.error_color_128)
                    .k(GlideOptions.DEFAULT)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable mResource,
                                                    Transition<? super Drawable> mTransition) {

                            // The holder may have been rebound to another item before this load
                            // finished. The identity comparison skips the stale image.
                            if (boundItem != item) {
                                return;
                            }

                            // The loaded drawable is passed through Glide again so the default
                            // transition applies when it is placed in ivImage.
                            requestManager
                                    .load(mResource)
                                    .transition(ImageTransforms.defaultTransition())
                                    .into(ivImage)
                                    .g();
                        }

                        @Override
                        public void onLoadCleared(Drawable mResource) {
                        }
                    });
        }

        private void onClick(MediaGalleryItemAdapter.ItemClickListener mClickListener, View mView) {
            // Reports the index stored by the last bind.
            mClickListener.onItemClick(position);
        }
    }
}
