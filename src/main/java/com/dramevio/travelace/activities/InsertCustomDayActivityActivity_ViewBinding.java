/*
 * Connects the views of InsertCustomDayActivityActivity's layout to that activity's fields, and
 * later clears them. The constructor takes the activity and a root view. It looks up each id in
 * that root and stores the result, cast to the stated widget class, straight into the activity's
 * fields. unbind() undoes this by nulling the same twelve fields. The stored target is the only
 * state kept: it is set at construction and dropped on the first unbind, so construction comes
 * first and unbind can succeed only once.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class InsertCustomDayActivityActivity_ViewBinding implements Unbinder {
  private InsertCustomDayActivityActivity target;

  public InsertCustomDayActivityActivity_ViewBinding(InsertCustomDayActivityActivity target,
      View source) {
    this.target = target;

    // Each lookup passes three things: the id, a text naming the field that receives the view, and
    // the class the view must be. The fields are written directly from this class, so the activity
    // cannot make them private. Renaming one there needs the same change here.
    target.vs_cvTip1 = ViewBindingUtils.findRequiredViewAsType(source, R.id.vs_cvTip1, "field 'vs_cvTip1'", ViewStub.class);
    target.tvInsertDayActivitySubtitle = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvInsertDayActivitySubtitle, "field 'tvInsertDayActivitySubtitle'", TextView.class);
    target.dsbDurationHours = ViewBindingUtils.findRequiredViewAsType(source, R.id.dsbDurationHours, "field 'dsbDurationHours'", DiscreteSeekBar.class);
    target.dsbDurationMinutes = ViewBindingUtils.findRequiredViewAsType(source, R.id.dsbDurationMinutes, "field 'dsbDurationMinutes'", DiscreteSeekBar.class);
    target.tvHours = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvHours, "field 'tvHours'", TextView.class);
    target.tvMinutes = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvMinutes, "field 'tvMinutes'", TextView.class);
    target.tvOtherActivitiesInfo = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvOtherActivitiesInfo, "field 'tvOtherActivitiesInfo'", TextView.class);
    target.btnDefaultLocation = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnDefaultLocation, "field 'btnDefaultLocation'", ImageButton.class);
    target.btnCancel = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnInsertActivity = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnInsertActivity, "field 'btnInsertActivity'", Button.class);
    target.til_activityName = ViewBindingUtils.findRequiredViewAsType(source, R.id.til_activityName, "field 'til_activityName'", TextInputLayout.class);
    target.etActivityName = ViewBindingUtils.findRequiredViewAsType(source, R.id.etActivityName, "field 'etActivityName'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    InsertCustomDayActivityActivity target = this.target;
    // A second call finds null here and throws, so each binding instance can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vs_cvTip1 = null;
    target.tvInsertDayActivitySubtitle = null;
    target.dsbDurationHours = null;
    target.dsbDurationMinutes = null;
    target.tvHours = null;
    target.tvMinutes = null;
    target.tvOtherActivitiesInfo = null;
    target.btnDefaultLocation = null;
    target.btnCancel = null;
    target.btnInsertActivity = null;
    target.til_activityName = null;
    target.etActivityName = null;
  }
}
