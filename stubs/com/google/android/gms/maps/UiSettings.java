// Stand-in for the Maps SDK (com.google.android.gms.maps), which needs Google Play services that
// the host lacks: a plain map that keeps its markers, lines, circles, camera and listeners and
// calls back as the SDK would, drawing nothing real.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControls, compass = true, mapToolbar = true, myLocationButton = true;
    private boolean rotate = true, scroll = true, zoom = true, tilt = true;

    public void setZoomControlsEnabled(boolean e) { zoomControls = e; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setCompassEnabled(boolean e) { compass = e; }
    public boolean isCompassEnabled() { return compass; }
    public void setMapToolbarEnabled(boolean e) { mapToolbar = e; }
    public boolean isMapToolbarEnabled() { return mapToolbar; }
    public void setMyLocationButtonEnabled(boolean e) { myLocationButton = e; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public void setRotateGesturesEnabled(boolean e) { rotate = e; }
    public boolean isRotateGesturesEnabled() { return rotate; }
    public void setScrollGesturesEnabled(boolean e) { scroll = e; }
    public boolean isScrollGesturesEnabled() { return scroll; }
    public void setZoomGesturesEnabled(boolean e) { zoom = e; }
    public boolean isZoomGesturesEnabled() { return zoom; }
    public void setTiltGesturesEnabled(boolean e) { tilt = e; }
    public boolean isTiltGesturesEnabled() { return tilt; }
    public void setAllGesturesEnabled(boolean e) { rotate = scroll = zoom = tilt = e; }
}
