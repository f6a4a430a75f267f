/*
 * Lists saved places as RecyclerView rows, each showing a name and a photo. Each holder gets the
 * activity, the Glide request manager and a static bitmap cache. On bind it either draws the
 * cached bitmap straight away or fetches photo 0 of the place at 240, stores the result in the
 * cache and shows it on the UI thread. A result is drawn only while the activity is alive and the
 * holder is still bound to the place it was requested for. A failed fetch shows the
 * people_traveling placeholder instead.
 */
package com.dramevio.travelace.business.adapters.activityportaladapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PlaceDetailsActivity;

import app.util.AppUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import java.util.List;

import data.ExpenseData;

import app.imagery.PlacesHelper.PlaceSearch.PlaceResult.PhotoSet;

public class MainPortalSavedPlacesAdapter extends RecyclerView.Adapter<MainPortalSavedPlacesAdapter.ViewHolder> {

    /**
     * Static, so entries are shared by every instance and outlive any one adapter. Keys are
     * place ids, so an entry belongs to the place it was loaded for.
     */
    private static final SparseArray<Bitmap> bitmapCache = new SparseArray<>();

    private final Activity activity;
    private final List<ExpenseData.SavedPlace> places;
    private final RequestManager requestManager;

    public MainPortalSavedPlacesAdapter(Activity activity, RequestManager requestManager, List<ExpenseData.SavedPlace> places) {
        this.activity = activity;
        this.places = places;
        this.requestManager = requestManager;

        // Stable ids need getItemId to give each row a distinct value that does not change, which
        // here is the place id.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    @Override
    public long getItemId(int position) {
        return places.get(position).id;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(places.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_main_menu_photo_item, parent, false);
        FontUtils.applyTypeface(view);
        return new ViewHolder(view, activity, requestManager, bitmapCache);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Clearing the Glide request for the row's image stops a pending load from landing in a
        // view that is about to show another place.
        requestManager.clear(holder.ivPlaceImage);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvPlaceName)
        TextView tvPlaceName;
        @BindView(R.id.ivPlaceImage)
        ImageView ivPlaceImage;

        private final Activity activity;
        private final RequestManager requestManager;
        private ExpenseData.SavedPlace place;
        private final SparseArray<Bitmap> bitmapCache;

        public ViewHolder(View view, Activity activity, RequestManager requestManager, SparseArray<Bitmap> bitmapCache) {
            super(view);
            ButterKnife.bind(this, view);

            this.activity = activity;
            this.requestManager = requestManager;
            this.bitmapCache = bitmapCache;

            view.setOnClickListener(v -> openPlaceDetails(activity, v));
        }

        private void openPlaceDetails(Activity activity, View view) {
            // place is read when the row is clicked, so the click opens whichever place was bound
            // last, and the row's image view is passed along with the place id.
            PlaceDetailsActivity.start(activity, place.placeId, null, ivPlaceImage);
        }

        /**
         * A cached bitmap for this place is shown at once. Otherwise a 240 image is requested
         * and stored under the same place.
         */
        public void bind(ExpenseData.SavedPlace place, int position) {
            this.place = place;
            // The key is the hash of the boxed long id. For ids from 0 to 2^31−1 it equals the id,
            // so 42 gives 42. Larger ids fold their high and low 32 bits together.
            final int key = Long.valueOf(place.id).hashCode();
            Bitmap cachedBitmap = bitmapCache.get(key);
            if (cachedBitmap == null) {
                PhotoSet.fetchPhotoByIndex(place.placeId, 0, 240, new PhotoSet.BitmapCallback() {

                    private void showBitmap(Bitmap bitmap) {
                        requestManager.load(bitmap).into(ivPlaceImage).g();
                    }

                    private void showPlaceholder() {
                        requestManager.load(R.drawable.people_traveling).into(ivPlaceImage);
                    }

                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        // The bitmap is cached before the staleness check, so a photo that arrives
                        // after the row has moved on is still reused the next time this place is
                        // bound.
                        bitmapCache.put(key, bitmap);

                        // The reference comparison with the place captured by bind drops results
                        // for a holder that has since been rebound to another item.
                        if (!AppUtils.isActivityAlive(activity) || ViewHolder.this.place != place)
                            return;
                        activity.runOnUiThread(() -> showBitmap(bitmap));
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        if (!AppUtils.isActivityAlive(activity) || ViewHolder.this.place != place)
                            return;

                        ViewHolder.this.activity.runOnUiThread(() -> showPlaceholder());
                    }
                });
            } else {
                this.requestManager.load(cachedBitmap).into(ivPlaceImage).g();
            }

            this.tvPlaceName.setText(place.name);
        }
    }
}
