/*
 * Draws a vertical column of numbered circles joined by line segments, one per step: steps before
 * the current position are drawn as done, the current one gets a ring, and the rest are pending.
 * readAttributes takes colors and sizes from XML, and initPaints then builds the three paints and
 * HSV copies of the colors used for blending. onMeasure and onSizeChanged turn the view size into
 * the circle centers and spacing that both onDraw and onTouchEvent rely on. A tap on a circle
 * moves the current position and reports the zero-based step to the listener, and the main
 * settings are saved and restored through SavedState.
 */
package com.dramevio.travelace.ui;

import com.dramevio.travelace.R;

import app.util.FontUtils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

public class VerticalStepIndicator extends View {

    private int radius;
    private int stepsCount = 1;
    private int centerX;
    private int stepSpacing;
    /**
     * Treated as the fraction of a move between steps: onDraw multiplies it into ring widths, into
     * ring alpha out of 255 and into the color blends.
     */
    private float progress;
    /**
     * Signed pixel distance of that move from the current step's center: negative is upward,
     * positive is downward, and zero skips every transition branch in onDraw.
     */
    private int transitionOffset;
    private int firstCenterY;
    private int lastCenterY;
    private int currentStepPosition;
    private int strokeWidth;
    /**
     * -1 means no step is highlighted, since no step index is negative.
     */
    private int highlightedStep = -1;
    private int currentColor;
    private int activeColor;
    private int highlightColor;
    private int inactiveColor;
    private int currentTextColor;
    private int textColor;
    private Paint ringPaint;
    private boolean clickable = true;
    private Paint fillPaint;
    private Paint textPaint;
    private OnStepClickListener listener;

    private final Rect textBounds = new Rect();

    /**
     * HSV forms of the current, inactive and active colors, filled once in initPaints and read by
     * the blend methods on each frame so no conversion happens while drawing.
     */
    private final float[] currentHsv = new float[3];
    private final float[] inactiveHsv = new float[3];
    private final float[] activeHsv = new float[3];

