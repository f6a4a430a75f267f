/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: keeps the chart data the app sets and draws plain shapes from it. */
package com.github.mikephil.charting.animation;

/** Easing curves for chart animations: each maps elapsed fraction 0..1 to progress 0..1. */
public class Easing {
    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction Linear = input -> input;
    public static final EasingFunction EaseInOutQuart = input -> {
        input *= 2f;
        if (input < 1f) return 0.5f * input * input * input * input;
        input -= 2f;
        return -0.5f * (input * input * input * input - 2f);
    };
}
