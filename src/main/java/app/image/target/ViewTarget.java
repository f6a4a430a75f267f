package app.image.target;

import android.view.View;

/**
 * A target that can be associated with a View.
 */
public interface ViewTarget extends LoadCallback {
    /**
     * Returns the View associated with this target.
     */
    View getView();
}
