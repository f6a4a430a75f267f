/*
 * Shows a swipeable image gallery for a list of image path strings passed in the launching intent,
 * and moves it to a chosen item when one is given. onCreate wraps each string in a MediaInfo
 * backed by its own GalleryImageLoader and hands the list to ScrollGalleryView, which then calls
 * the loader's two methods with an ImageView to fill. Both methods load with Glide into a
 * CustomTarget, put the drawable on that ImageView and report success through the callback; method
 * a also resizes and center-crops its view.
 */
package com.dramevio.travelace.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dramevio.travelace.R;
import com.veinhorn.scrollgalleryview.MediaInfo;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.GroupUtils;

public class TripJournalPhotoGalleryActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.scrollGalleryView) ScrollGalleryView scrollGalleryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trip_journal_photo_gallery);
        // Must follow setContentView, because the binding searches the inflated layout for
        // R.id.scrollGalleryView.
        ButterKnife.bind(this);
        GroupUtils.setUpActivity(this);

        Intent intent = getIntent();

        // Expects the caller to supply the 'imgFiles' list, and its order becomes the gallery
        // order.
        ArrayList<String> imgUrls = intent.getStringArrayListExtra("imgFiles");
        // -1 marks that no item was given: an intent carrying selectedItem 3 leads to q(3) below,
        // while one without the extra skips that call.
        int selectedItem = intent.getIntExtra("selectedItem", -1);

        // Sized to the input, one MediaInfo per path; a duplicate path becomes a duplicate gallery
        // entry.
        List<MediaInfo> scrollGalleryItems = new ArrayList<>(imgUrls.size());

        for (String imgUrl : imgUrls) {
            scrollGalleryItems.add(MediaInfo.mediaLoader(new GalleryImageLoader(imgUrl)));
        }

        // The calls are chained on the same ScrollGalleryView, and addMedia receives the whole
        // list in a single call.
        scrollGalleryView
                .s(300)
                .u(true)
                .setFragmentManager(this.getSupportFragmentManager())
                .addMedia(scrollGalleryItems);

        if (selectedItem != -1) {
            scrollGalleryView.q(selectedItem);
        }
    }

    /**
     * Loads the gallery's thumbnails and full-size images from the given path with Glide.
     */
    private class GalleryImageLoader implements MediaLoader {
        /**
         * One loader per image; the path is fixed at construction and used by both load methods.
         */
        private String imagePath;

        public GalleryImageLoader(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public void a(Context context, final ImageView imageView, final SuccessCallback loadCallback) {
            // Loads imagePath into a CustomTarget rather than straight into imageView, so the view
            // is filled and sized by hand in onResourceReady.
            Glide.with(imageView)
                    .load(imagePath)
                    .b1(0.2F)
                    .p(R.drawable.error_color_128)
                    .into(new CustomTarget<Drawable>() {

                        // Empty, so clearing the request leaves imageView as it is.
                        @Override
                        public void onLoadCleared(Drawable drawable) {
                        }

                        @Override
                        public void onResourceReady(
                                Drawable drawable,
                                Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(drawable);

                            // Success is signalled right after the drawable is set and before the
                            // layout change below.
                            loadCallback.onSuccess();

                            // Replaces the view's layout params with a square AppUtils.dpToPx(86)
                            // on each side and AppUtils.dpToPx(8) margins on all four sides, then
                            // center-crops the drawable to fill that square.
                            ViewGroup.MarginLayoutParams layoutParams =
                                    new LinearLayout.LayoutParams(AppUtils.dpToPx(86),
                                                                  AppUtils.dpToPx(86));
                            layoutParams.setMargins(AppUtils.dpToPx(8),
                                                    AppUtils.dpToPx(8),
                                                    AppUtils.dpToPx(8),
                                                    AppUtils.dpToPx(8));
                            imageView.setLayoutParams(layoutParams);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    });
        }

        @Override
        public void b(Context context, final ImageView imageView, final SuccessCallback loadCallback) {
            // Uses the same path and the same R.drawable.error_color_128 argument as a, adds a
            // disk cache strategy and extra RequestOptions, and leaves the view's size and scale
            // type unchanged.
            Glide.with(imageView)
                    .load(imagePath)
                    .p(R.drawable.error_color_128)
                    .diskCacheStrategy(DiskCacheStrategy.b)
                    .apply(new RequestOptions().c().format(DecodeFormat.PREFER_ARGB_8888).g0(Integer.MIN_VALUE))
                    .c()
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(Drawable drawable) {
                        }

                        @Override
                        public void onResourceReady(
                                Drawable drawable,
                                Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(drawable);

                            // Only the drawable is set before success is reported; unlike a, no
                            // layout params or scale type change.
                            loadCallback.onSuccess();
                        }
                    });
        }
    }
}
