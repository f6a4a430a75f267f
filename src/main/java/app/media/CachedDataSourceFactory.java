package app.media;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;

/**
 * Data source factory over one of MediaCaches' caches: each source reads through the cache and
 * fetches what it lacks with the default data source (network, files, assets, content URIs),
 * writing it into the cache.
 */
public class CachedDataSourceFactory implements DataSource.Factory {
    private final CacheDataSource.Factory cacheFactory;

    public CachedDataSourceFactory(Context context, Cache cache) {
        cacheFactory = new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(new DefaultDataSource.Factory(context));
    }

    @Override
    public DataSource createDataSource() {
        return cacheFactory.createDataSource();
    }
}
