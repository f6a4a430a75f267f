package utils;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.util.GroupUtils;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Pads the bottom of the activity's content by the navigation bar's height, so an edge-to-edge
     * screen keeps its last views above the navigation bar.
     */
    public static void applyNavigationBarPadding(Activity activity) {
        View content = GroupUtils.findContentView(activity);
        ViewCompat.setOnApplyWindowInsetsListener(content, (v, windowInsets) -> {
            Insets navigationBar = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), navigationBar.bottom);
            return windowInsets;
        });
    }
}
