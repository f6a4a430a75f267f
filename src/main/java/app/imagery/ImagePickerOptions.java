package app.imagery;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import util.ImageLoaderHolder;

import java.util.List;

/**
 * Plain option holder filled by ImagePickerOptionsBuilder. The builder's defaults differ from the
 * field defaults: gallery enabled, request code -1.
 */
public class ImagePickerOptions {
    public Activity activity;
    public boolean galleryEnabled;
    public ImageView imageView;
    public Uri imageUri;
    public List items;
    public RandomPhotoLoader.PhotoListener listener;
    public boolean multiSelect;
    public int maxSelection;
    public String[] permissions;
    public int requestCode;

    public static class ImagePickerOptionsBuilder {
        boolean multiSelect = false;
        boolean galleryEnabled = true;
        /**
         * Stays 0 unless setMaxSelection is called; enableMultiSelect leaves it unchanged.
         */
        int maxSelection = 0;
        /**
         * Value used when setRequestCode is never called.
         */
        public int requestCode = -1;
        ImageView imageView;
        Activity activity;
        List items;
        RandomPhotoLoader.PhotoListener listener;
        Uri imageUri;
        String[] permissions;

        public ImagePickerOptionsBuilder disableGallery() {
            galleryEnabled = false;
            return this;
        }

        public ImagePickerOptionsBuilder setItems(List items) {
            this.items = items;
            return this;
        }

        public ImagePickerOptionsBuilder enableMultiSelect() {
            multiSelect = true;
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

        public ImagePickerOptionsBuilder setMaxSelection(int maxSelection) {
            this.maxSelection = maxSelection;
            return this;
        }

        public ImagePickerOptionsBuilder setListener(RandomPhotoLoader.PhotoListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Loads into whatever view has been set so far, so setImageView must come first; before
         * that, imageView is null.
         */
        public ImagePickerOptionsBuilder applyImageViewStyle(int resourceId) {
            ImageLoaderHolder.loadImage(resourceId, imageView);
            return this;
        }

        public ImagePickerOptionsBuilder setRequestCode(int code) {
            this.requestCode = code;
            return this;
        }

        public ImagePickerOptionsBuilder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * Copies references only, so the items list and permissions array stay shared with the
         * caller.
         */
        public ImagePickerOptions build() {

            ImagePickerOptions options = new ImagePickerOptions();
            options.activity = activity;
            options.imageView = imageView;
            options.imageUri = imageUri;

            // Without setPermissions, permissions fall back to RandomPhotoLoader.SEARCH_TERMS.
            options.permissions = permissions == null ? RandomPhotoLoader.SEARCH_TERMS : permissions;
            options.maxSelection = maxSelection;
            options.requestCode = requestCode;
            options.multiSelect = multiSelect;
            options.galleryEnabled = galleryEnabled;
            options.items = items;
            options.listener = listener;

            return options;
        }
    }
}
