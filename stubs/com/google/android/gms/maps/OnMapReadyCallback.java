// Stand-in for the Maps SDK (com.google.android.gms.maps), which needs Google Play services that
// the host lacks: a plain map that keeps its markers, lines, circles, camera and listeners and
// calls back as the SDK would, drawing nothing real.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
