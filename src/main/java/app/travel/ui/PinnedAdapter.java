/*
 * Shows a list of pinned entries as cards, each with a title, a count line and a photo found by
 * search terms, and deletes an entry from a long-press menu. The adapter owns the item list and a
 * Uri cache keyed by position, and hands that cache to every view holder. Holders read and fill
 * the cache, and the adapter re-keys it whenever an item is removed. A delete goes from the
 * holder's popup through OnPinRemovedListener to the adapter, which deletes the database row and
 * then updates the list, the cache and the RecyclerView.
 */
package app.travel.ui;

import app.adapters.TravelDestinationAdapter;

import app.database.AppDatabase;

import app.image.ImageRequest;

import app.imagery.ImagePickerOptions;
import app.imagery.RandomPhotoLoader;

import androidx.activity.result.ActivityResultLauncher;

import app.ui.binding.ProductCardBinding;

import app.ui.menu.OptionsPopup;

import app.util.AppUtils;
import util.ImageLoaderHolder;
import app.util.FontUtils;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.TravelDestinationActivity;

import java.util.List;

/**
 * Adapter displaying pinned destinations. Each entry shows a
 * thumbnail and title and opens {@link TravelDestinationActivity}
 * when tapped using a {@link ActivityResultLauncher}.
 */
public class PinnedAdapter extends RecyclerView.Adapter<PinnedAdapter.PinnedViewHolder> {

    /**
     * Passed to each holder, which checks that it is alive before touching views and uses it to
     * start the photo loader and the detail screen.
     */
    private final Activity activity;
    private final ActivityResultLauncher menuHelper;
    /**
     * Held by reference, not copied, so removeItem also shrinks the caller's list.
     */
    private final List<PinnedItem> items;
    /**
     * Maps an adapter position to the photo Uri last shown there. Keys are positions, not ids, so
     * they must be shifted whenever an item leaves the list.
     */
    private final SparseArray<Uri> uriCache;

    public PinnedAdapter(Activity activity, ActivityResultLauncher menuHelper, List<PinnedItem> items) {
        this.activity = activity;
        this.menuHelper = menuHelper;
        this.items = items;
        this.uriCache = new SparseArray<>();
        // Stable ids come from PinnedItem.getId, so ids in the list must be distinct.
        setHasStableIds(true);
    }

