/*
 * Attaches the select-all checkbox and the checkbox container of a
 * PlaceSearchStep2ShoppingFragment to its layout and detaches them on unbind. The fragment's
 * select-all wiring and index map both need these fields set first.
 */
package com.dramevio.travelace.activities.placesearch.step2poitypes;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class PlaceSearchStep2ShoppingFragment_ViewBinding implements Unbinder {
    private PlaceSearchStep2ShoppingFragment target;

    public PlaceSearchStep2ShoppingFragment_ViewBinding(PlaceSearchStep2ShoppingFragment target, View source) {
        this.target = target;
        // Throws right away when the layout has no view with this id or it is the wrong type.
        target.cbShoppingSelectAll = (CheckBox) Utils.findRequiredViewAsType(source, R.id.cbShoppingSelectAll, "field 'cbShoppingSelectAll'", CheckBox.class);
        target.ll_cbShoppingCBContainer = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_cbShoppingCBContainer, "field 'll_cbShoppingCBContainer'", LinearLayout.class);
    }

    public void unbind() {
        PlaceSearchStep2ShoppingFragment target = this.target;
        // Only the first unbind succeeds; later calls throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.cbShoppingSelectAll = null;
        target.ll_cbShoppingCBContainer = null;
    }
}
