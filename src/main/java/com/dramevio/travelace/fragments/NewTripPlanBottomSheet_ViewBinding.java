/*
 * Assigns fourteen view fields of a NewTripPlanBottomSheet by id and expected type: the three trip
 * cards, the travel-info container and text, seven destination-action cards and two icons. Unbind
 * nulls the same fourteen fields. Every lookup reads from the given source view, so the
 * constructor must run after that view is inflated. Unbind can run only once, because it clears
 * the stored target and throws if called again.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import bindings.ViewBindingUtils;
import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class NewTripPlanBottomSheet_ViewBinding implements Unbinder {
  private NewTripPlanBottomSheet target;

  public NewTripPlanBottomSheet_ViewBinding(NewTripPlanBottomSheet target, View source) {
    this.target = target;

    // The id and class in each call must match the sheet's layout; the string names the field that
    // receives the view.
    target.cvTripWizard = ViewBindingUtils.findViewAsType(source, R.id.cvTripWizard, "field 'cvTripWizard'", CardView.class);
    target.cvBlankTrip = ViewBindingUtils.findViewAsType(source, R.id.cvBlankTrip, "field 'cvBlankTrip'", CardView.class);
    target.cvDayTrip = ViewBindingUtils.findViewAsType(source, R.id.cvDayTrip, "field 'cvDayTrip'", CardView.class);
    target.ll_travelInfo = ViewBindingUtils.findViewAsType(source, R.id.ll_travelInfo, "field 'll_travelInfo'", LinearLayout.class);
    target.cvWeather = ViewBindingUtils.findViewAsType(source, R.id.cvWeather, "field 'cvWeather'", CardView.class);
    target.cvCosts = ViewBindingUtils.findViewAsType(source, R.id.cvCosts, "field 'cvCosts'", CardView.class);
    target.cvGeneralInfo = ViewBindingUtils.findViewAsType(source, R.id.cvGeneralInfo, "field 'cvGeneralInfo'", CardView.class);
    target.cvThingsToDo = ViewBindingUtils.findViewAsType(source, R.id.cvThingsToDo, "field 'cvThingsToDo'", CardView.class);
    target.cvTravelAccommodation = ViewBindingUtils.findViewAsType(source, R.id.cvTravelAccommodation, "field 'cvTravelAccommodation'", CardView.class);
    target.cvTravelGuide = ViewBindingUtils.findViewAsType(source, R.id.cvTravelGuide, "field 'cvTravelGuide'", CardView.class);
    target.cvTravelTours = ViewBindingUtils.findViewAsType(source, R.id.cvTravelTours, "field 'cvTravelTours'", CardView.class);
    target.tvTravelInfoText = ViewBindingUtils.findViewAsType(source, R.id.tvTravelInfoText, "field 'tvTravelInfoText'", TextView.class);
    target.ivOpenTravelDestination = ViewBindingUtils.findViewAsType(source, R.id.ivOpenTravelDestination, "field 'ivOpenTravelDestination'", ImageView.class);
    target.ivPlanYourTripInfo = ViewBindingUtils.findViewAsType(source, R.id.ivPlanYourTripInfo, "field 'ivPlanYourTripInfo'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewTripPlanBottomSheet target = this.target;
    // A second unbind finds the target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound view fields are cleared; the sheet's listener, actions and arguments are left
    // alone, since this binding never set them.
    target.cvTripWizard = null;
    target.cvBlankTrip = null;
    target.cvDayTrip = null;
    target.ll_travelInfo = null;
    target.cvWeather = null;
    target.cvCosts = null;
    target.cvGeneralInfo = null;
    target.cvThingsToDo = null;
    target.cvTravelAccommodation = null;
    target.cvTravelGuide = null;
    target.cvTravelTours = null;
    target.tvTravelInfoText = null;
    target.ivOpenTravelDestination = null;
    target.ivPlanYourTripInfo = null;
  }
}
