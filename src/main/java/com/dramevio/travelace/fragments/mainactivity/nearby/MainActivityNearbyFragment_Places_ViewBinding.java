/*
 * Fills the rvNearbyPlaces field of a MainActivityNearbyFragment_Places from the given view, and
 * clears that field again on unbind.
 */
package com.dramevio.travelace.fragments.mainactivity.nearby;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b2.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class MainActivityNearbyFragment_Places_ViewBinding implements Unbinder {
    private MainActivityNearbyFragment_Places target;

    public MainActivityNearbyFragment_Places_ViewBinding(MainActivityNearbyFragment_Places target, View view) {
        this.target = target;

        // Looks up R.id.rvNearbyPlaces in the given view as a RecyclerView; the string names the
        // field being filled.
        target.rvNearbyPlaces = ViewBindingUtils.findRequiredView(view, R.id.rvNearbyPlaces, "field 'rvNearbyPlaces'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Clearing target makes any later unbind call do nothing.
        if (target != null) {
            target.rvNearbyPlaces = null;
            target = null;
        }
    }

}
