/*
 * Sized cache that holds nothing: every get returns null, stored bitmaps are dropped and trimming
 * does nothing, so anything spilled into it is discarded.
 */
package app.imagecache;

import android.graphics.Bitmap;

import app.imagecache.ImageCache.CacheKey;
import app.imagecache.ImageCache.CacheValue;

import java.util.Map;

public final class NoOpSizedCache implements SizedBitmapCache {
    @Override
    public void trimMemory(int level) {
    }

    @Override
    public CacheValue get(CacheKey cacheKey) {
        return null;
    }

    @Override
    public void putWithSize(CacheKey cacheKey, Bitmap bitmap, Map map, int size) {
    }
}
