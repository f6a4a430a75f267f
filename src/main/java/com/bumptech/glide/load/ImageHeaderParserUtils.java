/*
 * Finds an image's orientation or type by asking a list of header parsers in turn and returning
 * the first answer that is not unknown. The shared loops runParsers and runTypeParsers take a
 * callback that runs one parser on one input, so each public method only decides how that input is
 * prepared. For a file descriptor source, each parser gets a freshly opened buffered stream that
 * is closed afterwards. A plain stream is wrapped if needed, marked once, shared, and reset after
 * each parser. A byte buffer is handed over as is.
 */
package com.bumptech.glide.load;

import data.FileDescriptorSource;

import pool.BytePool;

import stream.PooledBufferedStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public abstract class ImageHeaderParserUtils {

    /**
     * Lets one loop serve both input kinds; an IOException from a parser passes straight out of
     * the loop.
     */
    private interface OrientationCallback {
        int parse(ImageHeaderParser parser) throws IOException;
    }

    public static int getOrientation(final List parsers,
                                     final FileDescriptorSource source,
                                     final BytePool arrayPool) throws IOException {
        // Each parser opens a new stream over the descriptor, so one parser's reads never move
        // another parser's start position.
        return runParsers(parsers, (parser) -> {
            InputStream is = null;
            int result;
            try {
                is = new PooledBufferedStream(new FileInputStream(source.open().getFileDescriptor()), arrayPool);
                result = parser.getOrientation(is, arrayPool);
            } finally {
                if (is != null) {
                    // A failure while closing is swallowed so it cannot replace the parser's
                    // result or the exception the parser threw.
                    try {
                        is.close();
                    } catch (IOException ignored) {
                        // Ignored.
                    }
                }
                source.open();
            }
            return result;
        });
    }

    public static int getOrientation(
            final List parsers,
            InputStream is,
            final BytePool byteArrayPool) throws IOException {
        // A null stream gives UNKNOWN_ORIENTATION without calling any parser.
        if (is == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }

        // Parsers are rewound with reset, which needs mark support, so a stream without it is
        // wrapped in a pooled buffered stream.
        if (!is.markSupported()) {
            is = new PooledBufferedStream(is, byteArrayPool);
        }
        // The read limit is 5 * 1024 * 1024 = 5,242,880 bytes; under the InputStream contract,
        // reset may fail if a parser reads past it.
        is.mark(5 * 1024 * 1024);

        // The lambda needs an effectively final variable, and is may have been reassigned by the
        // wrap above.
        final InputStream finalIs = is;
        return runParsers(parsers, (parser) -> {
            try {
                return parser.getOrientation(finalIs, byteArrayPool);
            } finally {
                // Resetting in finally lets the next parser start at the same byte, and returns
                // the stream to the mark even after a parser throws.
                finalIs.reset();
            }
        });
    }

    private static int runParsers(
            final List parsers, final OrientationCallback callback)
            throws IOException {
        // List order is priority: if parser A returns UNKNOWN_ORIENTATION and parser B returns a
        // real value such as 6, the result is 6 and later parsers are not called. An empty list
        // gives UNKNOWN_ORIENTATION, and an exception from any parser ends the loop.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            final ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            final int result = callback.parse(parser);
            if (result != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return result;
            }
        }
        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    private interface ImageTypeCallback {
        ImageHeaderParser.ImageType parse(ImageHeaderParser parser) throws IOException;
    }

    public static ImageHeaderParser.ImageType getType(List parsers, FileDescriptorSource source, BytePool byteArrayPool) throws IOException {
        // Uses the same fresh stream per parser as the descriptor orientation lookup, but the pool
        // only feeds the buffering, since getType takes just the stream.
        return runTypeParsers(parsers, (parser) -> {
            InputStream is = null;
            ImageHeaderParser.ImageType result;
            try {
                is = new PooledBufferedStream(new FileInputStream(source.open().getFileDescriptor()), byteArrayPool);
                result = parser.getType(is);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                        // Ignored.
                    }
                }
                source.open();
            }
            return result;
        });
    }

    public static ImageHeaderParser.ImageType getType(
            final List parsers,
            InputStream is,
            final BytePool byteArrayPool) throws IOException {
        // A null stream gives UNKNOWN without calling any parser.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new PooledBufferedStream(is, byteArrayPool);
        }
        // Uses the same mark limit and per-parser reset as the orientation lookup on a stream.
        is.mark(5 * 1024 * 1024);

        final InputStream finalIs = is;
        return runTypeParsers(parsers, (parser) -> {
            try {
                return parser.getType(finalIs);
            } finally {
                finalIs.reset();
            }
        });
    }


    public static ImageHeaderParser.ImageType getType(
            final List parsers,
            final ByteBuffer byteBuffer
    ) throws IOException {
        // A null buffer gives UNKNOWN. Otherwise the same buffer goes to every parser, with
        // nothing here rewinding it between them.
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return runTypeParsers(parsers, parser -> parser.getType(byteBuffer));
    }

    private static ImageHeaderParser.ImageType runTypeParsers(
            final List parsers, final ImageTypeCallback callback)
            throws IOException {
        // Follows the same first-known-wins rule as runParsers. ImageType.UNKNOWN means "no
        // answer" and is also the result for an empty list.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            final ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            final ImageHeaderParser.ImageType result = callback.parse(parser);
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

}
