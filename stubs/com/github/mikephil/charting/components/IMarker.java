/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: keeps the chart data the app sets and draws plain shapes from it. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** A popup drawn over a highlighted value. */
public interface IMarker {
    void refreshContent(Entry entry, Highlight highlight);
}
