/*
 * Handles actions on rows of the stay list by working directly on the fragment's adapter, map and
 * pickers. Removal asks for confirmation, then refreshes the summary without opening any info
 * window. Renaming updates both the plan and the adapter row. A tap zooms to the stay and opens
 * its pin's window. Changing dates reopens the period picker bounded by the trip dates and seeded
 * with the stay's current range.
 */
package com.dramevio.travelace.fragments;

import app.itinerary.ItineraryBuilder;

import app.util.AlertHelper;

import com.google.android.gms.maps.CameraUpdateFactory;

import android.util.Pair;

import com.dramevio.travelace.activities.StayLocationsActivity;
import com.dramevio.travelace.business.adapters.StayLocationsAdapter;
import com.dramevio.travelace.business.adapters.StayLocationsAdapter.StayItem;

/**
 * Callback fired when the user interacts with a stay item in the RecyclerView —
 * removing, renaming, reassigning dates, or tapping to zoom to its marker.
 */
class StayActionListener implements StayLocationsAdapter.ViewHolder.StayActionListener {
    final PlanYourTripBaseFragment fragment;

    StayActionListener(PlanYourTripBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRemove(StayItem stay) {
        AlertHelper.showYesNoConfirm(this.fragment.getContext(), "Remove Location", "Are you sure you want to remove location?", () -> {
            StayActionListener.this.fragment.stayLocationsAdapter.removeStay(stay);
            PlanYourTripBaseFragment.refreshStayViews(StayActionListener.this.fragment, null);
        });
    }

    @Override
    public void onRename(StayItem stay) {
        // The dialog starts with the current name as both text and selection and caps input at 25.
        // A null result is ignored and the name stays unchanged.
        AlertHelper.showTextInputWithSelection(this.fragment.getContext(), "Rename Stay Location", "Enter a new name for your stay location", stay.getPlan().getName(), stay.getPlan().getName(), 25, "Rename", value -> {
            if (value != null) {
                stay.getPlan().setName(value);
                StayActionListener.this.fragment.stayLocationsAdapter.renameStay(stay, value);
            }
        });
    }

    @Override
    public void onStayClick(StayItem item) {
        // Zoom 12 matches the one-stay camera in updateStaySummary.
        this.fragment.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(item.getPlan().getLocation(), 12));
        item.getMarker().showInfoWindow();
    }

    @Override
    public void onChangeDates(StayItem item) {
        StayLocationsActivity.createPeriodPicker(new Pair<>(
                this.fragment.getCheckInDate(), this.fragment.getCheckOutDate()),
                item.getPlan().getTimeRange().start, item.getPlan().getTimeRange().end,
                picked -> {
                    androidx.core.util.Pair range = (androidx.core.util.Pair) picked;
                    // Info windows are drawn when opened, so an open one would keep the old
                    // period; it is closed before the new range is stored.
                    item.getMarker().hideInfoWindow();
                    StayActionListener.this.fragment.stayLocationsAdapter.updateStayType(item, new ItineraryBuilder.Trip.TimeRange((Long) range.first, (Long) range.second));
                }).show(this.fragment.getChildFragmentManager(), "Trip Period");
    }
}
