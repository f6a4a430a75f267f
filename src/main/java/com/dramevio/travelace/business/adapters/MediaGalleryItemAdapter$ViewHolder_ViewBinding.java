/*
 * Connects the gallery holder's single image field to its layout view and clears it on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class MediaGalleryItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MediaGalleryItemAdapter.ViewHolder target;

    public MediaGalleryItemAdapter$ViewHolder_ViewBinding(MediaGalleryItemAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivImage = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        MediaGalleryItemAdapter.ViewHolder target = this.target;
        // this.target is null only after a previous unbind, so this guard makes unbind a one-time
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
    }
}
