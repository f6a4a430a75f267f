/*
 * Tints surface colors by elevation: the higher a surface is raised, the more strongly the
 * background color is layered over it, plus a faint overlay color. The Context constructor reads
 * these colors and the enabled flag from theme attributes. applyOverlay changes a color only when
 * the overlay is enabled and that color matches the surface color.
 */
package app.ui;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;

public class ElevationOverlay {
    /**
     * About 2% opacity: 255 * 0.02 = 5.1, which rounds to 5.
     */
    private static final int BLEND_ALPHA = (int) Math.round(255 * 0.02);

    private final boolean enabled;
    private final int backgroundColor;
    private final int overlayColor;
    private final int surfaceColor;
    private final float displayDensity;

    public ElevationOverlay(Context context) {
        this(
                MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
                MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0),
                MaterialColors.getColor(
                        context, com.dramevio.travelace.R.attr.elevationOverlayAccentColor, 0),
                MaterialColors.getColor(context, R.attr.colorSurface, 0),
                context.getResources().getDisplayMetrics().density);
    }

    public ElevationOverlay(
            boolean enabled,
            int backgroundColor,
            int overlayColor,
            int surfaceColor,
            float displayDensity) {
        this.enabled = enabled;
        this.backgroundColor = backgroundColor;
        this.overlayColor = overlayColor;
        this.surfaceColor = surfaceColor;
        this.displayDensity = displayDensity;
    }

    private boolean isSurfaceColor(int color) {
        // Alpha is ignored in the match, so a half-transparent surface color still counts as the
        // surface.
        return ColorUtils.setAlphaComponent(color, 255) == surfaceColor;
    }

    public float calculateOverlayAlpha(float elevation) {
        if (displayDensity <= 0 || elevation <= 0) {
            return 0;
        }
        // Converts pixels to dp, then alpha percent = 4.5 * ln(1 + dp) + 2, divided by 100 and
        // capped at 1. For 4 px at density 2 that is 2 dp, 4.5 * 1.0986 + 2 ≈ 6.94, giving about
        // 0.069. Zero or negative elevation or density gives 0.
        float dp = elevation / displayDensity;
        float alphaValue = (4.5f * ((float) Math.log1p(dp))) + 2;
        return Math.min(alphaValue / 100, 1f);
    }

    public int compositeOverlay(int color, float elevation) {
        float alphaMultiplier = calculateOverlayAlpha(elevation);
        int alpha = Color.alpha(color);
        // The color is made opaque for layering and its original alpha is put back at the end, so
        // the overlay never changes transparency.
        color = ColorUtils.setAlphaComponent(color, 255);

        // First, overlay background color with surface tone
        color = MaterialColors.layer(color, backgroundColor, alphaMultiplier);

        // Second, overlay surface tone with the overlay color at low opacity (about 2%)
        if (alphaMultiplier > 0 && overlayColor != Color.TRANSPARENT) {
            color =
                    MaterialColors.layer(
                            color, ColorUtils.setAlphaComponent(overlayColor, BLEND_ALPHA));
        }

        return ColorUtils.setAlphaComponent(color, alpha);
    }

    public int applyOverlay(int color, float elevation) {
        if (enabled && isSurfaceColor(color)) {
            return compositeOverlay(color, elevation);
        }
        return color;
    }

    public int applyToSurface(float elevation){
        return applyOverlay(surfaceColor, elevation);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

}
