/*
 * Keeps a map-pin stay's stored location in step with its marker: when a drag ends, the StayItem
 * held in the marker's tag takes the marker's new position. Drag-start and in-progress drag events
 * are ignored, and only the draggable map-pin markers, which StayLocationsFragment tags with their
 * item, can be dragged.
 */
package trip.planner.ui;

import com.dramevio.travelace.business.adapters.StayLocationsAdapter;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;

class StayMarkerListener implements GoogleMap.OnMarkerDragListener {
    final StayLocationsFragment fragment;

    StayMarkerListener(StayLocationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        StayLocationsAdapter.StayItem item = (StayLocationsAdapter.StayItem) marker.getTag();
        item.setLocation(marker.getPosition());
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }
}
