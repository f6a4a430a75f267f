/*
 * Binds the fragment's view fields to the views of an inflated layout and clears them again. The
 * constructor looks up each view by id in source and assigns it to the matching package-private
 * field of the target. findRequiredViewAsType throws when a view is missing or has another type,
 * naming the field in its message. unbind drops the fragment reference and nulls each field, so it
 * can run only once.
 */
package com.dramevio.travelace.activities.restaurantsearch.viewpager_fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class RestaurantSearchResultsFragment_ViewBinding implements Unbinder {

    private RestaurantSearchResultsFragment target;

    @UiThread
    public RestaurantSearchResultsFragment_ViewBinding(RestaurantSearchResultsFragment target, View source) {
        this.target = target;

        // Once this constructor returns, every bound field is non-null, which onCreateView relies
        // on when it wires listeners.
        target.cvPb = Utils.findRequiredViewAsType(source, R.id.cvPb, "field 'cvPb'", CardView.class);
        target.ll_mapContainer = Utils.findRequiredViewAsType(source, R.id.ll_mapContainer, "field 'll_mapContainer'", LinearLayout.class);
        target.btnChangeTerrainStyle = Utils.findRequiredViewAsType(source, R.id.btnChangeTerrainStyle, "field 'btnChangeTerrainStyle'", ImageButton.class);
        target.rvSearchResults = Utils.findRequiredViewAsType(source, R.id.rvSearchResults, "field 'rvSearchResults'", RecyclerView.class);
        target.cvNoResults = Utils.findRequiredViewAsType(source, R.id.cvNoResults, "field 'cvNoResults'", CardView.class);
        target.tvNumResults = Utils.findRequiredViewAsType(source, R.id.tvNumResults, "field 'tvNumResults'", TextView.class);
        target.tvOverallRating = Utils.findRequiredViewAsType(source, R.id.tvOverallRating, "field 'tvOverallRating'", TextView.class);
        target.tvSortBy = Utils.findRequiredViewAsType(source, R.id.tvSortBy, "field 'tvSortBy'", TextView.class);
        target.tvReset = Utils.findRequiredViewAsType(source, R.id.tvReset, "field 'tvReset'", TextView.class);
        target.btnSaveSearch = Utils.findRequiredViewAsType(source, R.id.btnSaveSearch, "field 'btnSaveSearch'", Button.class);
        target.btnShareSearch = Utils.findRequiredViewAsType(source, R.id.btnShareSearch, "field 'btnShareSearch'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RestaurantSearchResultsFragment target = this.target;
        // Because target is cleared right after this check, a second call throws instead of
        // quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
