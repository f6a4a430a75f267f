// Stand-in for the Maps SDK (com.google.android.gms.maps), which needs Google Play services that
// the host lacks: a plain map that keeps its markers, lines, circles, camera and listeners and
// calls back as the SDK would, drawing nothing real.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** What a map holds: its markers, lines and circles, in the order they were added. */
public final class MapObjects {
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public final List<Circle> circles = new ArrayList<>();

    public void clear() {
        markers.clear();
        polylines.clear();
        circles.clear();
    }
}
