// Stand-in for the Maps SDK (com.google.android.gms.maps), which needs Google Play services that
// the host lacks: a plain map that keeps its markers, lines, circles, camera and listeners and
// calls back as the SDK would, drawing nothing real.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate((from, w, h) -> new CameraPosition(target, from.zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((from, w, h) -> new CameraPosition(target, clampZoom(zoom), from.tilt, from.bearing));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((from, w, h) -> position);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((from, w, h) -> new CameraPosition(from.target, clampZoom(zoom), from.tilt, from.bearing));
    }

    public static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate((from, w, h) -> new CameraPosition(from.target, clampZoom(from.zoom + amount), from.tilt, from.bearing));
    }

    public static CameraUpdate zoomIn() { return zoomBy(1f); }

    public static CameraUpdate zoomOut() { return zoomBy(-1f); }

    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new CameraUpdate((from, w, h) -> {
            Projection p = new Projection(from, w, h);
            LatLng t = p.fromScreenLocation(new Point(Math.round(w / 2f + xPixel), Math.round(h / 2f + yPixel)));
            return new CameraPosition(t, from.zoom, from.tilt, from.bearing);
        });
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // With width and height 0 this uses the map's current size even before layout, where the
        // library throws IllegalStateException if the map has not been laid out yet.
        return newLatLngBounds(bounds, 0, 0, padding);
    }

    /** The largest zoom that shows the whole box inside the map (or width x height) less padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((from, w, h) -> {
            int vw = Math.max(1, (width > 0 ? width : w) - 2 * padding);
            int vh = Math.max(1, (height > 0 ? height : h) - 2 * padding);
            double x1 = Projection.worldX(bounds.southwest.longitude), x2 = Projection.worldX(bounds.northeast.longitude);
            if (x2 < x1) x2 += 1.0;
            double dy = Math.abs(Projection.worldY(bounds.southwest.latitude) - Projection.worldY(bounds.northeast.latitude));
            double dx = x2 - x1;
            double zx = dx <= 0 ? 21 : Math.log(vw / (256.0 * dx)) / Math.log(2);
            double zy = dy <= 0 ? 21 : Math.log(vh / (256.0 * dy)) / Math.log(2);
            return new CameraPosition(bounds.getCenter(), clampZoom((float) Math.min(zx, zy)), 0f, 0f);
        });
    }

    /**
     * Zoom is held to 2 through 21 here whatever the map type or zoom preferences, while the
     * library's range depends on both.
     */
    static float clampZoom(float zoom) {
        return Math.max(2f, Math.min(21f, zoom));
    }
}
