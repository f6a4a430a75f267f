package app.image.target;

import android.graphics.drawable.Drawable;

/**
 * Callback interface for image loading lifecycle events.
 */
public interface LoadCallback {
    default void onLoadFailed(Drawable errorDrawable) {}

    default void onLoadCleared(Drawable placeholder) {}

    void onLoadStarted(Drawable placeholder);
}
