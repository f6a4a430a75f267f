/*
 * Picks random stock photos from Unsplash, Pexels or Pixabay, either as lists handed to callers or
 * as one photo shown in an ImageView, and renders the matching credit line. A loader instance
 * rebuilds the caller's options with a ResultRelay as listener; load calls loadPhoto, which draws
 * a source not yet excluded, and on failure the relay records that source, raises retryCount and
 * calls load again. The static list fetchers chain fallback callbacks that fill shared lists in
 * place, while setAttribution turns a result's source and credit into clickable HTML.
 */
package app.imagery;

import app.util.AppUtils;
import app.util.NetworkUtils;
import timber.log.Timber;
import app.util.GroupUtils;

import android.app.Activity;

import app.travel.ImageUriPair;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads random stock photos from Unsplash, Pexels or Pixabay and shows their attribution.
 */

public class RandomPhotoLoader {
    /**
     * loadPhoto draws its term from options.searchTerms, not from this array directly.
     */
    public static final String[] SEARCH_TERMS = {
            "sunset",
            "trip",
            "travel",
            "vacation",
            "wanderlust",
            "beach",
            "city night lights",
            "sunrise",
            "famous cities",
            "nature adventure",
            "nature trip"
    };
    /**
     * Rebuilt copy of the caller's options whose listener is a ResultRelay. Failed requests add
     * their source to its excludedSources, which loadPhoto reads as the exclude list.
     */
    private final ImagePickerOptions options;
    /**
     * Raised by ResultRelay through the static accessors below on each failure; the relay stops
     * retrying when it reads 3 here.
     */
    private int retryCount = 0;

    public RandomPhotoLoader(ImagePickerOptions options) {
        // Every field is carried into a new builder so the listener can be swapped for a
        // ResultRelay that keeps the caller's original options; the two flags are reapplied
        // through their own builder calls only when set.
        ImagePickerOptions.ImagePickerOptionsBuilder builder = new ImagePickerOptions.ImagePickerOptionsBuilder()
                .setActivity(options.activity)
                .setImageView(options.imageView)
                .setImageUri(options.imageUri)
                .setOrientation(options.orientation)
                .setSize(options.size)
                .setSearchTerms(options.searchTerms)
                .setExcludedSources(options.excludedSources)
                .setListener(new ResultRelay(this, options));
        if (options.skipOnMobileData)
            builder.skipOnMobileData();
        if (!options.galleryEnabled)
            builder.disableGallery();
        this.options = builder.build();
    }

    // accessors used by ResultRelay
    static int getRetryCount(RandomPhotoLoader loader) {
        return loader.retryCount;
    }

    static ImagePickerOptions getOptions(RandomPhotoLoader loader) {
        return loader.options;
    }

    static void setRetryCount(RandomPhotoLoader loader, int retryCount) {
        loader.retryCount = retryCount;
    }

    /*
     * Gets a list of photos from Unsplash, then adds a list of photos from Pexels
     */
    public static void fetchUnsplashPhotos(String query,
                                           int count,
                                           UnsplashPhotosCallback callback) {
        // Both lists are filled in place, first by UnsplashFallbackCallback and then by
        // PexelsFallbackCallback, so Unsplash entries come first and these same list objects reach
        // the callback.
        List<Uri> uris = new ArrayList<>();
        List<Uri> fullUris = new ArrayList<>();
        UnsplashPhotos.fetchPhotoList(query,
                0,
                count,
                new UnsplashFallbackCallback(query, count, uris, fullUris, callback));
    }

    public static void fetchPixabayPhotos(Activity activity, String query,
                                          int count,
                                          PixabayPhotosCallback callback) {
        // Shared list that both Pixabay callbacks append to. Example: count 7 asks Pixabay for 7/2
        // = 3, leaving at least 4 for Pexels; count 1 asks Pixabay for 0.
        List<ImageUriPair> photos = new ArrayList<>();
        // half of the count is requested from Pixabay, the rest is topped up from Pexels
        PixabaySearch.fetchVideos(activity, query,
                count / 2,
                2,
                new PixabayFallbackCallback(query, activity, photos, callback, count));
    }

