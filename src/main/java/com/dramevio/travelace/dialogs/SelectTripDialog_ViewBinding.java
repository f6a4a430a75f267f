/*
 * Binds SelectTripDialog's RecyclerView field from the inflated layout by id and clears it on
 * unbind.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class SelectTripDialog_ViewBinding implements Unbinder {

    private SelectTripDialog target;

    @UiThread
    public SelectTripDialog_ViewBinding(SelectTripDialog target, View source) {
        this.target = target;

        // Throws an exception if the layout has no rv_select_country view or that view is not a
        // RecyclerView.
        target.rvSelectCountry = Utils.findRequiredViewAsType(source, R.id.rv_select_country, "field 'rvSelectCountry'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectTripDialog target = this.target;
        // A second unbind call throws because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSelectCountry = null;
    }
}
