/*
 * Keeps bitmaps in memory up to a fixed total size and spills whatever it removes into a second,
 * sized cache. Entries are wrapped with their computed size, and the LRU's removal callback
 * reaches the sized cache through getSizedCache. Eviction, replacement, trimming and evictAll all
 * route old bitmaps there. A bitmap larger than the whole limit skips the LRU and goes straight to
 * the sized cache.
 */
package app.imagecache;

import android.graphics.Bitmap;

import app.imagecache.ImageCache.CacheKey;
import app.imagecache.ImageCache.CacheValue;
import app.imageutil.BitmapSizes;

import java.util.Map;

public final class BitmapMemoryCache implements MemoryBitmapCache {
    private final SizedBitmapCache sizedCache;
    private final BitmapLruCache lruCache;

    static final class BitmapEntry {
        private final Bitmap bitmap;
        private final int size;
        private final Map extras;

        public BitmapEntry(Bitmap bitmap, Map map, int size) {
            this.bitmap = bitmap;
            this.extras = map;
            this.size = size;
        }

        public final Bitmap getBitmap() {
            return bitmap;
        }

        public final Map getExtras() {
            return extras;
        }

        public final int getSize() {
            return size;
        }
    }

    public BitmapMemoryCache(int maxSizeBytes, SizedBitmapCache sizedCache) {
        this.sizedCache = sizedCache;
        this.lruCache = new BitmapLruCache(maxSizeBytes, this);
    }

    /**
     * Static accessor used by BitmapLruCache's removal callback to reach the spill target.
     */
    public static final SizedBitmapCache getSizedCache(BitmapMemoryCache cache) {
        return cache.sizedCache;
    }

    @Override
    public void trimMemory(int level) {
        // 40 and above: background trim level, drop everything; 10..19: running low, halve the cache
        if (level >= 40) {
            evictAll();
        } else if (10 <= level && level < 20) {
            // Example: with 8000 units held, trimToSize(4000) evicts least recently used entries
            // until at most 4000 remain, handing each one to the sized cache.
            lruCache.trimToSize(getSize() / 2);
        }
    }

    @Override
    public CacheValue get(CacheKey cacheKey) {
        BitmapEntry cachedEntry = (BitmapEntry) lruCache.get(cacheKey);
        if (cachedEntry != null) {
            return new CacheValue(cachedEntry.getBitmap(), cachedEntry.getExtras());
        }
        return null;
    }

    @Override
    public void put(CacheKey cacheKey, Bitmap bitmap, Map map) {
        int bitmapSize = BitmapSizes.getSize(bitmap);
        if (bitmapSize <= getMaxSize()) {
            lruCache.put(cacheKey, new BitmapEntry(bitmap, map, bitmapSize));
        } else {
            // Removing first pushes any older entry under this key into the sized cache through
            // the removal callback, before the oversized bitmap is stored there as well.
            lruCache.remove(cacheKey);
            sizedCache.putWithSize(cacheKey, bitmap, map, bitmapSize);
        }
    }

    public void evictAll() {
        lruCache.evictAll();
    }

    public int getMaxSize() {
        return lruCache.maxSize();
    }

    public int getSize() {
        return lruCache.size();
    }
}