    /*
     * Gets a list of photos from a randomly picked source
     */
    public static void fetchRandomPhotos(String query,
                                         int count,
                                         RandomPhotoCallback callback) {
        // One request is made to one source, with cases 0 to 2 for Unsplash, Pexels and Pixabay;
        // unlike loadPhoto there is no exclude list or retry, so any failure goes straight to
        // callback.onError.
        int source = AppUtils.randomInt(3);
        switch (source) {
            case 0:
                Timber.d("photos to be fetched from: unsplash");
                UnsplashPhotos.fetchPhotoList(query,
                        2,
                        count,
                        new UnsplashPhotos.PhotoListCallback() {

                            @Override
                            public void onFailure() {
                                Timber.d("Request Random Photo failed with Unsplash");
                                callback.onError();
                            }

                            @Override
                            public void onPhotos(List<Uri> uris, List<Uri> fullUris, List<String> names, List<String> urls) {
                                callback.onSuccess(PhotoSource.UNSPLASH, uris, fullUris, names, urls);
                            }
                        });
                break;
            case 1:
                Timber.d("photos to be fetched from: pexels");
                new PexelsSearch.Builder(query)
                        .setOrientation(2)
                        .build()
                        .searchPhotos(count, new PexelsSearch.PhotoListCallback() {
                            @Override
                            public void onFailure() {
                                Timber.d("Request Random Photo failed with Pexels");
                                callback.onError();
                            }

                            @Override
                            public void onPhotos(List<Uri> uris, List<Uri> fullUris, List<String> names, List<String> urls) {
                                callback.onSuccess(PhotoSource.PEXELS, uris, fullUris, names, urls);

                            }
                        });
                break;
            case 2:
                Timber.d("photos to be fetched from: pixabay");
                PixabaySearch.searchPhotoList(query, count,
                        3, new PhotoFetcher.FetchCallback() {

                            @Override
                            public void onFailed() {
                                Timber.d("Request Random Photo failed with Pixabay");
                                callback.onError();
                            }

                            @Override
                            public void onSuccess(Object result) {
                                splitPhotos((List<PhotoFetcher.PhotoResult>) result);
                            }

                            // Turns the Pixabay result objects into the four parallel lists the
                            // other branches deliver, so index i of each list describes the same
                            // photo.
                            public void splitPhotos(List<PhotoFetcher.PhotoResult> photos) {
                                List<Uri> uris = new ArrayList<>();
                                List<Uri> previewUris = new ArrayList<>();
                                List<String> creditName = new ArrayList<>();
                                List<String> creditLink = new ArrayList<>();
                                for (PhotoFetcher.PhotoResult photo : photos) {
                                    uris.add(photo.uri);
                                    previewUris.add(photo.previewUri);
                                    creditName.add(photo.photographer);
                                    creditLink.add(photo.photographerUrl);
                                }
                                // This branch passes preview URIs in the slot where the Unsplash
                                // and Pexels branches pass full-size URIs.
                                callback.onSuccess(PhotoSource.PIXABAY, uris, previewUris, creditName, creditLink);

                            }
                        });
                break;
        }
    }

