// Stand-in for the Maps SDK's Gap pattern item (com.google.android.gms.maps): see PatternItem.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public final float length;

    public Gap(float length) {
        super(2, length);
        this.length = length;
    }
}
