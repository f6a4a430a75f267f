/*
 * Wires eleven views of the stay-locations screen into a StayLocationsActivity and releases them
 * on unbind: a toolbar, a NestedScrollView, two LinearLayout rows, the stays RecyclerView, four
 * TextViews, and an ImageView plus a Button for saving. The constructor fills all eleven fields in
 * one pass and unbind nulls the same eleven, so both lists must change together when a view is
 * added or removed.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class StayLocationsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind.
   */
  private StayLocationsActivity target;

  public StayLocationsActivity_ViewBinding(StayLocationsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if R.id.toolbar is absent from source or is not an androidx
    // Toolbar; the quoted string only labels the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field is typed NestedScrollView, so the layout must use that class or a subclass for
    // R.id.scrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ll_addAccommodation = Utils.findRequiredViewAsType(source, R.id.ll_addAccommodation, "field 'll_addAccommodation'", LinearLayout.class);
    target.ll_addLocationOnMap = Utils.findRequiredViewAsType(source, R.id.ll_addLocationOnMap, "field 'll_addLocationOnMap'", LinearLayout.class);
    target.rvStayLocations = Utils.findRequiredViewAsType(source, R.id.rvStayLocations, "field 'rvStayLocations'", RecyclerView.class);
    target.tvTipOnMap = Utils.findRequiredViewAsType(source, R.id.tvTipOnMap, "field 'tvTipOnMap'", TextView.class);
    target.tvStaysLocationsDetails = Utils.findRequiredViewAsType(source, R.id.tvStaysLocationsDetails, "field 'tvStaysLocationsDetails'", TextView.class);
    target.tvUnspecifiedStaysInTrip = Utils.findRequiredViewAsType(source, R.id.tvUnspecifiedStaysInTrip, "field 'tvUnspecifiedStaysInTrip'", TextView.class);
    target.tvOverlappingStaysWarning = Utils.findRequiredViewAsType(source, R.id.tvOverlappingStaysWarning, "field 'tvOverlappingStaysWarning'", TextView.class);
    target.ivSaveLocations = Utils.findRequiredViewAsType(source, R.id.ivSaveLocations, "field 'ivSaveLocations'", ImageView.class);
    target.btnSaveLocations = Utils.findRequiredViewAsType(source, R.id.btnSaveLocations, "field 'btnSaveLocations'", Button.class);
  }

  @Override
  public void unbind() {
    StayLocationsActivity target = this.target;
    // Copying target into a local before clearing the field lets the resets below still reach the
    // activity, while a repeat call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.scrollView = null;
    target.ll_addAccommodation = null;
    target.ll_addLocationOnMap = null;
    target.rvStayLocations = null;
    target.tvTipOnMap = null;
    target.tvStaysLocationsDetails = null;
    target.tvUnspecifiedStaysInTrip = null;
    target.tvOverlappingStaysWarning = null;
    target.ivSaveLocations = null;
    target.btnSaveLocations = null;
  }
}
