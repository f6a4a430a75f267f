/*
 * Shows every trip plan loaded from the DAO in a RecyclerView, one row per trip, with stable ids
 * taken from the trip ids. Rows are inflated from item_trip and given the app font, and
 * ButterKnife binds their views. A click on a row goes to the listener with the trip last bound to
 * that holder. The list is read once in the constructor, so later database changes appear only
 * when a new adapter is built.
 */
package com.dramevio.travelace.business.adapters;

import app.database.AppDatabase;
import app.database.TravelDbHelper;
import app.util.FontUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import java.util.List;

public class TripsListItemAdapter extends RecyclerView.Adapter {

    // the click listener
    private final OnTripClickListener listener;

    // data set
    private final List trips;

    public TripsListItemAdapter(OnTripClickListener onTripClickListener) {
        listener = onTripClickListener;

        // Loaded synchronously on whichever thread builds the adapter, and fixed for the adapter's
        // lifetime.
        trips = AppDatabase.TripPlanDao.listAllTrips();
        // Must be called before the adapter is attached, since RecyclerView refuses the change
        // once observers exist. getItemId then has to give each trip a distinct id.
        setHasStableIds(true);
    }

    /* ****************************************************************************** *
     * RecyclerView.Adapter classes
     * ****************************************************************************** */

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTripTitle)
        TextView tvTripTitle;

        @BindView(R.id.tvCountry)
        TextView tvCountry;

        @BindView(R.id.tvTripDates)
        TextView tvTripDates;

        // trip
        private TravelDbHelper.TripPlan trip;

        public ViewHolder(View view, final OnTripClickListener listener) {
            super(view);

            ButterKnife.bind(this, view);

            // The lambda reads the trip field at click time, so it reports whatever trip was bound
            // most recently to this recycled row. A click before any bind passes null.
            view.setOnClickListener(v -> listener.onTripClicked(trip));
        }

        public void bindTrip(TravelDbHelper.TripPlan trip) {
            // Stored so the click listener set in the constructor reports this trip after the
            // holder is recycled.
            this.trip = trip;

            // isUpcoming is checked before isCurrent, so a trip for which both are true gets the
            // first color.
            if (trip.isUpcoming()) {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.highlander_200));
            } else if (trip.isCurrent()) {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.primary_lighter));
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white_three));
            }

            tvTripTitle.setText(trip.title);
            tvCountry.setText(trip.country);
            tvTripDates.setText(trip.getDateRangeText());
        }
    }

    public interface OnTripClickListener {
        void onTripClicked(TravelDbHelper.TripPlan trip);
    }

    /**
     * Typed bind that onBindViewHolder forwards to after casting the raw holder.
     */
    public void bindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bindTrip((TravelDbHelper.TripPlan)trips.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_trip, parent, false);

        // The font is applied once per inflated row, not on every bind, because the holder reuses
        // the same views.
        FontUtils.applyTypeface(view);

        return new ViewHolder(view, listener);
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    @Override
    public long getItemId(int position) {
        // The trip's database id serves as the stable id, so two trips with the same id would be
        // treated as one item.
        return ((TravelDbHelper.TripPlan) trips.get(position)).id;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }
}
