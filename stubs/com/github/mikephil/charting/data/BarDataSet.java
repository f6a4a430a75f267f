/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: keeps the chart data the app sets and draws plain shapes from it. */
package com.github.mikephil.charting.data;

import java.util.List;

/** The bars of a bar chart. */
public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    private int barShadowColor = 0xFFD7D7D7;

    public void setBarShadowColor(int color) {
        barShadowColor = color;
    }

    public int getBarShadowColor() {
        return barShadowColor;
    }
}
