/*
 * Declares the contract every chart data set offers: its entries by index or x value, its y range
 * and its styling for lines, values, legend form, fill and highlight. Beside the getters it has
 * setters for value typeface, text color, formatter and line width, so each implementation must
 * accept these changes after it is built.
 */
package app.chart.api;

import Q4.j_2;

import R4.i_2;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ChartDataSet {
    void calcMinMaxRange(float fromX, float toX);

    /**
     * Returns a raw List, so callers cast each element themselves.
     */
    List getEntriesForXValue(float xValue);

    List getEntries();

    boolean isHighlightEnabled();

    j_2.a_2 getAxisDependency();

    int getColor();

    float getLineWidth();

    DashPathEffect getDashPathEffect();

    Entry getEntryForXValue(float xValue, float closestToY);

    boolean isDrawValuesEnabled();

    void setValueTypeface(Typeface tf);

    X4.a_2 getValueFormatter();

    void setValueTextColor(int color);

    float getValueTextSize();

    float getFormLineWidth();

    /**
     * Same lookup as getEntryForXValue, with the caller also choosing how a value between entries
     * is resolved.
     */
    Entry getEntryForXValueRounding(float xValue, float closestToY, i_2.a_2 rounding);

    float getFormSize();

    int getColorAt(int index);

    void setValueFormatter(S4.f_2 formatter);

    boolean isDrawFilledEnabled();

    Legend.LegendForm getForm();

    boolean isVisible();

    String getLabel();

    float getYMax();

    float getHighlightLineWidth();

    int getEntryIndex(Entry e);

    S4.f_2 getFillFormatter();

    Entry getEntryForIndex(int index);

    float getYMin();

    int getEntryCount();

    Z4.d_2 getHighlightRenderer();

    Typeface getValueTypeface();

    boolean isDrawIconsEnabled();

    int getLabelColor(int entryIndex);

    void setLineWidth(float width);

    X4.a_2 getValueFormatterForIndex(int prevIndex);

    List getValues();
}
