/*
 * Holds the metadata of a cached HTTP response and moves it between memory and a line-based text
 * form. One constructor takes a live okhttp3 Response. The other rebuilds an entry in the order
 * writeTo produces it: sent time, received time, TLS flag, header count, then one "name: value"
 * line per header. Cache-Control and Content-Type are parsed from the stored headers only when
 * first asked for.
 */
package app.httpcache;

import app.http.HttpHeaderUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;

/** Metadata of a cached HTTP response: request/response times, TLS flag and response headers. */
public final class CacheEntry {

    /**
     * The lambdas read varyHeaders, which has no value yet while field initializers run. Putting
     * the work off until the first getter call means that either constructor has assigned it by
     * then. NONE mode does no locking, so a first call from several threads at once is not
     * guarded.
     */
    private final Lazy<CacheControl> cacheControlLazy = LazyKt.lazy(
        LazyThreadSafetyMode.NONE, () -> parseCacheControl(this));
    private final Lazy<MediaType> contentTypeLazy = LazyKt.lazy(
        LazyThreadSafetyMode.NONE, () -> parseContentType(this));

    private final long sentRequestMillis;
    private final long receivedResponseMillis;
    private final Headers varyHeaders;
    private final boolean isTls;

    /** Reads the entry line by line from the given source. */
    public CacheEntry(Db.g_2 src) {
        this.sentRequestMillis = Long.parseLong(src.b0());
        this.receivedResponseMillis = Long.parseLong(src.b0());
        // Any value above zero counts as TLS; writeTo stores 1 or 0.
        this.isTls = Integer.parseInt(src.b0()) > 0;
        // Gives how many of the following values are header lines; 0 leaves the headers empty.
        int nVaryHeaders = Integer.parseInt(src.b0());
        Headers.Builder varyBuilder = new Headers.Builder();
        while (nVaryHeaders-- > 0) {
            HttpHeaderUtil.addLine(varyBuilder, src.b0());
        }
        this.varyHeaders = varyBuilder.build();
    }

    public CacheEntry(Response response) {
        this.sentRequestMillis = response.sentRequestAtMillis();
        this.receivedResponseMillis = response.receivedResponseAtMillis();
        // A handshake is present only for TLS connections.
        this.isTls = response.handshake() != null;
        // All response headers are kept, not only those named by Vary.
        this.varyHeaders = response.headers();
    }

    public final CacheControl getCacheControl() { return cacheControlLazy.getValue(); }
    public final MediaType getContentType() { return contentTypeLazy.getValue(); }
    public final long getReceivedResponseMillis() { return receivedResponseMillis; }
    public final Headers getVaryHeaders() { return varyHeaders; }
    public final long getSentRequestMillis() { return sentRequestMillis; }
    public final boolean isTls() { return isTls; }

    /** Writes the entry in the line format read by the source constructor. */
    public final void writeTo(Db.f_2 sink) {
        sink.v0(sentRequestMillis).writeByte('\n');
        sink.v0(receivedResponseMillis).writeByte('\n');
        sink.v0((isTls ? 1L : 0L)).writeByte('\n');
        // The count comes before the headers so the reading constructor knows how many header
        // lines follow.
        sink.v0((long) varyHeaders.size()).writeByte('\n');
        for (int i = 0, s = varyHeaders.size(); i < s; i++)
            sink.S(varyHeaders.name(i)).S(": ").S(varyHeaders.value(i)).writeByte('\n');
    }

    private static CacheControl parseCacheControl(CacheEntry entry) {
        return CacheControl.Companion.parse(entry.varyHeaders);
    }

    private static MediaType parseContentType(CacheEntry entry) {
        String header = entry.varyHeaders.get("Content-Type");
        // With no Content-Type header the result is null; otherwise the header value goes to
        // MediaType's companion.
        return header != null ? MediaType.Companion.b(header) : null;
    }
}
