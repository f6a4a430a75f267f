/*
 * Binds the custom-trip fragment's own fields to views in the inflated layout after the parent
 * binding has filled the shared fields; ButterKnife.bind in the fragment finds this class by its
 * name.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class PlanYourCustomTripFragment_ViewBinding extends PlanYourTripBaseFragment_ViewBinding {
  private PlanYourCustomTripFragment fragment;

  /**
   * The super call comes first so inherited fields are set before these. Each lookup throws if its
   * id is absent from the layout or the view has a different type, so the layout must contain
   * every id below.
   */
  public PlanYourCustomTripFragment_ViewBinding(PlanYourCustomTripFragment fragment, View
      source) {
    super(fragment, source);
    this.fragment = fragment;
    fragment.etTripArrivalTime = Utils.findRequiredViewAsType(source, R.id.etTripArrivalTime, "field 'etTripArrivalTime'", EditText.class);
    fragment.etTripDepartureTime = Utils.findRequiredViewAsType(source, R.id.etTripDepartureTime, "field 'etTripDepartureTime'", EditText.class);
    fragment.btnNext1 = Utils.findRequiredViewAsType(source, R.id.btnNext1, "field 'btnNext1'", Button.class);
    fragment.btnNext2 = Utils.findRequiredViewAsType(source, R.id.btnNext2, "field 'btnNext2'", Button.class);
    fragment.btnNext3 = Utils.findRequiredViewAsType(source, R.id.btnNext3, "field 'btnNext3'", Button.class);
    fragment.btnNext4 = Utils.findRequiredViewAsType(source, R.id.btnNext4, "field 'btnNext4'", Button.class);
    fragment.btnNext5 = Utils.findRequiredViewAsType(source, R.id.btnNext5, "field 'btnNext5'", Button.class);
    fragment.tvPOIsSummary = Utils.findRequiredViewAsType(source, R.id.tvPOIsSummary, "field 'tvPOIsSummary'", TextView.class);
    fragment.tvReady = Utils.findRequiredViewAsType(source, R.id.tvReady, "field 'tvReady'", TextView.class);
    fragment.btnGenerateTrip = Utils.findRequiredViewAsType(source, R.id.btnGenerateTrip, "field 'btnGenerateTrip'", Button.class);
    fragment.tvLoadingPlacesOfInterest = Utils.findRequiredViewAsType(source, R.id.tvLoadingPlacesOfInterest, "field 'tvLoadingPlacesOfInterest'", TextView.class);
    fragment.rvPlacesOfInterest = Utils.findRequiredViewAsType(source, R.id.rvPlacesOfInterest, "field 'rvPlacesOfInterest'", RecyclerView.class);
    // The POI header and body bound here are the pair both loaders pass to
    // setupCollapsibleSection.
    fragment.ll_tripPOIsHdr = Utils.findRequiredViewAsType(source, R.id.ll_tripPOIsHdr, "field 'll_tripPOIsHdr'", LinearLayout.class);
    fragment.ll_tripPOIsBody = Utils.findRequiredViewAsType(source, R.id.ll_tripPOIsBody, "field 'll_tripPOIsBody'", LinearLayout.class);
  }
}
