// Stand-in for the Google Places SDK (com.google.android.libraries.places), which no registry
// serves: autocomplete and place details answered through the Places web service (the
// replacement server in stubs/ when the setting travelace.serviceBaseUrl points there).
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class RectangularBounds {
    private final LatLng southwest, northeast;

    private RectangularBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static RectangularBounds newInstance(LatLng southwest, LatLng northeast) {
        return new RectangularBounds(southwest, northeast);
    }

    public static RectangularBounds newInstance(LatLngBounds bounds) {
        return new RectangularBounds(bounds.southwest, bounds.northeast);
    }

    public LatLng getSouthwest() { return southwest; }
    public LatLng getNortheast() { return northeast; }
}
