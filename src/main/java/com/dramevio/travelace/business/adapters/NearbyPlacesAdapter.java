/*
 * Lists the places returned by a place search in a RecyclerView that can be filtered by name and
 * re-sorted by walking distance or by rating. The adapter keeps the full list and a separate
 * filteredPlaces list that every display method reads, and the filter and both sort methods
 * rebuild filteredPlaces and redraw all rows. Each ViewHolder tags its row with the place it shows
 * and checks that tag when an asynchronous photo or distance result arrives, so a late result does
 * not overwrite a rebound row. Photos are cached per place id in bitmapCache and walking distances
 * in distanceCache, which sortByDistance reads, so a place sorts by distance only after a distance
 * callback has stored its value.
 */
package com.dramevio.travelace.business.adapters;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.google.android.gms.maps.model.LatLng;

import app.util.TimeFormatter;
import app.util.FontUtils;
import app.util.GroupUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.imagery.PlacesHelper;

public class NearbyPlacesAdapter extends RecyclerView.Adapter<NearbyPlacesAdapter.ViewHolder> implements Filterable {

    private final Activity activity;
    /**
     * When true, each bind requests a walking distance and shows it under the name.
     */
    private final boolean showDistance;
    private final OnPlaceClickListener clickListener;
    private final LatLng userLocation;

    /**
     * The caller's list, kept as given; each filter pass starts from it.
     */
    private final List<PlacesHelper.PlaceSearch.PlaceResult> places;
    /**
     * Starts as a copy of places, then holds the filter's result or a sorted order; every count,
     * id and bind reads this list.
     */
    private final List<PlacesHelper.PlaceSearch.PlaceResult> filteredPlaces;

    /**
     * Maps a place id to its photo bitmap; holders fill it on successful loads, and all rows share
     * it.
     */
    private final HashMap<String, Bitmap> bitmapCache;
    /**
     * Maps a place id to its walking distance in meters; holders write it and sortByDistance reads
     * it.
     */
    private final HashMap<String, Integer> distanceCache;

    public NearbyPlacesAdapter(Activity activity,
                               List<PlacesHelper.PlaceSearch.PlaceResult> places,
                               boolean showDistance,
                               LatLng userLocation,
                               OnPlaceClickListener clickListener) {
        this.activity = activity;

        this.places = places;
        this.filteredPlaces = new ArrayList<>(places);
        this.bitmapCache = new HashMap<>();

        this.showDistance = showDistance;
        this.clickListener = clickListener;
        this.userLocation = userLocation;
        this.distanceCache = new HashMap<>();

        setHasStableIds(true);
    }

    private void onItemClicked(NearbyPlacesAdapter.ViewHolder holder, View v) {
        // The place comes from the tag set by bind, so the listener gets the place the row shows
        // now, along with its image view.
        clickListener.onPlaceClick(holder.ivPlaceImage, (PlacesHelper.PlaceSearch.PlaceResult) holder.itemView.getTag());
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<PlacesHelper.PlaceSearch.PlaceResult> filtered = new ArrayList<>();

                // Constraints under 3 characters, such as "pa", restore the full list, while "Par"
                // keeps places whose lower-cased name contains "par".
                if (constraint == null || constraint.length() < 3) {
                    filtered.addAll(places);
                } else {
                    // Trimming comes after the length check, so "ab " passes the check and then
                    // searches for "ab".
                    String term = constraint.toString().toLowerCase().trim();

                    for (PlacesHelper.PlaceSearch.PlaceResult place : places) {
                        if (place.getName().toLowerCase().contains(term)) {
                            filtered.add(place);
                        }
                    }
                }

                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread; the final list is refilled in place, which the display
                // methods depend on.
                filteredPlaces.clear();
                filteredPlaces.addAll((ArrayList) results.values);

                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredPlaces.size();
    }

    @Override
    public long getItemId(int position) {
        // Hashing the place id keeps row ids stable through filtering and sorting.
        return filteredPlaces.get(position).getId().hashCode();
    }

