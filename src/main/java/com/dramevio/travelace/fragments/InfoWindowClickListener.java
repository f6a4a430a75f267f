package com.dramevio.travelace.fragments;

import com.dramevio.travelace.business.adapters.StayLocationsAdapter.StayItem;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;

/**
 * Saves the new location of a stay marker once the user finishes dragging it on the map.
 */
class InfoWindowClickListener implements GoogleMap.OnMarkerDragListener {
    final PlanYourTripBaseFragment fragment;

    InfoWindowClickListener(PlanYourTripBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        // we don't need this method
    }

    /**
     * Only the final drag position is stored. The tag must be the StayItem set in addStayLocation,
     * whose markers are the only draggable ones.
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {
        ((StayItem) marker.getTag()).setLocation(marker.getPosition());
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        // we don't need this method
    }
}
