/*
 * Size-bounded LRU store for bitmap entries that weighs each entry by its recorded size. Whenever
 * an entry leaves, it hands that entry to the owning BitmapMemoryCache's sized cache. The raw
 * LruCache callbacks cast keys and values and forward to the typed methods.
 */
package app.imagecache;

import androidx.collection.LruCache;

public final class BitmapLruCache extends LruCache {
    final BitmapMemoryCache cache;

    /**
     * Returns the size stored when the entry was built, so LruCache never measures the bitmap
     * again.
     */
    protected int sizeOfEntry(ImageCache.CacheKey cacheKey, BitmapMemoryCache.BitmapEntry bitmapEntry) {
        return bitmapEntry.getSize();
    }

    protected void onEntryRemoved(boolean evicted, ImageCache.CacheKey cacheKey, BitmapMemoryCache.BitmapEntry oldEntry, BitmapMemoryCache.BitmapEntry newEntry) {
        // Ignores evicted and newEntry, so a replaced or explicitly removed entry is passed on
        // with its original size, just like an evicted one.
        BitmapMemoryCache.getSizedCache(cache).putWithSize(cacheKey, oldEntry.getBitmap(), oldEntry.getExtras(), oldEntry.getSize());
    }

    BitmapLruCache(int maxSize, BitmapMemoryCache bitmapMemoryCache) {
        super(maxSize);
        this.cache = bitmapMemoryCache;
    }

    @Override
    public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        onEntryRemoved(evicted, (ImageCache.CacheKey) key, (BitmapMemoryCache.BitmapEntry) oldValue, (BitmapMemoryCache.BitmapEntry) newValue);
    }

    @Override
    public int sizeOf(Object key, Object value) {
        return sizeOfEntry((ImageCache.CacheKey) key, (BitmapMemoryCache.BitmapEntry) value);
    }
}
