/*
 * Keeps the ordered list of stays shown in a RecyclerView, each tied to a map marker, and works
 * out which stays have overlapping time ranges. Changes that can alter order or times (addStay,
 * updateStayType) re-sort by start, rewrite each marker title with the stay's 1-based position,
 * recompute the overlap pairs and redraw all rows. When a row is bound, it reads the overlap pairs
 * to choose between warning and normal styling, and the marker title also stores a fallback
 * display name. Row buttons report back through StayActionListener with the row's current
 * StayItem, except view-details, which opens a screen directly.
 */
package com.dramevio.travelace.business.adapters;

import androidx.core.content.res.ResourcesCompat;

import app.itinerary.ItineraryBuilder;
import app.itinerary.ItineraryBuilder.Trip;

import app.util.TimeFormatter;
import app.util.FontUtils;

import android.transition.TransitionManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.LocationViewerActivity;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.gms.maps.model.Marker;

public class StayLocationsAdapter extends RecyclerView.Adapter<StayLocationsAdapter.ViewHolder> {

    /**
     * Same list object the caller passed in, not a copy; only the methods here keep it sorted by
     * start, so edits made through getStays are neither sorted nor announced to the RecyclerView.
     */
    private final List<StayItem> stays;
    /**
     * Ordered index pairs of overlapping stays, each overlap stored twice as (i, j) and (j, i).
     * The indexes are list positions, so they refer to the old order until updateOverlaps runs
     * again after a change.
     */
    private final List<Pair<Integer, Integer>> overlappingPairs;
    private final ViewHolder.StayActionListener actionListener;

    public StayLocationsAdapter(ViewHolder.StayActionListener actionListener) {
        this(actionListener, new ArrayList<>());
    }

    public StayLocationsAdapter(ViewHolder.StayActionListener actionListener, List<StayItem> stays) {
        this.stays = stays;
        this.overlappingPairs = new ArrayList<>();
        this.actionListener = actionListener;
        // No rows are bound yet, so pairs are computed without notifying. Stable ids must be
        // turned on before any observer registers, and the constructor runs before any can.
        updateOverlaps(false);
        setHasStableIds(true);
    }

    /**
     * Checks every ordered pair, n*(n-1) overlap tests. Example: three stays where only 0 and 2
     * overlap give pairs (0,2) and (2,0). With update true, rows named by pair.first are redrawn;
     * callers that redraw everything themselves pass false.
     */
    private void updateOverlaps(boolean update) {
        this.overlappingPairs.clear();
        // evaluate stays for overlap
        for(int i=0; i<stays.size(); i++) {
            for(int j=0; j<stays.size(); j++) {
                if(i != j) {
                    if(stays.get(i).getPlan().overlapsWith(stays.get(j).getPlan())) {
                        this.overlappingPairs.add(new Pair<>(i, j));
                    }
                }
            }
        }

        if((!this.overlappingPairs.isEmpty()) && update) {
            notifyOverlapItems();
        }
    }

    private void notifyOverlapItems() {
        // Because each overlap is stored in both directions, notifying pair.first alone reaches
        // every involved row; a row in several overlaps is notified several times.
        for(Pair<Integer, Integer> pair : this.overlappingPairs) {
            notifyItemChanged(pair.first);
        }
    }

    /**
     * Sorting relies on StayItem.compareTo, which orders by plan start.
     */
    private void sortAndRenumber() {
        Collections.sort(this.stays);
        renumberItems();
    }

    /**
     * Keys start at 1, so after sorting, the earliest stay without a name gets the fallback title
     * Location #1.
     */
    private void renumberItems() {
        int i = 0;
        for(StayItem item : stays) {
            i++;
            item.updateSortKey(i);
        }
    }

