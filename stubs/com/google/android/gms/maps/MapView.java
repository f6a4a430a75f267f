// Stand-in for the Maps SDK (com.google.android.gms.maps), which needs Google Play services that
// the host lacks: a plain map that keeps its markers, lines, circles, camera and listeners and
// calls back as the SDK would, drawing nothing real.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain view holding one GoogleMap; the life-cycle calls the SDK asks for are accepted. */
public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** How long after getMapAsync a map is ready, none by default; a test sets it for a slow device. */
    public static long readyDelayMillis;

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> { callback.onMapReady(map); map.loaded(); }, readyDelayMillis);
    }

    public void onCreate(Bundle savedInstanceState) {}
    public void onStart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroy() { map.destroy(); }
    public void onLowMemory() {}
    public void onSaveInstanceState(Bundle outState) {}
}
