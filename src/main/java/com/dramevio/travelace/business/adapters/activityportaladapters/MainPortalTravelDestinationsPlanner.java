/*
 * Shows pinned travel destinations as rows with a title, an image and a pinned-item count, and
 * lets the user open a destination or remove it. Binding sets the row's item, then either draws a
 * cached bitmap for that position or starts an ImageLoader request with the item's title and
 * subtitle. On success the image is loaded on the UI thread in two Glide steps, and click and
 * long-click handlers are attached. On failure the row gets a placeholder and a click handler with
 * no image URI. The long-click menu's clear action calls back to the adapter, which deletes the
 * item from the checklist store and removes its row.
 */
package com.dramevio.travelace.business.adapters.activityportaladapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import transforms.ImageTransforms;

import com.bumptech.glide.RequestManager;
import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.business.adapters.TravelDestinationsItemAdapter.DestinationLaunchData;

import app.util.AppUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import targets.DrawableTarget;
import targets.PlaceImageTarget;

import java.util.List;

import com.bumptech.glide.request.transition.Transition;

import data.Checklists;

import popup.PopupMenuHelper;

import places.ImageLoader;
import places.ImageLoader.ImageError;
import places.ImageLoader.ImageLoadListener;
import places.ImageLoader.ImageResult;
import places.ImageRequest;

public class MainPortalTravelDestinationsPlanner extends RecyclerView.Adapter<MainPortalTravelDestinationsPlanner.ViewHolder> {

    private static final SparseArray<Bitmap> bitmapCache = new SparseArray<>();

    private final Activity activity;
    private final List<PinnedItem> pinnedItems;
    private final RequestManager requestManager;

    public MainPortalTravelDestinationsPlanner(Activity activity, RequestManager requestManager, List<PinnedItem> items) {
        this.activity = activity;
        this.pinnedItems = items;
        this.requestManager = requestManager;

        // Stable ids come from PinnedItem.id, so rows keep their identity when removeFromList
        // shifts the positions after a removed row.
        setHasStableIds(true);
    }

    /**
     * Reached from a holder's popup menu through the removal listener. It deletes the item from
     * the checklist store by id, then drops its row.
     */
    private void deleteItem(long id) {
        Checklists.ChecklistItems.delete(id);
        removeFromList(id);
    }

