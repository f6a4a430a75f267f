/*
 * Shows place search results as cards that can be filtered and sorted. items is the full list and
 * visibleItems the part on screen. The Filter rebuilds visibleItems from items, and both sort
 * methods reorder visibleItems in place, each followed by a full refresh. Each holder gets its
 * thumbnail through an LruCache keyed by place id. When showWeather is set, a holder also requests
 * a walking distance and records it in orderMap, which sortByOrder reads later. Every row keeps
 * its current place as the view tag, and async callbacks check that tag before touching views.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import app.imagery.PlacesHelper.Directions;
import app.imagery.PlacesHelper.DistanceUnits;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;
import app.ui.binding.ListItemCardBinding;
import app.util.AppUtils;
import app.util.TimeFormatter;
import util.ImageLoaderHolder;
import app.util.FontUtils;

public class ItemListAdapter extends RecyclerView.Adapter implements Filterable {
    private final Activity activity;
    /**
     * Full list; filtering reads it but never changes it.
     */
    private final List items;
    private final List visibleItems;
    private final LruCache thumbnailCache;
    private final boolean showWeather;
    private final OnItemActionListener listener;
    /**
     * Shared with every holder, where it is called temperatureCache; it maps place id to walking
     * distance and is read by sortByOrder.
     */
    private final HashMap orderMap;
    public ItemListAdapter(Activity activity, List items, boolean showWeather, OnItemActionListener listener) {
        this.activity = activity;
        this.items = items;
        // A separate copy, so filtering and sorting never reorder the caller's list.
        visibleItems = new ArrayList<>(items);
        // One bitmap per place; LruCache rejects a max size of zero, so an empty list gets one.
        thumbnailCache = new LruCache(Math.max(1, items.size()));
        this.showWeather = showWeather;
        this.listener = listener;
        orderMap = new HashMap<>();
        // Stable ids come from getItemId, which is the hash code of the place id.
        setHasStableIds(true);
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final List results = new ArrayList<>();
                // Constraints of fewer than three characters, including null and empty, show every
                // item: "ca" keeps everything, "caf" filters.
                if (constraint == null || constraint.length() < 3) {
                    results.addAll(items);
                } else {
                    // Trimming happens after the length check, so "  a" passes the check and then
                    // matches on "a". The match is a case-insensitive substring test, so "CAF"
                    // matches "Blue Cafe".
                    final String filterPattern = constraint.toString().toLowerCase().trim();
                    for (Object item : items) {
                        String name = ((PlaceResult) item).getName();
                        if (name.toLowerCase().contains(filterPattern)) {
                            results.add(item);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                filterResults.count = results.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown items outright, so any earlier sort is lost once a filter
                // runs.
                visibleItems.clear();
                visibleItems.addAll((ArrayList<?>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public long getItemId(int position) {
        return ((PlaceResult) visibleItems.get(position)).getId().hashCode();
    }

    public void bindItem(ItemViewHolder holder, int position) {
        holder.bind(activity, (PlaceResult) visibleItems.get(position), thumbnailCache, showWeather);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every holder gets the same orderMap, so distances gathered in any row reach sortByOrder.
        return new ItemViewHolder(ListItemCardBinding.inflate(inflater, parent, false), orderMap, listener);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ListItemCardBinding binding;
        private final HashMap temperatureCache;

        public ItemViewHolder(ListItemCardBinding binding, HashMap temperatureCache, OnItemActionListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            FontUtils.applyTypeface(binding.getRoot());
            this.temperatureCache = temperatureCache;
            // Listeners are set once per holder and read the place from the tag at click time, so
            // they follow each rebind.
            itemView.setOnClickListener(v -> listener.onItemClick(binding.thumbnail, (PlaceResult) itemView.getTag()));
            itemView.setOnLongClickListener(v -> {
                listener.onItemLongClick(binding.thumbnail, (PlaceResult) itemView.getTag());
                return true;
            });
        }

        public void bind(Activity activity, PlaceResult item, LruCache cache, boolean showWeather) {
            // The tag is set at the start of every bind so the click listeners and late results see
            // the current place.
            itemView.setTag(item);
            loadThumbnail(activity, item, cache);
            if (item.hasRating()) {
                // Bold rating followed by the count, for example "4.5 (120)" with 4.5 in bold.
                binding.subtitleText.setText(Html.fromHtml("<b>" + item.getRating() + "</b> (" + item.getUserRatingCount() + ")", Html.FROM_HTML_MODE_COMPACT));
                binding.subtitleText.setVisibility(View.VISIBLE);
            } else {
                binding.subtitleText.setVisibility(View.GONE);
            }
            if (showWeather) {
                // The distance callback posts to the title view, so the row check and the view
                // updates run on that view's thread.
                Directions.calculateTravelDistance(activity, item.getId(), "walking", result -> binding.titleText.post(() -> {
                    if (itemView.getTag() != item) {
                        // A late distance is still kept for sortByOrder, only the row is left alone.
                        if (result != null) {
                            temperatureCache.put(item.getId(), result.distanceMeters);
                        }
                        return;
                    }
                    if (result == null) {
                        binding.titleText.setText(item.getName());
                        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        // Bold name, then a small second line with the distance in preferred units
                        // rounded to two places, a bullet and the duration; the seconds are
                        // multiplied by 1000 to give milliseconds to the formatter.
                        binding.titleText.setText(Html.fromHtml("<b>" + item.getName() + "</b>" + "<br>" + "<small>" + AppUtils.roundDouble(DistanceUnits.toPreferredUnits(result.distanceMeters), 2) + DistanceUnits.getUnitLabel()
                                + " \u2022 " + TimeFormatter.formatDurationLong(result.durationSeconds * 1000L) + "</small>", Html.FROM_HTML_MODE_COMPACT));
                        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cloud, 0);
                        // the distance is kept per place id for sortByOrder
                        temperatureCache.put(item.getId(), result.distanceMeters);
                    }
                }));
            } else {
                // No distance request is made here; only the plain name is shown.
                binding.titleText.setText(item.getName());
            }
        }

        public void loadThumbnail(Activity activity, PlaceResult item, LruCache cache) {
            Bitmap bitmap = (Bitmap) cache.get(item.getId());
            if (bitmap == null) {
                // Cache miss: asks the place's photo set for a random bitmap at size 300.
                item.getPhotoSet().loadRandomPhotoBitmap(300, new PlaceResult.PhotoSet.BitmapCallback() {
                    private boolean retried = false;

                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        // Once the activity is gone, nothing is cached or drawn.
                        if (!AppUtils.isActivityAlive(activity)) {
                            return;
                        }
                        // Cached even if the row has moved on, so the next bind of this place
                        // finds it.
                        cache.put(item.getId(), bitmap);
                        if (itemView.getTag() != item) {
                            return;
                        }
                        ImageLoaderHolder.loadImage(bitmap, binding.thumbnail);
                    }

                    @Override
                    public void onFailure(String error) {
                        if (!AppUtils.isActivityAlive(activity)) {
                            return;
                        }
                        // The placeholder replaces the thumbnail only if the row still shows this
                        // place.
                        if (itemView.getTag() == item) ImageLoaderHolder.loadImage(R.drawable.history, binding.thumbnail);
                        if (retried) {
                            return;
                        }
                        // retry once after a short delay
                        binding.thumbnail.postDelayed(() -> item.getPhotoSet().loadRandomPhotoBitmap(300, this), 1500);
                        retried = true;
                    }
                });
            } else {
                if (!AppUtils.isActivityAlive(activity)) {
                    return;
                }
                ImageLoaderHolder.loadImage(bitmap, binding.thumbnail);
            }
        }
    }

    /**
     * Selection sort over visibleItems: each pass takes the remaining item with the smallest value
     * in orderMap. An item without an entry never beats one with an entry. When no remaining item
     * has an entry, the first one is taken, so unmeasured items keep their order at the end. For
     * example, A=500, B none, C=200 gives C, A, B.
     */
    public void sortByOrder() {
        List sortedItems = new ArrayList<>();
        List unsortedItems = new ArrayList<>(visibleItems);
        int minIndex = -1;
        while (!unsortedItems.isEmpty()) {
            double minOrder = Double.MAX_VALUE;
            minIndex = 0;
            for (int i = 0; i < unsortedItems.size(); i++) {
                Integer order = (Integer) orderMap.get(((PlaceResult) unsortedItems.get(i)).getId());
                if (order != null && order < minOrder) {
                    minOrder = order;
                    minIndex = i;
                }
            }
            sortedItems.add((PlaceResult) unsortedItems.get(minIndex));
            unsortedItems.remove(minIndex);
        }
        visibleItems.clear();
        visibleItems.addAll(sortedItems);
        notifyDataSetChanged();
    }

    /**
     * Sorts by total rating score, highest first, with unscored places after scored ones; for
     * example 4.8, none, 3.9 becomes 4.8, 3.9, none. List.sort is stable, so unscored places keep
     * their relative order.
     */
    public void sortByDate() {
        visibleItems.sort((Comparator<PlaceResult>) (a, b) -> {
            if (a.getTotalRatingScore() != null && b.getTotalRatingScore() == null) {
                return -1;
            } else if (a.getTotalRatingScore() == null && b.getTotalRatingScore() == null) {
                return 0;
            } else if (a.getTotalRatingScore() == null && b.getTotalRatingScore() != null) {
                return 1;
            } else {
                return b.getTotalRatingScore().compareTo(a.getTotalRatingScore());
            }
        });
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    public interface OnItemActionListener {
        void onItemClick(View imageView, PlaceResult item);

        void onItemLongClick(View imageView, PlaceResult item);
    }
}
