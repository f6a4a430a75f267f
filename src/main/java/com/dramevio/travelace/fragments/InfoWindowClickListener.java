package com.dramevio.travelace.fragments;

import com.dramevio.travelace.business.adapters.StayLocationsAdapter.StayItem;

import maps.GoogleMap;

import mapmodel.MapMarker;

/**
 * Saves the new location of a stay marker once the user finishes dragging it on the map.
 */
class InfoWindowClickListener implements GoogleMap.OnMarkerDragListener {
    final PlanYourTripBaseFragment fragment;

    InfoWindowClickListener(PlanYourTripBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarkerDragStart(MapMarker marker) {
        // we don't need this method
    }

    /**
     * Only the final drag position is stored. The tag must be the StayItem set in addStayLocation,
     * whose markers are the only draggable ones.
     */
    @Override
    public void onMarkerDragEnd(MapMarker marker) {
        ((StayItem) marker.getTag()).setLocation(marker.getPosition());
    }

    @Override
    public void onMarkerDrag(MapMarker marker) {
        // we don't need this method
    }
}
