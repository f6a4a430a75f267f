/*
 * Binds the caption TextView and photo ImageView of MainMenuPhotosFromPastTripsAdapter.ViewHolder
 * by id from the row view. unbind clears both fields and the target.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class MainMenuPhotosFromPastTripsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MainMenuPhotosFromPastTripsAdapter.ViewHolder target;

    @UiThread
    public MainMenuPhotosFromPastTripsAdapter$ViewHolder_ViewBinding(MainMenuPhotosFromPastTripsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvPlaceName = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvPlaceName, "field 'tvPlaceName'", TextView.class);
        target.ivPlaceImage = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivPlaceImage, "field 'ivPlaceImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        // unbind clears target as its last step, so calling it a second time returns here without
        // doing anything.
        if (target == null) {
            return;
        }
        target.tvPlaceName = null;
        target.ivPlaceImage = null;
        target = null;
    }
}
