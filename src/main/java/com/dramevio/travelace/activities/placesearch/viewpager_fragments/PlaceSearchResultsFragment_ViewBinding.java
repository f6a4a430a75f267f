/*
 * Fills eleven view fields of PlaceSearchResultsFragment from a source view and releases them on
 * unbind. The constructor looks up each view by its id, together with the expected class and a
 * label naming the field. unbind nulls the fields so the fragment holds no references to the
 * views. It also clears its own target, so only the first unbind succeeds and a later one throws
 * IllegalStateException.
 */
package com.dramevio.travelace.activities.placesearch.viewpager_fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class PlaceSearchResultsFragment_ViewBinding implements Unbinder {
    private PlaceSearchResultsFragment target;

    /**
     * Fields are assigned directly on target, so they need to be accessible from this class and
     * its package. Each lookup passes the view class the field expects, so every id has to resolve
     * to a view of that type.
     */
    public PlaceSearchResultsFragment_ViewBinding(PlaceSearchResultsFragment target, View source) {
        this.target = target;

        target.cvPb = ViewBindingUtils.findRequiredViewAsType(source, R.id.cvPb, "field 'cvPb'", CardView.class);
        target.ll_mapContainer = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_mapContainer, "field 'll_mapContainer'", LinearLayout.class);
        target.btnChangeTerrainStyle = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnChangeTerrainStyle, "field 'btnChangeTerrainStyle'", ImageButton.class);
        target.rvSearchResults = ViewBindingUtils.findRequiredViewAsType(source, R.id.rvSearchResults, "field 'rvSearchResults'", RecyclerView.class);
        target.cvNoResults = ViewBindingUtils.findRequiredViewAsType(source, R.id.cvNoResults, "field 'cvNoResults'", CardView.class);
        target.tvNumResults = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvNumResults, "field 'tvNumResults'", TextView.class);
        target.tvOverallRating = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvOverallRating, "field 'tvOverallRating'", TextView.class);
        target.tvSortBy = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvSortBy, "field 'tvSortBy'", TextView.class);
        target.tvReset = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvReset, "field 'tvReset'", TextView.class);
        target.btnSaveSearch = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnSaveSearch, "field 'btnSaveSearch'", Button.class);
        target.btnShareSearch = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnShareSearch, "field 'btnShareSearch'", Button.class);
    }

    @Override
    public void unbind() {
        PlaceSearchResultsFragment target = this.target;
        // A null target means unbind already ran once; throwing here stops the fields from being
        // cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, matching it one for one, so a field added to the
        // constructor also needs a line here.
        target.cvPb = null;
        target.ll_mapContainer = null;
        target.btnChangeTerrainStyle = null;
        target.rvSearchResults = null;
        target.cvNoResults = null;
        target.tvNumResults = null;
        target.tvOverallRating = null;
        target.tvSortBy = null;
        target.tvReset = null;
        target.btnSaveSearch = null;
        target.btnShareSearch = null;
    }
}
