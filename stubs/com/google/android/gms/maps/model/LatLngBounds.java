// Stand-in for the Maps SDK's LatLngBounds (com.google.android.gms.maps), which needs Google Play
// services that the host lacks: a south-west/north-east box, Parcelable like the SDK's.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LatLngBounds implements Parcelable {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * Takes the two corners as given and checks nothing, unlike the Maps SDK, which throws
     * NullPointerException when either corner is null and IllegalArgumentException when
     * southwest's latitude is greater than northeast's.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean contains(LatLng point) {
        if (point.latitude < southwest.latitude || point.latitude > northeast.latitude) return false;
        if (southwest.longitude <= northeast.longitude)
            return point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
        return point.longitude >= southwest.longitude || point.longitude <= northeast.longitude;
    }

    public LatLngBounds including(LatLng point) {
        return new Builder().include(southwest).include(northeast).include(point).build();
    }

    public LatLng getCenter() {
        double lat = (southwest.latitude + northeast.latitude) / 2.0;
        double east = northeast.longitude, west = southwest.longitude;
        double lng = west <= east ? (east + west) / 2.0 : (east + 360.0 + west) / 2.0;
        return new LatLng(lat, lng);
    }

    @Override public boolean equals(Object o) {
        return o instanceof LatLngBounds && southwest.equals(((LatLngBounds) o).southwest)
                && northeast.equals(((LatLngBounds) o).northeast);
    }

    @Override public int hashCode() { return southwest.hashCode() * 31 + northeast.hashCode(); }

    @Override public String toString() { return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}"; }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) {
        southwest.writeToParcel(dest, flags);
        northeast.writeToParcel(dest, flags);
    }

    public static final Creator<LatLngBounds> CREATOR = new Creator<LatLngBounds>() {
        @Override public LatLngBounds createFromParcel(Parcel in) {
            return new LatLngBounds(LatLng.CREATOR.createFromParcel(in), LatLng.CREATOR.createFromParcel(in));
        }
        @Override public LatLngBounds[] newArray(int size) { return new LatLngBounds[size]; }
    };

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY, north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN, east = Double.NaN;

        public Builder include(LatLng point) {
            south = Math.min(south, point.latitude);
            north = Math.max(north, point.latitude);
            double lng = point.longitude;
            if (Double.isNaN(west)) {
                west = lng;
                east = lng;
            } else if (!inLngRange(lng)) {
                // widen toward the nearer side, as the SDK does
                if (((west - lng + 360.0) % 360.0) < ((lng - east + 360.0) % 360.0)) west = lng;
                else east = lng;
            }
            return this;
        }

        private boolean inLngRange(double lng) {
            return west <= east ? (west <= lng && lng <= east) : (west <= lng || lng <= east);
        }

        public LatLngBounds build() {
            if (Double.isNaN(west)) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
