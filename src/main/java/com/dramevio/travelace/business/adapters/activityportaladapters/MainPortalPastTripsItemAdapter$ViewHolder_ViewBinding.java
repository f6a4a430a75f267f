/*
 * Fills in and later releases the five view fields of MainPortalPastTripsItemAdapter.ViewHolder.
 * The constructor finds each view by id inside the given item view and stores it on the holder.
 * unbind clears every one of those fields and also drops the reference to the holder.
 */
package com.dramevio.travelace.business.adapters.activityportaladapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class MainPortalPastTripsItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MainPortalPastTripsItemAdapter.ViewHolder target;

    /**
     * Each lookup must find a view of the stated type. The quoted text names the field in the
     * error raised when it does not.
     */
    public MainPortalPastTripsItemAdapter$ViewHolder_ViewBinding(MainPortalPastTripsItemAdapter.ViewHolder target, View view) {
        this.target = target;
        target.ivDestinationImage = Utils.findRequiredViewAsType(view, 2131428514, "field 'ivDestinationImage'", ImageView.class);
        target.ivDestinationCountryFlag = Utils.findRequiredViewAsType(view, 2131428513, "field 'ivDestinationCountryFlag'", ImageView.class);
        target.tvDestinationName = Utils.findRequiredViewAsType(view, 2131429857, "field 'tvDestinationName'", TextView.class);
        target.tvDestinationCountry = Utils.findRequiredViewAsType(view, 2131429855, "field 'tvDestinationCountry'", TextView.class);
        target.tvTripDates = Utils.findRequiredViewAsType(view, 2131430237, "field 'tvTripDates'", TextView.class);
    }

    @Override
    public void unbind() {
        MainPortalPastTripsItemAdapter.ViewHolder target = this.target;
        // The first unbind sets target to null, so any later call fails here instead of clearing
        // fields a second time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivDestinationImage = null;
        target.ivDestinationCountryFlag = null;
        target.tvDestinationName = null;
        target.tvDestinationCountry = null;
        target.tvTripDates = null;
    }
}
