/*
 * Collects media items for fetchPixabayPhotos. The Pixabay batch arrives here, and any shortfall
 * against the requested count is requested from Pexels, whose reply PixabayPageCallback handles
 * against the same shared photos list. A Pixabay failure requests the whole count from Pexels.
 */
package app.imagery;

import app.util.AppUtils;

import android.app.Activity;

import app.travel.ImageUriPair;

import java.util.List;

class PixabayFallbackCallback implements PhotoFetcher.FetchCallback {
    final String query;
    final Activity activity;
    final List<ImageUriPair> photos;
    final RandomPhotoLoader.PixabayPhotosCallback callback;
    final int count;

    PixabayFallbackCallback(String query, Activity activity, List<ImageUriPair> photos, RandomPhotoLoader.PixabayPhotosCallback callback, int count) {
        this.query = query;
        this.activity = activity;
        this.photos = photos;
        this.callback = callback;
        this.count = count;
    }

    // requests the remaining videos from Pexels
    private void fetchPixabayRemainder(int count) {
        new PexelsSearch.Builder(query)
                .setSize(2)
                .build()
                .searchVideos(count, new PixabayPageCallback(this));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFailed() {
        fetchPixabayRemainder(count);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object results) {
        addPhotos((List<PhotoFetcher.VideoResult>) results);
    }

    public void addPhotos(List<PhotoFetcher.VideoResult> results) {
        // When the activity is no longer alive the batch is dropped and the callback is never
        // called.
        if (!AppUtils.isActivityAlive(activity)) return;
        for (PhotoFetcher.VideoResult result : results) {
            photos.add(result.toMediaItem());
        }
        // Example: count 5 asks Pixabay for 5/2 = 2; if 2 come back, 3 are requested from Pexels,
        // and a remainder of zero or less goes straight to the callback.
        int remaining = count - photos.size();
        if (remaining > 0) {
            fetchPixabayRemainder(remaining);
        } else {
            callback.onLoaded(photos);
        }
    }
}
