/*
 * Binds the place name, image and pinned-count views of a travel-planner row holder by looking
 * each one up in the inflated row by id. unbind nulls all three holder fields and then the target,
 * so any later unbind call finds target null and returns without touching the holder.
 */
package com.dramevio.travelace.business.adapters.activityportaladapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class MainPortalTravelDestinationsPlanner$ViewHolder_ViewBinding implements Unbinder {

    private MainPortalTravelDestinationsPlanner.ViewHolder target;

    public MainPortalTravelDestinationsPlanner$ViewHolder_ViewBinding(MainPortalTravelDestinationsPlanner.ViewHolder target, View source) {
        this.target = target;

        target.tvPlaceName = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvPlaceName, "field 'tvPlaceName'", TextView.class);
        target.ivPlaceImage = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivPlaceImage, "field 'ivPlaceImage'", ImageView.class);
        target.tvPinnedItems = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvPinnedItems, "field 'tvPinnedItems'", TextView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target.tvPlaceName = null;
        target.ivPlaceImage = null;
        target.tvPinnedItems = null;
        target = null;
    }
}
