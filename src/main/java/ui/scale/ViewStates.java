package ui.scale;

import android.view.View;

public abstract class ViewStates {
    /**
     * Returns a new ViewStateImpl on every call. Nothing is cached per view.
     */
    public static final ViewState getViewState(View view, boolean enabled) {
        return new ViewStateImpl(view, enabled);
    }

    // Kotlin default-argument bridge: bit 2 of the mask means the flag was omitted and defaults to true.
    public static ViewState getViewState$default(View view, boolean enabled, int mask, Object marker) {
        return getViewState(view, (mask & 2) != 0 ? true : enabled);
    }
}
