/*
 * Image view that paints a vertical gradient over the bottom quarter of its image, fading from an
 * opaque colour at the bottom edge to transparent at three quarters of the height. The gradient is
 * rebuilt in onSizeChanged, and onDraw uses the width and height stored there.
 */
package com.dramevio.travelace.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FadedImageView extends AppCompatImageView {

    private Paint paint;
    private LinearGradient gradient;
    private int height;
    private int width;

    public FadedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the image, so the fade lies on top of it; for a height of 400 it covers y
        // from 300 to 400.
        canvas.drawRect(0, height * 3 / 4.0F, width, height, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;
        // The gradient runs upward from the bottom edge, and CLAMP holds the end colours beyond
        // that span.
        gradient = new LinearGradient(0, height, 0, height * 3 / 4.0F, 0xff476bc5, Color.TRANSPARENT, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }
}
