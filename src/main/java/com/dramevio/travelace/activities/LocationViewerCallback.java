/*
 * Camera callback for the single-location mode: when the zoom animation reaches the target, it
 * drops a marker with no title there; a cancelled animation adds no marker.
 */
package com.dramevio.travelace.activities;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class LocationViewerCallback implements GoogleMap.CancelableCallback {

    final LocationViewerActivity activity;
    final LatLng location;

    LocationViewerCallback(LocationViewerActivity activity, LatLng location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void onCancel() {}

    @Override
    public void onFinish() {
        activity.addMarker(location, null);
    }

}
