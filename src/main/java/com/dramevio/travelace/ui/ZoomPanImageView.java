/*
 * Shows an image with pinch zoom, panning and a double-tap reset by driving the ImageView's matrix
 * directly. fitImage scales the drawable to cover the view, centers it, and records that scale as
 * the minimum; pinches stay between it and 2.5, and scrolls pan only above it. constrainView runs
 * after moves so no gap opens at an edge, and resetZoom animates back to the fitted matrix. While
 * zoomed, the parent is told not to intercept touches, and a plain tap at the fitted scale is
 * delivered as a click.
 */
package com.dramevio.travelace.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import timber.log.Timber;

public class ZoomPanImageView extends AppCompatImageView {

    private Matrix matrix;
    private float[] matrixValues;

    private float currentScale = 1f, minScale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    private final PointF lastTouch = new PointF();

    /**
     * scaling lasts only for the pinch itself, while pinched stays set until the next ACTION_DOWN,
     * so a pinch that ends in a lift is not taken as a tap.
     */
    private boolean dragging = false, scaling = false, pinched = false;

    public ZoomPanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupGestures(context);
    }

    private float getScale() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    private void fitImage(boolean animate) {
        if(getDrawable()==null){
            Timber.d("image is null");
            return;
        }
        // The larger ratio makes the image cover the view, cropping one axis: a 1000x500 view and
        // a 2000x2000 image give max(0.5, 0.25) = 0.5, so the 1000x1000 result is shifted up by
        // 250 px.
        float viewW = getWidth();
        float viewH = getHeight();
        float imageW = getDrawable().getIntrinsicWidth();
        float imageH = getDrawable().getIntrinsicHeight();


        // Calculate scale
        float scale = Math.max(viewW / imageW, viewH / imageH);
        currentScale = scale;
        matrix.setScale(scale, scale);
        matrix.postTranslate(
                (viewW - imageW * scale) / 2,
                (viewH - imageH * scale) / 2
        );
        // With false, the fitted matrix is computed but not shown; resetZoom uses this to get its
        // animation target.
        if (animate)
            setImageMatrix(matrix);
        // Each fit resets the minimum to the new cover scale, so the minimum follows the view and
        // image sizes.
        minScale = currentScale;
    }

    private void setupGestures(Context context) {
        matrix = new Matrix();
        setScaleType(ScaleType.MATRIX);

        matrixValues = new float[9];
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                float newScale = currentScale * scaleFactor;
                Timber.d("scaleFactor: %s, newScale: %s", scaleFactor, newScale);

                // A pinch step past either limit is dropped, not clamped: at 2.4, a factor of 1.1
                // would give 2.64, so the matrix stays put. Returning true still marks the event
                // as handled, so the detector does not carry that movement into the next factor.
                if (newScale >= minScale && newScale <= 2.5f) {
                    currentScale = newScale;
                    disallowParentIntercept();
                    matrix.postScale(scaleFactor, scaleFactor,
                            detector.getFocusX(), detector.getFocusY());
                    setImageMatrix(matrix);
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = true;
                pinched = true;
                disallowParentIntercept();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                scaling = false;
                // The image is re-centered and held to the edges only when the pinch ends, so the
                // edges can drift during the pinch.
                constrainView();
                setImageMatrix(matrix);
                disallowParentIntercept();
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                lastTouch.set(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                resetZoom(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                // Scrolls reported during a pinch are ignored, so two-finger movement does not
                // also pan.
                if (scaling) return false;

                if (currentScale > minScale) {
                    // Full pan when zoomed in
                    matrix.postTranslate(-distanceX, -distanceY);
                    constrainView();
                    setImageMatrix(matrix);
                }

                // Runs after every scroll, zoomed or not, and snaps back if the image has become
                // smaller than the view.
                checkBounds();
                disallowParentIntercept();

                return true;
            }


        });
    }

    /**
     * Maps the drawable's bounds through the matrix and shifts each axis on its own: a side
     * smaller than the view is centered, otherwise an edge that left a gap is pulled back to the
     * view's edge. For example, an 800 px wide image at left 50 in a 1000 px view moves by (1000 -
     * 800) / 2 - 50 = 50. A drawable must be set.
     */
    private void constrainView() {
        RectF imageRect = new RectF(0, 0,
                getDrawable().getIntrinsicWidth(),
                getDrawable().getIntrinsicHeight());
        matrix.mapRect(imageRect);

        RectF viewRect = new RectF(0, 0, getWidth(), getHeight());

        float dx = 0, dy = 0;

        // Horizontal centering/constraining
        if (imageRect.width() < viewRect.width()) {
            dx = (viewRect.width() - imageRect.width()) / 2 - imageRect.left;
        } else if (imageRect.left > 0) {
            dx = -imageRect.left;
        } else if (imageRect.right < viewRect.width()) {
            dx = viewRect.width() - imageRect.right;
        }

        // Vertical centering/constraining
        if (imageRect.height() < viewRect.height()) {
            dy = (viewRect.height() - imageRect.height()) / 2 - imageRect.top;
        } else if (imageRect.top > 0) {
            dy = -imageRect.top;
        } else if (imageRect.bottom < viewRect.height()) {
            dy = viewRect.height() - imageRect.bottom;
        }

        matrix.postTranslate(dx, dy);
    }

    private void checkBounds() {
        if(getDrawable()==null){
            return;
        }
        RectF imageRect = new RectF(0, 0,
                getDrawable().getIntrinsicWidth(),
                getDrawable().getIntrinsicHeight());
        matrix.mapRect(imageRect);

        RectF viewRect = new RectF(0, 0, getWidth(), getHeight());

        // An image smaller than the view on either axis triggers an animated return to the fitted
        // scale.
        if (imageRect.width() < viewRect.width() ||
                imageRect.height() < viewRect.height()) {
            resetZoom(true);
        }
    }

    private void disallowParentIntercept() {
        // The parent may intercept only at exactly the fitted scale, so any zoom keeps gestures in
        // this view.
        boolean disallowInterceptTouchEvent = (currentScale != minScale);
        getParent().requestDisallowInterceptTouchEvent(disallowInterceptTouchEvent);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            fitImage(true);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The matrix check covers calls the super constructor makes before setupGestures runs; at
        // zero width there is no size yet, and onLayout fits the image later.
        if (matrix != null && getWidth() > 0) {
            fitImage(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        // Both detectors see every event first, and the switch then only manages flags, the touch
        // position and clicks; getAction is not masked, so secondary-pointer events match none of
        // the cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pinched = false;
                lastTouch.set(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_MOVE:
                // Pans by the delta since the last event and then constrains, but only while
                // dragging is set.
                if (dragging) {
                    float dx = event.getX() - lastTouch.x;
                    float dy = event.getY() - lastTouch.y;

                    matrix.postTranslate(dx, dy);
                    constrainView();
                    setImageMatrix(matrix);

                    lastTouch.set(event.getX(), event.getY());
                }
                break;

            case MotionEvent.ACTION_UP:
                // A lift counts as a click only if the gesture neither dragged nor pinched and the
                // matrix is at the fitted scale.
                if(!dragging&&!scaling&&!pinched){
                    float currentScale = getScale();
                    if (currentScale == minScale)
                        performClick();
                }
                dragging = false;
                scaling = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                scaling = false;
                break;
        }

        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    /**
     * The animated path captures the current matrix, lets fitImage(false) compute the fitted one,
     * then restores the start so the animation can move between them over 300 ms.
     */
    public void resetZoom(boolean animated) {
        if (animated) {
            Matrix startMatrix = new Matrix(matrix);
            fitImage(false);
            Matrix endMatrix = new Matrix(matrix);
            // Restore the current matrix; the animation moves it to the fitted one
            matrix.set(startMatrix);

            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private final float[] startValues = new float[9];
                private final float[] endValues = new float[9];
                private final float[] interpolated = new float[9];

                {
                    startMatrix.getValues(startValues);
                    endMatrix.getValues(endValues);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (float) animation.getAnimatedValue();
                    for (int i = 0; i < 9; i++) {
                        // Each of the nine matrix entries is interpolated separately by the
                        // animator's fraction: at fraction 0.5, a scale going from 2 to 1 reads
                        // 1.5.
                        interpolated[i] = startValues[i] + (endValues[i] - startValues[i]) * fraction;
                    }
                    matrix.setValues(interpolated);
                    setImageMatrix(matrix);
                }
            });
            animator.start();
        } else {
            fitImage(true);
        }
        // currentScale and the parent's intercept permission are reset at once, before the
        // animation ends, so scrolls during the animation do not pan.
        currentScale=minScale;
        dragging = false;
        getParent().requestDisallowInterceptTouchEvent(false);
    }


}
