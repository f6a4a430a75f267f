/*
 * Opens the photo viewer the way a caller does, with a small JPEG written to the app's cache and
 * an HTML caption. It then checks three things in order: the caption shows as text, a drag sent
 * straight to the activity's touch handler shifts the photo, and reset undoes it.
 */
package com.dramevio.travelace.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevio.travelace.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A photo of a past trip opened full screen as the main screen's recent photos open it (extras
 * "imageFile" and "caption"): the caption shows, a drag moves the photo and reset puts it back.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerActivityTest {

    @Test
    public void showsThePhotoWithItsCaptionAndResetUndoesADrag() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "trip_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real encoded image on disk gives the activity a file it can decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewerActivity.class)
                .putExtra("imageFile", file)
                .putExtra("caption", "Lisbon<br>12 May 2026");
        PhotoViewerActivity activity = Robolectric.buildActivity(PhotoViewerActivity.class, intent).setup().get();

        // The caption is read as HTML, so the br tag becomes a newline in the shown text.
        assertEquals("Lisbon\n12 May 2026",
                ((TextView) activity.findViewById(R.id.tvPhotoCaption)).getText().toString());

        ImageView photo = activity.findViewById(R.id.ivPhoto);
        View reset = activity.findViewById(R.id.ibReset);
        long t = SystemClock.uptimeMillis();
        // Both events share one down time. The move from (10,10) to (60,30) travels 50 across and
        // 20 down, and the photo starts at (0,0), so it should end at x 50, y 20.
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 30, 0));
        assertEquals(50f, photo.getX(), 0.01f);
        assertEquals(20f, photo.getY(), 0.01f);
        assertEquals(View.VISIBLE, reset.getVisibility());

        // Reset brings the photo back to (0,0) and hides its own button until the next drag.
        reset.performClick();
        assertEquals(0f, photo.getX(), 0.01f);
        assertEquals(0f, photo.getY(), 0.01f);
        assertEquals(View.GONE, reset.getVisibility());
    }
}
