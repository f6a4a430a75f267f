/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: keeps the chart data the app sets and draws plain shapes from it. */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries with their colours and value-text settings. */
public abstract class DataSet<T extends Entry> {
    private final List<T> values;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private ValueFormatter valueFormatter;
    private float valueTextSize = 10f;
    private int valueTextColor = Color.BLACK;
    private Typeface valueTypeface;
    private MPPointF iconsOffset = new MPPointF();

    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public int getEntryCount() {
        return values.size();
    }

    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    /**
     * As in ChartData, 0 is the starting value here, so entries 3 and 7 give a getYMin of 0 and
     * all-negative entries give a getYMax of 0, unlike the library's data set, whose bounds come
     * from the entries alone.
     */
    public float getYMax() {
        float max = 0f;
        for (T e : values) max = Math.max(max, e.getY());
        return max;
    }

    public float getYMin() {
        float min = 0f;
        for (T e : values) min = Math.min(min, e.getY());
        return min;
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int c : colors) this.colors.add(c);
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void setColor(int color) {
        setColors(color);
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * Returns null until a formatter is set, where the library's data set hands back a default
     * formatter.
     */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    public void setIconsOffset(MPPointF offset) {
        iconsOffset = offset;
    }

    public MPPointF getIconsOffset() {
        return iconsOffset;
    }

    private float formLineWidth = Float.NaN;
    private android.graphics.DashPathEffect formLineDashEffect;
    private float formSize = Float.NaN;

    /** Line width, dash and size of this set's legend form. */
    public void setFormLineWidth(float width) {
        formLineWidth = width;
    }

    public void setFormLineDashEffect(android.graphics.DashPathEffect effect) {
        formLineDashEffect = effect;
    }

    public void setFormSize(float size) {
        formSize = size;
    }
}
