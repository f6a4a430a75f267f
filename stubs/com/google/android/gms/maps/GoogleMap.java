// Stand-in for the Maps SDK (com.google.android.gms.maps), which needs Google Play services that
// the host lacks: a plain map that keeps its markers, lines, circles, camera and listeners and
// calls back as the SDK would, drawing nothing real.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapObjects;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final MapObjects objects = new MapObjects();
    private final UiSettings uiSettings = new UiSettings();
    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled, buildingsEnabled = true, indoorEnabled = true, trafficEnabled;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private MapStyleOptions style;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener onMarkerClick;
    private OnMarkerDragListener onMarkerDrag;
    private OnMapClickListener onMapClick;
    private OnMapLongClickListener onMapLongClick;
    private OnCameraIdleListener onCameraIdle;
    private OnCameraMoveListener onCameraMove;
    private OnCameraMoveStartedListener onCameraMoveStarted;
    private OnInfoWindowClickListener onInfoWindowClick;

    GoogleMap(View view) {
        this.view = view;
    }

    private int width() { return view != null && view.getWidth() > 0 ? view.getWidth() - paddingLeft - paddingRight : 1080; }

    private int height() { return view != null && view.getHeight() > 0 ? view.getHeight() - paddingTop - paddingBottom : 1920; }

    // ---- objects

    public final Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options, objects);
        objects.markers.add(m);
        return m;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(options, objects);
        objects.polylines.add(p);
        return p;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle c = new Circle(options, objects);
        objects.circles.add(c);
        return c;
    }

    public final void clear() {
        objects.clear();
    }

    /** The markers now on the map, in the order they were added. */
    public final List<Marker> getMarkers() {
        return new ArrayList<>(objects.markers);
    }

    public final List<Polyline> getPolylines() {
        return new ArrayList<>(objects.polylines);
    }

    public final List<Circle> getCircles() {
        return new ArrayList<>(objects.circles);
    }

    // ---- camera

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    public final void moveCamera(CameraUpdate update) {
        apply(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        apply(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        // The camera has already jumped to its end, so onFinish only waits for the next turn of
        // the main looper and onCancel is never called, unlike the library, which animates and
        // cancels an animation that a later move interrupts.
        if (callback != null) handler.post(callback::onFinish);
    }

    /**
     * durationMs is ignored here; the library animates over that many milliseconds.
     */
    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        animateCamera(update, callback);
    }

    /** Camera moves here finish at once, so there is no running animation to stop. */
    public final void stopAnimation() {}

    private void apply(CameraUpdate update, int reason) {
        if (onCameraMoveStarted != null) onCameraMoveStarted.onCameraMoveStarted(reason);
        camera = update.move.apply(camera, width(), height());
        // Only one onCameraMove per update here, where the library calls it repeatedly while the
        // camera moves.
        if (onCameraMove != null) onCameraMove.onCameraMove();
        if (onCameraIdle != null) reportIdle();
    }

    private void reportIdle() {
        handler.post(() -> { if (onCameraIdle != null) onCameraIdle.onCameraIdle(); });
    }

    private boolean loaded;

    /** The map's first render after it is ready: the SDK reports the camera idle once. */
    final void loaded() {
        if (loaded) return;
        loaded = true;
        reportIdle();
    }

    /** Its view was destroyed: the SDK reports nothing more. */
    final void destroy() {
        loaded = true;
        onCameraIdle = null;
        handler.removeCallbacksAndMessages(null);
    }

    // ---- settings

    public final UiSettings getUiSettings() { return uiSettings; }
    public final int getMapType() { return mapType; }
    public final void setMapType(int type) { mapType = type; }
    public final boolean isMyLocationEnabled() { return myLocationEnabled; }
    public final void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public final boolean isBuildingsEnabled() { return buildingsEnabled; }
    public final void setBuildingsEnabled(boolean enabled) { buildingsEnabled = enabled; }
    public final boolean isIndoorEnabled() { return indoorEnabled; }
    public final boolean setIndoorEnabled(boolean enabled) { indoorEnabled = enabled; return true; }
    public final boolean isTrafficEnabled() { return trafficEnabled; }
    public final void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; }
    /**
     * Zoom preferences are ignored here; the library keeps the camera's zoom within them.
     */
    public final void setMinZoomPreference(float zoom) {}
    public final void setMaxZoomPreference(float zoom) {}

    public final void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /** Keeps the style; true as the SDK answers for a style it could read. */
    public final boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        return true;
    }

    public final MapStyleOptions getMapStyle() { return style; }

    // ---- listeners

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
    public final InfoWindowAdapter getInfoWindowAdapter() { return infoWindowAdapter; }
    public final void setOnMarkerClickListener(OnMarkerClickListener l) { onMarkerClick = l; }
    public final void setOnMarkerDragListener(OnMarkerDragListener l) { onMarkerDrag = l; }
    public final void setOnMapClickListener(OnMapClickListener l) { onMapClick = l; }
    public final void setOnMapLongClickListener(OnMapLongClickListener l) { onMapLongClick = l; }
    public final void setOnCameraIdleListener(OnCameraIdleListener l) { onCameraIdle = l; }
    public final void setOnCameraMoveListener(OnCameraMoveListener l) { onCameraMove = l; }
    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener l) { onCameraMoveStarted = l; }
    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { onInfoWindowClick = l; }

    /** The map has nothing to load: the callback runs on the next turn of the main looper. */
    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) handler.post(callback::onMapLoaded);
    }

    public final void snapshot(SnapshotReadyCallback callback) {
        // The bitmap is blank and only sized to the map here, where the library captures the
        // rendered map.
        Bitmap b = Bitmap.createBitmap(Math.max(1, width()), Math.max(1, height()), Bitmap.Config.ARGB_8888);
        handler.post(() -> callback.onSnapshotReady(b));
    }

    // ---- what a user's touch does: the map view calls these

    /** A tap on a marker: its listener, or else the default (camera to it, info window shown). */
    public final void performMarkerClick(Marker marker) {
        if (onMarkerClick != null && onMarkerClick.onMarkerClick(marker)) return;
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        marker.showInfoWindow();
    }

    public final void performMapClick(LatLng point) {
        if (onMapClick != null) onMapClick.onMapClick(point);
    }

    public final void performMapLongClick(LatLng point) {
        if (onMapLongClick != null) onMapLongClick.onMapLongClick(point);
    }

    public final void performMarkerDrag(Marker marker, LatLng to) {
        if (!marker.isDraggable()) return;
        if (onMarkerDrag != null) onMarkerDrag.onMarkerDragStart(marker);
        marker.setPosition(to);
        if (onMarkerDrag != null) {
            // Only one onMarkerDrag per drag here, where the library calls it repeatedly as the
            // marker moves.
            onMarkerDrag.onMarkerDrag(marker);
            onMarkerDrag.onMarkerDragEnd(marker);
        }
    }

    public final void performInfoWindowClick(Marker marker) {
        if (onInfoWindowClick != null) onInfoWindowClick.onInfoWindowClick(marker);
    }
}
