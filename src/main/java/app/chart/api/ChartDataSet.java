package app.chart.api;

import Q4.j_2;

import R4.i_2;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import java.util.List;

/**
 * Base contract shared by the bar and line data set interfaces.
 */
public interface ChartDataSet {
    void calcMinMaxRange(float fromX, float toX);

    /**
     * The list getters return raw List, so callers cast each element.
     */
    List getEntriesForXValue(float xValue);

    List getEntries();

    boolean isHighlightEnabled();

    j_2.a_2 getAxisDependency();

    int getColor();

    float getLineWidth();

    DashPathEffect getDashPathEffect();

    R4.j_2 getEntryForXValue(float xValue, float closestToY);

    boolean isDrawValuesEnabled();

    void setValueTypeface(Typeface tf);

    X4.a_2 getValueFormatter();

    void setValueTextColor(int color);

    float getValueTextSize();

    float getFormLineWidth();

    /**
     * Same lookup as getEntryForXValue, with an explicit rounding argument.
     */
    R4.j_2 getEntryForXValueRounding(float xValue, float closestToY, i_2.a_2 rounding);

    float getFormSize();

    int getColorAt(int index);

    /**
     * The setter and getValueFormatter use different types, so a value set here is not what the
     * getter returns.
     */
    void setValueFormatter(S4.f_2 formatter);

    boolean isDrawFilledEnabled();

    Q4.e_2.c_2 getForm();

    boolean isVisible();

    String getLabel();

    float getYMax();

    float getHighlightLineWidth();

    int getEntryIndex(R4.j_2 e);

    S4.f_2 getFillFormatter();

    R4.j_2 getEntryForIndex(int index);

    float getYMin();

    int getEntryCount();

    Z4.d_2 getHighlightRenderer();

    Typeface getValueTypeface();

    boolean isDrawIconsEnabled();

    int getLabelColor(int entryIndex);

    void setLineWidth(float width);

    /**
     * Unlike getValueFormatter, this one takes an index.
     */
    X4.a_2 getValueFormatterForIndex(int prevIndex);

    List getValues();
}
