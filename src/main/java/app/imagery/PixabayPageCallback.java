/*
 * Ends the Pixabay chain with no further top-up: on success it appends to the shared photos list
 * and calls onLoaded, and on failure it delivers what was gathered so far, which may be short of
 * the count or empty.
 */
package app.imagery;

import app.util.AppUtils;

import java.util.List;

class PixabayPageCallback implements PhotoFetcher.FetchCallback {
    final PixabayFallbackCallback outer;

    PixabayPageCallback(PixabayFallbackCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFailed() {
        outer.callback.onLoaded(outer.photos);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object results) {
        addPixabayPhotos((List<PhotoFetcher.VideoResult>) results);
    }

    public void addPixabayPhotos(List<PhotoFetcher.VideoResult> results) {
        // A dead activity drops the results with no onLoaded call.
        if (!AppUtils.isActivityAlive(outer.activity)) return;
        for (PhotoFetcher.VideoResult result : results) {
            outer.photos.add(result.toMediaItem());
        }
        outer.callback.onLoaded(outer.photos);
    }
}