    @Override
    public PinnedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProductCardBinding binding = ProductCardBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        // The removal callback deletes the pin from the database first and then drops it from the
        // list. Every holder gets this same cache instance, so the re-keying done in shiftCache
        // reaches all of them.
        return new PinnedViewHolder(binding, activity, menuHelper, uriCache, id -> {
            AppDatabase.Pins.delete(id);
            removeItem(id);
        });
    }

    @Override
    public void onBindViewHolder(PinnedViewHolder holder, int position) {
        // The position is passed along because the holder uses it as the cache key for the photo.
        holder.bind(items.get(position), position);
    }

    @Override
    public void onViewRecycled(PinnedViewHolder holder) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    /**
     * Removes an item from the adapter by its unique identifier.
     */
    private void removeItem(long id) {
        // Searches for the first entry with this id. If none matches, nothing changes and no
        // notification is sent.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                items.remove(i);
                // The cache is re-keyed before notifying, so binds that follow the removal find
                // each Uri under its new position.
                shiftCache(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /** Drops the cached uri of the removed position and moves later entries down by one. */
    private void shiftCache(int removed) {
        // Copied first because entries are put back into the same instance, which the holders
        // share; the field is final and cannot be replaced. Example: removing position 2 with keys
        // {0,1,2,3,5} leaves {0,1,2,4}, because old 2 is dropped and old 3 and 5 move down by one.
        SparseArray<Uri> old = uriCache.clone();
        uriCache.clear();
        for (int j = 0; j < old.size(); j++) {
            int key = old.keyAt(j);
            if (key != removed) {
                uriCache.put(key > removed ? key - 1 : key, old.valueAt(j));
            }
        }
    }

    /**
     * View holder managing destination card rendering and navigation.
     * A long press opens an {@link OptionsPopup} allowing the item
     * to be removed from the collection.
     */
    public static class PinnedViewHolder extends RecyclerView.ViewHolder {

        private final ProductCardBinding binding;
        private final Activity activity;
        private final ActivityResultLauncher menuHelper;
        private final SparseArray<Uri> uriCache;
        private PinnedItem item;
        private final OnPinRemovedListener removeListener;

        public PinnedViewHolder(ProductCardBinding binding,
                                Activity activity,
                                ActivityResultLauncher menuHelper,
                                SparseArray<Uri> uriCache,
                                OnPinRemovedListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            FontUtils.applyTypeface(binding.getRoot());
            this.activity = activity;
            this.menuHelper = menuHelper;
            this.uriCache = uriCache;
            this.removeListener = listener;
        }

        public void bind(PinnedItem item, int position) {
            this.item = item;
            // The icon view shows the R.drawable.duplicate image until showImage hides it.
            binding.iconView.setVisibility(View.VISIBLE);
            ImageLoaderHolder.loadImage(R.drawable.duplicate, binding.iconView);
            // placeholder while fetching
            loadImage(position);
            binding.priceView.setText(item.title);
            binding.titleView.setText(item.count + " pinned items");

        }

        private void loadImage(int position) {
            // A cached Uri goes straight to showImage and starts no RandomPhotoLoader. The key is
            // the position passed from onBindViewHolder.
            Uri uri = uriCache.get(position);
            if (uri == null) {
                // onPhoto applies its result only while the holder still shows the requested item,
                // at the position current when it runs; onFailure reads the holder field item.
                final PinnedItem requested = item;
                // The fetched photo targets badgeView, with the gallery turned off and the item's
                // title and subtitle as search terms.
                new RandomPhotoLoader(
                        new app.imagery.ImagePickerOptions.ImagePickerOptionsBuilder()
                                .setActivity(activity)
                                .setImageView(binding.badgeView)
                                .disableGallery()
                                .setSize(2)
                                .setSearchTerms(item.title, item.subtitle)
                                .setListener(new RandomPhotoLoader.PhotoListener() {
                                    @Override
                                    public void onPhoto(RandomPhotoLoader.PhotoResult result) {
                                        // Cached just before display, so the next bind at
                                        // this position goes straight to showImage.
                                        // Posted so that showImage, which touches views, runs on
                                        // the main thread.
                                        binding.badgeView.post(() -> {
                                            int current = getAdapterPosition();
                                            // A holder rebound to another item, or one no longer
                                            // in the adapter, drops the result and leaves the
                                            // cache unchanged.
                                            if (item != requested || current == RecyclerView.NO_POSITION) {
                                                return;
                                            }
                                            uriCache.put(current, result.getUri());
                                            showImage(activity, result.getUri(), requested.title, requested.subtitle);
                                        });
                                    }

                                    @Override
                                    public void onFailure(RandomPhotoLoader.PhotoSource source) {
                                        // On failure the placeholder is shown and a tap opens the
                                        // destination with no image Uri. This path sets no
                                        // long-press listener; only showImage does.
                                        if (!AppUtils.isActivityAlive(activity)) {
                                            return;
                                        }
                                        ImageLoaderHolder.loadImage(R.drawable.placeholder, binding.badgeView);
                                        itemView.post(() -> setItemClick(
                                                new TravelDestinationAdapter.Destination(item.title, item.subtitle, null)));
                                    }
                                })
                                .build())
                        .load();
            } else {
                showImage(activity, uri, item.title, item.subtitle);
            }
        }

        /**
         * Replaces any earlier click listener, so whichever of showImage or onFailure runs last
         * decides which Destination a tap opens.
         */
        private void setItemClick(TravelDestinationAdapter.Destination destination) {
            itemView.setOnClickListener(v ->
                    TravelDestinationActivity.launchWithFeature(activity, menuHelper, destination, null, null, binding.badgeView, "tab_planner")
            );
        }

        /** Loads the image into the badge view and registers click, and long press interaction. */
        private void showImage(Activity activity, Uri result, String title, String subtitle) {
            // Returns without touching any view if the activity is no longer alive, which leaves
            // the placeholder icon visible.
            if (!AppUtils.isActivityAlive(activity)) {
                return;
            }
            ImageLoaderHolder.getLoader().load(new ImageRequest.Builder(activity)
                    .load(result)
                    .placeholder(R.drawable.placeholder)
                    .into(binding.badgeView)
                    .centerCrop(true)
                    .build());
            setItemClick(new TravelDestinationAdapter.Destination(title, subtitle, result));
            itemView.setOnLongClickListener(v -> {
                OptionsPopup popup = new OptionsPopup(activity, itemView);
                popup.getMenuInflater().inflate(R.menu.menu_option_short, popup.getMenu());
                popup.show();
                // The lambda parameter hides the item field, so the id is read through this.item,
                // which is the item bound when the menu entry is chosen.
                popup.setOnMenuItemClickListener(item -> {
                    if (item.getItemId() == R.id.delete) {
                        removeListener.onItemRemoved(this.item.getId());
                    }
                    return true;
                });
                return true;
            });
            // Hidden only after the image and listeners are set, so paths that return earlier keep
            // it visible.
            binding.iconView.setVisibility(View.GONE);
        }
    }

    /** Model backing a pinned destination. */
    public static class PinnedItem {
        private final long id;
        private final String title;
        private final String subtitle;
        private final int count;

        public PinnedItem(long id, String title, String subtitle, int count) {
            this.id = id;
            this.title = title;
            this.subtitle = subtitle;
            this.count = count;
        }
        
        public long getId(){
            return id;
        }
    }

    /**
     * Callback notified when an item should be removed from the
     * collection.
     */
    public interface OnPinRemovedListener {
        void onItemRemoved(long id);
    }
}
