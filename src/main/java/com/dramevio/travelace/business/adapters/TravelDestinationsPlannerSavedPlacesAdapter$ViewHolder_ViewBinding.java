/*
 * Binds the four view fields of the saved-place ViewHolder by looking up each resource id in the
 * row view and casting it to the expected widget type. The constructor fills the fields, and
 * unbind sets them back to null. The target reference is also cleared, so each binding can be
 * unbound once.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class TravelDestinationsPlannerSavedPlacesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TravelDestinationsPlannerSavedPlacesAdapter.ViewHolder target;

  public TravelDestinationsPlannerSavedPlacesAdapter$ViewHolder_ViewBinding(
      TravelDestinationsPlannerSavedPlacesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivPlaceImage = ViewBindingUtils.findViewAsType(source, R.id.ivPlaceImage, "field 'ivPlaceImage'", ImageView.class);
    target.ivDeleteSavedPlace = ViewBindingUtils.findViewAsType(source, R.id.ivDeleteSavedPlace, "field 'ivDeleteSavedPlace'", ImageView.class);
    target.tvPlaceRating = ViewBindingUtils.findViewAsType(source, R.id.tvPlaceRating, "field 'tvPlaceRating'", TextView.class);
    target.tvPlaceName = ViewBindingUtils.findViewAsType(source, R.id.tvPlaceName, "field 'tvPlaceName'", TextView.class);
  }

  @Override
  public void unbind() {
    TravelDestinationsPlannerSavedPlacesAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlaceImage = null;
    target.ivDeleteSavedPlace = null;
    target.tvPlaceRating = null;
    target.tvPlaceName = null;
  }
}
