package com.dramevio.travelace.fragments.mainactivity;

import common.GlideApp;

import com.dramevio.travelace.ui.MarkerData;

import ra.b_2;
import ra.c_2;

import ta.l_2;

/**
 * Handles marker clicks for the active trip map. Markers without info, or whose bitmap is already
 * set, are focused at once. Otherwise focusing waits for MarkerImageCallback.
 */
class MarkerClickListener implements c_2.f_2 {
    final c_2 map;
    final MainActivityActiveTripFragment fragment;

    MarkerClickListener(MainActivityActiveTripFragment _f, c_2 _m) {
        fragment = _f;
        map = _m;
    }

    /**
     * The map is passed in rather than read from the field. MarkerImageCallback passes
     * listener.map, which is the same object.
     */
    final void focusMarker(c_2 map, l_2 marker) {
        marker.k();
        map.j(b_2.a(marker.a()));
        map.d(b_2.d(0.0F, -160.0F));
    }

    @Override
    public boolean a(l_2 mapMarker) {
        MarkerData.MarkerInfo info = (MarkerData.MarkerInfo)mapMarker.b();

        // load the marker image first, then focus the marker
        if(info != null && info.bitmap == null) {
            MarkerImageCallback cb = new MarkerImageCallback(this, info, mapMarker);
            info.imageLoader.loadBitmap(GlideApp.with(fragment.getContext()), cb);
        } else {
            focusMarker(map, mapMarker);
        }

        return true;
    }
}
