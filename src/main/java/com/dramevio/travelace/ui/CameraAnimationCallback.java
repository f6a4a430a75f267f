/*
 * Map camera callback holding a map and a marker: when the camera move finishes it asks
 * AnalyticsTracker to show that marker's info, and a cancelled move does nothing.
 */
package com.dramevio.travelace.ui;

import app.util.AnalyticsTracker;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;

/**
 * Shows the marker once the camera animation has finished.
 */
class CameraAnimationCallback implements GoogleMap.CancelableCallback {
    final GoogleMap map;
    final Marker marker;

    CameraAnimationCallback(GoogleMap map, Marker marker) {
        this.map = map;
        this.marker = marker;
    }

    @Override
    public void onFinish() {
        AnalyticsTracker.showMarkerInfo(map, marker);
    }

    @Override
    public void onCancel() {
    }
}
