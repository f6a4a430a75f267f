// Stand-in for the Maps SDK's Dot pattern item (com.google.android.gms.maps): see PatternItem.
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {
    public Dot() {
        super(1, null);
    }
}
