/*
 * Stand-in for the coil-transformations library's CropTransformation, which no registry serves:
 * crops the image to the requested size's aspect ratio (square when the size is undefined),
 * keeping the top, the centre or the bottom.
 */
package com.commit451.coiltransformations;

import android.graphics.Bitmap;

import coil.size.Dimension;
import coil.size.Size;
import coil.transform.Transformation;

import kotlin.coroutines.Continuation;

public class CropTransformation implements Transformation {

    public enum CropType { TOP, CENTER, BOTTOM }

    private final CropType cropType;

    public CropTransformation(CropType cropType) {
        this.cropType = cropType;
    }

    @Override
    public String getCacheKey() {
        return CropTransformation.class.getName() + "-" + cropType;
    }

    @Override
    public Object transform(Bitmap input, Size size, Continuation<? super Bitmap> continuation) {
        int w = input.getWidth(), h = input.getHeight();
        double ratio = 1.0;
        if (size.getWidth() instanceof Dimension.Pixels && size.getHeight() instanceof Dimension.Pixels) {
            ratio = (double) ((Dimension.Pixels) size.getWidth()).px / ((Dimension.Pixels) size.getHeight()).px;
        }
        int cw = w, ch = (int) Math.round(w / ratio);
        if (ch > h) { ch = h; cw = (int) Math.round(h * ratio); }
        int x = (w - cw) / 2;
        int y = cropType == CropType.TOP ? 0 : cropType == CropType.BOTTOM ? h - ch : (h - ch) / 2;
        return Bitmap.createBitmap(input, x, y, Math.max(1, cw), Math.max(1, ch));
    }
}
