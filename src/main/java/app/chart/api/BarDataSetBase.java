/*
 * Declares getters through which a bar data set exposes spacing, border styling, stacking,
 * grouping and bar-width limits, on top of the shared data-set contract.
 */
package app.chart.api;

import R4.p_2;

public interface BarDataSetBase extends ChartDataSet {
    float getBarSpace();

    float getBarBorderWidth();

    int getBarBorderColor();

    p_2.a_2 getModeType();

    p_2.a_2 getBarMode();

    boolean isBarBorderEnabled();

    boolean isDrawValueAboveBar();

    float getBarBorderAlpha();

    boolean isStacked();

    float getGroupSpace();


    float getBarWidthValue();

    float getMaxBarWidth();
}
