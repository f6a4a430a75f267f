// Stand-in for the Maps SDK (com.google.android.gms.maps), which needs Google Play services that
// the host lacks: a plain map that keeps its markers, lines, circles, camera and listeners and
// calls back as the SDK would, drawing nothing real.
package com.google.android.gms.maps.model;

public final class Marker {
    private static int nextId;

    private final String id;
    private final MapObjects owner;
    private LatLng position;
    private String title, snippet;
    private BitmapDescriptor icon;
    private boolean draggable, visible, infoWindowShown;
    private float alpha, zIndex, rotation;
    private Object tag;

    /** Made by GoogleMap.addMarker. */
    public Marker(MarkerOptions o, MapObjects owner) {
        synchronized (Marker.class) { id = "m" + nextId++; }
        this.owner = owner;
        position = o.position;
        title = o.title;
        snippet = o.snippet;
        icon = o.icon;
        draggable = o.draggable;
        visible = o.visible;
        alpha = o.alpha;
        zIndex = o.zIndex;
        rotation = o.rotation;
    }

    public String getId() { return id; }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng p) { position = p; }
    public String getTitle() { return title; }
    public void setTitle(String t) { title = t; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String s) { snippet = s; }
    public void setIcon(BitmapDescriptor i) { icon = i; }
    public boolean isDraggable() { return draggable; }
    public void setDraggable(boolean d) { draggable = d; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float a) { alpha = a; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float z) { zIndex = z; }
    public float getRotation() { return rotation; }
    public void setRotation(float r) { rotation = r; }
    public Object getTag() { return tag; }
    public void setTag(Object t) { tag = t; }
    /**
     * Showing this marker's info window leaves other markers' windows still marked shown in this
     * stub, whereas the Maps SDK displays only one info window at a time.
     */
    public void showInfoWindow() { if (visible) infoWindowShown = true; }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }

    public void remove() {
        infoWindowShown = false;
        if (owner != null) owner.markers.remove(this);
    }
}
