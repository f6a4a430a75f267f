/*
 * Holds the settings for an image pick or load request, assembled with a fluent builder. Each
 * builder setter records one value and returns the builder. build copies everything into a fresh
 * options object with defaults filled in: gallery enabled, mobile-data skipping off, orientation
 * 0, size -1 and the loader's stock search terms.
 */
package app.imagery;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import util.ImageLoaderHolder;

import java.util.List;

/**
 * Fields are public and mutable and are filled by the builder's build method.
 */
public class ImagePickerOptions {
    public Activity activity;
    public boolean galleryEnabled;
    public ImageView imageView;
    public Uri imageUri;
    /**
     * Null unless setExcludedSources was called on the builder.
     */
    public List excludedSources;
    public RandomPhotoLoader.PhotoListener listener;
    public boolean skipOnMobileData;
    public int orientation;
    public String[] searchTerms;
    public int size;

    public static class ImagePickerOptionsBuilder {
        boolean skipOnMobileData = false;
        boolean galleryEnabled = true;
        /**
         * Stays 0 unless setOrientation is called; skipOnMobileData leaves it unchanged.
         */
        int orientation = 0;
        /**
         * Value used when setSize is never called.
         */
        public int size = -1;
        ImageView imageView;
        Activity activity;
        List excludedSources;
        RandomPhotoLoader.PhotoListener listener;
        Uri imageUri;
        String[] searchTerms;

        /**
         * This is the only way to turn the gallery off; there is no setter that sets it back to
         * true.
         */
        public ImagePickerOptionsBuilder disableGallery() {
            galleryEnabled = false;
            return this;
        }

        public ImagePickerOptionsBuilder setExcludedSources(List excludedSources) {
            this.excludedSources = excludedSources;
            return this;
        }

        public ImagePickerOptionsBuilder skipOnMobileData() {
            skipOnMobileData = true;
            return this;
        }

        public ImagePickerOptionsBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public ImagePickerOptionsBuilder setImageUri(Uri uri) {
            this.imageUri = uri;
            return this;
        }

        public ImagePickerOptionsBuilder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public ImagePickerOptionsBuilder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public ImagePickerOptionsBuilder setListener(RandomPhotoLoader.PhotoListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Loads the resource into whatever imageView holds at this moment, so setImageView must
         * come earlier in the chain. The load happens now, not at build time.
         */
        public ImagePickerOptionsBuilder applyImageViewStyle(int resourceId) {
            ImageLoaderHolder.loadImage(resourceId, imageView);
            return this;
        }

        public ImagePickerOptionsBuilder setSize(int size) {
            this.size = size;
            return this;
        }

        /**
         * Because this is varargs, passing no terms stores an empty array; that array is not null,
         * so it replaces the default terms in build.
         */
        public ImagePickerOptionsBuilder setSearchTerms(String... searchTerms) {
            this.searchTerms = searchTerms;
            return this;
        }

        /**
         * Copies references only, so the excludedSources list and searchTerms array stay shared with the
         * caller.
         */
        public ImagePickerOptions build() {

            // Each call builds a new options object, so one builder can produce several, each
            // reflecting the values set so far.
            ImagePickerOptions options = new ImagePickerOptions();
            options.activity = activity;
            options.imageView = imageView;
            options.imageUri = imageUri;

            // Without setSearchTerms, searchTerms fall back to RandomPhotoLoader.SEARCH_TERMS.
            options.searchTerms = searchTerms == null ? RandomPhotoLoader.SEARCH_TERMS : searchTerms;
            options.orientation = orientation;
            options.size = size;
            options.skipOnMobileData = skipOnMobileData;
            options.galleryEnabled = galleryEnabled;
            options.excludedSources = excludedSources;
            options.listener = listener;

            return options;
        }
    }
}
