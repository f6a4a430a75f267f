/*
 * Binds the select-all checkbox and the checkbox container of a PlaceSearchStep2TransportFragment
 * and clears them on unbind. These fields must be set before that fragment wires select-all or
 * builds its map.
 */
package com.dramevio.travelace.activities.placesearch.step2poitypes;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class PlaceSearchStep2TransportFragment_ViewBinding implements Unbinder {
    private PlaceSearchStep2TransportFragment target;

    public PlaceSearchStep2TransportFragment_ViewBinding(PlaceSearchStep2TransportFragment target, View source) {
        this.target = target;
        // Each required lookup throws if the view is absent or of another type.
        target.cbTransportTypesSelectAll = (CheckBox) Utils.findRequiredViewAsType(source, R.id.cbTransportTypesSelectAll, "field 'cbTransportTypesSelectAll'", CheckBox.class);
        target.ll_cbTransportCBContainer = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_cbTransportCBContainer, "field 'll_cbTransportCBContainer'", LinearLayout.class);
    }

    public void unbind() {
        PlaceSearchStep2TransportFragment target = this.target;
        // After the first unbind, target is null, so calling again throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.cbTransportTypesSelectAll = null;
        target.ll_cbTransportCBContainer = null;
    }
}
