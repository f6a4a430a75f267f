package app.travel.ui;

import app.imagery.PlacesHelper;

import app.database.TravelDbHelper.SavedPlace;

import app.ui.binding.CardItemBinding4;

import app.util.AppUtils;
import util.ImageLoaderHolder;
import app.util.FontUtils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.PlaceDetailsActivity;

import java.util.List;

/**
 * Adapter displaying places saved by the traveller.
 * Clicking an item opens {@link PlaceDetailsActivity}.
 */
public class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.PlaceViewHolder> {

    // shared by all adapter instances, keyed by place id
    private static final SparseArray<Bitmap> bitmapCache = new SparseArray<>();
    private final List<SavedPlace> places;
    private final Activity activity;

    /**
     * @param activity host context used by the view holder
     * @param places   collection of saved places
     */
    public PlaceAdapter(Activity activity, List<SavedPlace> places) {
        this.activity = activity;
        this.places = places;
        // Stable ids come from SavedPlace.id, so ids must be unique within the list for
        // RecyclerView to match rows across changes.
        setHasStableIds(true);
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardItemBinding4 binding = CardItemBinding4.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PlaceViewHolder(binding, activity, bitmapCache);
    }

    @Override
    public void onBindViewHolder(PlaceViewHolder holder, int position) {
        holder.bind(places.get(position), position);
    }

    @Override
    public void onViewRecycled(PlaceViewHolder holder) {
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    @Override
    public long getItemId(int position) {
        return places.get(position).id;
    }

    /**
     * View holder rendering photos and names of saved places.
     * Tapping the card launches {@link PlaceDetailsActivity}
     * using the stored place identifier.
     */
    public static class PlaceViewHolder extends RecyclerView.ViewHolder {

        private final Activity activity;
        private final CardItemBinding4 binding;
        private final SparseArray<Bitmap> bitmapCache;
        private SavedPlace place;

        public PlaceViewHolder(CardItemBinding4 binding, Activity activity, SparseArray<Bitmap> cache) {
            super(binding.getRoot());
            this.binding = binding;
            FontUtils.applyTypeface(binding.getRoot());
            this.activity = activity;
            this.bitmapCache = cache;
            // Set once per holder; the place field is read at click time, so the tap opens
            // whichever place was bound last.
            itemView.setOnClickListener(v -> PlaceDetailsActivity.launchWithPlaceIdCountryTransition(
                    activity, place.placeId, null, binding.imageView));
        }

        public void bind(SavedPlace place, int position) {
            this.place = place;
            // The map is static and keyed by place id, so a bitmap stored here is reused
            // by any adapter instance binding the same place.
            final int key = Long.valueOf(place.id).hashCode();
            Bitmap bitmap = bitmapCache.get(key);
            if (bitmap == null) {
                PlacesHelper.PlaceSearch.PlaceResult.PhotoSet.fetchRandomPhotoBitmap(place.placeId, 400, new PlacesHelper.PlaceSearch.PlaceResult.PhotoSet.BitmapCallback() {
                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        // Stored even when the activity is gone, so a later bind of this place
                        // skips the fetch.
                        bitmapCache.put(key, bitmap);
                        // The callback may arrive after the host has finished, in which case its
                        // views are left alone.
                        if (AppUtils.isActivityAlive(activity) && PlaceViewHolder.this.place == place) {
                            ImageLoaderHolder.loadImage(bitmap, binding.imageView);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        if (AppUtils.isActivityAlive(activity) && PlaceViewHolder.this.place == place) {
                            ImageLoaderHolder.loadImage(R.drawable.placeholder, binding.imageView);
                        }
                    }
                });
            } else {
                ImageLoaderHolder.loadImage(bitmap, binding.imageView);
            }
            binding.titleView.setText(place.title);
        }
    }
}
