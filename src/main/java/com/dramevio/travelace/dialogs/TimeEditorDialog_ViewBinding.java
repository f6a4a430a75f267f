/*
 * Binds TimeEditorDialog's eleven @BindView fields to views found under the inflated layout, and
 * nulls them again on unbind. The fields are six labels, the two duration sliders and three
 * buttons.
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
 * Holds the dialog only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class TimeEditorDialog_ViewBinding implements Unbinder {
  private TimeEditorDialog target;

  /**
   * The dialog calls ButterKnife.bind right after inflating and before it touches any field. A
   * missing id or a wrong type therefore fails here, not later as a null field.
   */
  public TimeEditorDialog_ViewBinding(TimeEditorDialog target, View source) {
    this.target = target;

    target.tvTimeEditorSubtitle = Utils.findRequiredViewAsType(source, R.id.tvTimeEditorSubtitle, "field 'tvTimeEditorSubtitle'", TextView.class);
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tvActivityName, "field 'tvActivityName'", TextView.class);
    target.tvTimeWindow = Utils.findRequiredViewAsType(source, R.id.tvTimeWindow, "field 'tvTimeWindow'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvHours = Utils.findRequiredViewAsType(source, R.id.tvHours, "field 'tvHours'", TextView.class);
    target.tvMinutes = Utils.findRequiredViewAsType(source, R.id.tvMinutes, "field 'tvMinutes'", TextView.class);
    target.dsbDurationHours = Utils.findRequiredViewAsType(source, R.id.dsbDurationHours, "field 'dsbDurationHours'", DiscreteSeekBar.class);
    target.dsbDurationMinutes = Utils.findRequiredViewAsType(source, R.id.dsbDurationMinutes, "field 'dsbDurationMinutes'", DiscreteSeekBar.class);
    target.btnChangeStartTime = Utils.findRequiredViewAsType(source, R.id.btnChangeStartTime, "field 'btnChangeStartTime'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    // Clears target first so that a repeated unbind throws, then drops every view reference so the
    // dialog no longer holds the old hierarchy.
    TimeEditorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeEditorSubtitle = null;
    target.tvActivityName = null;
    target.tvTimeWindow = null;
    target.tvDuration = null;
    target.tvHours = null;
    target.tvMinutes = null;
    target.dsbDurationHours = null;
    target.dsbDurationMinutes = null;
    target.btnChangeStartTime = null;
    target.btnCancel = null;
    target.btnSave = null;
  }
}
