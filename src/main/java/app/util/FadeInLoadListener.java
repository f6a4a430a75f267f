/*
 * Waits for the image view's next global layout, then loads the URI through the shared Coil loader
 * at the view's exact measured size, center-cropped. It hides the view first and fades it from
 * transparent to opaque over 400 ms once the image arrives. It removes itself on the first
 * callback, so each registration causes one load; GroupUtils.loadImageWithFade registers it.
 */
package app.util;

import util.ImageLoaderHolder;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import android.net.Uri;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import app.logging.Logger;

class FadeInLoadListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ImageView view;
    final Uri uri;

    FadeInLoadListener(ImageView view, Uri uri) {
        this.view = view;
        this.uri = uri;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Alpha is zeroed before the size check, so a view measured at zero size stays
        // transparent.
        view.setAlpha(0);
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            Logger.d("problem with imageview => width/height size is 0");
            return;  // Avoid using invalid dimensions
        }
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Coil's crossfade is off because the view's own alpha animation provides the fade.
        ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(view.getContext()).data(uri).size(view.getWidth(), view.getHeight()).crossfade(false).target(view).listener(new ImageRequest.Listener() {

            @Override
            public void onSuccess(ImageRequest imageRequest, SuccessResult result) {
                view.animate().alpha(1f).setDuration(400).start();
                ImageRequest.Listener.super.onSuccess(imageRequest, result);
            }

            @Override
            public void onError(ImageRequest imageRequest, ErrorResult errorResult) {
                // On failure the view is made fully opaque again so it is not left invisible.
                view.setAlpha(1f);
                ImageRequest.Listener.super.onError(imageRequest, errorResult);
            }

        }).build());
    }
}
