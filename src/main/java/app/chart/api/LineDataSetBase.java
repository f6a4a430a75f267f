package app.chart.api;

import android.graphics.DashPathEffect;

/**
 * Adds line-drawing settings to the colored data-set contract: on/off, cubic intensity, dash
 * effect and horizontal highlight.
 */
public interface LineDataSetBase extends ColorDataSet {
    boolean isDrawLinesEnabled();

    float getCubicIntensityValue();

    DashPathEffect getLineDashEffect();

    boolean isHorizontalHighlightEnabled();
}
