// Stand-in for the Maps SDK (com.google.android.gms.maps), which needs Google Play services that
// the host lacks: a plain map that keeps its markers, lines, circles, camera and listeners and
// calls back as the SDK would, drawing nothing real.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final MapObjects owner;
    private List<LatLng> points;
    private int color;
    private float width;
    private boolean visible;
    private List<PatternItem> pattern;
    private Object tag;

    /** Made by GoogleMap.addPolyline. */
    public Polyline(PolylineOptions o, MapObjects owner) {
        this.owner = owner;
        points = new ArrayList<>(o.getPoints());
        color = o.getColor();
        width = o.getWidth();
        visible = o.isVisible();
        pattern = o.getPattern();
    }

    public List<LatLng> getPoints() { return points; }
    public void setPoints(List<LatLng> p) { points = new ArrayList<>(p); }
    public int getColor() { return color; }
    public void setColor(int c) { color = c; }
    public float getWidth() { return width; }
    public void setWidth(float w) { width = w; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public List<PatternItem> getPattern() { return pattern; }
    public void setPattern(List<PatternItem> p) { pattern = p; }
    public Object getTag() { return tag; }
    public void setTag(Object t) { tag = t; }

    public void remove() {
        if (owner != null) owner.polylines.remove(this);
    }
}
