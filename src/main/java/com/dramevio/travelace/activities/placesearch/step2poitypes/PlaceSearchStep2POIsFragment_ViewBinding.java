/*
 * Connects the POIs fragment's eleven views to its fields and clears them again: five select-all
 * boxes, five category containers and the outer group. The constructor looks each view up in
 * source by id and expected class. unbind is allowed once; it drops the target and nulls the same
 * eleven fields.
 */
package com.dramevio.travelace.activities.placesearch.step2poitypes;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import b2.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class PlaceSearchStep2POIsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and null after unbind.
   */
  private PlaceSearchStep2POIsFragment target;

  public PlaceSearchStep2POIsFragment_ViewBinding(PlaceSearchStep2POIsFragment target,
      View source) {
    this.target = target;

    // The quoted string names the field the view is written to.
    target.cbGenericPOIsSelectAll = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.cbGenericPOIsSelectAll, "field 'cbGenericPOIsSelectAll'", CheckBox.class);
    target.cbNaturalSceneriesSelectAll = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.cbNaturalSceneriesSelectAll, "field 'cbNaturalSceneriesSelectAll'", CheckBox.class);
    target.cbExtremeSportsSelectAll = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.cbExtremeSportsSelectAll, "field 'cbExtremeSportsSelectAll'", CheckBox.class);
    target.cbReligiousPOIsSelectAll = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.cbReligiousPOIsSelectAll, "field 'cbReligiousPOIsSelectAll'", CheckBox.class);
    target.cbOtherActivitiesSelectAll = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.cbOtherActivitiesSelectAll, "field 'cbOtherActivitiesSelectAll'", CheckBox.class);
    // The five category containers, each stored as a LinearLayout.
    target.ll_cbGenericPOICBContainer = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.ll_cbGenericPOICBContainer, "field 'll_cbGenericPOICBContainer'", LinearLayout.class);
    target.ll_cbNaturalSceneryBContainer = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.ll_cbNaturalSceneryBContainer, "field 'll_cbNaturalSceneryBContainer'", LinearLayout.class);
    target.ll_cbExtremeSportsCBContainer = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.ll_cbExtremeSportsCBContainer, "field 'll_cbExtremeSportsCBContainer'", LinearLayout.class);
    target.ll_cbReligiousPOICBContainer = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.ll_cbReligiousPOICBContainer, "field 'll_cbReligiousPOICBContainer'", LinearLayout.class);
    target.ll_cbOtherActivitiesCBContainer = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.ll_cbOtherActivitiesCBContainer, "field 'll_cbOtherActivitiesCBContainer'", LinearLayout.class);
    // The outer group whose check-box labels the fragment numbers.
    target.ll_poisCBGroup = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.ll_poisCBGroup, "field 'll_poisCBGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlaceSearchStep2POIsFragment target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above.
    this.target = null;

    // Every field set in the constructor is reset, so the fragment holds no views after unbind.
    target.cbGenericPOIsSelectAll = null;
    target.cbNaturalSceneriesSelectAll = null;
    target.cbExtremeSportsSelectAll = null;
    target.cbReligiousPOIsSelectAll = null;
    target.cbOtherActivitiesSelectAll = null;
    target.ll_cbGenericPOICBContainer = null;
    target.ll_cbNaturalSceneryBContainer = null;
    target.ll_cbExtremeSportsCBContainer = null;
    target.ll_cbReligiousPOICBContainer = null;
    target.ll_cbOtherActivitiesCBContainer = null;
    target.ll_poisCBGroup = null;
  }
}
