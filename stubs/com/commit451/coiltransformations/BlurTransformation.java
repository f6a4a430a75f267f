/*
 * Stand-in for coil-transformations' BlurTransformation (com.commit451.coiltransformations), which
 * Maven Central does not serve: a Coil Transformation that shrinks the bitmap by the sampling
 * factor and blurs it with a box blur of the given radius.
 */
package com.commit451.coiltransformations;

import android.content.Context;
import android.graphics.Bitmap;

import coil.size.Size;
import coil.transform.Transformation;
import kotlin.coroutines.Continuation;

public class BlurTransformation implements Transformation {
    private final float radius;
    private final float sampling;

    public BlurTransformation(Context context, float radius) {
        this(context, radius, 1f);
    }

    public BlurTransformation(Context context, float radius, float sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public String getCacheKey() {
        return BlurTransformation.class.getName() + "-" + radius + "-" + sampling;
    }

    @Override
    public Object transform(Bitmap input, Size size, Continuation<? super Bitmap> continuation) {
        int width = Math.max(1, Math.round(input.getWidth() / sampling));
        int height = Math.max(1, Math.round(input.getHeight() / sampling));
        Bitmap scaled = Bitmap.createScaledBitmap(input, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        int r = Math.max(1, Math.round(radius));
        int[] pass = boxBlur(pixels, width, height, r, true);
        pixels = boxBlur(pass, width, height, r, false);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /** One box-blur pass along rows (horizontal) or columns, averaging each channel. */
    private static int[] boxBlur(int[] in, int width, int height, int r, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                long a = 0, red = 0, green = 0, blue = 0;
                int count = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = in[horizontal ? line * width + k : k * width + line];
                    a += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    green += (c >> 8) & 0xFF;
                    blue += c & 0xFF;
                    count++;
                }
                out[horizontal ? line * width + i : i * width + line] = (int) (a / count) << 24
                        | (int) (red / count) << 16 | (int) (green / count) << 8 | (int) (blue / count);
            }
        }
        return out;
    }
}
