/*
 * Keeps a target's drawable animation in step with a lifecycle. Each load event replaces the
 * current drawable through replaceDrawable, which stops the old drawable's animation before the
 * swap and then starts or stops the new one. onStart and onStop flip the started flag and apply it
 * to whatever drawable is current, so an animated drawable runs only while the owner is started.
 */
package app.image.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import drawables.DrawableViewAdapter;

/**
 * Base {@link ViewTarget} helper that manages {@link Animatable} lifecycle for a drawable.
 */
public abstract class AnimatableDrawableTarget implements ViewTarget, DrawableViewAdapter, DefaultLifecycleObserver {
    /**
     * False until onStart, so a drawable set earlier stays stopped.
     */
    private boolean isStarted;

    @Override
    public void onLoadStarted(Drawable placeholder) {
        replaceDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        replaceDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        replaceDrawable(placeholder);
    }

    protected final void updateAnimation() {
        Drawable drawable = getDrawable();
        Animatable animatable = drawable instanceof Animatable ? (Animatable) drawable : null;
        if (animatable == null) return;
        // Drawables that are not Animatable are left untouched.
        if (isStarted) animatable.start();
        else animatable.stop();
    }

    protected final void replaceDrawable(Drawable drawable) {
        Drawable old = getDrawable();
        Animatable oldAnim = old instanceof Animatable ? (Animatable) old : null;
        // Stopping the outgoing drawable first keeps it from animating after it has been replaced.
        if (oldAnim != null) oldAnim.stop();
        setDrawable(drawable);
        updateAnimation();
    }

    @Override
    public abstract Drawable getDrawable();

    public abstract void setDrawable(Drawable drawable);

    @Override
    public void onStart(LifecycleOwner owner) {
        isStarted = true;
        updateAnimation();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        isStarted = false;
        updateAnimation();
    }
}
