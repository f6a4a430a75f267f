/*
 * Binds the select-all checkbox and the checkbox container of a
 * PlaceSearchStep2FoodBeveragesFragment from its layout, and nulls them on unbind. Both must be
 * bound before that fragment wires select-all or builds its position map.
 */
package com.dramevio.travelace.activities.placesearch.step2poitypes;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class PlaceSearchStep2FoodBeveragesFragment_ViewBinding implements Unbinder {
    private PlaceSearchStep2FoodBeveragesFragment target;

    public PlaceSearchStep2FoodBeveragesFragment_ViewBinding(PlaceSearchStep2FoodBeveragesFragment target, View source) {
        this.target = target;
        // Fails immediately if the id is missing or the view is not of the requested type.
        target.cbFoodBeveragesSelectAll = (CheckBox) Utils.findRequiredViewAsType(source, R.id.cbFoodBeveragesSelectAll, "field 'cbFoodBeveragesSelectAll'", CheckBox.class);
        target.ll_cbFoodBeveragesCBContainer = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_cbFoodBeveragesCBContainer, "field 'll_cbFoodBeveragesCBContainer'", LinearLayout.class);
    }

    public void unbind() {
        PlaceSearchStep2FoodBeveragesFragment target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.cbFoodBeveragesSelectAll = null;
        target.ll_cbFoodBeveragesCBContainer = null;
    }
}
