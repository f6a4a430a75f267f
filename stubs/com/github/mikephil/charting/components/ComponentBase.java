/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: keeps the chart data the app sets and draws plain shapes from it. */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

/** Settings shared by chart parts: shown or not, text size, colour and typeface. */
public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = Color.BLACK;
    private Typeface typeface;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
