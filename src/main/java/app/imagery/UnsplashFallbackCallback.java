/*
 * First stage of the combined list fetch started by fetchUnsplashPhotos. Unsplash results, if any,
 * are appended to the shared lists, and whether Unsplash succeeds or fails the same count is then
 * requested from Pexels, whose reply PexelsFallbackCallback merges before calling the caller's
 * callback.
 */
package app.imagery;

import android.net.Uri;

import java.util.List;

class UnsplashFallbackCallback implements UnsplashPhotos.PhotoListCallback {
    final String query;
    final int count;
    final List<Uri> uris;
    final List<Uri> fullUris;
    final RandomPhotoLoader.UnsplashPhotosCallback callback;

    UnsplashFallbackCallback(String query, int count, List<Uri> uris, List<Uri> fullUris, RandomPhotoLoader.UnsplashPhotosCallback callback) {
        this.query = query;
        this.count = count;
        this.uris = uris;
        this.fullUris = fullUris;
        this.callback = callback;
    }

    private void fetchPexelsPage() {
        new PexelsSearch.Builder(query)
                .build()
                .searchPhotos(count, new PexelsFallbackCallback(this));
    }

    @Override
    public void onFailure() {
        fetchPexelsPage();
    }

    @Override
    public void onPhotos(List<Uri> uris, List<Uri> fullUris, List<String> names, List<String> urls) {
        this.uris.addAll(uris);
        this.fullUris.addAll(fullUris);
        fetchPexelsPage();
    }
}
