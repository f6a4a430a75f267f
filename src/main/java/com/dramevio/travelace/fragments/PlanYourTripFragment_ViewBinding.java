/*
 * Extends the base binding to also fill the views that exist only on the full trip-planning
 * screen: section headers and bodies, seven select-all checkboxes with their containers, four trip
 * cards with their images, and six heritage checkboxes. The constructor first runs the base
 * lookups on the same root view, then its own. Every lookup here is required, so the inflated
 * layout must include every required id of both classes.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class PlanYourTripFragment_ViewBinding extends PlanYourTripBaseFragment_ViewBinding {
  /**
   * A second reference to the same fragment, typed as the subclass so its own fields can be
   * assigned. It is kept apart from the base class's private target, which this class cannot
   * reach.
   */
  private PlanYourTripFragment target;

  public PlanYourTripFragment_ViewBinding(PlanYourTripFragment target, View source) {
    // The base lookups run first. A missing base id throws before any field of this class is set.
    super(target, source);

    this.target = target;

    // Each id must exist in the layout with the stated view class, or construction throws before
    // the fragment is usable.
    target.ll_tripPOIs = Utils.findRequiredViewAsType(source, R.id.ll_trip_pois, "field 'll_tripPOIs'", LinearLayout.class);
    target.ll_tripPOIsHdr = Utils.findRequiredViewAsType(source, R.id.ll_trip_points_hdr, "field 'll_tripPOIsHdr'", LinearLayout.class);
    target.ll_tripPOIsBody = Utils.findRequiredViewAsType(source, R.id.ll_trip_points_body, "field 'll_tripPOIsBody'", LinearLayout.class);
    target.ll_tripFacilitiesHdr = Utils.findRequiredViewAsType(source, R.id.ll_trip_facilities_hdr, "field 'll_tripFacilitiesHdr'", LinearLayout.class);
    target.ll_tripFacilitiesBody = Utils.findRequiredViewAsType(source, R.id.ll_trip_facilities_body, "field 'll_tripFacilitiesBody'", LinearLayout.class);
    // These assign the subclass's own fields of these names. The super constructor has already set
    // the hidden base fields to the same views.
    target.ll_tripOtherPreferencesHdr = Utils.findRequiredViewAsType(source, R.id.ll_tripOtherPreferencesHdr, "field 'll_tripOtherPreferencesHdr'", LinearLayout.class);
    target.ll_tripOtherPreferencesBody = Utils.findRequiredViewAsType(source, R.id.ll_tripOtherPreferencesBody, "field 'll_tripOtherPreferencesBody'", LinearLayout.class);
    target.cbGenericPOIsSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_generic_poi_select_all, "field 'cbGenericPOIsSelectAll'", CheckBox.class);
    target.cbNaturalSceneriesSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_nature_select_all, "field 'cbNaturalSceneriesSelectAll'", CheckBox.class);
    target.cbExtremeSportsSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_extreme_sports_select_all, "field 'cbExtremeSportsSelectAll'", CheckBox.class);
    target.cbReligiousPOIsSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_religious_select_all, "field 'cbReligiousPOIsSelectAll'", CheckBox.class);
    target.cbOtherActivitiesSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_other_trips_select_all, "field 'cbOtherActivitiesSelectAll'", CheckBox.class);
    target.cbShoppingSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_shopping_select_all, "field 'cbShoppingSelectAll'", CheckBox.class);
    target.cbFoodBeveragesSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_food_beverages_select_all, "field 'cbFoodBeveragesSelectAll'", CheckBox.class);
    target.ll_cbGenericPOICBContainer = Utils.findRequiredViewAsType(source, R.id.ll_cb_generic_poi_container, "field 'll_cbGenericPOICBContainer'", LinearLayout.class);
    target.ll_cbNaturalSceneryBContainer = Utils.findRequiredViewAsType(source, R.id.ll_cb_nature_poi_container, "field 'll_cbNaturalSceneryBContainer'", LinearLayout.class);
    target.ll_cbExtremeSportsCBContainer = Utils.findRequiredViewAsType(source, R.id.ll_cb_extreme_sports_container, "field 'll_cbExtremeSportsCBContainer'", LinearLayout.class);
    target.ll_cbOtherActivitiesCBContainer = Utils.findRequiredViewAsType(source, R.id.ll_cb_other_activities_container, "field 'll_cbOtherActivitiesCBContainer'", LinearLayout.class);
    target.ll_cbReligiousPOICBContainer = Utils.findRequiredViewAsType(source, R.id.ll_cb_religious_poi_container, "field 'll_cbReligiousPOICBContainer'", LinearLayout.class);
    target.ll_cbFoodBeveragesCBContainer = Utils.findRequiredViewAsType(source, R.id.ll_cb_food_beverages_container, "field 'll_cbFoodBeveragesCBContainer'", LinearLayout.class);
    target.ll_cbShoppingCBContainer = Utils.findRequiredViewAsType(source, R.id.ll_cb_shopping_container, "field 'll_cbShoppingCBContainer'", LinearLayout.class);
    // The four cards and their images are bound separately. The card click listener in the
    // fragment finds its label through the card's children, not through these fields.
    target.cvHeritageTrip = Utils.findRequiredViewAsType(source, R.id.cv_heritage_trip, "field 'cvHeritageTrip'", CardView.class);
    target.cvNatureTrip = Utils.findRequiredViewAsType(source, R.id.cv_nature_trip, "field 'cvNatureTrip'", CardView.class);
    target.cvReligiousTrip = Utils.findRequiredViewAsType(source, R.id.cv_religious_trip, "field 'cvReligiousTrip'", CardView.class);
    target.cvShoppingTrip = Utils.findRequiredViewAsType(source, R.id.cv_shopping_trip, "field 'cvShoppingTrip'", CardView.class);
    target.ivHeritageTrip = Utils.findRequiredViewAsType(source, R.id.iv_heritage_trip, "field 'ivHeritageTrip'", ImageView.class);
    target.ivNatureTrip = Utils.findRequiredViewAsType(source, R.id.iv_nature_trip, "field 'ivNatureTrip'", ImageView.class);
    target.ivReligiousTrip = Utils.findRequiredViewAsType(source, R.id.iv_religious_trip, "field 'ivReligiousTrip'", ImageView.class);
    target.ivShoppingTrip = Utils.findRequiredViewAsType(source, R.id.iv_shopping_trip, "field 'ivShoppingTrip'", ImageView.class);
    // The six heritage checkboxes are bound one by one because the Heritage card toggles each of
    // them directly.
    target.cbAmphitheatre = Utils.findRequiredViewAsType(source, R.id.cb_amphitheatre, "field 'cbAmphitheatre'", CheckBox.class);
    target.cbArtGallery = Utils.findRequiredViewAsType(source, R.id.cb_art_gallery, "field 'cbArtGallery'", CheckBox.class);
    target.cbAviationMuseum = Utils.findRequiredViewAsType(source, R.id.cb_aviation_museum, "field 'cbAviationMuseum'", CheckBox.class);
    target.cbArcheologyMuseum = Utils.findRequiredViewAsType(source, R.id.cb_archeology_museum, "field 'cbArcheologyMuseum'", CheckBox.class);
    target.cbScienceMuseum = Utils.findRequiredViewAsType(source, R.id.cb_science_museum, "field 'cbScienceMuseum'", CheckBox.class);
    target.cbNaturalHistoryMuseum = Utils.findRequiredViewAsType(source, R.id.cb_natural_history_museum, "field 'cbNaturalHistoryMuseum'", CheckBox.class);
  }
}
