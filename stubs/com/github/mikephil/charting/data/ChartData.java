/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: keeps the chart data the app sets and draws plain shapes from it. */
package com.github.mikephil.charting.data;

import android.graphics.Typeface;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets of one chart; value-text settings apply to each set. */
public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected final List<T> dataSets;

    @SafeVarargs
    protected ChartData(T... sets) {
        dataSets = new ArrayList<>(Arrays.asList(sets));
    }

    protected ChartData(List<T> sets) {
        dataSets = new ArrayList<>(sets);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) count += set.getEntryCount();
        return count;
    }

    /**
     * Starts from 0, so the result is never below 0: sets whose y values are -5 and -2 give 0,
     * where the library's ChartData gives -2; getYMin below likewise never rises above 0.
     */
    public float getYMax() {
        float max = 0f;
        for (T set : dataSets) max = Math.max(max, set.getYMax());
        return max;
    }

    public float getYMin() {
        float min = 0f;
        for (T set : dataSets) min = Math.min(min, set.getYMin());
        return min;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : dataSets) set.setValueFormatter(formatter);
    }

    public void setValueTextSize(float size) {
        for (T set : dataSets) set.setValueTextSize(size);
    }

    public void setValueTextColor(int color) {
        for (T set : dataSets) set.setValueTextColor(color);
    }

    public void setValueTypeface(Typeface typeface) {
        for (T set : dataSets) set.setValueTypeface(typeface);
    }
}
