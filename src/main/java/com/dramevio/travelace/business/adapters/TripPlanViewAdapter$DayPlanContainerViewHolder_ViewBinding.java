/*
 * Binds each view field of a day-plan container view holder by looking up its resource id in the
 * given source view and storing it on the holder. As an Unbinder it keeps a reference to the
 * holder until unbind is called. ButterKnife.bind, called in the holder's constructor, reaches
 * this class through the holder's class name plus the _ViewBinding suffix.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

/**
 * Lookups run once per holder, in the constructor. The holder's fields are package-private so they
 * can be assigned from here.
 */
public class TripPlanViewAdapter$DayPlanContainerViewHolder_ViewBinding implements Unbinder {
  private TripPlanViewAdapter.DayPlanContainerViewHolder target;

  public TripPlanViewAdapter$DayPlanContainerViewHolder_ViewBinding(TripPlanViewAdapter.DayPlanContainerViewHolder target,
                                                                    View source) {
    // The target is kept only so that unbind can release it. The lookups below write straight into
    // the holder's fields.
    this.target = target;

    // The first sixteen fields go through findRequiredViewAsType and the last three through
    // findOptionalViewAsType. Each call gets the id, a label naming the field, and the class the
    // view is cast to.
    target.tvLackOfPOIsWarning = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvLackOfPOIsWarning, "field 'tvLackOfPOIsWarning'", TextView.class);
    target.tvDayNum = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvDayNum, "field 'tvDayNum'", TextView.class);
    target.tvDate = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.cvDayPlanNotes = ViewBindingUtils.findRequiredViewAsType(source, R.id.cvDayPlanNotes, "field 'cvDayPlanNotes'", CardView.class);
    target.tvDayPlanNoteText = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvDayPlanNoteText, "field 'tvDayPlanNoteText'", TextView.class);
    target.ll_dayPlanOptions = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_dayPlanOptions, "field 'll_dayPlanOptions'", LinearLayout.class);
    target.ll_dayPlan = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_dayPlan, "field 'll_dayPlan'", LinearLayout.class);
    target.btnSuggestActivities = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnSuggestActivities, "field 'btnSuggestActivities'", Button.class);
    target.btnInsertActivity = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnInsertActivity, "field 'btnInsertActivity'", Button.class);
    target.btnAddNote = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnAddNote, "field 'btnAddNote'", Button.class);
    target.tvEditNote = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvEditNote, "field 'tvEditNote'", TextView.class);
    target.btnExportDayPlan = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnExportDayPlan, "field 'btnExportDayPlan'", Button.class);
    target.tvNumActivities = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvNumActivities, "field 'tvNumActivities'", TextView.class);
    target.tvActivitiesDuration = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvActivitiesDuration, "field 'tvActivitiesDuration'", TextView.class);
    target.tvTravellingTime = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTravellingTime, "field 'tvTravellingTime'", TextView.class);
    target.tvTapHereToViewMoreOptions = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTapHereToViewMoreOptions, "field 'tvTapHereToViewMoreOptions'", TextView.class);
    // The nested activity list and the left/right arrows are looked up as optional. The adapter
    // configures them in its horizontal-orientation setup.
    target.rvDayTripActivities = ViewBindingUtils.findOptionalViewAsType(source, R.id.rvDayTripActivities, "field 'rvDayTripActivities'", RecyclerView.class);
    target.btnLeft = ViewBindingUtils.findOptionalViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageView.class);
    target.btnRight = ViewBindingUtils.findOptionalViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Only the holder reference is cleared here. Views already assigned to the holder's fields
    // stay set on it.
    this.target = null;
  }
}
