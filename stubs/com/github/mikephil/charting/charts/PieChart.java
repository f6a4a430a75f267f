/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: keeps the chart data the app sets and draws plain shapes from it. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/** A pie chart: one slice per entry in its set's colours, with a hole and a centre text. */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawHole = true;
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float holeRadius = 50f;
    private int transparentCircleColor = 0xFFFFFFFF;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private final Paint entryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setTextSize(36f);
        holePaint.setColor(0xFFFFFFFF);
        entryLabelPaint.setTextAlign(Paint.Align.CENTER);
        entryLabelPaint.setColor(0xFFFFFFFF);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextPaint.setTypeface(typeface);
    }

    public void setCenterTextSize(float sizeDp) {
        centerTextPaint.setTextSize(sizeDp * getResources().getDisplayMetrics().density);
    }

    public void setCenterTextColor(int color) {
        centerTextPaint.setColor(color);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holePaint.setColor(color);
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelPaint.setColor(color);
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        entryLabelPaint.setTypeface(typeface);
    }

    public void setEntryLabelTextSize(float sizeDp) {
        entryLabelPaint.setTextSize(sizeDp * getResources().getDisplayMetrics().density);
    }

    /** Turns the pie from fromAngle to toAngle; here it ends at once at toAngle. */
    public void spin(int durationMillis, float fromAngle, float toAngle, Easing.EasingFunction easing) {
        setRotationAngle(toAngle);
        invalidate();
    }

    /** The share of each slice in degrees, in entry order. */
    public float[] getDrawAngles() {
        PieDataSet set = data.getDataSet();
        float sum = data.getYValueSum();
        float[] angles = new float[set.getEntryCount()];
        for (int i = 0; i < angles.length; i++) {
            angles[i] = sum == 0f ? 0f : set.getEntryForIndex(i).getValue() / sum * 360f;
        }
        return angles;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float size = Math.min(getWidth() - extraLeft - extraRight, getHeight() - extraTop - extraBottom);
        float radius = Math.max(0f, size / 2f);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        RectF box = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        PieDataSet set = data.getDataSet();
        float[] angles = getDrawAngles();
        float holeR = drawHole ? radius * holeRadius / 100f : 0f;
        // The hole stays clear: the slices are a ring around it.
        canvas.save();
        if (holeR > 0f) {
            Path hole = new Path();
            hole.addCircle(cx, cy, holeR, Path.Direction.CW);
            canvas.clipOutPath(hole);
        }
        float start = rotationAngle;
        for (int i = 0; i < angles.length; i++) {
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(box, start, angles[i], true, slicePaint);
            start += angles[i];
        }
        canvas.restore();
        if (drawHole) {
            if (Color.alpha(holePaint.getColor()) > 0) canvas.drawCircle(cx, cy, holeR, holePaint);
            // The transparent circle: a ring from the hole out to its radius, only when it is wider.
            if (transparentCircleRadius > holeRadius && Color.alpha(transparentCircleColor) > 0) {
                Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
                ring.setColor(transparentCircleColor);
                ring.setAlpha(transparentCircleAlpha);
                Path path = new Path();
                path.setFillType(Path.FillType.EVEN_ODD);
                path.addCircle(cx, cy, radius * transparentCircleRadius / 100f, Path.Direction.CW);
                path.addCircle(cx, cy, holeR, Path.Direction.CW);
                canvas.drawPath(path, ring);
            }
        }
        if (drawEntryLabels) {
            // From midway across the slices' ring outwards, drawn over every slice, kept whole
            // inside the view; a label that would pass the view's side goes on a line per word,
            // so that kept inside it stays clear of the centre text.
            float labelR = (radius + holeR) / 2f;
            float line = entryLabelPaint.getTextSize();
            start = rotationAngle;
            for (int i = 0; i < angles.length; i++) {
                if (angles[i] > 0f) {
                    String label = set.getEntryForIndex(i).getLabel();
                    double mid = Math.toRadians(start + angles[i] / 2f);
                    float width = entryLabelPaint.measureText(label);
                    String[] lines = Math.abs((float) Math.cos(mid) * (labelR + width / 2f)) + width / 2f > getWidth() / 2f
                            ? label.split(" ") : new String[]{label};
                    float y = cy + (float) Math.sin(mid) * labelR - (lines.length - 1) * line / 2f;
                    for (String text : lines) {
                        float half = entryLabelPaint.measureText(text) / 2f;
                        float x = cx + (float) Math.cos(mid) * (labelR + half);
                        canvas.drawText(text, Math.max(half, Math.min(getWidth() - half, x)), y, entryLabelPaint);
                        y += line;
                    }
                }
                start += angles[i];
            }
        }
        if (drawCenterText) {
            String[] lines = centerText.toString().split("\n");
            float y = cy - (lines.length - 1) * centerTextPaint.getTextSize() / 2f;
            for (String line : lines) {
                canvas.drawText(line, cx, y, centerTextPaint);
                y += centerTextPaint.getTextSize();
            }
        }
    }
}