    /*
     * Shows the given image, or requests a random photo from a source not on the exclude list
     */
    private static void loadPhoto(ImagePickerOptions options) {
        // On mobile data with skipOnMobileData on, no request is made and the failure carries a null
        // source.
        if (options.skipOnMobileData
                && NetworkUtils.isMobileConnected(options.activity)) {
            // The listener here is the ResultRelay, which treats the null like any failure: it
            // adds null to the exclude list and reloads until the retry limit, then passes
            // onFailure(null) to the caller.
            options.listener.onFailure(null);
            return;
        }

        // A preset image skips any network request; it is reported with null source and credits,
        // so setAttribution will hide the credit line for it.
        Uri defaultImage = options.imageUri;
        if (defaultImage != null) {
            GroupUtils.loadImageWithFade(options.imageView, defaultImage);
            options.listener.onPhoto(new PhotoResult(null, defaultImage, null, null, null));
            return;
        }

        // A fresh term is drawn on every call, so each retry may search a different phrase.
        String randomSearchTerm = AppUtils.randomString(options.searchTerms);

        // Index i maps to PhotoSource.values()[i], that is 0 Unsplash, 1 Pexels, 2 Pixabay,
        // matching the switch below.
        int requestSource = AppUtils.randomInt(PhotoSource.values().length);
        // Redrawing runs only while the exclude list has fewer entries than there are sources,
        // duplicates and nulls included, so the loop cannot spin once all three are excluded; at
        // three or more entries the first draw stands. Example: with [PEXELS] excluded, a first
        // draw of 1 is redrawn until it gives 0 or 2.
        if (options.excludedSources != null && options.excludedSources.size() < PhotoSource.values().length) {
            Timber.d("Exclude list has " + options.excludedSources.size() + " sources");
            //regenerate until source is not on exclude list
            while (options.excludedSources.contains(PhotoSource.values()[requestSource])) {
                requestSource = AppUtils.randomInt(PhotoSource.values().length);
            }
        }

        // Each branch reports to options.listener, the ResultRelay, naming its own source so that
        // a failure excludes exactly that source on the next attempt.
        switch (requestSource) {
            case 0:
                Timber.d("Request Random Photo with Unsplash (query:" + randomSearchTerm + ")");
                UnsplashPhotos.fetchRandomPhoto(randomSearchTerm,
                        options.orientation, options.size,
                        new UnsplashPhotos.SinglePhotoCallback() {

                            @Override
                            public void onFailure() {
                                Timber.d("Request Random Photo failed with Unsplash (query:" + randomSearchTerm + ")");

                                options.listener.onFailure(PhotoSource.UNSPLASH);
                            }

                            @Override
                            public void onPhoto(Uri uri, Uri fullUri, String creditName, String creditUrl) {
                                Timber.d("Request Random Photo Success with Unsplash (query:" + randomSearchTerm + ")");
                                // The view is updated only while the activity is alive, an image
                                // view was given and gallery is enabled, yet the listener hears of
                                // the photo in every success; the Pexels and Pixabay branches
                                // follow the same rule.
                                if (AppUtils.isActivityAlive(options.activity)) {
                                    if (options.imageView != null && options.galleryEnabled) {
                                        GroupUtils.loadImageWhenLaidOut(options.imageView, uri);
                                    }
                                }
                                options.listener.onPhoto(new PhotoResult(PhotoSource.UNSPLASH,
                                        uri, fullUri, creditName, creditUrl));
                            }
                        });

                break;
            case 1:
                Timber.d("Request Random Photo with Pexels (query:" + randomSearchTerm + ")");
                // Orientation and size come from the options here, whereas fetchRandomPhotos
                // passes fixed values.
                new PexelsSearch.Builder(randomSearchTerm)
                        .setOrientation(options.orientation)
                        .setSize(options.size)
                        .build()
                        .getRandomPhoto(new PexelsSearch.PhotoCallback() {

                            @Override
                            public void onFailure() {
                                Timber.d("Request Random Photo failed with Pexels (query:" + randomSearchTerm + ")");
                                options.listener.onFailure(PhotoSource.PEXELS);
                            }

                            @Override
                            public void onPhoto(Uri uri, Uri fullUri, String creditName, String creditUrl) {
                                Timber.d("Request Random Photo Success with Pexels (query:" + randomSearchTerm + ")");

                                if (AppUtils.isActivityAlive(options.activity)) {
                                    if (options.imageView != null && options.galleryEnabled) {
                                        GroupUtils.loadImageWhenLaidOut(options.imageView, uri);
                                    }
                                }

                                options.listener.onPhoto(new PhotoResult(PhotoSource.PEXELS,
                                        uri, fullUri, creditName, creditUrl));

                            }
                        });
                break;
            case 2:
                Timber.d("Request Random Photo with Pixabay (query:" + randomSearchTerm + ")");

                PixabaySearch.searchPhotos(randomSearchTerm,
                        options.orientation, options.size,
                        new PhotoFetcher.FetchCallback() {

                            @Override
                            public void onFailed() {
                                Timber.d("Request Random Photo failed with Pixabay (query:" + randomSearchTerm + ")");
                                options.listener.onFailure(PhotoSource.PIXABAY);
                            }

                            @Override
                            public void onSuccess(Object result) {
                                // Here the result is cast to a single PhotoFetcher.PhotoResult,
                                // while searchPhotoList results are cast to a list.
                                handleResult((PhotoFetcher.PhotoResult) result);
                            }

                            public void handleResult(PhotoFetcher.PhotoResult photo) {
                                Timber.d("Request Random Photo Success with Pixabay (query:" + randomSearchTerm + ")");
                                if (AppUtils.isActivityAlive(options.activity)) {
                                    if (options.imageView != null && options.galleryEnabled) {
                                        GroupUtils.loadImageWhenLaidOut(options.imageView, photo.uri);
                                    }
                                }

                                // Pixabay's preview URI fills the fullUri slot of the result.
                                options.listener.onPhoto(new PhotoResult(PhotoSource.PIXABAY,
                                        photo.uri, photo.previewUri, photo.photographer, photo.photographerUrl));

                            }
                        });
                break;
        }

    }

