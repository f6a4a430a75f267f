/*
 * Binds the title, period and image views of an upcoming-trip row holder to the views with
 * matching ids in the inflated row. unbind clears those three holder fields and then its own
 * target, so a second call returns early and leaves the holder untouched.
 */
package com.dramevio.travelace.business.adapters.activityportaladapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class MainPortalUpcomingTripsAdapter$ViewHolder_ViewBinding implements Unbinder {

    private MainPortalUpcomingTripsAdapter.ViewHolder target;

    public MainPortalUpcomingTripsAdapter$ViewHolder_ViewBinding(MainPortalUpcomingTripsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvTripTitle = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTripTitle, "field 'tvTripTitle'", TextView.class);
        target.tvTripPeriod = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTripPeriod, "field 'tvTripPeriod'", TextView.class);
        target.ivTripImage = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivTripImage, "field 'ivTripImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target.tvTripTitle = null;
        target.tvTripPeriod = null;
        target.ivTripImage = null;
        target = null;
    }
}
