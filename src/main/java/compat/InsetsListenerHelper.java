package compat;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a view's content clear of the system bars: the bottom inset (and the top one when
 * applyTop is true) is added to the padding the view had when the listener was set. The insets
 * are passed on, so child views still receive them.
 */
public final class InsetsListenerHelper {

    private InsetsListenerHelper() {
    }

    public static void applyWindowInsets(View view, boolean applyTop) {
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(left, applyTop ? top + bars.top : top, right, bottom + bars.bottom);
            return insets;
        });
    }
}
