package app.chart.api;

/**
 * Bar drawing settings layered on ColorDataSet: width, highlight, fill alpha, shadow and stacks.
 */
public interface BarChartDataSet extends ColorDataSet {
    float getBarWidth();

    int getHighlightColor();

    int getHighlightAlpha();

    int getFillAlpha();

    boolean isDrawBarShadowEnabled();

    /**
     * array of labels used to describe the different values of the stacked bars
     */
    String[] getStackLabels();

    /**
     * returns the number of stacks that this DataSet represents
     */
    int getStackCount();
}
