/*
 * Fetches one random photo or video for a search query by picking a provider at random and,
 * whenever that provider reports failure, picking again. requestPhoto and requestVideo reset the
 * attempts counter and start the chain; fetchPhoto and fetchVideo call themselves from inside
 * provider failure callbacks, so retries run asynchronously. The caller's FetchCallback receives a
 * PhotoResult or VideoResult, or onFailed once the retries are used up. The single instance holds
 * one attempts counter that photo and video requests both read and write.
 */
package app.imagery;

import android.net.Uri;

import app.travel.ImageUriPair;
import app.util.AppUtils;

import timber.log.Timber;

public class PhotoFetcher {
    /**
     * Lazily created on the first getInstance call and reused afterwards.
     */
    private static PhotoFetcher instance;
    /**
     * Counts fetch steps in the current request, including the step that gives up, so it reads 4
     * after a failed request.
     */
    private int attempts;

    public static PhotoFetcher getInstance() {
        if (instance == null) instance = new PhotoFetcher();
        return instance;
    }

    /**
     * Maps an index to a pixel size: 0 gives 320, 1 gives 480, 3 gives 860, 4 gives 1024, and 2 or
     * any other value, such as -1 or 5, gives 640.
     */
    public static int sizeForIndex(int i) {
        switch(i) {
            case 0: return 320;
            case 1: return 480;
            case 3: return 860;
            case 4: return 1024;
        }
        return 640;
    }

    // picks a random provider on each try and gives up after three failed attempts
    private void fetchPhoto(String query, int type, FetchCallback callback) {
        // The counter is compared before it is incremented. Calls made with counts 0, 1 and 2 go
        // to a provider, and the fourth call, seeing 3 or more, reports failure.
        if (attempts++ >= 3) {
            callback.onFailed();
            return;
        }
        // One case per provider; each retry draws again, so the same provider can be chosen on
        // consecutive tries.
        switch(AppUtils.randomInt(3)) {
            case 0:
                Timber.d("Requesting Unsplash Photo");
                UnsplashPhotos.fetchRandomPhoto(query, 0, type, new UnsplashPhotos.SinglePhotoCallback() {
                    @Override
                    public void onPhoto(Uri original, Uri preview, String photographer, String photographerUrl) {
                        // The provider hands back the original and preview URIs in that order,
                        // matching the PhotoResult constructor's uri then previewUri parameters.
                        callback.onSuccess(new PhotoResult(original, preview, photographer, photographerUrl));
                    }
                    @Override
                    public void onFailure() {
                        Timber.d("Failed: (Unsplash) attempts: %s", attempts);
                        // attempts was already incremented for this try, so this retry either
                        // reaches another provider or ends the chain with onFailed.
                        fetchPhoto(query, type, callback);
                    }
                });
                break;
            case 1:
                Timber.d("Requesting Pexels Photo");
                new PexelsSearch.Builder(query).setSize(type).build().getRandomPhoto(new PexelsSearch.PhotoCallback() {
                    @Override
                    public void onPhoto(Uri original, Uri preview, String photographer, String photographerUrl) {
                        callback.onSuccess(new PhotoResult(original, preview, photographer, photographerUrl));
                    }
                    @Override
                    public void onFailure() {
                        Timber.d("Failed: (Pexels) attempts: %s", attempts);
                        fetchPhoto(query, type, callback);
                    }
                });
                break;
            case 2:
                Timber.d("Requesting Pixabay Photo");
                PixabaySearch.searchPhotosDefault(query, type, new FetchCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // This provider reports through the generic FetchCallback, so its result
                        // must be a PhotoResult or the cast throws ClassCastException.
                        callback.onSuccess((PhotoResult) result);
                    }
                    @Override
                    public void onFailed() {
                        Timber.d("Failed: (Pixabay) attempts: %s", attempts);
                        fetchPhoto(query, type, callback);
                    }
                });
                break;
        }
    }

    // picks a random provider on each try and gives up after three failed attempts
    private void fetchVideo(String query, int type, FetchCallback callback) {
        // Same budget as fetchPhoto: up to three provider calls, then onFailed on the fourth
        // entry.
        if (attempts++ >= 3) {
            callback.onFailed();
            return;
        }
        switch(AppUtils.randomInt(2)) {
            case 0:
                Timber.d("Requesting Pexels Video");
                new PexelsSearch.Builder(query).setSize(type).build().getRandomVideo(new FetchCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        callback.onSuccess((VideoResult) result);
                    }
                    @Override
                    public void onFailed() {
                        Timber.d("Failed: (Pexels-Video) attempts: %s", attempts);
                        fetchVideo(query, type, callback);
                    }
                });
                break;
            case 1:
                Timber.d("Requesting Pixabay Video");
                // Only the query is passed here; the type argument reaches only the other video
                // provider.
                PixabaySearch.searchRandomVideo(query, new FetchCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        callback.onSuccess((VideoResult) result);
                    }
                    @Override
                    public void onFailed() {
                        Timber.d("Failed: (Pixabay-Video) attempts: %s", attempts);
                        fetchVideo(query, type, callback);
                    }
                });
                break;
        }
    }
    
    /**
     * Used without a type argument in this class, so results arrive as Object and are cast to
     * PhotoResult or VideoResult.
     */
    public interface FetchCallback<T> {
        void onSuccess(T result);
        void onFailed();
    }

    public static class PhotoResult {
        public Uri previewUri, uri;
        public String photographer, photographerUrl;

        public PhotoResult(Uri uri, Uri previewUri, String photographer, String photographerUrl) {
            this.uri = uri;
            this.previewUri = previewUri;
            this.photographer = photographer;
            this.photographerUrl = photographerUrl;
        }

        /**
         * Passes 0 as the third ImageUriPair argument, where VideoResult passes 1.
         */
        public ImageUriPair toMediaItem() {
            return new ImageUriPair(uri, previewUri, 0);
        }
    }

    public static class VideoResult {
        public Uri previewUri, uri;

        public VideoResult(Uri uri, Uri previewUri) {
            this.uri = uri;
            this.previewUri = previewUri;
        }

        public ImageUriPair toMediaItem() {
            return new ImageUriPair(uri, previewUri, 1);
        }
    }

    /**
     * attempts must be reset because the counter lives on the shared instance and keeps its value
     * from the previous request.
     */
    public void requestPhoto(String query, int preferredType, FetchCallback callback) {
        attempts = 0;
        fetchPhoto(query, preferredType, callback);
    }

    /**
     * Resets the same counter that requestPhoto uses, then starts the video chain.
     */
    public void requestVideo(String query, int preferredType, FetchCallback callback) {
        attempts = 0;
        fetchVideo(query, preferredType, callback);
    }
}
