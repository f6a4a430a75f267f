/*
 * Contract for a cache whose callers supply each bitmap's size on put, alongside lookup and a trim
 * hook.
 */
package app.imagecache;

import android.graphics.Bitmap;

import app.imagecache.ImageCache.CacheKey;
import app.imagecache.ImageCache.CacheValue;

import java.util.Map;

public interface SizedBitmapCache {
    CacheValue get(CacheKey cacheKey);

    void putWithSize(CacheKey cacheKey, Bitmap bitmap, Map map, int size);

    void trimMemory(int i);
}
