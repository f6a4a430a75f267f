/*
 * Connects the DayActivityInfoCardViewHolder's thirteen view fields to the views of its card
 * layout, then releases them again. The constructor looks up each view in source by its id and the
 * class the field expects, and writes it straight into the holder. unbind nulls the same fields.
 * The class name follows the Holder_ViewBinding pattern that ButterKnife.bind uses to find the
 * binder for a nested holder class, so renaming either side breaks that lookup. tvExpense has no
 * entry here; the holder finds it by hand when expenses are enabled.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bindings.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class TripViewController$DayActivityInfoCardViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; it is set back to null by unbind, which marks this binding as
     * cleared.
     */
    private TripViewController.DayActivityInfoCardViewHolder target;

    public TripViewController$DayActivityInfoCardViewHolder_ViewBinding(TripViewController.DayActivityInfoCardViewHolder target, View source) {
        this.target = target;

        // Each lookup also passes a text naming the target field. The holder reads these fields
        // right after its ButterKnife.bind call returns, so every id must exist in the inflated
        // card.
        target.tvPlaceName = ViewBindingUtils.findRequiredView(source, R.id.tvPlaceName, "field 'tvPlaceName'", TextView.class);
        target.tvPlaceMenu = ViewBindingUtils.findRequiredView(source, R.id.tvPlaceMenu, "field 'tvPlaceMenu'", TextView.class);
        target.ivPlaceMapLocation = ViewBindingUtils.findRequiredView(source, R.id.ivPlaceMapLocation, "field 'ivPlaceMapLocation'", ImageView.class);
        target.ivPlaceStreetView = ViewBindingUtils.findRequiredView(source, R.id.ivPlaceStreetView, "field 'ivPlaceStreetView'", ImageView.class);
        target.tvVisited = ViewBindingUtils.findRequiredView(source, R.id.tvVisited, "field 'tvVisited'", TextView.class);
        target.tvHappeningNow = ViewBindingUtils.findRequiredView(source, R.id.tvHappeningNow, "field 'tvHappeningNow'", TextView.class);
        target.tvTimeOfActivity = ViewBindingUtils.findRequiredView(source, R.id.tvTimeOfActivity, "field 'tvTimeOfActivity'", TextView.class);
        target.tvEditTime = ViewBindingUtils.findRequiredView(source, R.id.tvEditTime, "field 'tvEditTime'", TextView.class);
        target.ll_viewMoreDetails = ViewBindingUtils.findRequiredView(source, R.id.ll_viewMoreDetails, "field 'll_viewMoreDetails'", LinearLayout.class);
        target.ll_activityDetails = ViewBindingUtils.findRequiredView(source, R.id.ll_activityDetails, "field 'll_activityDetails'", LinearLayout.class);
        target.tvAddress = ViewBindingUtils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.ll_address = ViewBindingUtils.findRequiredView(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
        target.ll_journal_options = ViewBindingUtils.findRequiredView(source, R.id.ll_journal_options, "field 'll_journal_options'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TripViewController.DayActivityInfoCardViewHolder target = this.target;
        // Because target is cleared before the fields are, a second unbind on the same binder
        // throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the card's views once the binding is
        // released.
        target.tvPlaceName = null;
        target.tvPlaceMenu = null;
        target.ivPlaceMapLocation = null;
        target.ivPlaceStreetView = null;
        target.tvVisited = null;
        target.tvHappeningNow = null;
        target.tvTimeOfActivity = null;
        target.tvEditTime = null;
        target.ll_viewMoreDetails = null;
        target.ll_activityDetails = null;
        target.tvAddress = null;
        target.ll_address = null;
        target.ll_journal_options = null;
    }
}