    /**
     * Stays are matched by location equality, so only the first stay at that location is renamed
     * and redrawn; with no match nothing changes.
     */
    public void renameStay(StayItem stay, String name) {
        for(int i=0; i<stays.size(); i++) {
            StayItem temp = stays.get(i);
            if(temp.getPlan().getLocation().equals(stay.getPlan().getLocation())) {
                temp.getPlan().setName(name);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void addStay(StayItem stay) {
        stays.add(stay);
        // Sorting must come before updateOverlaps because the pairs hold positions that have to
        // refer to the sorted order.
        sortAndRenumber();
        updateOverlaps(false);
        // A full redraw is needed since sorting can move any row.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of the location's string form, so it follows a stay across re-sorts
        // as long as its location is unchanged.
        return stays.get(position).getPlan().getLocation().toString().hashCode();
    }

    public LatLngBounds getBounds() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for(StayItem item : stays) {
            builder.include(item.getPlan().getLocation());
        }

        return builder.build();
    }

    public LatLng getFirstLocation() {
        // Needs a non-empty list, since get(0) throws otherwise; with the list sorted, this is the
        // stay that starts first.
        return stays.get(0).plan.getLocation();
    }

    public boolean hasOverlaps() {
        return (!overlappingPairs.isEmpty());
    }

    public long getLatestEnd() {
        // Starting at 0 makes an empty list return 0. Example: ends 100 and 250 give 250.
        long end = 0;
        for(StayItem stay : stays) {
            if(stay.getPlan().getTimeRange().end > end) {
                end = stay.getPlan().getTimeRange().end;
            }
        }

        return end;
    }

    /**
     * Returns null when there are no stays, when the latest end is 0, or when it equals except.
     * Example: ends 100 and 250 with except 250 give null; with except 100 they give 250.
     */
    public Long getLatestEndExcept(long except) {
        if(this.getItemCount() > 0) {
            long latest = getLatestEnd();
            return ((latest != 0) && (latest != except)) ? latest : null;
        }

        return null;
    }

    public List<StayItem> getStays() {
        return this.stays;
    }

    /**
     * Compares the stays with a searched period by calendar day. Returns true unless the first
     * stay starts on searchStart's day, the last stay ends on searchEnd's day and each stay ends
     * on the day the next starts; an empty list returns false. Relies on sorted order. Example:
     * stays Mon–Wed and Thu–Fri searched Mon–Fri give true, since Wed and Thu differ.
     */
    public boolean hasMismatchedPeriods(long searchStart, long searchEnd) {
        if(stays.isEmpty()) {
            return false;
        }

        if(TimeFormatter.isSameDay(searchStart, stays.get(0).plan.getTimeRange().start) && TimeFormatter.isSameDay(searchEnd, stays.get(stays.size()-1).plan.getTimeRange().end)) {
            StayItem lastStay;
            for(int i=0; i<stays.size()-1; i++) {
                lastStay = stays.get(i);
                if(!TimeFormatter.isSameDay(lastStay.getPlan().getTimeRange().end, stays.get(i+1).getPlan().getTimeRange().start)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    /**
     * Replaces the time range of the first stay whose location equals the given one. It then
     * re-sorts and renumbers, because the new start can move the stay, and recomputes overlaps
     * before the full redraw.
     */
    public void updateStayType(StayItem stay, ItineraryBuilder.Trip.TimeRange period) {
        for(int i=0; i<this.stays.size(); i++) {
            StayItem temp = this.stays.get(i);
            if(temp.getPlan().getLocation().equals(stay.getPlan().getLocation())) {
                temp.getPlan().setTimeRange(period);

                sortAndRenumber();
                updateOverlaps(false);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return stays.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(ViewHolder holder, int position) {
        // The row shows the warning when its position appears on either side of any pair.
        holder.bind(stays.get(position),
                this.overlappingPairs.stream()
                    .anyMatch(pair -> pair.first == position || pair.second == position)
        );
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent for layout params but not attached; the holder wires
        // its click listeners once, here.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131624345, parent, false), actionListener);
    }

    /**
     * The marker leaves the map before the item leaves the list. The rows of the old pairs are
     * redrawn, so a stay that overlapped only the removed one loses its warning. The removal is
     * announced before updateOverlaps(true), whose pairs already use the shifted positions.
     */
    public void removeStay(StayItem stay) {
        for(int i=0; i<stays.size(); i++) {
            if(stays.get(i).getPlan().getLocation().equals(stay.getPlan().getLocation())) {
                stays.get(i).getMarker().remove();
                notifyOverlapItems();
                stays.remove(i);
                notifyItemRemoved(i);

                // update overlaps
                updateOverlaps(true);
                break;
            }
        }
    }

    /**
     * Builds new Trip.Stop objects in list order: place-backed stays keep their place and
     * timestamp, others keep their location, range and name.
     */
    public List<Trip.Stop> getStayPlans() {
        List<Trip.Stop> plans = new ArrayList<>();
        for(StayItem stay : stays) {
            if(stay.getPlan().hasPlace()) {
                plans.add(new Trip.Stop(stay.getPlan().getPlace(), stay.getPlan().getTimestamp(), stay.getPlan().getTimeRange()));
            } else {
                plans.add(new Trip.Stop(stay.getPlan().getLocation(), stay.getPlan().getTimeRange(), stay.getPlan().getName()));
            }
        }

        return plans;
    }

    /**
     * Pairs a stop with its map marker. Comparable is raw, so compareTo casts and throws
     * ClassCastException for anything other than a StayItem.
     */
    public static class StayItem implements Comparable {

        Trip.Stop plan;
        Marker marker;

        public StayItem(Trip.Stop plan, Marker marker, int sortKey) {
            this.plan = plan;
            this.marker = marker;
            updateSortKey(sortKey);
        }

        /**
         * The title format is hasPlace flag;name;start;end. Example: a stop with no place and no
         * name, key 3 and range 100 to 200 gives 0;Location #3;100;200.
         */
        private String buildSortKey(int sort_key) {
            String name = plan.getName();
            if(name == null || name.equals("")) {
                name = "Location #" + sort_key;
            }

            return (plan.hasPlace() ? "1" : "0") +";"+name+";"+ plan.getTimeRange().start +";"+ plan.getTimeRange().end;
        }

        public int compareStays(StayItem item) {
            return getPlan().compareStart(item.getPlan());
        }

        @Override
        public int compareTo(Object o) {
            return compareStays((StayItem) o);
        }

        public Marker getMarker() {
            return this.marker;
        }

        public Pair<Long, Long> getPeriod() {
            return new Pair<>(plan.getTimeRange().start, plan.getTimeRange().end);
        }

        public Trip.Stop getPlan() {
            return plan;
        }

        /**
         * Moves the marker and the plan together so the map and the list show the same position.
         */
        public void setLocation(LatLng location) {
            this.marker.setPosition(location);
            this.plan.setLocation(location);
        }

        /**
         * Requires a non-null marker, since the key lives only in the marker title; the
         * constructor calls this too.
         */
        public void updateSortKey(int sort_key) {
            this.marker.setTitle(this.buildSortKey(sort_key));
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Item last passed to bind; listeners set in the constructor read this field at click
         * time, so they act on the row's current item.
         */
        private StayItem stay;

        @BindView(R.id.view_viewholder_stay_item_left_border)
        View vLeftBorder;
        @BindView(R.id.group_item_menu_items)
        Group groupMenuItems;
        @BindView(R.id.button_item_menu)
        ImageView ivMenu;
        @BindView(R.id.button_item_close_menu)
        ImageView ivCloseMenu;
        @BindView(R.id.imageview_viewholder_stay_item_icon)
        ImageView ivIcon;
        @BindView(R.id.textview_viewholder_stay_item_location)
        TextView tvStayLocation;
        @BindView(R.id.textview_viewholder_stay_item_period)
        TextView tvStayPeriod;
        @BindView(R.id.group_has_overlapping_stays_warning)
        Group gOverlappingStaysWarning;
        @BindView(R.id.button_item_change_dates)
        ImageView ivChangeDates;
        @BindView(R.id.button_item_rename_stay)
        ImageView ivRenameStay;
        @BindView(R.id.button_item_remove_stay)
        ImageView ivRemove;
        @BindView(R.id.button_item_view_place_details)
        ImageView ivViewDetails;

        public ViewHolder(View itemView, StayActionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            FontUtils.applyTypeface(itemView);

            itemView.setOnClickListener(v -> listener.onStayClick(this.stay));
            this.ivMenu.setOnClickListener(v -> {
                // Animates the visibility changes that follow within the row.
                TransitionManager.beginDelayedTransition((ViewGroup) itemView);

                // Rename is offered only for stays without a place.
                ivRenameStay.setVisibility(stay.plan.hasPlace() ? View.GONE : View.VISIBLE);
                groupMenuItems.setVisibility(groupMenuItems.isShown() ? View.GONE : View.VISIBLE);
                ivMenu.setVisibility(View.GONE);
            });
            this.ivCloseMenu.setOnClickListener(v -> {
                TransitionManager.beginDelayedTransition((ViewGroup) itemView);

                groupMenuItems.setVisibility(View.GONE);
                ivMenu.setVisibility(View.VISIBLE);
            });

            this.ivChangeDates.setOnClickListener(v -> listener.onChangeDates(this.stay));
            this.ivRenameStay.setOnClickListener(v -> listener.onRename(this.stay));
            this.ivRemove.setOnClickListener(v -> listener.onRemove(this.stay));
            this.ivViewDetails.setOnClickListener(v -> {
                // Place-backed stays open place details by place id; others open a viewer for the
                // raw location.
                if(this.stay.plan.hasPlace()) {
                    PlaceDetailsActivity.launchWithPlaceId(itemView.getContext(), this.stay.plan.getPlace().getPlaceId());
                } else {
                    LocationViewerActivity.launchWithLocation(itemView.getContext(), this.stay.plan.getLocation());
                }
            });
        }

        /**
         * Resets every part of the row on each call because holders are reused: texts, warning
         * colour, legend colour, icon and menu state.
         */
        public void bind(StayItem item, boolean checkForOverlapWarning) {
            this.stay = item;

            // set location details
            if(item.getPlan().hasPlace()) {
                this.tvStayLocation.setText(item.getPlan().getPlace().getName());
            } else {
                String name = item.getPlan().getName();
                if(name != null && !name.isEmpty()) {
                    this.tvStayLocation.setText(name);
                } else {
                    // The second field of the marker title is the name part written by
                    // buildSortKey, such as Location #3.
                    String[] split = item.getMarker().getTitle().split(";");
                    this.tvStayLocation.setText(split[1]);
                }
            }

            this.tvStayPeriod.setText(TimeFormatter.formatDateRange(item.getPlan().getTimeRange().start, item.getPlan().getTimeRange().end));

            if(checkForOverlapWarning) {
                gOverlappingStaysWarning.setVisibility(View.VISIBLE);
                tvStayPeriod.setTextColor(ResourcesCompat.getColor(itemView.getResources(), R.color.colorError, null));
            } else {
                gOverlappingStaysWarning.setVisibility(View.GONE);
                tvStayPeriod.setTextColor(ResourcesCompat.getColor(itemView.getResources(), R.color.colorPrimaryText, null));
            }

            if(item.getPlan().hasPlace()) {
                vLeftBorder.setBackgroundColor(itemView.getResources().getColor(R.color.colorStayWithPlaceLegend));
                ivIcon.setImageDrawable(ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.ic_place_18, null));
                ivViewDetails.setVisibility(View.VISIBLE);
            } else {
                vLeftBorder.setBackgroundColor(itemView.getResources().getColor(R.color.colorLocationLegend));
                ivIcon.setImageDrawable(ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.ic_stay, null));
                ivViewDetails.setVisibility(View.GONE);
            }

            // Closes any menu left open by the item this holder showed before.
            groupMenuItems.setVisibility(View.GONE);
            ivMenu.setVisibility(View.VISIBLE);
        }

        /**
         * Each callback receives the StayItem that was bound to the row at click time.
         */
        public interface StayActionListener {

            void onStayClick(StayItem item);

            void onChangeDates(StayItem item);

            void onRename(StayItem item);

            void onRemove(StayItem item);
        }
    }
}