    private void removeFromList(long id) {
        // A linear search finds the first item with the id. Only that item is removed, and the
        // break ends the loop before the shifted indices are read. If no item matches, the list
        // and the view stay as they are.
        for (int i = 0; i < pinnedItems.size(); i++) {
            if (pinnedItems.get(i).id == id) {
                pinnedItems.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return pinnedItems.size();
    }

    @Override
    public long getItemId(int position) {
        return pinnedItems.get(position).id;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(pinnedItems.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_main_menu_travel_planner_photo_item, parent, false);
        FontUtils.applyTypeface(view);

        // Holders are static classes, so this lambda gives each one a way back to this adapter's
        // deleteItem.
        return new ViewHolder(view, activity, requestManager, bitmapCache, id -> deleteItem(id));
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Cancels the row's Glide request so a load still in flight does not end up in a recycled
        // view.
        requestManager.clear(holder.ivPlaceImage);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvPlaceName)
        TextView tvPlaceName;
        @BindView(R.id.ivPlaceImage)
        ImageView ivPlaceImage;
        @BindView(R.id.tvPinnedItems)
        TextView tvPinnedItems;

        private final Activity activity;
        private final RequestManager requestManager;
        private final ItemRemovalListener removalListener;
        private final SparseArray<Bitmap> bitmapCache;

        /**
         * The item currently bound. Async callbacks compare it with the item they were started
         * for.
         */
        private PinnedItem pinnedItem;

        public ViewHolder(View view, Activity activity, RequestManager requestManager, SparseArray<Bitmap> bitmapCache, ItemRemovalListener removalListener) {
            super(view);
            ButterKnife.bind(this, view);

            this.activity = activity;
            this.requestManager = requestManager;
            this.bitmapCache = bitmapCache;
            this.removalListener = removalListener;
        }

        /**
         * Runs on the UI thread from setupItem. The first request only fetches the drawable into a
         * target that never touches the view; it is the PlaceImageTarget of the second request
         * that sets ivPlaceImage.
         */
        private void loadImage(RequestManager requestManager, final Uri uri) {
            // The loaded drawable is applied to the view in a second request with its own options
            requestManager.load(uri)
                    .p(R.drawable.people_traveling)
                    .into(new DrawableTarget<Drawable>() {

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            requestManager.load(resource).c1(ImageTransforms.centerCrop())
                                    .p(R.drawable.people_traveling)
                                    .c()
                                    .into(new PlaceImageTarget(ViewHolder.this.ivPlaceImage, true));
                        }
                    });
        }

        private boolean onMenuItemClick(MenuItem menuItem) {
            if (menuItem.getItemId() == R.id.action_clear_all_pinned_items) {
                // Removes the whole pinned destination bound to this row, through the adapter's
                // deleteItem.
                removalListener.remove(pinnedItem.id);
            }
            return true;
        }

        private void openDestination(DestinationLaunchData launchData, View view) {
            TravelDestinationActivity.start(activity, launchData, null, null,
                    ivPlaceImage, 1008, "tab_planner");
        }

        private boolean showContextMenu(Activity activity, View v) {
            // The menu is anchored to itemView. That is the same view that was long-clicked, since
            // the listener is set on itemView.
            PopupMenuHelper menuHelper = new PopupMenuHelper(activity, itemView);

            MenuInflater inflater = menuHelper.getInflater();
            inflater.inflate(R.menu.main_portal_pinned_destinations_context_menu_options, menuHelper.getMenu());

            menuHelper.show();
            menuHelper.setOnMenuItemClickListener(item -> onMenuItemClick(item));
            // Returning true consumes the long click, so the row's normal click does not also
            // fire.
            return true;
        }

        private void setClickListener(DestinationLaunchData launchData) {
            itemView.setOnClickListener(view -> openDestination(launchData, view));
        }

        private void setupItem(Activity activity, RequestManager requestManager, Uri uri, String primaryText, String subtitle) {
            if (!AppUtils.isActivityAlive(activity))
                return;

            activity.runOnUiThread(() -> loadImage(requestManager, uri));

            setClickListener(new DestinationLaunchData(primaryText, subtitle, uri));
            // The long-click menu is attached only here, after a successful image request. Rows
            // whose request failed get a click handler but no menu.
            itemView.setOnLongClickListener(view -> showContextMenu(activity, view));
        }

        private void loadPhoto(RequestManager requestManager) {
            // Captured so the listener can tell whether the holder was rebound while the request
            // ran.
            final PinnedItem requestedItem = pinnedItem;
            new ImageLoader(
                    new ImageRequest.ImageRequestBuilder()
                            .withActivity(activity)
                            .into(ivPlaceImage)
                            .withCache()
                            .quality(2)
                            .urls(pinnedItem.title, pinnedItem.subtitle)
                            .listener(new ImageLoadListener() {

                                private void showPlaceholder(RequestManager requestManager) {
                                    requestManager.load(R.drawable.people_traveling).into(ivPlaceImage);
                                }

                                @Override
                                public void onSuccess(ImageResult result) {
                                    // A result for an item this holder no longer shows is dropped.
                                    // The activity check is left to setupItem.
                                    if (pinnedItem != requestedItem)
                                        return;
                                    setupItem(activity, requestManager, result.getUri(), requestedItem.title, requestedItem.subtitle);
                                }

                                @Override
                                public void onError(ImageError error) {
                                    if (!AppUtils.isActivityAlive(activity) || pinnedItem != requestedItem)
                                        return;

                                    activity.runOnUiThread(() -> showPlaceholder(requestManager));
                                    // With no image, the launch data gets a null URI, and no
                                    // long-click menu is set for this row.
                                    setClickListener(new DestinationLaunchData(pinnedItem.title, pinnedItem.subtitle, null));
                                }
                            })
                            .build()
            ).start();
        }

        public void bind(PinnedItem item, int position) {
            // Set first, so callbacks from any earlier load on this holder see a different item
            // and stop.
            pinnedItem = item;

            // The cache is keyed by adapter position. A hit is drawn straight away without
            // starting an image request.
            Bitmap cached = bitmapCache.get(position);
            if (cached == null)
                loadPhoto(requestManager);
            else
                requestManager.load(cached).into(ivPlaceImage).g();

            this.tvPlaceName.setText(item.title);
            // For a count of 3 the label reads "3 pinned items".
            this.tvPinnedItems.setText(item.pinnedCount + " pinned items");
        }
    }

    /**
     * Lets a static holder ask the adapter to delete an item by id.
     */
    public interface ItemRemovalListener {
        void remove(long id);
    }

    /**
     * Immutable row data. Its private fields are read directly by the enclosing adapter and
     * holder, which Java allows within one top-level class.
     */
    public static class PinnedItem {

        private final long id;
        private final String title;
        private final String subtitle;
        private final int pinnedCount;

        public PinnedItem(long id, String title, String subtitle, int pinnedCount) {
            this.id = id;
            this.title = title;
            this.subtitle = subtitle;
            this.pinnedCount = pinnedCount;
        }
    }
}