    /**
     * Shows the photo credit in the given view, or hides the view when there is no credit.
     *
     * @return whether a credit was shown
     */
    public static boolean setAttribution(PhotoSource photoSource,
                                         String creditName,
                                         String creditUrl,
                                         TextView attributionTv) {
        // A preset image from loadPhoto carries a null source and name, so it always ends here.
        if (creditName == null || photoSource == null) {
            attributionTv.setVisibility(View.GONE);
            return false;
        }
        attributionTv.setVisibility(View.VISIBLE);
        // LinkMovementMethod makes the anchors built by Html.fromHtml respond to taps; without it
        // the links render but do nothing.
        attributionTv.setMovementMethod(LinkMovementMethod.getInstance());
        switch (photoSource) {
            case UNSPLASH:
                // Example: for Pexels with a photographer's name and profile URL the text reads
                // "Photo by NAME on Pexels", the name linking to the profile and the source name
                // to the site; Unsplash's site link adds referral parameters.
                attributionTv.setText(Html.fromHtml("Photo by <a href='" + creditUrl + "'>"
                        + creditName + "</a> on <a href='https://unsplash.com/?utm_source=ExampleApp&utm_medium=referral'>Unsplash</a>"));
                break;
            case PEXELS:
                attributionTv.setText(Html.fromHtml("Photo by <a href='" + creditUrl + "'>"
                        + creditName + "</a> on <a href='https://pexels.com/'>Pexels</a>"));
                break;
            case PIXABAY:
                attributionTv.setText(Html.fromHtml("Photo by <a href='" + creditUrl + "'>"
                        + creditName + "</a> on <a href='https://pixabay.com/'>Pixabay</a>"));
                break;
        }
        return true;
    }

    /**
     * Starts one attempt; ResultRelay calls it again after each failure, and retryCount and the
     * exclude list carry over between attempts since neither is reset here.
     */
    public void load() {
        loadPhoto(options);
    }

    /**
     * Receives the Unsplash results followed by the Pexels results, in the lists created by
     * fetchUnsplashPhotos.
     */
    public interface UnsplashPhotosCallback {
        void onLoaded(List<Uri> uris, List<Uri> fullUris);
    }

    /**
     * Receives the Pixabay items followed by any Pexels top-up, in one shared list.
     */
    public interface PixabayPhotosCallback {
        void onLoaded(List<ImageUriPair> photos);
    }

    /**
     * From loadPhoto, onFailure gets the failed source, or null for the mobile-data skip; the
     * caller's own listener, reached through ResultRelay, only ever gets null, once retries run
     * out.
     */
    public interface PhotoListener {
        void onPhoto(PhotoResult result);

        void onFailure(PhotoSource requestSource);
    }

    /**
     * onSuccess gets four parallel lists, one entry per photo at the same index.
     */
    public interface RandomPhotoCallback {
        void onError();

        void onSuccess(PhotoSource source, List<Uri> uris, List<Uri> previewUris, List<String> names, List<String> urls);
    }

    /**
     * Declaration order matters: loadPhoto turns a random index into a source with values()[i],
     * and its switch assumes this order.
     */
    public enum PhotoSource {
        UNSPLASH,
        PEXELS,
        PIXABAY
    }

    /**
     * Immutable record of one photo; source and credits are null for a preset image.
     */
    public static class PhotoResult {
        private final PhotoSource source;
        private final Uri uri;
        private final Uri fullUri;
        private final String creditName;
        private final String creditUrl;

        public PhotoResult(PhotoSource source,
                           Uri uri,
                           Uri fullUri,
                           String creditName,
                           String creditUrl) {
            this.source = source;
            this.uri = uri;
            this.fullUri = fullUri;
            this.creditName = creditName;
            this.creditUrl = creditUrl;
        }

        public PhotoSource getSource() {
            return source;
        }

        public Uri getUri() {
            return uri;
        }

        public String getCreditName() {
            return creditName;
        }

        public String getCreditUrl() {
            return creditUrl;
        }
    }

}
