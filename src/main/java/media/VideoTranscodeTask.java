package media;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.dramevio.travelace.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.logging.Logger;

/**
 * Prepares a picked video for a post: writes the clip at the given uri (file or content uri) to a
 * new file in the app's cache and hands that file's uri to the listener on the main thread. The
 * clip is copied as it is; the caller deletes the file when the media is switched.
 */
public class VideoTranscodeTask extends AsyncTask<Uri, Void, Uri> {

    public interface Listener {
        void onTranscoded(Uri videoUri);
    }

    private final Listener listener;

    public VideoTranscodeTask(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected Uri doInBackground(Uri... uris) {
        Context context = MainApplication.getAppContext();
        File out = null;
        try {
            out = File.createTempFile("transcoded_", ".mp4", context.getCacheDir());
            try (InputStream in = context.getContentResolver().openInputStream(uris[0]);
                 OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            }
            return Uri.fromFile(out);
        } catch (Exception e) {
            Logger.e(e);
            if (out != null) {
                out.delete();
            }
            return null;
        }
    }

    @Override
    protected void onPostExecute(Uri videoUri) {
        if (videoUri != null) {
            listener.onTranscoded(videoUri);
        }
    }
}
