/*
 * Waits until the map view has been laid out, then fits the camera to the search results with 32
 * dp of padding and scrolls the results list to the top. SearchResultsCallback registers it only
 * when the map view is not laid out yet, because fitting the camera to bounds needs the view's
 * size.
 */
package com.dramevio.travelace.dialogs;

import app.util.AppUtils;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLngBounds;

class ScrollToBoundsListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SearchResultsCallback callback;
    final View view;
    final LatLngBounds.Builder bounds;

    ScrollToBoundsListener(SearchResultsCallback callback, View view, LatLngBounds.Builder bounds) {
        this.callback = callback;
        this.view = view;
        this.bounds = bounds;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes the listener run once, since global layout events fire again
        // on every layout pass.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // bounds holds at least one point here, because SearchResultsCallback registers this
        // listener only when there are results, so build() has something to enclose.
        PickAirportDialog.getMap(callback.dialog).moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), AppUtils.dpToPx(32)));
        callback.dialog.scrollView.fullScroll(View.FOCUS_UP);
    }
}
