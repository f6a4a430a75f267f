/*
 * Final stage of the Unsplash-then-Pexels list fetch: appends the Pexels results to the lists the
 * Unsplash stage already filled and hands both to the caller's callback, or hands over only the
 * Unsplash part when Pexels fails.
 */
package app.imagery;

import android.net.Uri;

import java.util.List;

class PexelsFallbackCallback implements PexelsSearch.PhotoListCallback {
    final UnsplashFallbackCallback outer;

    PexelsFallbackCallback(UnsplashFallbackCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure() {
        outer.callback.onLoaded(outer.uris, outer.fullUris);
    }

    @Override
    public void onPhotos(List<Uri> uris,
                         List<Uri> fullUris,
                         List<String> names,
                         List<String> urls) {
        outer.uris.addAll(uris);
        outer.fullUris.addAll(fullUris);
        outer.callback.onLoaded(outer.uris, outer.fullUris);
    }
}
