package media;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.core.util.Pair;

import com.dramevio.travelace.MainApplication;

/**
 * Media sizes for a post's metadata: the width and height of a video, as Integers.
 */
public class FileSizeFormatter {

    /** Width and height of the video at uri (a file or content uri), read from its metadata. */
    public static Pair<Integer, Integer> getVideoSize(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(MainApplication.getAppContext(), uri);
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            return new Pair<>(width, height);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
