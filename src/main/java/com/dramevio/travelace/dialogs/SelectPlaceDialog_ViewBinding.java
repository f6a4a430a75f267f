/*
 * Binds and releases SelectPlaceDialog's RecyclerView field: the constructor finds the view by id
 * in the inflated layout and stores it in the target, and unbind clears it.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class SelectPlaceDialog_ViewBinding implements Unbinder {

    private SelectPlaceDialog target;

    @UiThread
    public SelectPlaceDialog_ViewBinding(SelectPlaceDialog target, View source) {
        this.target = target;

        target.rvSelectLodging = Utils.findRequiredViewAsType(source, R.id.rv_select_lodging, "field 'rvSelectLodging'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPlaceDialog target = this.target;
        // Because target is cleared first, a second unbind call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSelectLodging = null;
    }
}
