package app.uri.mapping;

import request.MapContext;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

public final class ResourceIdMapper implements Mapper {

    /**
     * getResourceEntryName throws NotFoundException for an unknown ID, which counts as invalid.
     */
    private boolean isValidResource(int res, Context context) {
        try {
            String name = context.getResources().getResourceEntryName(res);
            return name != null;
        } catch (Resources.NotFoundException nfe) {
            return false;
        }
    }

    @Override
    public Object map(Object data, MapContext mapContext) {
        // Any Number is accepted and narrowed with intValue.
        return toUri(((Number) data).intValue(), mapContext);
    }

    public Uri toUri(int data, MapContext mapContext) {
        if (!isValidResource(data, mapContext.getContext())) {
            return null;
        }
        return Uri.parse(
                "android.resource://" +
                        mapContext.getContext().getPackageName() +
                        "/" +
                        data);
    }
}
