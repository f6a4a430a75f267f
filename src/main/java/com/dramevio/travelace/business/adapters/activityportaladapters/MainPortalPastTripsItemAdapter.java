/*
 * Shows a RecyclerView list of past trips, read once from DataAccess in the constructor. Each row
 * shows a destination image, a country flag, the name, the country and a date range, and tapping a
 * row opens a trip-plan screen for that trip's id. Each bind passes the holder its trip along with
 * one map that all rows share. This way an image Uri resolved for one row is reused by any later
 * row with the same destination name.
 */
package com.dramevio.travelace.business.adapters.activityportaladapters;

import imaging.ImageLoader;
import imaging.ImageRequest;

import app.util.CountryFlags;
import app.util.TimeFormatter;
import utils.ImageViewUtils;
import util.ImageLoaderHolder;
import app.util.TripActions;

import data.DataAccess;
import data.JournalModels;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import utils.IntentFactory;

public class MainPortalPastTripsItemAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final List trips;
    // Destination name -> image Uri already resolved for it
    private final HashMap imageUriCache;

    public MainPortalPastTripsItemAdapter(Activity activity) {
        this.activity = activity;
        this.trips = DataAccess.Trips.getPastTrips();
        this.imageUriCache = new HashMap();
        // Stable ids come from each trip's id in getItemId, so those ids must be unique across the
        // list.
        setHasStableIds(true);
    }

    /**
     * Casts the raw list element to TripPlan and hands it to the holder with the shared cache.
     * position must lie in 0..getItemCount()-1.
     */
    public void bindItem(MainPortalPastTripsItemAdapter.ViewHolder holder, int position) {
        holder.bindTrip((JournalModels.TripPlan) this.trips.get(position), this.imageUriCache);
    }

    @Override
    public MainPortalPastTripsItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainPortalPastTripsItemAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131624301, parent, false), this.activity);
    }

    @Override
    public int getItemCount() {
        return this.trips.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the trip's own id as the row id, matching the stable-ids setting made in the
        // constructor.
        return ((JournalModels.TripPlan) this.trips.get(position)).id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((ViewHolder) holder, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(2131428514)
        ImageView ivDestinationImage;
        @BindView(2131428513)
        ImageView ivDestinationCountryFlag;
        @BindView(2131429857)
        TextView tvDestinationName;
        @BindView(2131429855)
        TextView tvDestinationCountry;
        @BindView(2131430237)
        TextView tvTripDates;

        private JournalModels.TripPlan trip;
        private final Activity activity;

        public ViewHolder(View itemView, Activity activity) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.activity = activity;
            // The listener reads this.trip at tap time, not when it is created. A recycled holder
            // therefore opens whichever trip it was last bound to.
            itemView.setOnClickListener((view) -> {
                Intent intent = IntentFactory.createTripPlanIntent(activity);
                intent.putExtra("tripPlanId", this.trip.id);
                activity.startActivity(intent);
            });

        }

        /**
         * For a destination not seen before, the cache has no entry and uri is null, so the
         * request carries only the search term. After a load succeeds, its Uri is stored under the
         * destination name, and later binds for that name pass it in. The flag and text views are
         * set straight after the load starts, without waiting for it.
         */
        public void bindTrip(JournalModels.TripPlan trip, HashMap imageUriCache) {
            this.trip = trip;
            Uri uri = (Uri) imageUriCache.get(trip.destinationName);
            ImageLoader pendingRequest = new ImageLoader(
                    new ImageRequest.Builder()
                            .context(activity)
                            .target(ivDestinationImage)
                            .uri(uri)
                            .imageType(1)
                            .searchTerm(trip.destinationName)
                            .callback(new ImageLoader.Callback() {
                                @Override
                                public void onSuccess(ImageLoader.Result result) {
                                    // Keyed by destination name, so two trips to the same
                                    // destination share one cached Uri even if their countries
                                    // differ.
                                    imageUriCache.put(trip.destinationName, result.getUri());
                                }

                                @Override
                                public void onFailure(ImageLoader.LoadError error) {
                                    // On failure the image view gets a fixed fallback resource.
                                    // Nothing is cached in that case, so the next bind of this
                                    // destination starts again with a null Uri.
                                    ImageViewUtils.setImageResource(2131231577, ViewHolder.this.ivDestinationImage);
                                }
                            })
                            .build());
            pendingRequest.load();
            // The flag resource is looked up from the trip's country on every bind.
            ImageViewUtils.setImageResource(CountryFlags.getFlagResId(activity, trip.country), ivDestinationCountryFlag);
            tvDestinationName.setText(trip.destinationName);
            tvDestinationCountry.setText(trip.country);
            // Renders as start date, " - ", end date, each formatted by TimeFormatter.
            tvTripDates.setText(TimeFormatter.formatDate(trip.startDate) + " - " + TimeFormatter.formatDate(trip.endDate));
        }
    }
}
