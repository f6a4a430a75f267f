/*
 * Binds the nine view fields of SaveTripFragment to their views by id when it is constructed with
 * the fragment and its root view, and sets them all back to null on unbind. The field names and
 * view classes used here must match the declarations in SaveTripFragment.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class SaveTripFragment_ViewBinding implements Unbinder {
  private SaveTripFragment target;

  public SaveTripFragment_ViewBinding(SaveTripFragment target, View source) {
    this.target = target;

    // etTripTitle is looked up as a TextView, matching its declared type. Each lookup throws if
    // the id is absent or the view is not of the given class.
    target.etTripTitle = Utils.findRequiredViewAsType(source, R.id.etTripTitle, "field 'etTripTitle'", TextView.class);
    target.tvTripPeriod = Utils.findRequiredViewAsType(source, R.id.tvTripPeriod, "field 'tvTripPeriod'", TextView.class);
    target.tvNumDays = Utils.findRequiredViewAsType(source, R.id.tvNumDays, "field 'tvNumDays'", TextView.class);
    target.tvTotalNumActivities = Utils.findRequiredViewAsType(source, R.id.tvTotalNumActivities, "field 'tvTotalNumActivities'", TextView.class);
    target.tvTotalActivitiesDuration = Utils.findRequiredViewAsType(source, R.id.tvTotalActivitiesDuration, "field 'tvTotalActivitiesDuration'", TextView.class);
    target.tvAvgActivitiesPerDay = Utils.findRequiredViewAsType(source, R.id.tvAvgActivitiesPerDay, "field 'tvAvgActivitiesPerDay'", TextView.class);
    // This row is the one bindTrip shows or hides as a whole, depending on whether the trip has a
    // time zone.
    target.ll_timeZone = Utils.findRequiredViewAsType(source, R.id.ll_timeZone, "field 'll_timeZone'", LinearLayout.class);
    target.tvTimeZone = Utils.findRequiredViewAsType(source, R.id.tvTimeZone, "field 'tvTimeZone'", TextView.class);
    target.btnSaveTrip = Utils.findRequiredViewAsType(source, R.id.btnSaveTrip, "field 'btnSaveTrip'", Button.class);
  }

  @Override
  public void unbind() {
    SaveTripFragment target = this.target;
    // target is cleared before the fields are, so a second unbind hits this null check and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null, so bindTrip and onSaveClicked must not
    // run until the fragment is bound again.
    target.etTripTitle = null;
    target.tvTripPeriod = null;
    target.tvNumDays = null;
    target.tvTotalNumActivities = null;
    target.tvTotalActivitiesDuration = null;
    target.tvAvgActivitiesPerDay = null;
    target.ll_timeZone = null;
    target.tvTimeZone = null;
    target.btnSaveTrip = null;
  }
}
