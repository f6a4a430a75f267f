/*
 * Defines how a fetcher is built from data, options and loader, then asked for a result.
 */
package app.image.fetch;

import app.image.ImageLoader;
import app.image.request.PlaceLookup;

import kotlin.coroutines.Continuation;

public interface Fetcher {
    Object fetch(Continuation continuation);

    public interface FetcherFactory {
        Fetcher create(Object data, PlaceLookup options, ImageLoader imageLoader);
    }
}
