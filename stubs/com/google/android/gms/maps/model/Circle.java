// Stand-in for the Maps SDK (com.google.android.gms.maps), which needs Google Play services that
// the host lacks: a plain map that keeps its markers, lines, circles, camera and listeners and
// calls back as the SDK would, drawing nothing real.
package com.google.android.gms.maps.model;

public final class Circle {
    private final MapObjects owner;
    private LatLng center;
    private double radius;
    private int strokeColor, fillColor;
    private float strokeWidth;
    private boolean visible;
    private Object tag;

    /** Made by GoogleMap.addCircle. */
    public Circle(CircleOptions o, MapObjects owner) {
        this.owner = owner;
        center = o.center;
        radius = o.radius;
        strokeColor = o.strokeColor;
        fillColor = o.fillColor;
        strokeWidth = o.strokeWidth;
        visible = o.visible;
    }

    public LatLng getCenter() { return center; }
    public void setCenter(LatLng c) { center = c; }
    public double getRadius() { return radius; }
    public void setRadius(double r) { radius = r; }
    public int getStrokeColor() { return strokeColor; }
    public void setStrokeColor(int c) { strokeColor = c; }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int c) { fillColor = c; }
    public float getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(float w) { strokeWidth = w; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public Object getTag() { return tag; }
    public void setTag(Object t) { tag = t; }

    public void remove() {
        if (owner != null) owner.circles.remove(this);
    }
}
