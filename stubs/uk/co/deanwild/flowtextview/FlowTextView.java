/*
 * Stand-in for FlowTextView of the deanwild flowtextview library, which no registry serves.
 * Written from the app's calls (the trip timeline's note text): a layout that shows its text
 * below its child views, wrapped to its width, with the size in pixels, colour and typeface the
 * callers set.
 */
package uk.co.deanwild.flowtextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FlowTextView extends RelativeLayout {

    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private CharSequence text = "";
    private StaticLayout layout;

    public FlowTextView(Context context) {
        this(context, null);
    }

    public FlowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        paint.setColor(Color.BLACK);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        relayout();
    }

    public CharSequence getText() {
        return text;
    }

    /** The size in pixels. */
    public void setTextSize(float size) {
        paint.setTextSize(size);
        relayout();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        relayout();
    }

    private void relayout() {
        layout = null;
        requestLayout();
        invalidate();
    }

    private int childrenBottom() {
        int bottom = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                bottom = Math.max(bottom, getChildAt(i).getBottom());
            }
        }
        return bottom;
    }

    private StaticLayout textLayout(int width) {
        if (layout == null || layout.getWidth() != width) {
            layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(0, width))
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        }
        return layout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int childrenHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                childrenHeight = Math.max(childrenHeight, getChildAt(i).getMeasuredHeight());
            }
        }
        // The height stacks the whole text under the tallest child, so text never shares rows with
        // a child as it does in the library.
        int height = getPaddingTop() + childrenHeight + textLayout(width).getHeight() + getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), resolveSize(Math.max(height, getMeasuredHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The text is drawn as one block that starts below the lowest visible child and spans the
        // full inner width, unlike the flowtextview library, which wraps its text around the child
        // views and fills the space beside them.
        canvas.translate(getPaddingLeft(), childrenBottom());
        textLayout(getWidth() - getPaddingLeft() - getPaddingRight()).draw(canvas);
        canvas.restore();
    }
}
