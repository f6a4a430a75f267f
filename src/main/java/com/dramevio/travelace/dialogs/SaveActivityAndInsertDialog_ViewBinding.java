/*
 * Connects each @BindView field of SaveActivityAndInsertDialog to the matching view in the
 * inflated layout, and clears those fields again on unbind. ButterKnife.bind(this, view) in the
 * dialog creates this class. Each id is looked up under source and must be present with the stated
 * type.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * The target field is the only state, and it also records whether the bindings are still active.
 */
public class SaveActivityAndInsertDialog_ViewBinding implements Unbinder {
  private SaveActivityAndInsertDialog target;

  /**
   * Each message string names the field for the error raised when its required view is missing or
   * has another type.
   */
  public SaveActivityAndInsertDialog_ViewBinding(SaveActivityAndInsertDialog target, View source) {
    this.target = target;

    target.tvInsertDayActivitySubtitle = Utils.findRequiredViewAsType(source, R.id.tvInsertDayActivitySubtitle, "field 'tvInsertDayActivitySubtitle'", TextView.class);
    target.tvSelectedActivity = Utils.findRequiredViewAsType(source, R.id.tvSelectedActivity, "field 'tvSelectedActivity'", TextView.class);
    target.dsbDurationHours = Utils.findRequiredViewAsType(source, R.id.dsbDurationHours, "field 'dsbDurationHours'", DiscreteSeekBar.class);
    target.dsbDurationMinutes = Utils.findRequiredViewAsType(source, R.id.dsbDurationMinutes, "field 'dsbDurationMinutes'", DiscreteSeekBar.class);
    target.tvTimeDuration = Utils.findRequiredViewAsType(source, R.id.tvTimeDuration, "field 'tvTimeDuration'", TextView.class);
    target.tvHours = Utils.findRequiredViewAsType(source, R.id.tvHours, "field 'tvHours'", TextView.class);
    target.tvMinutes = Utils.findRequiredViewAsType(source, R.id.tvMinutes, "field 'tvMinutes'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and then nulling the field makes a second unbind throw instead of
    // quietly repeating. Nulling the view fields afterwards stops the dialog from referring to the
    // old view hierarchy.
    SaveActivityAndInsertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInsertDayActivitySubtitle = null;
    target.tvSelectedActivity = null;
    target.dsbDurationHours = null;
    target.dsbDurationMinutes = null;
    target.tvTimeDuration = null;
    target.tvHours = null;
    target.tvMinutes = null;
    target.btnCancel = null;
    target.btnNext = null;
  }
}
