/*
 * Keeps two media caches for the process, one for portal videos and one for destination media,
 * each wrapped in a CachedDataSourceFactory. A getter builds its cache on the first call with the
 * given context and returns the same instance afterwards, ignoring later context arguments.
 */
package app.util;

import app.media.CachedDataSourceFactory;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import android.content.Context;

import java.io.File;

public abstract class MediaCaches {
    private static CachedDataSourceFactory destinationCache;
    private static CachedDataSourceFactory portalVideoCache;

    public static CachedDataSourceFactory getPortalVideoCache(Context context) {
        if (portalVideoCache == null) {
            createPortalVideoCache(context);
        }

        return portalVideoCache;
    }

    public static CachedDataSourceFactory getDestinationCache(Context context) {
        if (destinationCache == null) {
            createDestinationCache(context);
        }

        return destinationCache;
    }

    private static void createPortalVideoCache(Context context) {
        File portalVideoCacheDir = new File(context.getCacheDir(), "portal-videos");
        // Each cache has its own folder under the app cache directory and holds at most 1024 *
        // 1024 * 1024 bytes, 1 GiB, dropping the least recently used data first; SimpleCache
        // allows one instance per folder, so each is built only once.
        portalVideoCache = new CachedDataSourceFactory(context, new SimpleCache(portalVideoCacheDir, new LeastRecentlyUsedCacheEvictor(1024 * 1024 * 1024), new StandaloneDatabaseProvider(context)));
    }

    private static void createDestinationCache(Context context) {
        File destinationCacheDir = new File(context.getCacheDir(), "travel-destinations-ss");
        destinationCache = new CachedDataSourceFactory(context, new SimpleCache(destinationCacheDir, new LeastRecentlyUsedCacheEvictor(1024 * 1024 * 1024), new StandaloneDatabaseProvider(context)));
    }
}
