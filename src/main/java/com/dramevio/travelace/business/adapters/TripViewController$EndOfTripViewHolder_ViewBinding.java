/*
 * Connects EndOfTripViewHolder's single ivEndOfTrip field to its image view by id, and nulls it in
 * unbind.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;

import bindings.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class TripViewController$EndOfTripViewHolder_ViewBinding implements Unbinder {
    private TripViewController.EndOfTripViewHolder target;

    public TripViewController$EndOfTripViewHolder_ViewBinding(TripViewController.EndOfTripViewHolder target, View source) {
        this.target = target;

        target.ivEndOfTrip = ViewBindingUtils.findRequiredView(source, R.id.ivEndOfTrip, "field 'ivEndOfTrip'", ImageView.class);
    }

    @Override
    public void unbind() {
        TripViewController.EndOfTripViewHolder target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivEndOfTrip = null;
    }
}
