/*
 * Lists trips as rows with a title, a date period and an image, using each trip id as a stable id.
 * A click starts the trip's intent, and a long click asks PlaceCache to open the trip for a
 * result. Binding takes the title from PlaceCache. When none comes back, the row shows the trip's
 * own title and no image. Otherwise the image URI comes from a static cache keyed by trip id, or
 * from an ImageLoader request over the trip's one or two places. A found URI is cached and loaded
 * on the UI thread only while the holder still shows that trip; a failure shows a placeholder.
 */
package com.dramevio.travelace.business.adapters.activityportaladapters;

import android.app.Activity;
import android.net.Uri;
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

import app.util.AppUtils;
import utils.PlaceCache;
import app.util.TripActions;
import app.util.FontUtils;
import app.util.GroupUtils;

import java.util.HashMap;
import java.util.List;

import data.ExpenseData;

import options.GlideOptions;

import places.ImageLoader;
import places.ImageLoader.ImageError;
import places.ImageLoader.ImageLoadListener;
import places.ImageLoader.ImageResult;
import places.ImageRequest.ImageRequestBuilder;

public class MainPortalUpcomingTripsAdapter extends RecyclerView.Adapter<MainPortalUpcomingTripsAdapter.ViewHolder> {

    /**
     * Holds the resolved image URI per trip id rather than a bitmap, so Glide still loads the
     * image on every bind. Being static, it is shared by all adapter instances. A failed request
     * stores nothing, so it is tried again on the next bind.
     */
    private static final HashMap<Long, Uri> uriCache = new HashMap<>();

    private final Activity activity;
    private final List<ExpenseData.Trip> trips;
    private final RequestManager requestManager;

    public MainPortalUpcomingTripsAdapter(Activity activity, RequestManager requestManager, List<ExpenseData.Trip> trips) {
        this.activity = activity;
        this.requestManager = requestManager;
        this.trips = trips;

        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    @Override
    public long getItemId(int position) {
        return trips.get(position).id;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(requestManager, trips.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_main_menu_upcoming_trip_item, parent, false);
        FontUtils.applyTypeface(view);

        return new ViewHolder(view, activity);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTripTitle)
        TextView tvTripTitle;
        @BindView(R.id.tvTripPeriod)
        TextView tvTripPeriod;
        @BindView(R.id.ivTripImage)
        ImageView ivTripImage;

        private final Activity activity;
        private ExpenseData.Trip trip;

        public ViewHolder(View view, Activity activity) {
            super(view);
            ButterKnife.bind(this, view);

            this.activity = activity;

            // Both listeners read the trip field when they fire, so they act on whichever trip was
            // bound last.
            view.setOnClickListener(v -> openTrip(activity, v));
            view.setOnLongClickListener(v -> showTripMenu(activity, v));
        }

        private void openTrip(Activity activity, View view) {
            activity.startActivity(TripActions.tripIntent(activity, trip));
        }

        private boolean showTripMenu(Activity activity, View view) {
            PlaceCache.openTripForResult(activity, trip, 1010);
            return true;
        }

        public void bind(RequestManager requestManager, ExpenseData.Trip trip) {
            this.trip = trip;
            // A null title selects the plain branch: the raw trip title is shown, and any image
            // left from a previous trip is cleared from the reused view.
            String tripTitle = PlaceCache.tripTitle(itemView.getContext(), trip);
            if (tripTitle == null) {
                this.tvTripTitle.setText(trip.title);
                requestManager.clear(ivTripImage);
                ivTripImage.setImageDrawable(null);
            } else {
                this.tvTripTitle.setText(tripTitle);

                // The secondary place is added only when present. For example, a trip with only a
                // primary place gives one query, and a trip with both gives two.
                String[] queries = trip.secondaryPlace == null
                        ? new String[] {trip.primaryPlace}
                        : new String[] {trip.primaryPlace, trip.secondaryPlace};

                if (uriCache.containsKey(trip.id)) {
                    requestManager.load(uriCache.get(trip.id)).into(ivTripImage);
                } else {
                    new ImageLoader(
                            new ImageRequestBuilder()
                                    .withActivity(activity)
                                    .into(ivTripImage)
                                    .sampleSize(1)
                                    .urls(queries)
                                    .listener(new ImageLoadListener() {

                                        private boolean isStillBound() {
                                            // Inside this listener, trip is bind's parameter while
                                            // ViewHolder.this.trip is the field. Comparing their
                                            // ids tells whether the holder still shows the trip
                                            // the request was for.
                                            return ViewHolder.this.trip != null && ViewHolder.this.trip.id == trip.id;
                                        }

                                        private void showLoadedImage(RequestManager requestManager, ImageResult result) {
                                            if (!isStillBound())
                                                return;
                                            requestManager.load(result.getUri()).k(GlideOptions.DEFAULT_OPTIONS).into(ivTripImage);
                                        }

                                        private void showPlaceholder(RequestManager requestManager) {
                                            if (!isStillBound())
                                                return;
                                            requestManager.load(R.drawable.people_traveling).into(ivTripImage);
                                        }

                                        @Override
                                        public void onSuccess(ImageResult result) {
                                            // The URI is cached inside the UI-thread task, so the
                                            // static map is written from the main thread. It is
                                            // cached even when the holder has moved on, so the
                                            // trip's next bind skips the request.
                                            if (!AppUtils.isActivityAlive(activity))
                                                return;

                                            activity.runOnUiThread(() -> {
                                                uriCache.put(trip.id, result.getUri());
                                                showLoadedImage(requestManager, result);
                                            });
                                        }

                                        @Override
                                        public void onError(ImageError error) {
                                            if (!AppUtils.isActivityAlive(activity))
                                                return;

                                            activity.runOnUiThread(() -> showPlaceholder(requestManager));
                                        }
                                    })
                                    .build()
                    ).start();
                }

            }

            // Runs on both branches, so every bind refreshes the period text.
            this.tvTripPeriod.setText(trip.getPeriodText());
        }
    }
}
