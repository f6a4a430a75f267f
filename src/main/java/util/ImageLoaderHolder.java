/*
 * Static helpers that start asynchronous image loads through one shared Coil ImageLoader. Each
 * method builds an ImageRequest from the given data, adds a fixed mix of options (error or
 * placeholder drawable, crossfade, transformations, cache keys, listeners), enqueues it and
 * returns the Disposable so the caller can cancel the load. Most requests target an ImageView and
 * take their Context from that view. loadWithDrawableCallback has no view and hands the drawable,
 * or null, to a DrawableCallback instead. The shared loader is the only state the class keeps.
 */
package util;

import coil.Coil;
import coil.ImageLoader;
import coil.request.CachePolicy;
import coil.request.Disposable;
import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;
import coil.transform.Transformation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.dramevio.travelace.MainApplication;

import app.logging.Logger;

public abstract class ImageLoaderHolder {
    /**
     * Receives the loaded drawable, or null when the load fails; loadWithDrawableCallback is the
     * only method here that calls it.
     */
    public interface DrawableCallback {
        void onLoaded(Drawable drawable);
    }

    /**
     * Built once, when the class is first used, from the application context.
     * MainApplication.getAppContext() must therefore already return a usable context before any
     * method here runs, and every request shares this loader and its caches.
     */
    private static final ImageLoader loader = createLoader(MainApplication.getAppContext());

    private static ImageLoader createLoader(Context context) {
        // Coil.imageLoader returns Coil's app-wide loader, so images cached through this class are
        // also visible to code that calls Coil directly.
        return Coil.imageLoader(context);
    }

    public static ImageLoader getLoader() {
        return loader;
    }

    public static Disposable loadImage(Object data, ImageView imageView) {
        // The returned Disposable cancels the request, for example when a recycled list row is
        // rebound to other data before the earlier load has finished.
        return getLoader().enqueue(
                new ImageRequest.Builder(imageView.getContext())
                        .data(data)
                        .target(imageView)
                        .build()
        );
    }

    public static Disposable loadImageWithPlaceholder(
            Object data,
            ImageView imageView,
            @DrawableRes int placeholderRes) {
        return getLoader().enqueue(
                new ImageRequest.Builder(imageView.getContext())
                        .data(data)
                        .error(placeholderRes)
                        .target(imageView)
                        .build()
        );
    }

    public static Disposable loadImageWithListener(
            Object data,
            ImageView imageView,
            ImageRequest.Listener listener) {
        return getLoader().enqueue(
                new ImageRequest.Builder(imageView.getContext())
                        .data(data)
                        .target(imageView)
                        .listener(listener)
                        .build()
        );
    }

    public static Disposable loadImageWithCallback(
            Object data,
            ImageView imageView,
            Runnable callback) {
        return getLoader().enqueue(
                new ImageRequest.Builder(imageView.getContext())
                        .data(data)
                        .target(imageView)
                        .listener(new ImageRequest.Listener() {
                            // Only a successful load runs the callback; a failed or cancelled load
                            // never calls it. The super call keeps the listener's default
                            // handling, which does nothing.
                            @Override
                            public void onSuccess(@NonNull ImageRequest request, @NonNull SuccessResult result) {
                                callback.run();
                                ImageRequest.Listener.super.onSuccess(request, result);
                            }
                        })
                        .build()
        );
    }

    public static Disposable loadImageWithTransformations(
            Object data,
            ImageView imageView,
            Transformation... transformations) {
        return getLoader().enqueue(
                new ImageRequest.Builder(imageView.getContext())
                        .data(data)
                        .target(imageView)
                        .transformations(transformations)
                        .build()
        );
    }

    public static Disposable loadPlaceholderNoCache(
            Object data, @DrawableRes int placeholderRes, ImageView imageView) {
        return getLoader().enqueue(
                new ImageRequest.Builder(imageView.getContext())
                        .data(data)
                        .placeholder(placeholderRes)
                        .crossfade(true)
                        .target(imageView)
                        .build()
        );
    }

    public static Disposable loadPlaceholderNoCacheWithListener(
            Object data,
            @DrawableRes int placeholderRes,
            ImageView imageView,
            ImageRequest.Listener listener) {
        return getLoader().enqueue(
                new ImageRequest.Builder(imageView.getContext())
                        .data(data)
                        .crossfade(true)
                        .placeholder(placeholderRes)
                        .target(imageView)
                        .listener(listener)
                        .build()
        );
    }

    public static Disposable loadResizedNoCache(
            Object data, ImageView imageView, @DrawableRes int placeholderRes) {
        return getLoader().enqueue(
                new ImageRequest.Builder(imageView.getContext())
                        .data(data)
                        .error(placeholderRes)
                        .crossfade(true)
                        .target(imageView)
                        .build()
        );
    }

    public static Disposable loadNoCacheWithListener(
            Object data,
            ImageView imageView,
            ImageRequest.Listener listener) {
        return getLoader().enqueue(
                new ImageRequest.Builder(imageView.getContext())
                        .data(data)
                        .crossfade(true)
                        .target(imageView)
                        .listener(listener)
                        .build()
        );
    }

    public static Disposable loadWithCacheKey(
            Object data, ImageView imageView, String cacheKey) {
        return getLoader().enqueue(
                new ImageRequest.Builder(imageView.getContext())
                        .data(data)
                        .crossfade(true)
                        .memoryCachePolicy(CachePolicy.ENABLED)
                        .memoryCacheKey(cacheKey)
                        .diskCachePolicy(CachePolicy.ENABLED)
                        .diskCacheKey(cacheKey)
                        .target(imageView)
                        .build()
        );
    }

    public static Disposable loadTransformedNoCache(
            Object data,
            ImageView imageView,
            Transformation... transformations) {
        return getLoader().enqueue(
                new ImageRequest.Builder(imageView.getContext())
                        .data(data)
                        .crossfade(true)
                        .transformations(transformations)
                        .target(imageView)
                        .build()
        );
    }

    /**
     * No target is set, so nothing is displayed; the drawable reaches the caller only through the
     * callback.
     */
    public static Disposable loadWithDrawableCallback(
            Context context,
            Object data,
            DrawableCallback callback) {
        return getLoader().enqueue(
                new ImageRequest.Builder(context)
                        .data(data)
                        .listener(new ImageRequest.Listener() {
                            @Override
                            public void onError(@NonNull ImageRequest request, @NonNull ErrorResult result) {
                                // The failure is logged and then reported as a null drawable, so
                                // callers handle both outcomes in the single onLoaded method.
                                Logger.error("Failed to load image: %s",result.toString());
                                callback.onLoaded(null);
                                ImageRequest.Listener.super.onError(request, result);
                            }

                            @Override
                            public void onSuccess(@NonNull ImageRequest request, @NonNull SuccessResult result) {
                                callback.onLoaded(result.getDrawable());
                                ImageRequest.Listener.super.onSuccess(request, result);
                            }
                        })
                        .build()
        );
    }
}
