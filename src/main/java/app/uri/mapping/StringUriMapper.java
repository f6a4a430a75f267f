/*
 * Parses a string into an android.net.Uri with Uri.parse, which does not validate the text.
 */
package app.uri.mapping;

import request.MapContext;

import android.net.Uri;

public final class StringUriMapper implements Mapper {

    @Override
    public Object map(Object data, MapContext mapContext) {
        return toUri((String) data, mapContext);
    }

    public Uri toUri(String data, MapContext mapContext) {
        return Uri.parse(data);
    }
}