    @NonNull
    @Override
    public NearbyPlacesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_nearby_place_item, parent, false),
                distanceCache);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(activity, filteredPlaces.get(position), bitmapCache, showDistance);
        // Set again on each bind; the handler reads the tag only when a click happens.
        holder.itemView.setOnClickListener(v -> onItemClicked(holder, v));
    }

    /**
     * Each pass moves the nearest remaining place that has a cached distance to the output, so the
     * work grows with the square of the count.
     */
    public void sortByDistance() {
        List<PlacesHelper.PlaceSearch.PlaceResult> tmpPlaces = new ArrayList<>();
        List<PlacesHelper.PlaceSearch.PlaceResult> tmpList = new ArrayList<>(filteredPlaces);

        while (tmpList.size() > 0) {
            double minDist = Double.MAX_VALUE;
            int minIndex = -1;
            for (int i=0; i < tmpList.size(); i++) {
                Integer distance = distanceCache.get(tmpList.get(i).getId());
                // A strict comparison keeps equal distances in their current order; for example,
                // A=500, B unknown and C=200 come out as C, A, B.
                if (distance != null && distance < minDist) {
                    minDist = distance;
                    minIndex = i;
                }
            }
            // places without a known distance keep their order at the end
            if (minIndex == -1) {
                minIndex = 0;
            }

            tmpPlaces.add(tmpList.get(minIndex));
            tmpList.remove(minIndex);
        }

        filteredPlaces.clear();
        filteredPlaces.addAll(tmpPlaces);

        notifyDataSetChanged();
    }

    /**
     * Uses the same pass-by-pass selection as sortByDistance but picks the highest
     * getTotalRatingScore, so the best-rated places come first.
     */
    public void sortByRating() {
        List<PlacesHelper.PlaceSearch.PlaceResult> tmpPlaces = new ArrayList<>();
        List<PlacesHelper.PlaceSearch.PlaceResult> tmpList = new ArrayList<>(filteredPlaces);

        while (tmpList.size() > 0) {
            // Only scores above -1 are picked by value; for example, scores 4.2, null and 4.8 come
            // out as 4.8, 4.2, then the unrated place.
            double maxRating = -1;
            int maxIndex = -1;
            for (int i=0; i < tmpList.size(); i++) {
                Double rating = tmpList.get(i).getTotalRatingScore();
                if (rating != null && rating > maxRating) {
                    maxRating = rating;
                    maxIndex = i;
                }
            }
            // unrated places keep their order at the end
            if (maxIndex == -1) {
                maxIndex = 0;
            }

            tmpPlaces.add(tmpList.get(maxIndex));
            tmpList.remove(maxIndex);
        }

        filteredPlaces.clear();
        filteredPlaces.addAll(tmpPlaces);

        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvPlaceRating)
        TextView tvPlaceRating;

        @BindView(R.id.tvPlaceName)
        TextView tvPlaceName;

        @BindView(R.id.ivPlaceImage)
        ImageView ivPlaceImage;

        /**
         * The adapter's distanceCache, so bindDistance can record results for sorting.
         */
        private final HashMap<String, Integer> distanceCache;

        public ViewHolder(@NonNull View itemView, HashMap<String, Integer> distanceCache) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            FontUtils.applyTypeface(itemView);

            this.distanceCache = distanceCache;
        }

        /**
         * Shows a cached bitmap when there is one; otherwise it requests the photo and caches it
         * on success.
         */
        public void loadImage(Activity activity, PlacesHelper.PlaceSearch.PlaceResult place, HashMap<String, Bitmap> bitmapCache) {
            Bitmap bitmap = bitmapCache.get(place.getId());
            if (bitmap == null) {
                place.getPhotoSet().loadPhotoBitmap(240, new PlacesHelper.PlaceSearch.PlaceResult.PhotoSet.BitmapCallback() {

                    // Each retry calls loadImage again, which creates a new callback with its own
                    // flag. Failures therefore keep retrying every 1500 ms while
                    // AppUtils.isActivityAlive(activity) holds.
                    private boolean delayScheduled = false;

                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        // Callbacks can arrive after the activity is gone, and in that case they
                        // do nothing.
                        if (!AppUtils.isActivityAlive(activity)) return;

                        // Cached even if the row has moved on, so a later bind of this place shows
                        // the photo without loading it again.
                        bitmapCache.put(place.getId(), bitmap);
                        activity.runOnUiThread(() -> {
                            // The view changes on the UI thread and only if the row still shows
                            // this place.
                            if (itemView.getTag() == place) showBitmap(bitmap);
                        });
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        if (!AppUtils.isActivityAlive(activity)) return;

                        activity.runOnUiThread(() -> {
                            // The placeholder, and with it a retry, appears only while the row
                            // still shows the place, so a rebound row gets no retry from this
                            // callback.
                            if (itemView.getTag() == place) showPlaceholder(activity, place, bitmapCache);
                        });
                    }

                    private void showBitmap(Bitmap bitmap) {
                        Glide.with(ivPlaceImage)
                                .load(bitmap)
                                .into(ivPlaceImage);
                    }

                    private void showPlaceholder(Activity activity, PlacesHelper.PlaceSearch.PlaceResult place, HashMap<String, Bitmap> bitmapCache) {
                        Glide.with(ivPlaceImage)
                                .load(R.drawable.people_traveling)
                                .into(ivPlaceImage);

                        // Keeps this callback instance from scheduling more than one retry.
                        if (delayScheduled) return;

                        // A Handler created without a looper uses the current thread's; this code
                        // is reached through runOnUiThread, so the retry runs on the UI thread.
                        Handler handler = new Handler();
                        handler.postDelayed(() -> retryLoad(activity, place, bitmapCache), 1500);
                        delayScheduled = true;
                    }

                    private void retryLoad(Activity activity, PlacesHelper.PlaceSearch.PlaceResult place, HashMap<String, Bitmap> bitmapCache) {
                        // Starts again from the cache check, so a bitmap cached in the meantime is
                        // shown without another request.
                        loadImage(activity, place, bitmapCache);
                    }
                });
            } else {
                // The cached path also checks the activity and posts through runOnUiThread.
                if (!AppUtils.isActivityAlive(activity)) return;

                activity.runOnUiThread(() -> showImage(bitmap));
            }
        }

        private void showImage(Bitmap bitmap) {
            // Cached bitmaps are centre-cropped and then circle-cropped, while fresh loads go
            // through showBitmap with no cropping.
            Glide.with(ivPlaceImage)
                    .load(bitmap)
                    .centerCrop()
                    .circleCrop()
                    .into(ivPlaceImage);
        }

        private void bindDistance(PlacesHelper.PlaceSearch.PlaceResult place, PlacesHelper.Directions.TravelDistance
                distanceResult) {
            // A null result leaves the plain name with no icon and caches nothing.
            if (distanceResult == null) {
                tvPlaceName.setText(place.getName());
                tvPlaceName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                // Shows the bold name, then the distance in the preferred unit rounded to 2 places
                // with its label, then the duration; for example, a durationSeconds of 600 is
                // passed as 600000 ms.
                tvPlaceName.setText(
                        Html.fromHtml("<b>" + place.getName() + "</b>" +
                                "<br>" + AppUtils.roundDouble(PlacesHelper.DistanceUnits.toPreferredUnits(distanceResult.distanceMeters), 2) +
                                PlacesHelper.DistanceUnits.getUnitLabel() +
                                "<br>" + TimeFormatter.formatDuration(distanceResult.durationSeconds * 1000L)));
                tvPlaceName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.walk_white, 0);

                // Stored in meters, the same value sortByDistance compares.
                distanceCache.put(place.getId(), distanceResult.distanceMeters);
            }
        }

        public void bind(Activity activity,
                         PlacesHelper.PlaceSearch.PlaceResult place,
                         HashMap<String, Bitmap> bitmapCache,
                         boolean showDistance) {

            // onItemClicked and the async callbacks read this tag.
            itemView.setTag(place);

            loadImage(activity, place, bitmapCache);

            if (place.hasRating()) {
                // For example, a rating of 4.5 from 120 users renders as "4.5 (120)" with the 4.5
                // in bold.
                tvPlaceRating.setText(Html.fromHtml("<b>" + place.getRating() + "</b> (" + place.getUserRatingCount() + ")"));
                tvPlaceRating.setVisibility(View.VISIBLE);
            } else {
                tvPlaceRating.setVisibility(View.GONE);
            }

            if (showDistance) {
                // The plain name shows until the distance callback fires, with or without a result.
                tvPlaceName.setText(place.getName());
                tvPlaceName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // Requests a walking distance for the place id; the callback may run after the
                // holder has been rebound.
                PlacesHelper.Directions.calculateTravelDistance(activity, place.getId(), "walking", distanceResult -> {
                    if (itemView.getTag() == place) {
                        bindDistance(place, distanceResult);
                    } else if (distanceResult != null) {
                        distanceCache.put(place.getId(), distanceResult.distanceMeters);
                    }
                });
            } else {
                tvPlaceName.setText(place.getName());
            }

        }
    }

    /**
     * The caller implements this; it receives the row's image view and the tagged place.
     */
    public interface OnPlaceClickListener {
        void onPlaceClick(View view, PlacesHelper.PlaceSearch.PlaceResult place);
    }
}
