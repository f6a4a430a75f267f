/*
 * Adds the wizard screen's facilities header and body and its two select-all groups to the base
 * binding. It looks these up after the base views, and on unbind clears them before handing the
 * rest of the clearing to the base class.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.dramevio.travelace.R;

import butterknife.internal.Utils;

public class PlanYourTripWizardFragment_ViewBinding extends PlanYourTripBaseFragment_ViewBinding {
  private PlanYourTripWizardFragment target;

  public PlanYourTripWizardFragment_ViewBinding(PlanYourTripWizardFragment target, View source) {
    // The base lookups run first, so a missing base id throws before these six fields are set.
    super(target, source);

    this.target = target;

    target.ll_tripFacilitiesHdr = Utils.findRequiredViewAsType(source, R.id.ll_trip_facilities_hdr, "field 'll_tripFacilitiesHdr'", LinearLayout.class);
    target.ll_tripFacilitiesBody = Utils.findRequiredViewAsType(source, R.id.ll_trip_facilities_body, "field 'll_tripFacilitiesBody'", LinearLayout.class);
    target.ll_cbShoppingCBContainer = Utils.findRequiredViewAsType(source, R.id.ll_cb_shopping_container, "field 'll_cbShoppingCBContainer'", LinearLayout.class);
    target.ll_cbFoodBeveragesCBContainer = Utils.findRequiredViewAsType(source, R.id.ll_cb_food_beverages_container, "field 'll_cbFoodBeveragesCBContainer'", LinearLayout.class);
    target.cbShoppingSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_shopping_select_all, "field 'cbShoppingSelectAll'", CheckBox.class);
    target.cbFoodBeveragesSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_food_beverages_select_all, "field 'cbFoodBeveragesSelectAll'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PlanYourTripWizardFragment target = this.target;
    // A null target is skipped here instead of throwing. super.unbind still runs and throws on its
    // own cleared target, so a second unbind still fails.
    if (target != null) {
      this.target = null;

      target.ll_tripFacilitiesHdr = null;
      target.ll_tripFacilitiesBody = null;
      target.ll_cbShoppingCBContainer = null;
      target.ll_cbFoodBeveragesCBContainer = null;
      target.cbShoppingSelectAll = null;
      target.cbFoodBeveragesSelectAll = null;
    }

    // Called after this class's fields are cleared. It nulls the base fields and the base class's
    // own target.
    super.unbind();
  }
}
