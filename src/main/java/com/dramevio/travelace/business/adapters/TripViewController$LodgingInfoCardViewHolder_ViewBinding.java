/*
 * Connects LodgingInfoCardViewHolder's seven view fields (photo, four labels, address text and the
 * explore button) to the card's views by id and expected class, and nulls them in unbind. The
 * holder attaches click listeners to ivPhoto, tvAccommodationTitle and btnExploreLocation right
 * after ButterKnife.bind, so those three must be set before its constructor continues.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bindings.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class TripViewController$LodgingInfoCardViewHolder_ViewBinding implements Unbinder {
    private TripViewController.LodgingInfoCardViewHolder target;

    public TripViewController$LodgingInfoCardViewHolder_ViewBinding(TripViewController.LodgingInfoCardViewHolder target, View source) {
        this.target = target;

        // Lookups write straight into the holder's fields, one per @BindView entry in the holder.
        target.ivPhoto = ViewBindingUtils.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
        target.tvAccommodationName = ViewBindingUtils.findRequiredView(source, R.id.tvAccommodationName, "field 'tvAccommodationName'", TextView.class);
        target.tvLeaveBy = ViewBindingUtils.findRequiredView(source, R.id.tvLeaveBy, "field 'tvLeaveBy'", TextView.class);
        target.tvBreakfastTime = ViewBindingUtils.findRequiredView(source, R.id.tvBreakfastTime, "field 'tvBreakfastTime'", TextView.class);
        target.tvAccommodationTitle = ViewBindingUtils.findRequiredView(source, R.id.tvAccommodationTitle, "field 'tvAccommodationTitle'", TextView.class);
        target.tvLocationAddress = ViewBindingUtils.findRequiredView(source, R.id.tvLocationAddress, "field 'tvLocationAddress'", TextView.class);
        target.btnExploreLocation = ViewBindingUtils.findRequiredView(source, R.id.btnExploreLocation, "field 'btnExploreLocation'", Button.class);
    }

    @Override
    public void unbind() {
        TripViewController.LodgingInfoCardViewHolder target = this.target;
        // A null target means unbind already ran, so a second call throws rather than nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPhoto = null;
        target.tvAccommodationName = null;
        target.tvLeaveBy = null;
        target.tvBreakfastTime = null;
        target.tvAccommodationTitle = null;
        target.tvLocationAddress = null;
        target.btnExploreLocation = null;
    }
}
