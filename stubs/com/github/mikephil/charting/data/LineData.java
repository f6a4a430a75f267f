/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: keeps the chart data the app sets and draws plain shapes from it. */
package com.github.mikephil.charting.data;

import java.util.List;

/** The data of a line chart. */
public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet... sets) {
        super(sets);
    }

    public LineData(List<LineDataSet> sets) {
        super(sets);
    }
}
