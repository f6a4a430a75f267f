/*
 * Contract for converting a value into another form, given a MapContext.
 */
package app.uri.mapping;

import request.MapContext;

public interface Mapper {
    Object map(Object data, MapContext mapContext);
}
