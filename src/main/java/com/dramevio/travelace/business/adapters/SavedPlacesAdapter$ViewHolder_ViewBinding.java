/*
 * Binds the eighteen view fields of a saved-place card holder to views found by resource id under
 * the given source view, and clears them on unbind. The fields are set in the constructor, and
 * unbind nulls them all. A second unbind call finds the target already null and throws instead of
 * clearing again.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b2.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class SavedPlacesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SavedPlacesAdapter.ViewHolder target;

  public SavedPlacesAdapter$ViewHolder_ViewBinding(SavedPlacesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup casts the view to the class given, so the layout must hold a view of that type
    // under each id.
    target.tvPlaceName = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvPlaceName, "field 'tvPlaceName'", TextView.class);
    target.tvTypes = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTypes, "field 'tvTypes'", TextView.class);
    target.ivPhoto = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    target.tvRating = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvRating, "field 'tvRating'", TextView.class);
    target.btnDelete = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", Button.class);
    // btnShare, btnGoogleSearch, btnTripAdvisorSearch and btnFindTours are looked up as
    // ImageButton, and btnDelete and btnViewMoreDetails as Button, so these ids must match those
    // widget types in the layout.
    target.btnShare = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", ImageButton.class);
    target.btnViewMoreDetails = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnViewMoreDetails, "field 'btnViewMoreDetails'", Button.class);
    target.btnGoogleSearch = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnGoogleSearch, "field 'btnGoogleSearch'", ImageButton.class);
    target.btnTripAdvisorSearch = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnTripAdvisorSearch, "field 'btnTripAdvisorSearch'", ImageButton.class);
    target.btnFindTours = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnFindTours, "field 'btnFindTours'", ImageButton.class);
    target.ivShowOnMap = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivShowOnMap, "field 'ivShowOnMap'", ImageView.class);
    target.ivPlaceStreetView = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivPlaceStreetView, "field 'ivPlaceStreetView'", ImageView.class);
    target.ivGetDirections = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivGetDirections, "field 'ivGetDirections'", ImageView.class);
    target.ivIcon = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.ivLeft = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.ivRight = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.ll_optionsGroup = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_optionsGroup, "field 'll_optionsGroup'", LinearLayout.class);
    // The branding row found here is one of the views the holder hides and shows around sharing.
    target.ll_byTravelAce = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_byTravelAce, "field 'll_byTravelAce'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SavedPlacesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind call fails at the null check
    // above.
    this.target = null;

    // Nulling each field removes the holder's references to the card's views.
    target.tvPlaceName = null;
    target.tvTypes = null;
    target.ivPhoto = null;
    target.tvRating = null;
    target.btnDelete = null;
    target.btnShare = null;
    target.btnViewMoreDetails = null;
    target.btnGoogleSearch = null;
    target.btnTripAdvisorSearch = null;
    target.btnFindTours = null;
    target.ivShowOnMap = null;
    target.ivPlaceStreetView = null;
    target.ivGetDirections = null;
    target.ivIcon = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.ll_optionsGroup = null;
    target.ll_byTravelAce = null;
  }
}
