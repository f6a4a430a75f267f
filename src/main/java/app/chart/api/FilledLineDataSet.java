package app.chart.api;

import android.graphics.drawable.Drawable;

/**
 * Extends the line contract with fill settings: color, alpha, line width, drawable and an on/off
 * flag.
 */
public interface FilledLineDataSet extends LineDataSetBase {
    int getFillColorValue();

    boolean isDrawFilled();

    int getFillAlphaValue();

    float getFilledLineWidth();

    Drawable getFillDrawable();
}
