/*
 * Copies the bytes of an in-memory ByteBuffer into a BufferSink and hands that copy to
 * ImageSources as a memory-sourced SourceResult with no MIME type.
 */
package app.image.fetch;

import app.image.decode.DataSource;
import app.image.decode.ImageSources;

import app.io.BufferSink;

import app.image.request.PlaceLookup;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import kotlin.coroutines.Continuation;

import app.image.ImageLoader;

public final class ByteBufferFetcher implements Fetcher {
    private final ByteBuffer buffer;
    private final PlaceLookup context;

    public static final class ByteBufferFetcherFactory implements Fetcher.FetcherFactory {
        @Override
        public Fetcher create(Object data, PlaceLookup options, ImageLoader imageLoader) {
            return createForBuffer((ByteBuffer) data, options, imageLoader);
        }

        public Fetcher createForBuffer(ByteBuffer data, PlaceLookup options, ImageLoader imageLoader) {
            return new ByteBufferFetcher(data, options);
        }
    }

    public ByteBufferFetcher(ByteBuffer byteBuffer, PlaceLookup context) {
        this.buffer = byteBuffer;
        this.context = context;
    }

    @Override // app.image.fetch.Fetcher
    public Object fetch(Continuation continuation) {
        BufferSink buffer;
        // The finally block sets the position to zero whether or not the write succeeds, not back
        // to the position held on entry, so a buffer passed in at position 4 afterwards exposes
        // bytes 0 to 3 as well.
        try {
            buffer = new BufferSink();
            buffer.write(this.buffer);
        } finally {
            ((Buffer) this.buffer).position(0);
        }
        return new SourceResult(ImageSources.fromBuffer(buffer, this.context.getContext()), null, DataSource.MEMORY);
    }
}
