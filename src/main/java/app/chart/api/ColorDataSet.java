package app.chart.api;

/**
 * Adds to the data-set contract a count of its colors.
 */
public interface ColorDataSet extends ChartDataSet {
    int getColorCount();
}
