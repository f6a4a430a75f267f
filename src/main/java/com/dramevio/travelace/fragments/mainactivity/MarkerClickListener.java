/*
 * Handles taps on the trip map's markers. If a marker's tag holds info without a bitmap, the image
 * loads first and MarkerImageCallback focuses the marker afterwards; otherwise the marker is
 * focused at once.
 */
package com.dramevio.travelace.fragments.mainactivity;

import com.bumptech.glide.Glide;

import com.dramevio.travelace.ui.MarkerData;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;

class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    final GoogleMap map;
    final MainActivityActiveTripFragment fragment;

    MarkerClickListener(MainActivityActiveTripFragment _f, GoogleMap _m) {
        fragment = _f;
        map = _m;
    }

    final void focusMarker(GoogleMap map, Marker marker) {
        marker.showInfoWindow();
        map.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        // Scrolling the camera 160 pixels up places the marker below centre, leaving room for its
        // info window.
        map.moveCamera(CameraUpdateFactory.scrollBy(0.0F, -160.0F));
    }

    @Override
    public boolean onMarkerClick(Marker mapMarker) {
        MarkerData.MarkerInfo info = (MarkerData.MarkerInfo)mapMarker.getTag();

        // load the marker image first, then focus the marker
        if(info != null && info.bitmap == null) {
            MarkerImageCallback cb = new MarkerImageCallback(this, info, mapMarker);
            info.imageLoader.loadBitmap(Glide.with(fragment.getContext()), cb);
        } else {
            focusMarker(map, mapMarker);
        }

        // Returning true consumes the tap, so the map's default marker handling does not run.
        return true;
    }
}
