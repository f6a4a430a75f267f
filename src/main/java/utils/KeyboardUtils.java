package utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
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
