/*
 * Completes a marker tap after its image load: a loaded bitmap is cached on the marker's info and
 * attached again as its tag, and both success and failure then focus the marker through the
 * listener.
 */
package com.dramevio.travelace.fragments.mainactivity;

import android.graphics.Bitmap;

import com.dramevio.travelace.ui.MarkerData;

import com.google.android.gms.maps.model.Marker;

import app.imagery.PlacesHelper;

class MarkerImageCallback implements PlacesHelper.PlaceSearch.PlaceResult.PhotoSet.BitmapCallback {
    final MarkerData.MarkerInfo info;
    final Marker marker;
    final MarkerClickListener listener;

    MarkerImageCallback(MarkerClickListener _l, MarkerData.MarkerInfo mi, Marker m) {
        listener = _l;
        info = mi;
        marker = m;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        info.bitmap = bitmap;
        marker.setTag(info);
        listener.focusMarker(listener.map, marker);
    }

    @Override
    public void onFailure(String error) {
        listener.focusMarker(listener.map, marker);
    }
}
