/*
 * Binds the trip list's RecyclerView from the layout's recycler id and clears it on unbind.
 * findRequiredViewAsType throws if the view is missing. A second unbind does nothing, since target
 * is nulled first.
 */
package com.dramevio.travelace.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class TripsFragment_ViewBinding implements Unbinder {
    private TripsFragment target;

    public TripsFragment_ViewBinding(TripsFragment target, View source) {
        this.target = target;

        target.rvSavedTrips = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'rvSavedTrips'", RecyclerView.class);
    }

    public void unbind() {
        TripsFragment target = this.target;
        if (target != null) {
            this.target = null;

            target.rvSavedTrips = null;
        }
    }
}
