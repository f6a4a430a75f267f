/*
 * Binds a nearby-place row's rating text, name text and image view from its layout and clears them
 * on unbind. Each lookup passes the field's name and expected type to ViewBindingUtils, and unbind
 * can run only once.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b2.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class NearbyPlacesAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a second unbind throw.
     */
    private NearbyPlacesAdapter.ViewHolder target;

    public NearbyPlacesAdapter$ViewHolder_ViewBinding(NearbyPlacesAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvPlaceRating = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvPlaceRating, "field 'tvPlaceRating'", TextView.class);
        target.tvPlaceName = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvPlaceName, "field 'tvPlaceName'", TextView.class);
        target.ivPlaceImage = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivPlaceImage, "field 'ivPlaceImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        NearbyPlacesAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPlaceRating = null;
        target.tvPlaceName = null;
        target.ivPlaceImage = null;
    }
}
