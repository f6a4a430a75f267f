/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: keeps the chart data the app sets and draws plain shapes from it. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** A bar chart: one rectangle per entry, from the bottom value up to its y. */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
            }
        }
        float half = data.getBarWidth() / 2f;
        float spanX = (maxX + half) - (minX - half);
        float top = topValue();
        float bottom = bottomValue();
        float spanY = top - bottom == 0f ? 1f : top - bottom;
        float w = getWidth();
        float h = getHeight();
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                barPaint.setColor(set.getColor(i));
                float left = (e.getX() - half - (minX - half)) / spanX * w;
                float right = (e.getX() + half - (minX - half)) / spanX * w;
                float y = h - (e.getY() - bottom) / spanY * h;
                canvas.drawRect(left, y, right, h, barPaint);
            }
        }
    }
}
