/*
 * Fills the fragment's four view fields from a root view and clears them again on unbind.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.dramevio.travelace.ui.AnimatedGridRecyclerView;

import binding.ViewBindingUtils;

public class TravelDestinationPhotoGalleryFragment_ViewBinding implements Unbinder {
    private TravelDestinationPhotoGalleryFragment target;

    /**
     * Each lookup takes the view id, a label naming the target field and the type the view is
     * expected to have.
     */
    public TravelDestinationPhotoGalleryFragment_ViewBinding(TravelDestinationPhotoGalleryFragment target, View source) {
        this.target = target;

        target.rvPhotoGallery = ViewBindingUtils.findRequiredViewAsType(source, R.id.rvPhotoGallery, "field 'rvPhotoGallery'", AnimatedGridRecyclerView.class);
        target.cbImages = ViewBindingUtils.findRequiredViewAsType(source, R.id.cbImages, "field 'cbImages'", CheckBox.class);
        target.cbVideos = ViewBindingUtils.findRequiredViewAsType(source, R.id.cbVideos, "field 'cbVideos'", CheckBox.class);
        target.pb = ViewBindingUtils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        TravelDestinationPhotoGalleryFragment target = this.target;
        // A second unbind call finds target already null and returns without doing anything.
        if (target == null) {
            return;
        }
        this.target = null;

        // Nulling the fields drops the fragment's references to views from the old layout.
        target.rvPhotoGallery = null;
        target.cbImages = null;
        target.cbVideos = null;
        target.pb = null;
    }

}
