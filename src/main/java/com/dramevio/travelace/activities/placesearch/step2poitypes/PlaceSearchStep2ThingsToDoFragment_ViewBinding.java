/*
 * Sets the background image field of a PlaceSearchStep2ThingsToDoFragment from its layout and
 * clears it on unbind. The constructor binds, and unbind may run once.
 */
package com.dramevio.travelace.activities.placesearch.step2poitypes;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class PlaceSearchStep2ThingsToDoFragment_ViewBinding implements Unbinder {
    private PlaceSearchStep2ThingsToDoFragment target;

    public PlaceSearchStep2ThingsToDoFragment_ViewBinding(PlaceSearchStep2ThingsToDoFragment target, View source) {
        this.target = target;
        // Fails at once if the layout has no such ImageView.
        target.ivBackgroundImage = (ImageView) Utils.findRequiredViewAsType(source, R.id.ivBackgroundImage, "field 'ivBackgroundImage'", ImageView.class);
    }

    public void unbind() {
        PlaceSearchStep2ThingsToDoFragment target = this.target;
        // A repeated unbind throws, because target was nulled by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivBackgroundImage = null;
    }
}
