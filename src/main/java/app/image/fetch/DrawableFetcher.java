/*
 * Turns a Drawable into a memory-sourced DrawableResult: drawables that HttpHeaderUtil.isVector
 * accepts are rasterized by ImageSizes.Companion.resize using the context's max width, max height,
 * scale and bitmap config, while others pass through unchanged.
 */
package app.image.fetch;

import app.image.decode.DataSource;

import app.image.request.PlaceLookup;

import app.image.util.HttpHeaderUtil;
import app.image.util.ImageSizes;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import kotlin.coroutines.Continuation;

import app.image.ImageLoader;

public final class DrawableFetcher implements Fetcher {
    private final Drawable drawable;
    private final PlaceLookup context;

    public static final class DrawableFetcherFactory implements Fetcher.FetcherFactory {
        @Override
        public Fetcher create(Object data, PlaceLookup options, ImageLoader imageLoader) {
            return createForDrawable((Drawable) data, options, imageLoader);
        }

        public Fetcher createForDrawable(Drawable data, PlaceLookup options, ImageLoader imageLoader) {
            return new DrawableFetcher(data, options);
        }
    }

    public DrawableFetcher(Drawable drawable, PlaceLookup context) {
        this.drawable = drawable;
        this.context = context;
    }

    @Override // app.image.fetch.Fetcher
    public Object fetch(Continuation continuation) {
        // The same flag goes into the result, so it is true exactly when this method produced a
        // new bitmap.
        boolean isVector = HttpHeaderUtil.isVector(this.drawable);
        Drawable drawable;
        if (isVector) {
            Bitmap resize = ImageSizes.Companion.resize(this.drawable, this.context.getMaxWidth(), this.context.getMaxHeight(), this.context.getScale(), this.context.getConfig());
            // The bitmap is wrapped with the context's Resources, as BitmapFetcher does.
            drawable = new BitmapDrawable(this.context.getContext().getResources(), resize);
        } else {
            // A non-vector drawable is not copied, so the caller gets the very instance that was
            // passed in.
            drawable = this.drawable;
        }
        return new DrawableResult(drawable, isVector, DataSource.MEMORY);
    }
}
