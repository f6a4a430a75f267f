/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: keeps the chart data the app sets and draws plain shapes from it. */
package com.github.mikephil.charting.components;

/** A vertical axis (left or right). */
public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private float spaceTop = 10f;

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }
}
