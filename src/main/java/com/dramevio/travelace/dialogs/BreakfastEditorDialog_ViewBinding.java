/*
 * Fills each of the breakfast editor's bound view fields by looking up its ID in a source view and
 * checking it against the expected widget class, then empties those fields again on unbind. The
 * constructor has to run before the dialog reads any of the fields. unbind works only once: a
 * second call throws, because target is already null by then.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class BreakfastEditorDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled. unbind sets it to null, which is how a repeated call is
   * detected.
   */
  private BreakfastEditorDialog target;

  /**
   * Stores target first so unbind can reach it later, then binds all thirteen fields in the same
   * order the dialog declares them.
   */
  public BreakfastEditorDialog_ViewBinding(BreakfastEditorDialog target, View source) {
    this.target = target;

    target.tvSubtitle = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", TextView.class);
    target.tvMinutesBefore = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvMinutesBefore, "field 'tvMinutesBefore'", TextView.class);
    target.tvBreakfastAlarmTime = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvBreakfastAlarmTime, "field 'tvBreakfastAlarmTime'", TextView.class);
    target.tvNotificationVolume = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvNotificationVolume, "field 'tvNotificationVolume'", TextView.class);
    // The checkboxes are bound as CheckBox, which the dialog needs for its setChecked and
    // check-listener calls.
    target.cbBreakfast = ViewBindingUtils.findRequiredViewAsType(source, R.id.cbBreakfast, "field 'cbBreakfast'", CheckBox.class);
    target.ll_breakfastAlarm = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_breakfastAlarm, "field 'll_breakfastAlarm'", LinearLayout.class);
    target.cbBreakfastAlarm = ViewBindingUtils.findRequiredViewAsType(source, R.id.cbBreakfastAlarm, "field 'cbBreakfastAlarm'", CheckBox.class);
    target.cbBreakfastDailyAlarm = ViewBindingUtils.findRequiredViewAsType(source, R.id.cbBreakfastDailyAlarm, "field 'cbBreakfastDailyAlarm'", CheckBox.class);
    target.btnBreakfastStartTime = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnBreakfastStartTime, "field 'btnBreakfastStartTime'", Button.class);
    // The seek bar is bound as the library's DiscreteSeekBar, matching the field's type in the
    // dialog, not as a platform SeekBar.
    target.dsbBreakfastAlarmMinutesBefore = ViewBindingUtils.findRequiredViewAsType(source, R.id.dsbBreakfastAlarmMinutesBefore, "field 'dsbBreakfastAlarmMinutesBefore'", DiscreteSeekBar.class);
    target.btnAlarmSound = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnAlarmSound, "field 'btnAlarmSound'", Button.class);
    target.btnCancel = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnSave = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local before clearing it, so the dialog's fields can still be reset
    // below.
    BreakfastEditorDialog target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set back to null, so these fields no longer keep the dialog's views
    // reachable.
    target.tvSubtitle = null;
    target.tvMinutesBefore = null;
    target.tvBreakfastAlarmTime = null;
    target.tvNotificationVolume = null;
    target.cbBreakfast = null;
    target.ll_breakfastAlarm = null;
    target.cbBreakfastAlarm = null;
    target.cbBreakfastDailyAlarm = null;
    target.btnBreakfastStartTime = null;
    target.dsbBreakfastAlarmMinutesBefore = null;
    target.btnAlarmSound = null;
    target.btnCancel = null;
    target.btnSave = null;
  }
}
