package app.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import coil.size.Size;
import coil.transform.Transformation;

import kotlin.coroutines.Continuation;

/**
 * Coil transformation for the chat's fallback avatars (MessageAdapter): the image is drawn over a
 * filled circle of the given colour (R.color.colorMessageCircle), so a white person or bot icon
 * stands on a coloured disc.
 */
public class ColorTransformation implements Transformation {

    private final int color;

    public ColorTransformation(int color) {
        this.color = color;
    }

    @Override
    public String getCacheKey() {
        return ColorTransformation.class.getName() + "-" + color;
    }

    @Override
    public Object transform(Bitmap input, Size size, Continuation<? super Bitmap> continuation) {
        Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawCircle(input.getWidth() / 2f, input.getHeight() / 2f,
                Math.min(input.getWidth(), input.getHeight()) / 2f, paint);
        canvas.drawBitmap(input, 0f, 0f, null);
        return output;
    }
}
