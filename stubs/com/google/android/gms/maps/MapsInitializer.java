// Stand-in for the Maps SDK (com.google.android.gms.maps), which needs Google Play services that
// the host lacks: a plain map that keeps its markers, lines, circles, camera and listeners and
// calls back as the SDK would, drawing nothing real.
package com.google.android.gms.maps;

import android.content.Context;

/** The plain map needs no set-up; as the SDK does, initialize answers 0 (success). */
public final class MapsInitializer {
    private MapsInitializer() {}

    public static synchronized int initialize(Context context) {
        return 0;
    }
}
