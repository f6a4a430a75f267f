/*
 * Saves the marker's final drag position as the host's search center and redraws its search area.
 */
package app.search.ui;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;

class CameraChangeListener implements GoogleMap.OnMarkerDragListener {

    final PlaceSearchFragment2 host;

    CameraChangeListener(PlaceSearchFragment2 host) {
        this.host = host;
    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        host.setLocation(marker.getPosition());
        // This must follow setLocation, because drawSearchArea reads the stored location and
        // returns early while it is null.
        host.drawSearchArea(host.getRadiusValue(), false);
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }


}
