/*
 * Binds the two views of a saved-place row holder by id and later releases them. The constructor
 * fills the holder's text and image fields from the inflated row. unbind nulls both fields and
 * drops the holder, so a second unbind call finds target null and returns at once.
 */
package com.dramevio.travelace.business.adapters.activityportaladapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class MainPortalSavedPlacesAdapter$ViewHolder_ViewBinding implements Unbinder {

    private MainPortalSavedPlacesAdapter.ViewHolder target;

    public MainPortalSavedPlacesAdapter$ViewHolder_ViewBinding(MainPortalSavedPlacesAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvPlaceName = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvPlaceName, "field 'tvPlaceName'", TextView.class);
        target.ivPlaceImage = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivPlaceImage, "field 'ivPlaceImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target.tvPlaceName = null;
        target.ivPlaceImage = null;
        target = null;
    }
}
