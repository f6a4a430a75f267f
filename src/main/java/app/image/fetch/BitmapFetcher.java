/*
 * Wraps an already decoded Bitmap in a BitmapDrawable built with the context's Resources and
 * returns it as a memory-sourced DrawableResult, with no decoding or I/O.
 */
package app.image.fetch;

import app.image.ImageLoader;
import app.image.request.PlaceLookup;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import kotlin.coroutines.Continuation;

import app.image.decode.DataSource;

public final class BitmapFetcher implements Fetcher {
    private final Bitmap bitmap;
    private final PlaceLookup context;

    public static final class BitmapFetcherFactory implements Fetcher.FetcherFactory {
        @Override
        public Fetcher create(Object data, PlaceLookup options, ImageLoader imageLoader) {
            // The cast assumes the data is a Bitmap; any other type throws ClassCastException
            // here.
            return createForBitmap((Bitmap) data, options, imageLoader);
        }

        public Fetcher createForBitmap(Bitmap data, PlaceLookup options, ImageLoader imageLoader) {
            return new BitmapFetcher(data, options);
        }
    }

    public BitmapFetcher(Bitmap bitmap, PlaceLookup context) {
        this.bitmap = bitmap;
        this.context = context;
    }

    @Override // app.image.fetch.Fetcher
    public Object fetch(Continuation continuation) {
        // The second argument is always false here, whereas DrawableFetcher passes true when it
        // rasterizes a vector.
        return new DrawableResult(new BitmapDrawable(this.context.getContext().getResources(), this.bitmap), false, DataSource.MEMORY);
    }
}
