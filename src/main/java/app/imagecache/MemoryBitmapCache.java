/*
 * Contract for a memory cache that takes bitmaps without a size and works out any size itself,
 * plus a trim hook.
 */
package app.imagecache;

import android.graphics.Bitmap;

import app.imagecache.ImageCache.CacheKey;
import app.imagecache.ImageCache.CacheValue;

import java.util.Map;

public interface MemoryBitmapCache {
    CacheValue get(CacheKey cacheKey);

    void put(CacheKey cacheKey, Bitmap bitmap, Map map);

    void trimMemory(int i);
}
