/*
 * Memory cache front that keeps nothing itself. Each put measures the bitmap with BitmapSizes and
 * forwards it with that size to the sized delegate, while get always misses and trimming does
 * nothing.
 */
package app.imagecache;

import android.graphics.Bitmap;

import app.imagecache.ImageCache.CacheKey;
import app.imagecache.ImageCache.CacheValue;
import app.imageutil.BitmapSizes;

import java.util.Map;

public final class SizeComputingCache implements MemoryBitmapCache {
    private final SizedBitmapCache delegate;

    public SizeComputingCache(SizedBitmapCache sizedCache) {
        delegate = sizedCache;
    }

    @Override
    public void trimMemory(int level) {
    }

    @Override
    public CacheValue get(CacheKey cacheKey) {
        return null;
    }

    @Override
    public void put(CacheKey cacheKey, Bitmap bitmap, Map map) {
        delegate.putWithSize(cacheKey, bitmap, map, BitmapSizes.getSize(bitmap));
    }
}
