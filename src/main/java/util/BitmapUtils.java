package util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The bitmap scaled so that its longer side is maxSize px, keeping its proportions; a bitmap
     * whose sides are both within maxSize is returned as it is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize, boolean filter) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxSize && height <= maxSize) {
            return bitmap;
        }
        float ratio = (float) maxSize / Math.max(width, height);
        int newWidth = Math.max(1, Math.round(width * ratio));
        int newHeight = Math.max(1, Math.round(height * ratio));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, filter);
    }

    /**
     * Writes the bitmap as a JPEG to a new file in the app's cache folder and returns that file,
     * or null when it cannot be written.
     */
    public static File saveTempBitmap(Context context, Bitmap bitmap) {
        try {
            File file = File.createTempFile("image", ".jpg", context.getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
