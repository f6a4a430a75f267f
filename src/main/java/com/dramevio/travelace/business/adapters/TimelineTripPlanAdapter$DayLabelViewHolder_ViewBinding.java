/*
 * Connects the three text views of a day label row to a DayLabelViewHolder. The constructor finds
 * each view by id under source and stores it on the holder. unbind releases the holder reference
 * and sets those fields back to null.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class TimelineTripPlanAdapter$DayLabelViewHolder_ViewBinding implements Unbinder {
    private TimelineTripPlanAdapter.DayLabelViewHolder target;

    public TimelineTripPlanAdapter$DayLabelViewHolder_ViewBinding(TimelineTripPlanAdapter.DayLabelViewHolder target, View source) {
        this.target = target;

        // The quoted string names the holder field that receives the view.
        target.tvDayNumber = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvDayNumber, "field 'tvDayNumber'", TextView.class);
        target.tvDate = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvActivitiesCount = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvActivitiesCount, "field 'tvActivitiesCount'", TextView.class);
    }


    @Override
    @CallSuper public void unbind() {
        // The local copy lets this.target be cleared before the fields are. Calling unbind a
        // second time dereferences null.
        TimelineTripPlanAdapter.DayLabelViewHolder target = this.target;
        this.target = null;

        target.tvDayNumber = null;
        target.tvDate = null;
        target.tvActivitiesCount = null;
    }
}
