/*
 * Binds the destination-search screen into TravelDestinationsActivity, then releases it in unbind:
 * a SearchView, two RecyclerViews, a LinearLayout, a separator View and nine CheckBoxes (pinned,
 * seven regions and cbAll). The constructor sets fourteen fields and unbind resets the same
 * fourteen.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class TravelDestinationsActivity_ViewBinding implements Unbinder {
  private TravelDestinationsActivity target;

  public TravelDestinationsActivity_ViewBinding(TravelDestinationsActivity target, View source) {
    this.target = target;

    // This is the androidx.appcompat SearchView; a view of an unrelated SearchView class under
    // this id would fail the type check.
    target.svTravelDestinations = Utils.findRequiredViewAsType(source, R.id.svTravelDestinations, "field 'svTravelDestinations'", SearchView.class);
    target.rvTravelDestinations = Utils.findRequiredViewAsType(source, R.id.rvTravelDestinations, "field 'rvTravelDestinations'", RecyclerView.class);
    target.rvOtherResults = Utils.findRequiredViewAsType(source, R.id.rvOtherResults, "field 'rvOtherResults'", RecyclerView.class);
    target.ll_otherResults = Utils.findRequiredViewAsType(source, R.id.ll_otherResults, "field 'll_otherResults'", LinearLayout.class);
    target.cbPinnedTravelDestinations = Utils.findRequiredViewAsType(source, R.id.cbPinnedTravelDestinations, "field 'cbPinnedTravelDestinations'", CheckBox.class);
    // findRequiredView skips the class check, so vSeparator1 accepts any View type, but it still
    // throws if the id is missing.
    target.vSeparator1 = Utils.findRequiredView(source, R.id.vSeparator1, "field 'vSeparator1'");
    // Each region CheckBox is bound independently; this class attaches no listeners or grouping to
    // them or to cbAll.
    target.cbEurope = Utils.findRequiredViewAsType(source, R.id.cbEurope, "field 'cbEurope'", CheckBox.class);
    target.cbAfrica = Utils.findRequiredViewAsType(source, R.id.cbAfrica, "field 'cbAfrica'", CheckBox.class);
    target.cbAsia = Utils.findRequiredViewAsType(source, R.id.cbAsia, "field 'cbAsia'", CheckBox.class);
    target.cbOceania = Utils.findRequiredViewAsType(source, R.id.cbOceania, "field 'cbOceania'", CheckBox.class);
    target.cbNorthAmerica = Utils.findRequiredViewAsType(source, R.id.cbNorthAmerica, "field 'cbNorthAmerica'", CheckBox.class);
    target.cbSouthAmerica = Utils.findRequiredViewAsType(source, R.id.cbSouthAmerica, "field 'cbSouthAmerica'", CheckBox.class);
    target.cbMiddleEast = Utils.findRequiredViewAsType(source, R.id.cbMiddleEast, "field 'cbMiddleEast'", CheckBox.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cbAll, "field 'cbAll'", CheckBox.class);
  }

  @Override
  public void unbind() {
    TravelDestinationsActivity target = this.target;
    // Guards against a double unbind by throwing once target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svTravelDestinations = null;
    target.rvTravelDestinations = null;
    target.rvOtherResults = null;
    target.ll_otherResults = null;
    target.cbPinnedTravelDestinations = null;
    target.vSeparator1 = null;
    target.cbEurope = null;
    target.cbAfrica = null;
    target.cbAsia = null;
    target.cbOceania = null;
    target.cbNorthAmerica = null;
    target.cbSouthAmerica = null;
    target.cbMiddleEast = null;
    target.cbAll = null;
  }
}
