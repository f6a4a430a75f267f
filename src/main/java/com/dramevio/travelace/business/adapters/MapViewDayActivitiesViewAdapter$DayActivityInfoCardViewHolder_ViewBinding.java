/*
 * Connects the map-view activity card holder's nine view fields to the views in its item layout,
 * and clears them again on unbind. The constructor needs the inflated card view as source. Unbind
 * may run only once.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

/**
 * Holds the holder being bound. It is null after unbind, which is how a repeated unbind is
 * detected.
 */
public class MapViewDayActivitiesViewAdapter$DayActivityInfoCardViewHolder_ViewBinding implements Unbinder {
    private MapViewDayActivitiesViewAdapter.DayActivityInfoCardViewHolder target;

    public MapViewDayActivitiesViewAdapter$DayActivityInfoCardViewHolder_ViewBinding(MapViewDayActivitiesViewAdapter.DayActivityInfoCardViewHolder target, View source) {
        this.target = target;

        // Each lookup passes the view ID, a quoted field description and the expected class to
        // ViewBindingUtils, which returns the view found under source typed as that class.
        target.tvPlaceName = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvPlaceName, "field 'tvPlaceName'", TextView.class);
        target.tvPlaceMenu = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvPlaceMenu, "field 'tvPlaceMenu'", TextView.class);
        target.ivPlaceMapLocation = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivPlaceMapLocation, "field 'ivPlaceMapLocation'", ImageView.class);
        target.ivPlaceStreetView = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivPlaceStreetView, "field 'ivPlaceStreetView'", ImageView.class);
        target.tvVisited = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvVisited, "field 'tvVisited'", TextView.class);
        target.tvHappeningNow = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvHappeningNow, "field 'tvHappeningNow'", TextView.class);
        target.tvTimeOfActivity = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTimeOfActivity, "field 'tvTimeOfActivity'", TextView.class);
        target.tvExpense = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvExpense, "field 'tvExpense'", TextView.class);
        target.tvEditTime = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvEditTime, "field 'tvEditTime'", TextView.class);
    }

    @Override
    public void unbind() {
        MapViewDayActivitiesViewAdapter.DayActivityInfoCardViewHolder target = this.target;
        // A second unbind throws instead of clearing fields again. The target is nulled before the
        // fields are cleared, so this guard holds on any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the card's views.
        target.tvPlaceName = null;
        target.tvPlaceMenu = null;
        target.ivPlaceMapLocation = null;
        target.ivPlaceStreetView = null;
        target.tvVisited = null;
        target.tvHappeningNow = null;
        target.tvTimeOfActivity = null;
        target.tvExpense = null;
        target.tvEditTime = null;
    }
}
