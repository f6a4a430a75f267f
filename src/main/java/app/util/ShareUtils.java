package app.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;

import util.BitmapUtils;
import util.TripFileIo;

/**
 * Sharing a screen's view as a picture through the system share sheet.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    /**
     * The view as it is drawn now, at its laid-out size, on the nearest background behind it (the
     * screen's own): the picture is saved as a JPEG, which turns transparent pixels black.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        View behind = view;
        while (behind.getBackground() == null && behind.getParent() instanceof View) {
            behind = (View) behind.getParent();
        }
        if (behind.getBackground() != null) {
            behind.getBackground().setBounds(0, 0, behind.getWidth(), behind.getHeight());
            behind.getBackground().draw(canvas);
        }
        view.draw(canvas);
        return bitmap;
    }

    /** Opens the share sheet, titled title, for the picture (saved as a JPEG in the cache). */
    public static void shareImage(Activity activity, Bitmap bitmap, String title) {
        File file = BitmapUtils.saveTempBitmap(activity, bitmap);
        if (file == null) {
            return;
        }
        Uri uri = TripFileIo.getFileUri(activity, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /** Shares a picture of the view. */
    public static void shareView(Activity activity, View view, String title) {
        shareImage(activity, captureView(view), title);
    }
}
