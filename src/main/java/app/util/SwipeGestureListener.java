/*
 * Turns raw touches on a view into four swipe callbacks. onTouch passes every event to a
 * GestureDetector, and that detector calls the inner listener. The listener picks the axis that
 * moved farther, then checks both distance and speed against fixed thresholds. Up and down must be
 * implemented by subclasses; left and right do nothing unless overridden.
 */
package app.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class SwipeGestureListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public SwipeGestureListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning the detector's result tells the view whether the event was used. Because
        // onDown returns true, the detector keeps receiving the gesture.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Fires only if user swipes from bottom to top
     */
    public abstract void onSwipeUp();

    /**
     * Fires only if user swipes from top to bottom
     */
    public abstract void onSwipeDown();

    /**
     * Fires only if user swipes from right to left
     */
    public void onSwipeLeft() {
        // do nothing
    }

    /**
     * Fires only if user swipes from left to right
     */
    public void onSwipeRight() {
        // do nothing
    }

    /**
     * Non-static, so it can call the outer instance's swipe methods.
     */
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Distance in pixels; velocity is compared in the pixels-per-second units the detector
         * supplies.
         */
        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            // Claims every down event; without this the detector would not follow the gesture
            // through to onFling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                final float diffY = e2.getY() - e1.getY();
                final float diffX = e2.getX() - e1.getX();
                // On a tie the vertical branch is tested. Example: diffX -150, diffY 40, velocityX
                // -300 passes the horizontal checks and calls onSwipeLeft.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        result = true;
                    }
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                    result = true;
                }
            } catch (Exception exception) {
                // Any exception is printed and the fling is reported as not handled.
                exception.printStackTrace();
            }
            return result;
        }
    }
}
