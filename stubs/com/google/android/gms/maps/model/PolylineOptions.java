// Stand-in for the Maps SDK's PolylineOptions (com.google.android.gms.maps), which needs Google
// Play services that the host lacks: keeps a line's points and style for the stand-in map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a line's points and style through chained setters that each return this builder;
 * Polyline's constructor reads them back through the getters and copies the points list.
 */
public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10f;
    private int color = 0xff000000;
    private boolean visible = true;
    private boolean geodesic;
    private List<PatternItem> pattern;
    private int jointType;

    public PolylineOptions add(LatLng point) { points.add(point); return this; }
    public PolylineOptions add(LatLng... pts) { for (LatLng p : pts) points.add(p); return this; }
    public PolylineOptions addAll(Iterable<LatLng> pts) { for (LatLng p : pts) points.add(p); return this; }
    public PolylineOptions width(float width) { this.width = width; return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions visible(boolean visible) { this.visible = visible; return this; }
    public PolylineOptions geodesic(boolean geodesic) { this.geodesic = geodesic; return this; }
    public PolylineOptions pattern(List<PatternItem> pattern) { this.pattern = pattern; return this; }
    /** 0 default, 1 bevel, 2 round. */
    public PolylineOptions jointType(int jointType) { this.jointType = jointType; return this; }
    public int getJointType() { return jointType; }

    public List<LatLng> getPoints() { return points; }
    public float getWidth() { return width; }
    public int getColor() { return color; }
    public boolean isVisible() { return visible; }
    public boolean isGeodesic() { return geodesic; }
    public List<PatternItem> getPattern() { return pattern; }
}
