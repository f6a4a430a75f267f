/*
 * Registered by GroupUtils.loadImageWhenLaidOut. It waits for the image view's next global layout
 * and removes itself so it runs once. It then loads the URI with Coil's crossfade at exactly the
 * view's measured size, center-cropped.
 */
package app.util;

import util.ImageLoaderHolder;

import coil.request.ImageRequest;

import android.net.Uri;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import app.logging.Logger;

class LoadOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ImageView view;
    final Uri uri;

    LoadOnLayoutListener(ImageView view, Uri uri) {
        this.view = view;
        this.uri = uri;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Skips when either side is 0.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            Logger.d("problem with imageview => width/height size is 0");
            return;  // Avoid using invalid dimensions
        }
        // The load is skipped when the view's context is no longer alive.
        if (AppUtils.isContextAlive(view.getContext())) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(view.getContext()).data(uri).crossfade(true).size(view.getWidth(), view.getHeight()).target(view).build());
        }

    }
}
