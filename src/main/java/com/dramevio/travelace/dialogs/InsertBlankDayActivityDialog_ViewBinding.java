/*
 * Connects each bound field of InsertBlankDayActivityDialog to its view by id when
 * ButterKnife.bind runs, and sets those fields back to null on unbind.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class InsertBlankDayActivityDialog_ViewBinding implements Unbinder {
  private InsertBlankDayActivityDialog target;

  /**
   * Each lookup searches source, the inflated dialog layout, and fails with the quoted field name
   * if the id is missing or the view has another type, so the layout must contain all twelve ids.
   */
  public InsertBlankDayActivityDialog_ViewBinding(InsertBlankDayActivityDialog target,
      View source) {
    this.target = target;

    target.tvInsertDayActivitySubtitle = Utils.findRequiredViewAsType(source, R.id.tvInsertDayActivitySubtitle, "field 'tvInsertDayActivitySubtitle'", TextView.class);
    target.dsbDurationHours = Utils.findRequiredViewAsType(source, R.id.dsbDurationHours, "field 'dsbDurationHours'", DiscreteSeekBar.class);
    target.dsbDurationMinutes = Utils.findRequiredViewAsType(source, R.id.dsbDurationMinutes, "field 'dsbDurationMinutes'", DiscreteSeekBar.class);
    target.vs_cvTip1 = Utils.findRequiredViewAsType(source, R.id.vs_cvTip1, "field 'vs_cvTip1'", ViewStub.class);
    target.tvHours = Utils.findRequiredViewAsType(source, R.id.tvHours, "field 'tvHours'", TextView.class);
    target.tvMinutes = Utils.findRequiredViewAsType(source, R.id.tvMinutes, "field 'tvMinutes'", TextView.class);
    target.tvOtherActivitiesInfo = Utils.findRequiredViewAsType(source, R.id.tvOtherActivitiesInfo, "field 'tvOtherActivitiesInfo'", TextView.class);
    target.btnDefaultLocation = Utils.findRequiredViewAsType(source, R.id.btnDefaultLocation, "field 'btnDefaultLocation'", ImageButton.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnInsertActivity = Utils.findRequiredViewAsType(source, R.id.btnInsertActivity, "field 'btnInsertActivity'", Button.class);
    target.til_activityName = Utils.findRequiredViewAsType(source, R.id.til_activityName, "field 'til_activityName'", TextInputLayout.class);
    target.etActivityName = Utils.findRequiredViewAsType(source, R.id.etActivityName, "field 'etActivityName'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    InsertBlankDayActivityDialog target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null and must not be used until the next bind.
    target.tvInsertDayActivitySubtitle = null;
    target.dsbDurationHours = null;
    target.dsbDurationMinutes = null;
    target.vs_cvTip1 = null;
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
