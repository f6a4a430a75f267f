// Stand-in for the Maps SDK's line pattern items (com.google.android.gms.maps), which need Google
// Play services that the host lacks: a kind and a length, kept for a line's pattern.
package com.google.android.gms.maps.model;

public class PatternItem {
    final int type;
    final Float length;

    public PatternItem(int type, Float length) {
        this.type = type;
        this.length = length;
    }

    @Override public String toString() { return "[PatternItem: type=" + type + " length=" + length + "]"; }
}
