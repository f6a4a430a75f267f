/*
 * Wires the photo view and the video-type badge of a
 * TravelDestinationPhotoGalleryAdapter.ViewHolder to views found by id in the inflated tile, and
 * nulls them on unbind.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class TravelDestinationPhotoGalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TravelDestinationPhotoGalleryAdapter.ViewHolder target;

    public TravelDestinationPhotoGalleryAdapter$ViewHolder_ViewBinding(TravelDestinationPhotoGalleryAdapter.ViewHolder target, View source) {
        this.target = target;

        // Both views are required lookups typed as ImageView, done once when the binding is
        // created.
        target.ivPhoto = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
        target.ivVideoType = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivVideoType, "field 'ivVideoType'", ImageView.class);
    }

    @Override
    public void unbind() {
        TravelDestinationPhotoGalleryAdapter.ViewHolder target = this.target;
        // A repeated unbind throws, because target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPhoto = null;
        target.ivVideoType = null;
    }
}
