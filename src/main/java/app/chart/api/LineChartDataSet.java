package app.chart.api;

import com.github.mikephil.charting.data.LineDataSet;

import android.graphics.DashPathEffect;

/**
 * Completes the line data-set contract with circle markers and hole styling, stepped and cubic
 * drawing, and a dashed highlight effect, layered over the fill and line settings it extends.
 */
public interface LineChartDataSet extends FilledLineDataSet {

    int getCircleHoleColor();

    S4.d_2 getStepFormatter();

    DashPathEffect getHighlightDashPathEffect();

    float getCubicIntensity();


    LineDataSet.Mode getMode();

    boolean isDrawSteppedEnabled();

    int getCircleColor();

    float getCircleRadius();

    /**
     * Per-index variant of getCircleColor.
     */
    int getCircleColorAt(int index);

    boolean isDrawCirclesEnabled();

    float getCircleHoleRadius();

    boolean isDrawCircleHoleEnabled();
}
