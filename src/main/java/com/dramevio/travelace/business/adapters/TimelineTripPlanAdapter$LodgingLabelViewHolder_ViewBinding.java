/*
 * Fills the six view fields of a LodgingLabelViewHolder from a lodging row, and empties them on
 * unbind. The constructor finds each view by id under source and casts it to the named widget
 * type. unbind clears the holder reference, then nulls those same fields so the holder stops
 * holding the row's views.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class TimelineTripPlanAdapter$LodgingLabelViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are written. It is null after unbind.
     */
    private TimelineTripPlanAdapter.LodgingLabelViewHolder target;

    public TimelineTripPlanAdapter$LodgingLabelViewHolder_ViewBinding(TimelineTripPlanAdapter.LodgingLabelViewHolder target, View source) {
        this.target = target;

        // fl_image, ivImage and ivImageLoading use the same ids as the activity row binding, so
        // each of the two row layouts must declare them.
        target.ivExploreLocation = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivExploreLocation, "field 'ivExploreLocation'", ImageView.class);
        target.tvLodgingName = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvLodgingName, "field 'tvLodgingName'", TextView.class);
        target.tvInfo = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
        target.fl_image = ViewBindingUtils.findRequiredViewAsType(source, R.id.fl_image, "field 'fl_image'", FrameLayout.class);
        target.ivImage = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.ivImageLoading = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivImageLoading, "field 'ivImageLoading'", ImageView.class);
    }


    @Override
    @CallSuper public void unbind() {
        // target is nulled before the field writes. With no guard, a repeat call fails on the null
        // local.
        TimelineTripPlanAdapter.LodgingLabelViewHolder target = this.target;
        this.target = null;

        target.ivExploreLocation = null;
        target.tvLodgingName = null;
        target.tvInfo = null;
        target.fl_image = null;
        target.ivImage = null;
        target.ivImageLoading = null;
    }
}