    public VerticalStepIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    /**
     * getTextBounds measures the glyph box relative to the baseline; subtracting its exact
     * vertical center moves the baseline so that the middle of the text, not its baseline, lands
     * on y.
     */
    private void drawCenteredText(Canvas canvas, Paint paint, String text, float x, float y) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        canvas.drawText(text, x, y - textBounds.exactCenterY(), paint);
    }

    /**
     * Interpolates each HSV channel from the inactive color to the current color by the absolute
     * value of t, so 0 gives inactive, 1 gives current, and -0.5 gives the same as 0.5.
     */
    private int blendInactiveToCurrent(float t) {
        float absT = Math.abs(t);
        float h = inactiveHsv[0] + (currentHsv[0] - inactiveHsv[0]) * absT;
        float s = inactiveHsv[1] + (currentHsv[1] - inactiveHsv[1]) * absT;
        float v = inactiveHsv[2] + (currentHsv[2] - inactiveHsv[2]) * absT;
        return Color.HSVToColor(new float[]{h, s, v});
    }

    /**
     * The same interpolation, from the current color to the active one; onDraw uses it while the
     * current step moves downward.
     */
    private int blendCurrentToActive(float t) {
        float absT = Math.abs(t);
        float h = currentHsv[0] + (activeHsv[0] - currentHsv[0]) * absT;
        float s = currentHsv[1] + (activeHsv[1] - currentHsv[1]) * absT;
        float v = currentHsv[2] + (activeHsv[2] - currentHsv[2]) * absT;
        return Color.HSVToColor(new float[]{h, s, v});
    }

    /**
     * Attributes must be read first, because the paints depend on radius, strokeWidth and the
     * colors.
     */
    private void initPaints(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);

        fillPaint = new Paint();
        ringPaint = new Paint();
        textPaint = new Paint();
        fillPaint.setColor(activeColor);
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Connector lines drawn with fillPaint are 70 percent of the radius wide, so a 20 px
        // radius gives 14 px lines; circles drawn with the same paint stay filled because its
        // style remains FILL.
        fillPaint.setStrokeWidth(radius * 70f / 100f);

        ringPaint.setColor(activeColor);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        textPaint.setColor(currentTextColor);
        textPaint.setTextSize(radius);
        textPaint.setTypeface(FontUtils.getBoldTypeface());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        setMinimumHeight(radius * 3);

        Color.colorToHSV(currentColor, currentHsv);
        Color.colorToHSV(inactiveColor, inactiveHsv);
        Color.colorToHSV(activeColor, activeHsv);

        invalidate();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerticalStepIndicator, 0, 0);
        try {
            // Missing attributes default to a 16 dp radius, a 2 dp ring stroke and four steps;
            // dimensions are truncated to whole pixels.
            radius = (int) ta.getDimension(R.styleable.VerticalStepIndicator_radius, dpToPx(16f));
            strokeWidth = (int) ta.getDimension(R.styleable.VerticalStepIndicator_strokeWidth, dpToPx(2f));
            stepsCount = ta.getInt(R.styleable.VerticalStepIndicator_stepsCount, 4);

            activeColor = ta.getColor(
                    R.styleable.VerticalStepIndicator_activeColor,
                    ContextCompat.getColor(context, R.color.super_turquoise)
            );
            highlightColor = ta.getColor(
                    R.styleable.VerticalStepIndicator_highlightColor,
                    ContextCompat.getColor(context, R.color.noraml_cyan)
            );
            currentColor = ta.getColor(
                    R.styleable.VerticalStepIndicator_currentColor,
                    ContextCompat.getColor(context, R.color.brown_red)
            );
            inactiveColor = ta.getColor(
                    R.styleable.VerticalStepIndicator_inactiveColor,
                    ContextCompat.getColor(context, R.color.dark_cyan)
            );
            currentTextColor = ta.getColor(
                    R.styleable.VerticalStepIndicator_currentTextColor,
                    ContextCompat.getColor(context, R.color.white)
            );
            textColor = ta.getColor(
                    R.styleable.VerticalStepIndicator_textColor,
                    ContextCompat.getColor(context, R.color.super_yellow)
            );

        } finally {
            ta.recycle();
        }
    }

    public void clearHighlight() {
        this.highlightedStep = -1;
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline and rounds to whole pixels: 16 dp at 480 dpi
     * gives 48 px.
     */
    protected float dpToPx(float dp) {
        Resources r = getContext().getResources();
        int dens = r.getDisplayMetrics().densityDpi;
        return (float) Math.round(dp * ((float) dens / 160f));
    }

    public int getCurrentStepPosition() {
        return currentStepPosition;
    }

    public int getHighlightedStep() {
        return this.highlightedStep;
    }

    public int getRadius() {
        return this.radius;
    }

    public int getStepsCount() {
        return stepsCount;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }

    /**
     * Draws in three passes: the connectors first so the circles cover their ends, then the
     * partial connector of a transition, then each circle with its label on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw segments between steps (inactive/active color)
        for (int i = 0; i < stepsCount - 1; i++) {
            // Segment i joins step i to step i+1, so it is active only when step i+1 is at or
            // before the current position; with position 2, segments 0 and 1 are active.
            if (i < currentStepPosition) {
                fillPaint.setColor(activeColor);
            }else{
                fillPaint.setColor(inactiveColor);
            }
            canvas.drawLine(
                    centerX, firstCenterY + stepSpacing * i,
                    centerX, firstCenterY + stepSpacing * (i + 1),
                    fillPaint
            );
        }

        if(transitionOffset!=0){
            // The partial connector starts at the current circle's center and runs
            // transitionOffset pixels; it is drawn only while its end stays between the first and
            // last centers, inactive for upward moves and active for downward ones.
            int sourceY = firstCenterY + (currentStepPosition * stepSpacing);
            int targetY = sourceY + transitionOffset;
            if(targetY>=firstCenterY && targetY<=lastCenterY){
                if(transitionOffset<0){
                    fillPaint.setColor(inactiveColor);
                }else{
                    fillPaint.setColor(activeColor);
                }

                canvas.drawLine(centerX,sourceY,centerX,targetY, fillPaint);
            }
        }

        int y = firstCenterY;
        int index = 0;

        while (index < stepsCount) {
            if (index < currentStepPosition) {
                // Completed steps
                if (index == highlightedStep) {
                    fillPaint.setColor(highlightColor);
                } else {
                    fillPaint.setColor(activeColor);
                }
                canvas.drawCircle(centerX, y, radius, fillPaint);

                // Check if this is the previous step
                if (index == currentStepPosition - 1 && transitionOffset < 0) {
                    // While moving up, the step just before the current one loses its ring as
                    // progress grows: with a 4 px stroke and progress 0.25 the ring is 4 - 1 = 3
                    // px.
                    ringPaint.setAlpha(255);
                    ringPaint.setStrokeWidth(strokeWidth - Math.round(strokeWidth * progress));
                    canvas.drawCircle(centerX, y, radius, ringPaint);
                }

                textPaint.setColor(textColor);

            } else if (index == currentStepPosition) {
                // Current step - ring around a fill in currentColor
                if(transitionOffset==0){
                    fillPaint.setColor(currentColor);
                    ringPaint.setStrokeWidth(Math.round(strokeWidth));
                    ringPaint.setAlpha(255);
                }else if(transitionOffset<0){
                    // Moving up, the current step fades in: ring width and alpha grow with
                    // progress while the fill goes from the inactive color to the current one.
                    ringPaint.setStrokeWidth(Math.round(strokeWidth * progress));
                    ringPaint.setAlpha(Math.round(progress*255));
                    fillPaint.setColor(blendInactiveToCurrent(progress));
                } else {
                    // Incoming (going down): blend current -> active
                    fillPaint.setColor(blendCurrentToActive(progress));
                    // Moving down, it fades out instead: the fill heads toward the active color
                    // while the ring thins and loses alpha, so progress 0.5 gives alpha 255 - 128
                    // = 127.
                    int ring = strokeWidth - Math.round(strokeWidth * progress);
                    ringPaint.setStrokeWidth(ring);
                    ringPaint.setAlpha(255 - Math.round(progress*255));
                }

                canvas.drawCircle(centerX, y, radius, fillPaint);
                canvas.drawCircle(centerX, y, radius, ringPaint);
                textPaint.setColor(currentTextColor);
            } else {
                // Future steps
                fillPaint.setColor((index == highlightedStep) ? highlightColor : inactiveColor);
                // Future steps take the highlight color when highlighted; a highlight never
                // recolors the current step.
                canvas.drawCircle(centerX, y, radius, fillPaint);
                textPaint.setColor(textColor);


                // Moving down, the next step gains a ring that widens and grows opaque with
                // progress, mirroring the one fading on the current step.
                if (index == currentStepPosition + 1 && transitionOffset > 0) {
                    ringPaint.setStrokeWidth(Math.round(strokeWidth * progress));
                    ringPaint.setAlpha(Math.round(progress*255));
                    canvas.drawCircle(centerX, y, radius, ringPaint);
                }


            }

            // The pre-increment both advances the loop and yields a one-based label, so step 0
            // reads "1".
            drawCenteredText(canvas, textPaint, String.valueOf(++index), centerX, y);
            y += stepSpacing;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calls super for the measured size, then derives layout from getWidth and getHeight;
        // onSizeChanged repeats this once the new size is applied.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = getWidth() / 2;
        firstCenterY = radius * 2;
        lastCenterY = getHeight() - (radius * 2);
        // Spacing is integer-divided over stepsCount - 1 gaps and is zero for a single step, which
        // avoids dividing by zero: height 400 and radius 20 give centers 40 to 360, so five steps
        // sit 80 px apart.
        stepSpacing = (stepsCount == 1) ? 0 : (lastCenterY - firstCenterY) / (stepsCount - 1);
    }

    /**
     * Any state that is not a SavedState is passed to super untouched.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());
        radius = ss.radius;
        strokeWidth = ss.strokeWidth;
        currentStepPosition = ss.currentStepPosition;
        stepsCount = ss.stepsCount;
        inactiveColor = ss.inactiveColor;
        activeColor = ss.activeColor;
        currentColor = ss.currentColor;
        currentTextColor = ss.currentTextColor;
        textColor = ss.textColor;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Stores geometry, position, count and colors in a SavedState wrapped around the
        // superclass state; the highlight color, the highlighted step and the listener are not
        // stored.
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.radius = radius;
        ss.strokeWidth = strokeWidth;
        ss.currentStepPosition = currentStepPosition;
        ss.stepsCount = stepsCount;
        ss.inactiveColor = inactiveColor;
        ss.activeColor = activeColor;
        ss.currentColor = currentColor;
        ss.currentTextColor = currentTextColor;
        ss.textColor = textColor;
        return ss;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes the same layout as onMeasure from the new size and redraws, since every
        // center depends on width and height.
        this.centerX = this.getWidth() / 2;
        this.firstCenterY = this.radius * 2;
        this.lastCenterY = this.getHeight() - (this.radius * 2);
        this.stepSpacing = this.stepsCount == 1 ? 0 : (this.lastCenterY - this.firstCenterY) / (this.stepsCount - 1);
        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.clickable) {
            return super.onTouchEvent(event);
        } else {
            int y = this.firstCenterY;

            // 0 is ACTION_DOWN, so a step is chosen when the finger touches down, not when it
            // lifts.
            if (event.getActionMasked() == 0) {
                int x = (int)event.getX(0);
                int ydown = (int)event.getY(0);

                for (int i = 0; i < this.stepsCount; ++i) {
                    // The hit test is a square reaching 5 px beyond the radius around each center;
                    // each step whose square holds the point is selected and reported in turn.
                    if (Math.abs(x - this.centerX) < this.radius + 5 && Math.abs(ydown - y) < this.radius + 5) {
                        this.setCurrentStepPosition(i);
                        if (this.listener != null) {
                            this.listener.onStepClick(i);
                        }
                    }

                    y += this.stepSpacing;
                }
            }

            return super.onTouchEvent(event);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * The value is stored as given: a position equal to stepsCount draws every step as completed,
     * and 0 makes the first step current.
     */
    public void setCurrentStepPosition(int position) {
        this.currentStepPosition = position;
        this.invalidate();
    }

    public void setHighlightedStep(int step) {
        this.highlightedStep = step;
    }

    public void setOnClickListener(OnStepClickListener listener) {
        this.listener = listener;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * requestLayout makes onMeasure recompute the spacing for the new count before the redraw.
     */
    public void setStepsCount(int stepsCount) {
        this.stepsCount = stepsCount;
        this.requestLayout();
        this.invalidate();
    }

    /**
     * Receives the zero-based index of a tapped step after the indicator has already moved its
     * current position there.
     */
    public interface OnStepClickListener {
        void onStepClick(int i);
    }

    /**
     * Parcelable snapshot of the view's settings; the Parcel constructor must read the fields in
     * exactly the order writeToParcel writes them.
     */
    static class SavedState extends BaseSavedState {
        int radius;
        int strokeWidth;
        int currentStepPosition;
        int stepsCount;
        int inactiveColor;
        int activeColor;
        int currentColor;
        int currentTextColor;
        int textColor;

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.radius);
            dest.writeInt(this.strokeWidth);
            dest.writeInt(this.currentStepPosition);
            dest.writeInt(this.stepsCount);
            dest.writeInt(this.inactiveColor);
            dest.writeInt(this.activeColor);
            dest.writeInt(this.currentColor);
            dest.writeInt(this.currentTextColor);
            dest.writeInt(this.textColor);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.radius = in.readInt();
            this.strokeWidth = in.readInt();
            this.currentStepPosition = in.readInt();
            this.stepsCount = in.readInt();
            this.inactiveColor = in.readInt();
            this.activeColor = in.readInt();
            this.currentColor = in.readInt();
            this.currentTextColor = in.readInt();
            this.textColor = in.readInt();
        }
    }
    
}
