/*
 * Looks up the views of the shared trip-planning layout by resource id and stores each one in a
 * field of a PlanYourTripBaseFragment, then clears those fields again on unbind. The constructor
 * does every lookup at once against the given root view. unbind sets every field back to null and
 * drops this object's reference to the fragment. Subclass bindings call this constructor first and
 * call this unbind last, after clearing their own fields. So a second unbind, on this class or a
 * subclass, always ends in the IllegalStateException thrown here.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

import butterknife.internal.Utils;

public class PlanYourTripBaseFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. Null afterwards marks the bindings as cleared, and
   * unbind checks for that.
   */
  private PlanYourTripBaseFragment target;

  public PlanYourTripBaseFragment_ViewBinding(PlanYourTripBaseFragment target, View source) {
    this.target = target;

    // Required lookups throw if source has no view with the id or the view is not of the given
    // class. A layout missing any of these ids therefore fails while binding.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.etTripFrom = Utils.findRequiredViewAsType(source, R.id.etTripFrom, "field 'etTripFrom'", EditText.class);
    // Optional lookups leave the field null when the id is absent. Code that reads etTripTo,
    // etArrivalTime, etDepartureTime, tvActivityPreferenceMoreInfo, spActivityBias or
    // cbStrictEndTime must allow for null.
    target.etTripTo = Utils.findOptionalViewAsType(source, R.id.etTripTo, "field 'etTripTo'", EditText.class);
    target.etArrivalTime = Utils.findOptionalViewAsType(source, R.id.etArrivalTime, "field 'etArrivalTime'", EditText.class);
    target.etDepartureTime = Utils.findOptionalViewAsType(source, R.id.etDepartureTime, "field 'etDepartureTime'", EditText.class);
    target.tvTipOnMap = Utils.findRequiredViewAsType(source, R.id.tvTipOnMap, "field 'tvTipOnMap'", TextView.class);
    target.ll_tripDuration = Utils.findRequiredViewAsType(source, R.id.ll_tripDuration, "field 'll_tripDuration'", LinearLayout.class);
    target.tvTripDuration = Utils.findRequiredViewAsType(source, R.id.tvTripDuration, "field 'tvTripDuration'", TextView.class);
    target.ll_tripPeriodHdr = Utils.findRequiredViewAsType(source, R.id.ll_tripPeriodHdr, "field 'll_tripPeriodHdr'", LinearLayout.class);
    target.ll_tripPeriodBody = Utils.findRequiredViewAsType(source, R.id.ll_tripPeriodBody, "field 'll_tripPeriodBody'", LinearLayout.class);
    target.ll_tripDestinationHdr = Utils.findRequiredViewAsType(source, R.id.ll_tripDestinationHdr, "field 'll_tripDestinationHdr'", LinearLayout.class);
    target.ll_tripDestinationBody = Utils.findRequiredViewAsType(source, R.id.ll_tripDestinationBody, "field 'll_tripDestinationBody'", LinearLayout.class);
    target.ll_tripTransportHdr = Utils.findRequiredViewAsType(source, R.id.ll_tripTransportHdr, "field 'll_tripTransportHdr'", LinearLayout.class);
    target.ll_tripTransportBody = Utils.findRequiredViewAsType(source, R.id.ll_tripTransportBody, "field 'll_tripTransportBody'", LinearLayout.class);
    target.ll_tripOtherPreferencesHdr = Utils.findRequiredViewAsType(source, R.id.ll_tripOtherPreferencesHdr, "field 'll_tripOtherPreferencesHdr'", LinearLayout.class);
    target.ll_tripOtherPreferencesBody = Utils.findRequiredViewAsType(source, R.id.ll_tripOtherPreferencesBody, "field 'll_tripOtherPreferencesBody'", LinearLayout.class);
    // The five transport radio buttons are bound one by one. Nothing here groups them or enforces
    // a single choice.
    target.rbWalking = Utils.findRequiredViewAsType(source, R.id.rbWalking, "field 'rbWalking'", RadioButton.class);
    target.rbBicycling = Utils.findRequiredViewAsType(source, R.id.rbBicycling, "field 'rbBicycling'", RadioButton.class);
    target.rbDriving = Utils.findRequiredViewAsType(source, R.id.rbDriving, "field 'rbDriving'", RadioButton.class);
    target.rbTransit = Utils.findRequiredViewAsType(source, R.id.rbTransit, "field 'rbTransit'", RadioButton.class);
    target.rbAuto = Utils.findRequiredViewAsType(source, R.id.rbAuto, "field 'rbAuto'", RadioButton.class);
    target.tvActivityPreferenceMoreInfo = Utils.findOptionalViewAsType(source, R.id.tvActivityPreferenceMoreInfo, "field 'tvActivityPreferenceMoreInfo'", TextView.class);
    target.spActivityBias = Utils.findOptionalViewAsType(source, R.id.spActivityBias, "field 'spActivityBias'", MaterialSpinner.class);
    target.btnDayTripsStartTime = Utils.findRequiredViewAsType(source, R.id.btnDayTripsStartTime, "field 'btnDayTripsStartTime'", Button.class);
    target.btnDayTripsEndTime = Utils.findRequiredViewAsType(source, R.id.btnDayTripsEndTime, "field 'btnDayTripsEndTime'", Button.class);
    target.cbStrictEndTime = Utils.findOptionalViewAsType(source, R.id.cbStrictEndTime, "field 'cbStrictEndTime'", CheckBox.class);
    target.cbBreakfast = Utils.findRequiredViewAsType(source, R.id.cbBreakfast, "field 'cbBreakfast'", CheckBox.class);
    target.btnBreakfastStartTime = Utils.findRequiredViewAsType(source, R.id.btnBreakfastStartTime, "field 'btnBreakfastStartTime'", Button.class);
    target.cbBreakfastLocations = Utils.findRequiredViewAsType(source, R.id.cbBreakfastLocations, "field 'cbBreakfastLocations'", CheckBox.class);
    target.ll_breakfastOptions = Utils.findRequiredViewAsType(source, R.id.ll_breakfastOptions, "field 'll_breakfastOptions'", LinearLayout.class);
    target.tvBreakfastInfo = Utils.findRequiredViewAsType(source, R.id.tvBreakfastInfo, "field 'tvBreakfastInfo'", TextView.class);
    target.tvStaysLocationsDetails = Utils.findRequiredViewAsType(source, R.id.tvStaysLocationsDetails, "field 'tvStaysLocationsDetails'", TextView.class);
    target.tvUnspecifiedStaysInTrip = Utils.findRequiredViewAsType(source, R.id.tvUnspecifiedStaysInTrip, "field 'tvUnspecifiedStaysInTrip'", TextView.class);
    target.tvOverlappingStaysWarning = Utils.findRequiredViewAsType(source, R.id.tvOverlappingStaysWarning, "field 'tvOverlappingStaysWarning'", TextView.class);
    target.ll_addAccommodation = Utils.findRequiredViewAsType(source, R.id.ll_addAccommodation, "field 'll_addAccommodation'", LinearLayout.class);
    target.ll_addLocationOnMap = Utils.findRequiredViewAsType(source, R.id.ll_addLocationOnMap, "field 'll_addLocationOnMap'", LinearLayout.class);
    target.rvStayLocations = Utils.findRequiredViewAsType(source, R.id.rvStayLocations, "field 'rvStayLocations'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local before the field is nulled, so the clears below can still
    // reach the fragment.
    PlanYourTripBaseFragment target = this.target;
    // A second call throws instead of doing nothing, so each binding can be unbound once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, the optional ones included, so the fragment
    // keeps no reference to these views after unbind.
    target.scrollView = null;
    target.etTripFrom = null;
    target.etTripTo = null;
    target.etArrivalTime = null;
    target.etDepartureTime = null;
    target.tvTipOnMap = null;
    target.ll_tripDuration = null;
    target.tvTripDuration = null;
    target.ll_tripPeriodHdr = null;
    target.ll_tripPeriodBody = null;
    target.ll_tripDestinationHdr = null;
    target.ll_tripDestinationBody = null;
    target.ll_tripTransportHdr = null;
    target.ll_tripTransportBody = null;
    target.ll_tripOtherPreferencesHdr = null;
    target.ll_tripOtherPreferencesBody = null;
    target.rbWalking = null;
    target.rbBicycling = null;
    target.rbDriving = null;
    target.rbTransit = null;
    target.rbAuto = null;
    target.tvActivityPreferenceMoreInfo = null;
    target.spActivityBias = null;
    target.btnDayTripsStartTime = null;
    target.btnDayTripsEndTime = null;
    target.cbStrictEndTime = null;
    target.cbBreakfast = null;
    target.btnBreakfastStartTime = null;
    target.cbBreakfastLocations = null;
    target.ll_breakfastOptions = null;
    target.tvBreakfastInfo = null;
    target.tvStaysLocationsDetails = null;
    target.tvUnspecifiedStaysInTrip = null;
    target.tvOverlappingStaysWarning = null;
    target.ll_addAccommodation = null;
    target.ll_addLocationOnMap = null;
    target.rvStayLocations = null;
  }
}
