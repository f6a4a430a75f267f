package app.places.search;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;

/**
 * Passes marker drags to the fragment. Only onMarkerDragEnd acts: it makes the marker position the search
 * location and redraws at the current radius.
 */
class MarkerDragListener implements GoogleMap.OnMarkerDragListener {
    final MapSearchFragment fragment;

    MarkerDragListener(MapSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarkerDrag(@NonNull Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(@NonNull Marker marker) {
        fragment.setSelectedLatLng(marker.getPosition());
        fragment.drawSearchArea(fragment.getRadius(), false);
    }

    @Override
    public void onMarkerDragStart(@NonNull Marker marker) {

    }
}
