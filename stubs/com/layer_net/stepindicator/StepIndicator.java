/*
 * Stand-in for the StepIndicator view of the layer_net step-indicator library, which no registry
 * serves. Written from the app's calls (the trip views and the bindings in app/ui/binding): a row
 * of step dots with the current one filled, setStepsCount / setCurrentStepPosition, and a
 * listener told the step index (from 0) that a tap lands on; setupWithViewPager ties the steps to a
 * pager's pages.
 */
package com.layer_net.stepindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class StepIndicator extends View {

    /** Told the index (from 0) of the step that was tapped. */
    public interface OnClickListener {
        void onClick(int step);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int stepsCount;
    private int currentStep;
    private OnClickListener stepListener;
    private ViewPager pager;

    public StepIndicator(Context context) {
        this(context, null);
    }

    public StepIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setStepsCount(int count) {
        stepsCount = Math.max(0, count);
        currentStep = Math.min(currentStep, Math.max(0, stepsCount - 1));
        invalidate();
    }

    public int getStepsCount() {
        return stepsCount;
    }

    public void setCurrentStepPosition(int position) {
        currentStep = position;
        invalidate();
    }

    public int getCurrentStepPosition() {
        return currentStep;
    }

    public void setOnClickListener(OnClickListener listener) {
        stepListener = listener;
        setClickable(listener != null || pager != null);
    }

    /**
     * One step per page of the pager's adapter: the current step follows the page shown, and a
     * tap on a step shows its page.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        if (viewPager.getAdapter() != null) {
            setStepsCount(viewPager.getAdapter().getCount());
        }
        setCurrentStepPosition(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentStepPosition(position);
            }
        });
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (24 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float stepX(int step) {
        float left = getPaddingLeft();
        float width = getWidth() - left - getPaddingRight();
        return left + width * (step + 0.5f) / stepsCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stepsCount == 0) {
            return;
        }
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = Math.min(cy - getPaddingTop(), (getWidth() - getPaddingLeft() - getPaddingRight()) / (3f * stepsCount));
        paint.setColor(Color.GRAY);
        if (stepsCount > 1) {
            canvas.drawLine(stepX(0), cy, stepX(stepsCount - 1), cy, paint);
        }
        for (int step = 0; step < stepsCount; step++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(step == currentStep ? Color.rgb(0x1E, 0x88, 0xE5) : Color.LTGRAY);
            canvas.drawCircle(stepX(step), cy, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((stepListener == null && pager == null) || stepsCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            int step = (int) ((event.getX() - getPaddingLeft()) * stepsCount / Math.max(1f, width));
            step = Math.max(0, Math.min(stepsCount - 1, step));
            setCurrentStepPosition(step);
            if (pager != null) {
                pager.setCurrentItem(step);
            }
            if (stepListener != null) {
                stepListener.onClick(step);
            }
        }
        return true;
    }
}
