/*
 * Text view that paints a repeating multi-colour gradient behind its text and slides it
 * horizontally in an endless loop. A ValueAnimator built in init runs from 0 to 1 every 5.5
 * seconds. Each update rebuilds the shader, shifted by progress times the width, and invalidates
 * the view. The animation starts on attach and is cancelled on detach.
 */
package com.dramevio.travelace.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends AppCompatTextView {

    private static final int[] colors = {0xffec599e, 0xfffad46c, 0xff09e9e5, 0xffec599e};
    /**
     * Stops within one tile; the last colour matches the first, so adjacent repeated tiles meet in
     * the same colour.
     */
    private static final float[] positions = {0.00f, 0.165f, 0.495f, 0.825f};
    private Paint paint;
    private ValueAnimator animator;
    private float progress = 0.0f;

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }


    private void init() {
        paint = new Paint();
        // The view has no width yet here; each animator update rebuilds the shader with the
        // current width.
        updateShader();

        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(5500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            updateShader();
            invalidate();
        });
    }

    // Shifts the repeating gradient horizontally by the current animation progress
    private void updateShader() {
        Shader shader = new LinearGradient(0, 0, getWidth(), 0, colors, positions, Shader.TileMode.REPEAT);
        Matrix scaleMatrix = new Matrix();
        // Shifting by progress times the width moves exactly one tile per cycle, so progress 1
        // looks like progress 0. A width of 300 at progress 0.5 shifts by 150 px.
        scaleMatrix.setTranslate(progress * getWidth(), 0);
        shader.setLocalMatrix(scaleMatrix);
        paint.setShader(shader);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancelling stops updates and redraws while the view is off the window; a later attach
        // starts the animator again.
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient is painted before super.onDraw so the text is drawn on top of it.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        super.onDraw(canvas);
    }
}
