package trip.planner.ui;

import com.dramevio.travelace.business.adapters.StayLocationsAdapter;

import o6.GoogleMap;

import q6.Marker;

/**
 * Keeps each stay's location in step with its dragged marker. The marker tag must be the StayItem
 * set when the marker was added.
 */
class StayMarkerListener implements GoogleMap.OnMarkerDragListener {
    final StayLocationsFragment fragment;

    StayMarkerListener(StayLocationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Marker marker) {

    }

    @Override
    public void b(Marker marker) {
        StayLocationsAdapter.StayItem item = (StayLocationsAdapter.StayItem) marker.getTag();
        // Copies the marker's current position into the stay.
        item.setLocation(marker.getPosition());
    }

    @Override
    public void c(Marker marker) {

    }
}
