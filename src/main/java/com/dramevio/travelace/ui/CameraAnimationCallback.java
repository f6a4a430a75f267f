package com.dramevio.travelace.ui;

import app.util.AnalyticsTracker;

import o6.c_2;

import q6.n_2;

/**
 * Shows the marker once the camera animation has finished.
 */
class CameraAnimationCallback implements c_2.a_2 {
    final c_2 map;
    final n_2 marker;

    CameraAnimationCallback(c_2 map, n_2 marker) {
        this.map = map;
        this.marker = marker;
    }

    @Override
    public void a() {
        AnalyticsTracker.showMarker(map, marker);
    }

    /**
     * Nothing happens on cancel, so an interrupted animation leaves the marker as it was.
     */
    @Override
    public void onCancel() {
    }
}
