/*
 * Connects EndOfDayTripViewHolder's five view fields (two texts, the sunset image and the two
 * insert buttons) to the views in source by id and expected class, and nulls them again in unbind.
 * The holder's constructor attaches its button listeners right after ButterKnife.bind, so these
 * fields must be filled by then.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bindings.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class TripViewController$EndOfDayTripViewHolder_ViewBinding implements Unbinder {
    private TripViewController.EndOfDayTripViewHolder target;

    public TripViewController$EndOfDayTripViewHolder_ViewBinding(TripViewController.EndOfDayTripViewHolder target, View source) {
        this.target = target;

        target.tvTravellingTime = ViewBindingUtils.findRequiredView(source, R.id.tvTravellingTime, "field 'tvTravellingTime'", TextView.class);
        target.tvArriveAt = ViewBindingUtils.findRequiredView(source, R.id.tvArriveAt, "field 'tvArriveAt'", TextView.class);
        target.ivSunset = ViewBindingUtils.findRequiredView(source, R.id.ivSunset, "field 'ivSunset'", ImageView.class);
        target.btnInsertMapActivity = ViewBindingUtils.findRequiredView(source, R.id.btnInsertMapActivity, "field 'btnInsertMapActivity'", Button.class);
        target.btnInsertBlankActivity = ViewBindingUtils.findRequiredView(source, R.id.btnInsertBlankActivity, "field 'btnInsertBlankActivity'", Button.class);
    }

    @Override
    public void unbind() {
        TripViewController.EndOfDayTripViewHolder target = this.target;
        // Clearing target first makes each binder usable for one unbind; a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTravellingTime = null;
        target.tvArriveAt = null;
        target.ivSunset = null;
        target.btnInsertMapActivity = null;
        target.btnInsertBlankActivity = null;
    }
}
