/*
 * Connects an activity row's views to the fields of a DayActivityViewHolder, and can clear them
 * again. The constructor looks up each view by id under source and writes it into the matching
 * holder field. unbind drops the holder reference first, then nulls the same eleven fields, so the
 * holder stops holding the row's views.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import uk.co.deanwild.flowtextview.FlowTextView;

public class TimelineTripPlanAdapter$DayActivityViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. It is set in the constructor and becomes null after unbind.
     */
    private TimelineTripPlanAdapter.DayActivityViewHolder target;

    public TimelineTripPlanAdapter$DayActivityViewHolder_ViewBinding(TimelineTripPlanAdapter.DayActivityViewHolder target, View source) {
        this.target = target;

        // Each call finds the view with the given id under source and returns it as the given
        // class. The quoted string names the holder field it is written to. Every id used below
        // must be present in the row layout that source holds.
        target.ivIcon = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvTimeFrame = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTimeFrame, "field 'tvTimeFrame'", TextView.class);
        target.tvTitle = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvVisited = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvVisited, "field 'tvVisited'", TextView.class);
        target.tvSpent = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvSpent, "field 'tvSpent'", TextView.class);
        target.ftvNotes = ViewBindingUtils.findRequiredViewAsType(source, R.id.ftvNotes, "field 'ftvNotes'", uk.co.deanwild.flowtextview.FlowTextView.class);
        target.fl_image = ViewBindingUtils.findRequiredViewAsType(source, R.id.fl_image, "field 'fl_image'", FrameLayout.class);
        target.ivImageLoading = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivImageLoading, "field 'ivImageLoading'", ImageView.class);
        target.ivImage = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.ivMenu = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
        target.ll_journal_options = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_journal_options, "field 'll_journal_options'", LinearLayout.class);
    }


    @Override
    @CallSuper public void unbind() {
        // The holder is copied to a local and the field is cleared before the field writes. A
        // second unbind would find target null, and the writes below would throw
        // NullPointerException, so call it only once per binding.
        TimelineTripPlanAdapter.DayActivityViewHolder target = this.target;
        this.target = null;

        target.ivIcon = null;
        target.tvTimeFrame = null;
        target.tvTitle = null;
        target.tvVisited = null;
        target.tvSpent = null;
        target.ftvNotes = null;
        target.fl_image = null;
        target.ivImageLoading = null;
        target.ivImage = null;
        target.ivMenu = null;
        target.ll_journal_options = null;
    }
}
