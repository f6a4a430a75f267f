/*
 * Copies each planner view from an inflated layout onto the matching package-visible field of a
 * TravelDestinationPlannerFragment, and clears those fields again on unbind. The constructor does
 * all the lookups at once, passing each view's id, a text naming the field and the expected view
 * class to ViewBindingUtils.findRequiredViewAsType. The only state is the target reference, which
 * is set in the constructor and cleared in unbind, so each instance can be unbound once.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import bindings.ViewBindingUtils;

import com.dramevio.travelace.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Butter Knife Unbinder for the planner fragment; the fragment keeps this object and calls unbind
 * when its views go away.
 */
public class TravelDestinationPlannerFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; null after unbind, which is how a second unbind call is
   * detected.
   */
  private TravelDestinationPlannerFragment target;

  /**
   * Runs every lookup right away, so source must already hold all 24 ids listed below. Each result
   * is written straight into the target's field, so the fragment can use them as soon as this
   * constructor returns.
   */
  public TravelDestinationPlannerFragment_ViewBinding(TravelDestinationPlannerFragment target,
      View source) {
    this.target = target;

    // Each lookup gets the id, a "field '...'" label that matches the field name and the class to
    // return. The label keeps the same text as the field, so renaming a field means changing both.
    target.scrollView = ViewBindingUtils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ll_categories = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_categories, "field 'll_categories'", LinearLayout.class);
    target.ll_pinnedContent = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_pinnedContent, "field 'll_pinnedContent'", LinearLayout.class);
    target.rvPinnedPlaces = ViewBindingUtils.findRequiredViewAsType(source, R.id.rvPinnedPlaces, "field 'rvPinnedPlaces'", RecyclerView.class);
    target.rvPinnedAccommodation = ViewBindingUtils.findRequiredViewAsType(source, R.id.rvPinnedAccommodation, "field 'rvPinnedAccommodation'", RecyclerView.class);
    target.rvPinnedFoodAndBeverages = ViewBindingUtils.findRequiredViewAsType(source, R.id.rvPinnedFoodAndBeverages, "field 'rvPinnedFoodAndBeverages'", RecyclerView.class);
    target.rvPinnedCarRental = ViewBindingUtils.findRequiredViewAsType(source, R.id.rvPinnedCarRental, "field 'rvPinnedCarRental'", RecyclerView.class);
    // The collapse control is an ImageButton and the expand control is a plain Button, so the
    // layout must use those widget types for these ids.
    target.btnCollapseMap = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnCollapseMap, "field 'btnCollapseMap'", ImageButton.class);
    target.btnExpandMap = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnExpandMap, "field 'btnExpandMap'", Button.class);
    target.ll_places = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_places, "field 'll_places'", LinearLayout.class);
    target.ll_accommodation = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_accommodation, "field 'll_accommodation'", LinearLayout.class);
    target.ll_foodAndBeverages = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_foodAndBeverages, "field 'll_foodAndBeverages'", LinearLayout.class);
    target.ll_carRentals = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_carRentals, "field 'll_carRentals'", LinearLayout.class);
    target.cvPlaces = ViewBindingUtils.findRequiredViewAsType(source, R.id.cvPlaces, "field 'cvPlaces'", CardView.class);
    target.cvAccommodation = ViewBindingUtils.findRequiredViewAsType(source, R.id.cvAccommodation, "field 'cvAccommodation'", CardView.class);
    target.cvFoodAndBeverages = ViewBindingUtils.findRequiredViewAsType(source, R.id.cvFoodAndBeverages, "field 'cvFoodAndBeverages'", CardView.class);
    target.cvCarRentals = ViewBindingUtils.findRequiredViewAsType(source, R.id.cvCarRentals, "field 'cvCarRentals'", CardView.class);
    // One map-toggle switch is bound for each of the four categories: places, lodging, food and
    // beverages, and car rentals.
    target.swPlacesShowOnMap = ViewBindingUtils.findRequiredViewAsType(source, R.id.swPlacesShowOnMap, "field 'swPlacesShowOnMap'", SwitchMaterial.class);
    target.swLodgingShowOnMap = ViewBindingUtils.findRequiredViewAsType(source, R.id.swLodgingShowOnMap, "field 'swLodgingShowOnMap'", SwitchMaterial.class);
    target.swFoodBeveragesShowOnMap = ViewBindingUtils.findRequiredViewAsType(source, R.id.swFoodBeveragesShowOnMap, "field 'swFoodBeveragesShowOnMap'", SwitchMaterial.class);
    target.swCarRentalsShowOnMap = ViewBindingUtils.findRequiredViewAsType(source, R.id.swCarRentalsShowOnMap, "field 'swCarRentalsShowOnMap'", SwitchMaterial.class);
    target.tvNumPlaces = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvNumPlaces, "field 'tvNumPlaces'", TextView.class);
    target.tvNumAccommodation = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvNumAccommodation, "field 'tvNumAccommodation'", TextView.class);
    target.tvNumFoodAndBeverages = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvNumFoodAndBeverages, "field 'tvNumFoodAndBeverages'", TextView.class);
    target.tvNumCarRentals = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvNumCarRentals, "field 'tvNumCarRentals'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local and the field is nulled before clearing, so a second call
    // hits the null check and throws IllegalStateException.
    TravelDestinationPlannerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the fragment with no references to the old view tree. Any
    // later access to these fields before the next bind will hit null.
    target.scrollView = null;
    target.ll_categories = null;
    target.ll_pinnedContent = null;
    target.rvPinnedPlaces = null;
    target.rvPinnedAccommodation = null;
    target.rvPinnedFoodAndBeverages = null;
    target.rvPinnedCarRental = null;
    target.btnCollapseMap = null;
    target.btnExpandMap = null;
    target.ll_places = null;
    target.ll_accommodation = null;
    target.ll_foodAndBeverages = null;
    target.ll_carRentals = null;
    target.cvPlaces = null;
    target.cvAccommodation = null;
    target.cvFoodAndBeverages = null;
    target.cvCarRentals = null;
    target.swPlacesShowOnMap = null;
    target.swLodgingShowOnMap = null;
    target.swFoodBeveragesShowOnMap = null;
    target.swCarRentalsShowOnMap = null;
    target.tvNumPlaces = null;
    target.tvNumAccommodation = null;
    target.tvNumFoodAndBeverages = null;
    target.tvNumCarRentals = null;
  }
}
