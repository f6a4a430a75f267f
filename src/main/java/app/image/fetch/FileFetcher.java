/*
 * Opens a java.io.File through FileSystem.SYSTEM and wraps the source as a disk-sourced
 * SourceResult whose MIME type MimeTypeMap looks up from a string derived from the file.
 */
package app.image.fetch;

import app.image.decode.DataSource;
import app.image.decode.ImageSources;

import app.io.FileSystem;

import app.image.request.PlaceLookup;

import android.webkit.MimeTypeMap;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.io.FilesKt;

import app.image.ImageLoader;

public final class FileFetcher implements Fetcher {
    private final File file;

    public static final class FileFetcherFactory implements Fetcher.FetcherFactory {
        @Override
        public Fetcher create(Object data, PlaceLookup options, ImageLoader imageLoader) {
            return createForFile((File) data, options, imageLoader);
        }

        public Fetcher createForFile(File data, PlaceLookup options, ImageLoader imageLoader) {
            // No options are kept, so nothing from the request context affects the result.
            return new FileFetcher(data);
        }
    }

    public FileFetcher(File file) {
        this.file = file;
    }

    @Override // app.image.fetch.Fetcher
    public Object fetch(Continuation continuation) {
        // The MIME type is null when MimeTypeMap has no mapping for the derived extension string.
        return new SourceResult(
                ImageSources.fromSourceWithDefaults(FileSystem.Companion.source$default(FileSystem.SYSTEM, this.file, false, 1, null), null, null, null, 14, null),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(FilesKt.e(this.file)), DataSource.DISK);
    }
}
