/*
 * Binds the day-trip fragment's own fields after the parent binding has set the shared ones;
 * ButterKnife.bind in onCreateView finds this class by its name.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class PlanYourDayTripFragment_ViewBinding extends PlanYourTripBaseFragment_ViewBinding {
  private PlanYourDayTripFragment fragment;

  /**
   * The super call comes first so inherited fields are ready. Every lookup below throws if its id
   * is absent from the day-trip layout or has another view type, so that layout must contain them
   * all.
   */
  public PlanYourDayTripFragment_ViewBinding(PlanYourDayTripFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;
    fragment.tvPOIsCount = Utils.findRequiredViewAsType(source, R.id.tvPOIsCount, "field 'tvPOIsCount'", TextView.class);
    fragment.tvReady = Utils.findRequiredViewAsType(source, R.id.tvReady, "field 'tvReady'", TextView.class);
    // ll_tripPOIsBody is bound here before onCreateView builds the POIsLayoutHandler on it.
    fragment.ll_tripPOIsBody = Utils.findRequiredViewAsType(source, R.id.ll_tripPOIsBody, "field 'll_tripPOIsBody'", LinearLayout.class);
    fragment.ll_tripPOIsParentHdr = Utils.findRequiredViewAsType(source, R.id.ll_tripPOIsParentHdr, "field 'll_tripPOIsParentHdr'", LinearLayout.class);
    fragment.ll_tripPOIsParentBody = Utils.findRequiredViewAsType(source, R.id.ll_tripPOIsParentBody, "field 'll_tripPOIsParentBody'", LinearLayout.class);
    fragment.btnNext1 = Utils.findRequiredViewAsType(source, R.id.btnNext1, "field 'btnNext1'", Button.class);
    fragment.btnNext2 = Utils.findRequiredViewAsType(source, R.id.btnNext2, "field 'btnNext2'", Button.class);
    fragment.btnNext3 = Utils.findRequiredViewAsType(source, R.id.btnNext3, "field 'btnNext3'", Button.class);
    fragment.btnNext4 = Utils.findRequiredViewAsType(source, R.id.btnNext4, "field 'btnNext4'", Button.class);
    fragment.btnNext5 = Utils.findRequiredViewAsType(source, R.id.btnNext5, "field 'btnNext5'", Button.class);
    fragment.btnGenerateTrip = Utils.findRequiredViewAsType(source, R.id.btnGenerateTrip, "field 'btnGenerateTrip'", Button.class);
  }
}
