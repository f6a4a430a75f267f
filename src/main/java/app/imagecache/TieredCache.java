/*
 * Two-level image cache: lookups try the primary memory cache and fall back to the secondary sized
 * cache, returning null only when both miss. Puts go only to the primary, and trimming is passed
 * to both.
 */
package app.imagecache;

import app.imageutil.CacheUtils;

public final class TieredCache implements ImageCache {
    private final MemoryBitmapCache primaryCache;
    private final SizedBitmapCache secondaryCache;

    public TieredCache(MemoryBitmapCache primaryCache, SizedBitmapCache secondaryCache) {
        this.primaryCache = primaryCache;
        this.secondaryCache = secondaryCache;
    }

    @Override
    public void trimMemory(int level) {
        // The primary trims first, so if it spills into the same sized cache, those bitmaps arrive
        // before the secondary trims.
        primaryCache.trimMemory(level);
        secondaryCache.trimMemory(level);
    }

    @Override
    public ImageCache.CacheValue get(ImageCache.CacheKey cacheKey) {
        ImageCache.CacheValue primary = primaryCache.get(cacheKey);
        if (primary == null) {
            return secondaryCache.get(cacheKey);
        }
        return primary;
    }

    @Override
    public void put(ImageCache.CacheKey cacheKey, ImageCache.CacheValue cacheValue) {
        // Stores under a rebuilt key whose headers go through CacheUtils.copyOf, with the
        // remaining copy arguments fixed.
        ImageCache.CacheKey copiedKey = ImageCache.CacheKey.copy(
                cacheKey,
                null,
                CacheUtils.copyOf(cacheKey.getHeaders()),
                1,
                null);
        primaryCache.put(copiedKey, cacheValue.getBitmap(), CacheUtils.copyOf(cacheValue.getExtras()));
    }
}
