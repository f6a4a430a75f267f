/*
 * Fills the view fields of a search-result card holder from its inflated layout, and clears them
 * again. The constructor looks up each of the nine views by resource id and assigns it straight
 * onto the holder's package-visible fields. unbind reverses this once and refuses a second call.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

/**
 * Holds the bound holder until unbind runs; a null value marks the bindings as already released.
 */
public class PlaceDetailsListItemAdapter$SearchResultItemViewHolder_ViewBinding implements Unbinder {
    private PlaceDetailsListItemAdapter.SearchResultItemViewHolder target;

    public PlaceDetailsListItemAdapter$SearchResultItemViewHolder_ViewBinding(PlaceDetailsListItemAdapter.SearchResultItemViewHolder target, View source) {
        this.target = target;

        // Each lookup passes the id, a label naming the target field and the view class that field
        // expects.
        target.ivPhoto = ViewBindingUtils.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
        target.ivPlaceStreetView = ViewBindingUtils.findRequiredView(source, R.id.ivPlaceStreetView, "field 'ivPlaceStreetView'", ImageView.class);
        target.tvPlaceName = ViewBindingUtils.findRequiredView(source, R.id.tvPlaceName, "field 'tvPlaceName'", TextView.class);
        target.tvTypes = ViewBindingUtils.findRequiredView(source, R.id.tvTypes, "field 'tvTypes'", TextView.class);
        target.ll_openStatus = ViewBindingUtils.findRequiredView(source, R.id.ll_openStatus, "field 'll_openStatus'", LinearLayout.class);
        target.tvOpenStatus = ViewBindingUtils.findRequiredView(source, R.id.tvOpenStatus, "field 'tvOpenStatus'", TextView.class);
        target.btnPrimaryButton = ViewBindingUtils.findRequiredView(source, R.id.btnPrimaryButton, "field 'btnPrimaryButton'", Button.class);
        target.btnSecondaryButton = ViewBindingUtils.findRequiredView(source, R.id.btnSecondaryButton, "field 'btnSecondaryButton'", Button.class);
        target.ll_distanceToLocation = ViewBindingUtils.findRequiredView(source, R.id.ll_distanceToLocation, "field 'll_distanceToLocation'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PlaceDetailsListItemAdapter.SearchResultItemViewHolder target = this.target;
        // Reading and clearing target first makes unbind one-shot: a second call sees null and
        // throws instead of clearing the holder twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the card's views.
        target.ivPhoto = null;
        target.ivPlaceStreetView = null;
        target.tvPlaceName = null;
        target.tvTypes = null;
        target.ll_openStatus = null;
        target.tvOpenStatus = null;
        target.btnPrimaryButton = null;
        target.btnSecondaryButton = null;
        target.ll_distanceToLocation = null;
    }
}
