package utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.util.AppUtils;

/**
 * Hides the soft keyboard when the user touches any view of the screen that is not a text field.
 * Written from its caller (SearchCarRentalActivity).
 */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    /** Call after setContentView: the listeners go on the views the content holds now. */
    public static void hideOnOutsideTouch(Activity activity) {
        listenForTouches(activity, activity.findViewById(android.R.id.content));
    }

    private static void listenForTouches(Activity activity, View view) {
        if (!(view instanceof EditText)) {
            // Returns false, so the touch still reaches the view's own handling.
            view.setOnTouchListener((v, event) -> {
                AppUtils.hideKeyboardFor(activity, v);
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listenForTouches(activity, group.getChildAt(i));
            }
        }
    }
}
