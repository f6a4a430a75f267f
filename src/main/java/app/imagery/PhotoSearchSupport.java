package app.imagery;

import android.net.Uri;

/** What the photo search clients share: sizes and orientations as the callers number them. */
final class PhotoSearchSupport {
    private PhotoSearchSupport() {}

    /** Orientation codes: 0 any, 1 portrait, 2 landscape, 3 square. */
    static String orientation(int code, String portrait, String landscape, String square) {
        switch (code) {
            case 1: return portrait;
            case 2: return landscape;
            case 3: return square;
            default: return null;
        }
    }

    /** Size codes (PhotoFetcher.sizeForIndex): 0 and 1 small, 2 medium, 3 and 4 large. */
    static int band(int size) {
        return size <= 1 ? 0 : size == 2 ? 1 : 2;
    }

    static Uri uri(String url) {
        return url == null || url.isEmpty() ? null : Uri.parse(ServiceSettings.url(url));
    }
}
