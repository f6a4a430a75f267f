/*
 * Resolves theme attributes and resources into colors, color state lists, drawables, pixel sizes,
 * strings, booleans and dialog alignments, and shows or hides the soft keyboard for a
 * MaterialDialog's input field. Each attribute reader obtains a one-entry TypedArray from the
 * context's theme and recycles it in a finally block, so none keeps a typed array between calls.
 * Plain color integers funnel through createColorStateList, which reads textColorPrimary via
 * getColorAttr. The class holds no state.
 */
package app.ui.util;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

public abstract class ThemeUtils {

    /**
     * Returns the color with its alpha multiplied by the given factor.
     */
    public static int withAlpha(int color, float alphaMultiplier) {
        // Only alpha is scaled and rounded; the RGB channels are kept. Example: an opaque color
        // (alpha 255) with multiplier 0.4 gets alpha round(102.0) = 102.
        return Color.argb(
                Math.round(Color.alpha(color) * alphaMultiplier),
                Color.red(color),
                Color.green(color),
                Color.blue(color));
    }

    public static void setBackground(View view, Drawable d) {
        view.setBackground(d);
    }

    /**
     * References are followed while resolving, so an alias to a color still yields the color
     * integer. A plain color is wrapped with a dimmed disabled state; anything else, such as a
     * selector, is loaded as that resource's own state list.
     */
    public static ColorStateList resolveColorStateList(Context context, int id) {
        TypedValue typedValue = new TypedValue();
        Resources r = context.getResources();
        r.getValue(id, typedValue, true);

        if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return createColorStateList(context, typedValue.data);
        } else {
            return context.getColorStateList(id);
        }
    }

    /**
     * Create a color state list using a color integer.
     */
    public static ColorStateList createColorStateList(Context context, int color) {
        final int textColorPrimary = getColorAttr(context, android.R.attr.textColorPrimary);
        // A color of 0 means "none" and is replaced by the theme's primary text color, so fully
        // transparent black cannot be passed through.
        final int baseColor = color == 0 ? textColorPrimary : color;

        // A ColorStateList returns the first spec that matches, and the empty spec matches every
        // state. It must come after the not-enabled spec, or disabled views would never get the
        // dimmed color.
        final int[][] states = new int[2][];
        states[0] = new int[]{-android.R.attr.state_enabled};
        states[1] = new int[0];

        final int disabledColor = withAlpha(baseColor, 0.4f);
        final int enabledColor = baseColor;
        final int[] colors = new int[]{disabledColor, enabledColor};

        return new ColorStateList(states, colors);
    }

    /**
     * Returns whether the given color is dark.
     */
    public static boolean isColorDark(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // Brightness weights the 0–255 channels 0.299, 0.587 and 0.114; darkness is its complement
        // in 0..1. Example: pure red (255,0,0) gives 1 - 76.245/255 ≈ 0.70, so it is dark, while
        // white gives 0. Alpha is ignored.
        double darkness = 1 - (0.299 * r + 0.587 * g + 0.114 * b) / 255;

        return darkness >= 0.5d;
    }

    /**
     * Returns a resolved color from a color resource.
     */
    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * Returns a color suitable for hint, based on the current theme.
     */
    public static int getHintColor(Context context) {
        final int textColorPrimary = getColorAttr(context, android.R.attr.textColorPrimary);
        // Dark primary text gives a black hint, light text a white one, both at alpha round(255 ×
        // 0.3) = 77, since BLACK and WHITE are opaque.
        return ThemeUtils.withAlpha(
                isColorDark(textColorPrimary) ? Color.BLACK : Color.WHITE,
                0.3f);
    }

    /**
     * Encodes an alignment as the integer getAlignment decodes (0 start, 1 center, 2 end), so the
     * caller's fallback survives when the theme lacks the attribute.
     */
    private static int toAlignmentValue(GravityEnum alignment) {
        switch (alignment) {
            case START:
                return 0;
            case CENTER:
                return 1;
            case END:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Does nothing unless the dialog has an input field. The window token comes from the focused
     * view, else from the content view; with neither, or with no input method service, the
     * keyboard is left alone.
     */
    public static void hideKeyboard(DialogInterface dialog, MaterialDialog.Builder builder) {
        // The dialog must also be an MaterialDialog, or this cast throws.
        MaterialDialog config = (MaterialDialog) dialog;
        if (config.getInputEditText() != null) {
            InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                IBinder windowToken = null;
                View focus = config.getCurrentFocus();
                if (focus != null) {
                    windowToken = focus.getWindowToken();
                } else if (config.getContentView() != null) {
                    windowToken = config.getContentView().getWindowToken();
                }

                if (windowToken != null) {
                    imm.hideSoftInputFromWindow(windowToken, 0);
                }
            }
        }
    }

    public static void showKeyboard(DialogInterface dialog, MaterialDialog.Builder builder) {
        MaterialDialog config = (MaterialDialog) dialog;
        if (config.getInputEditText() == null)
            return;

        // Focus and the show request are posted to the input field's queue, so they run after the
        // current UI work rather than inside this call. SHOW_IMPLICIT asks for the keyboard
        // without forcing it.
        config.getInputEditText().post(new Runnable() {
            @Override
            public void run() {
                config.getInputEditText().requestFocus();
                InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(config.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /**
     * Returns whether the array contains an object equal to the target.
     */
    public static boolean containsEquals(Object target, Object[] other) {
        // A null or empty array gives false. Each element's equals is called with the target as
        // argument, so the target may be null, and the first match ends the scan.
        if (other == null || other.length == 0)
            return false;

        for (Object o : other) {
            if (o.equals(target)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Resolve a ColorStateList attribute value.
     */
    public static ColorStateList getColorStateList(Context context, int attr, ColorStateList defValue) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            TypedValue value = typedArray.peekValue(0);
            // A null value means the theme has no entry. A plain color becomes a two-state list
            // with a dimmed disabled color. Otherwise the referenced state list is loaded, falling
            // back to defValue when nothing resolves.
            if (value == null) {
                return defValue;
            } else if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return createColorStateList(context, value.data);
            } else {
                ColorStateList stateList = typedArray.getColorStateList(0);
                return stateList != null ? stateList : defValue;
            }
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Resolve a boolean attribute value. False will be returned if not found.
     */
    public static boolean getBoolean(Context context, int attr) {
        return getBooleanOrDefault(context, attr, false);
    }

    /**
     * Resolve a boolean attribute value.
     */
    public static boolean getBooleanOrDefault(Context context, int attr, boolean defValue) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return typedArray.getBoolean(0, defValue);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Resolve a color attribute value.
     */
    public static int getColorAttr(Context context, int attr) {
        // A missing attribute yields 0, which callers cannot tell apart from a transparent-black
        // value.
        return getColorAttrOrDefault(context, attr, 0);
    }

    /**
     * Resolve a color attribute value.
     */
    public static int getColorAttrOrDefault(Context context, int attr, int defValue) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return typedArray.getColor(0, defValue);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Resolve a string attribute value.
     */
    public static String getStringAttr(Context context, int attr) {
        TypedValue resolvedAttr = new TypedValue();
        // References are followed to the final value. The result is null when the resolved value
        // carries no string.
        context.getTheme().resolveAttribute(attr, resolvedAttr, true);
        return (String) resolvedAttr.string;
    }

    /**
     * Resolve a dimension pixel size attribute value. -1 will be returned if not found.
     */
    public static int getDimensionPixelSize(Context context, int attr) {
        return getDimensionPixelSizeOrDefault(context, attr, -1);
    }

    /**
     * Resolve a dimension pixel size attribute value.
     */
    private static int getDimensionPixelSizeOrDefault(Context context, int attr, int defValue) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return typedArray.getDimensionPixelSize(0, defValue);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Resolve a drawable attribute value.
     */
    public static Drawable getDrawable(Context context, int attr) {
        return getDrawableOrDefault(context, attr, null);
    }

    /**
     * Resolve a drawable attribute value.
     */
    private static Drawable getDrawableOrDefault(Context context, int attr, Drawable defValue) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            Drawable drawable = typedArray.getDrawable(0);
            // Returns the drawable when it is non-null, else defValue. getDrawable passes a null
            // default, so a theme without the drawable gives null.
            return drawable != null || defValue == null ? drawable : defValue;
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Resolve an alignment attribute value.
     */
    public static GravityEnum getAlignment(Context context, int attr, GravityEnum alignment) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // The caller's alignment is encoded as the getInt default, so a missing attribute maps
            // back to it. Any value other than 1 or 2 decodes as START.
            final int alignValue = typedArray.getInt(0, toAlignmentValue(alignment));
            switch (alignValue) {
                case 1:
                    return GravityEnum.CENTER;
                case 2:
                    return GravityEnum.END;
                default:
                    return GravityEnum.START;
            }
        } finally {
            typedArray.recycle();
        }
    }
}
