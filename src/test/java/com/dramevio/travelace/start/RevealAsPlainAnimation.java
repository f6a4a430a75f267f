package com.dramevio.travelace.start;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The start's host part for circular reveals. Under @GraphicsMode(NATIVE) a reveal is a
 * render-thread animator that this host never runs, so it never ends and its end listener (the
 * main screen's finishStartup) never runs. Here a reveal is a plain animator over the same radii
 * and of the duration the app sets, run by the main looper's frames: it ends and calls its
 * listeners. The view is shown unclipped meanwhile.
 */
@Implements(ViewAnimationUtils.class)
public class RevealAsPlainAnimation {

    @Implementation
    protected static Animator createCircularReveal(View view, int centerX, int centerY,
                                                   float startRadius, float endRadius) {
        return ValueAnimator.ofFloat(startRadius, endRadius);
    }
}
