// Stand-in for the Maps SDK's Dash pattern item (com.google.android.gms.maps): see PatternItem.
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {
    public final float length;

    public Dash(float length) {
        super(0, length);
        this.length = length;
    }
}
