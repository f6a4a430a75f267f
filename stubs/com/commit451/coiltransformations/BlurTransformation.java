/*
 * Stand-in for the coil-transformations library's BlurTransformation, which no registry serves:
 * scales the image down by the sampling factor and blurs it with a box blur of the given radius
 * (run horizontally and vertically).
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
        int w = Math.max(1, Math.round(input.getWidth() / sampling));
        int h = Math.max(1, Math.round(input.getHeight() / sampling));
        Bitmap scaled = Bitmap.createScaledBitmap(input, w, h, true);
        int[] pixels = new int[w * h];
        scaled.getPixels(pixels, 0, w, 0, 0, w, h);
        int r = Math.max(1, Math.round(radius));
        pixels = blur(blur(pixels, w, h, r, 1, w), w, h, r, w, 1);
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, w, 0, 0, w, h);
        return output;
    }

    /** One box-blur pass along lines whose pixels lie {@code step} apart, lines {@code next} apart. */
    private static int[] blur(int[] in, int w, int h, int r, int step, int next) {
        int[] out = new int[in.length];
        int lines = step == 1 ? h : w, length = step == 1 ? w : h;
        for (int line = 0; line < lines; line++) {
            int start = line * next;
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = in[start + k * step];
                    a += p >>> 24; red += (p >> 16) & 0xff; green += (p >> 8) & 0xff; blue += p & 0xff; n++;
                }
                out[start + i * step] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | blue / n;
            }
        }
        return out;
    }
}
