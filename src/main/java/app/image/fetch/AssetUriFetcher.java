/*
 * Serves asset URIs: the factory builds a fetcher only for URIs that HttpHeaderUtil.isAssetUri
 * accepts, and fetch opens the named file through the context's AssetManager. It returns the
 * stream as a disk-sourced SourceResult, with a MIME type guessed from the asset path.
 */
package app.image.fetch;

import app.image.decode.AssetMetadata;
import app.image.decode.DataSource;
import app.image.decode.ImageSources;

import app.io.BufferUtils;

import app.image.request.PlaceLookup;

import app.image.util.HttpHeaderUtil;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import app.image.ImageLoader;

public final class AssetUriFetcher implements Fetcher {
    private final PlaceLookup context;
    private final Uri uri;

    public static final class AssetUriFetcherFactory implements Fetcher.FetcherFactory {
        @Override
        public Fetcher create(Object data, PlaceLookup options, ImageLoader imageLoader) {
            return createForUri((Uri) data, options, imageLoader);
        }

        public Fetcher createForUri(Uri data, PlaceLookup options, ImageLoader imageLoader) {
            // A null result means this factory declines the URI.
            if (!HttpHeaderUtil.isAssetUri(data)) {
                return null;
            }
            return new AssetUriFetcher(data, options);
        }
    }

    public AssetUriFetcher(Uri uri, PlaceLookup context) {
        this.uri = uri;
        this.context = context;
    }

    @Override // app.image.fetch.Fetcher
    public Object fetch(Continuation continuation) {
        try {
            // The first path segment is dropped, so for segments [x, img, a.png] only img and
            // a.png form the asset path, which also feeds the metadata and the MIME lookup.
            String join = CollectionsKt.d0(CollectionsKt.drop(this.uri.getPathSegments(), 1), "/", null, null, 0, null, null, 62, null);
            return new SourceResult(ImageSources.fromSource(BufferUtils.buffer(BufferUtils.source(this.context.getContext().getAssets().open(join))), this.context.getContext(), new AssetMetadata(join)), HttpHeaderUtil.getMimeType(MimeTypeMap.getSingleton(), join), DataSource.DISK);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast performs no check and the original throwable propagates
        // unchanged; the return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
