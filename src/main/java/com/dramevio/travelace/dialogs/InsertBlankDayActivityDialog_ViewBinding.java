package com.dramevio.travelace.dialogs;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import b2.a_2;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class InsertBlankDayActivityDialog_ViewBinding implements Unbinder {
  private InsertBlankDayActivityDialog target;

  public InsertBlankDayActivityDialog_ViewBinding(InsertBlankDayActivityDialog target,
      View source) {
    // target is kept so unbind can clear the same fields later.
    this.target = target;

    // The quoted field names only describe the field in messages; the view itself is looked up by
    // the R.id.
    target.tvInsertDayActivitySubtitle = a_2.d(source, R.id.tvInsertDayActivitySubtitle, "field 'tvInsertDayActivitySubtitle'", TextView.class);
    target.dsbDurationHours = a_2.d(source, R.id.dsbDurationHours, "field 'dsbDurationHours'", DiscreteSeekBar.class);
    target.dsbDurationMinutes = a_2.d(source, R.id.dsbDurationMinutes, "field 'dsbDurationMinutes'", DiscreteSeekBar.class);
    target.vs_cvTip1 = a_2.d(source, R.id.vs_cvTip1, "field 'vs_cvTip1'", ViewStub.class);
    target.tvHours = a_2.d(source, R.id.tvHours, "field 'tvHours'", TextView.class);
    target.tvMinutes = a_2.d(source, R.id.tvMinutes, "field 'tvMinutes'", TextView.class);
    target.tvOtherActivitiesInfo = a_2.d(source, R.id.tvOtherActivitiesInfo, "field 'tvOtherActivitiesInfo'", TextView.class);
    target.btnDefaultLocation = a_2.d(source, R.id.btnDefaultLocation, "field 'btnDefaultLocation'", ImageButton.class);
    target.btnCancel = a_2.d(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnInsertActivity = a_2.d(source, R.id.btnInsertActivity, "field 'btnInsertActivity'", Button.class);
    target.til_activityName = a_2.d(source, R.id.til_activityName, "field 'til_activityName'", TextInputLayout.class);
    target.etActivityName = a_2.d(source, R.id.etActivityName, "field 'etActivityName'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    InsertBlankDayActivityDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views held by the fragment once they are torn down.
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
