/*
 * Holds the app's three Raleway typefaces in static fields that initTypefaces loads once, and
 * hands the bold and regular ones to other code such as AlertHelper's dialogs. It can also walk a
 * view tree and swap each text view's font. Until initTypefaces runs, the getters return null. The
 * tree walk keeps each view's style: bold stays bold, italic gets the italic face and anything
 * else gets regular.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import timber.log.Timber;

public abstract class FontUtils {

    private static Typeface regularTypeface;
    private static Typeface boldTypeface;
    private static Typeface italicTypeface;

    public static Typeface getRegularTypeface() {
        return regularTypeface;
    }

    public static Typeface getBoldTypeface() {
        return boldTypeface;
    }

    /**
     * Returns null instead of throwing when the asset under fonts/ cannot be loaded, and logs the
     * message.
     */
    public static Typeface loadTypeface(Context context, String file) {
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + file);
        } catch (Exception e) {
            Timber.d("Failed to set typeface. %s", e.getMessage());
        }
        return typeface;
    }

    /**
     * Unlike loadTypeface, this method does not catch exceptions, so a missing font file throws to
     * the caller.
     */
    public static void initTypefaces(Context context) {
        regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Regular.ttf");
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Bold.ttf");
        italicTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Raleway-Italic.ttf");
    }

    public static void applyToActivity(Activity activity) {
        View contentView = activity.findViewById(android.R.id.content);
        applyToView(contentView, false);
    }

    public static void applyTypeface(View view) {
        applyToView(view, false);
    }

    /**
     * The only entry point that passes force as true, so it is the one that actually walks the
     * tree.
     */
    public static void applyTypefaceForced(View view) {
        applyToView(view, true);
    }

    private static void applyToView(View view, boolean force) {
        // Nothing is applied unless force is set; nested calls pass it on to the children
        if (!force)
            return;

        try {
            // TextInputLayout is tested before ViewGroup because it is itself a ViewGroup; only
            // its first child is visited, and its own typeface has no italic case.
            if (view instanceof TextInputLayout) {
                TextInputLayout layout = (TextInputLayout) view;
                layout.setTypeface(layout.getTypeface() != null && layout.getTypeface().isBold() ? boldTypeface : regularTypeface);
                if (layout.getChildCount() > 0) {
                    View child = layout.getChildAt(0);
                    applyToView(child, force);
                }
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    applyToView(child, force);
                }
            } else if (view instanceof TextView) {
                TextView tv = (TextView) view;
                // Bold is checked before italic, so a bold-italic view gets the bold face.
                tv.setTypeface(tv.getTypeface() != null && tv.getTypeface().isBold() ? boldTypeface : tv.getTypeface() != null && tv.getTypeface().isItalic() ? italicTypeface : regularTypeface);
            }
        } catch (Exception e) {
            Timber.d("ERROR TYPEFACE: Failed to set typeface. %s", e.getMessage());
        }
    }
}
