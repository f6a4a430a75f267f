/*
 * Turns an OkHttp HttpUrl into its string form; map casts its input, so other types throw
 * ClassCastException.
 */
package app.uri.mapping;

import request.MapContext;

import okhttp3.HttpUrl;

public final class HttpUrlMapper implements Mapper {
    @Override
    public Object map(Object data, MapContext mapContext) {
        return toUriString((HttpUrl) data, mapContext);
    }

    public String toUriString(HttpUrl data, MapContext mapContext) {
        return data.toString();
    }
}
