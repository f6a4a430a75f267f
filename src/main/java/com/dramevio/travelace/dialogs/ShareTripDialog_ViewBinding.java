/*
 * Binds each view field of ShareTripDialog to its view in a given root by ID, and clears those
 * fields again. The constructor looks up every view with Utils.findRequiredViewAsType, which
 * requires the view to exist with the expected type. unbind nulls the same fields and the held
 * target, and it can run only once per binding.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class ShareTripDialog_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the binding as cleared.
   */
  private ShareTripDialog target;

  @UiThread
  public ShareTripDialog_ViewBinding(ShareTripDialog target, View source) {
    this.target = target;

    // Each lookup names its field in the description string, so a missing or mistyped view is
    // reported against that field.
    target.ivBackgroundImage = Utils.findRequiredViewAsType(source, R.id.iv_background_image, "field 'ivBackgroundImage'", ImageView.class);
    target.cbNotes = Utils.findRequiredViewAsType(source, R.id.cb_notes, "field 'cbNotes'", CheckBox.class);
    target.cbBreakfastAlarm = Utils.findRequiredViewAsType(source, R.id.cb_breakfast_alarm, "field 'cbBreakfastAlarm'", CheckBox.class);
    target.cbBudget = Utils.findRequiredViewAsType(source, R.id.cb_budget, "field 'cbBudget'", CheckBox.class);
    target.cbMoneySpent = Utils.findRequiredViewAsType(source, R.id.cb_money_spent, "field 'cbMoneySpent'", CheckBox.class);
    target.ll_contacts = Utils.findRequiredViewAsType(source, R.id.ll_contacts, "field 'll_contacts'", LinearLayout.class);
    target.etEmailAddresses = Utils.findRequiredViewAsType(source, R.id.et_email_addresses, "field 'etEmailAddresses'", EditText.class);
    target.btnSharerAddress = Utils.findRequiredViewAsType(source, R.id.btn_sharer_address, "field 'btnSharerAddress'", Button.class);
    target.tvInvalidInput = Utils.findRequiredViewAsType(source, R.id.tv_invalid_input, "field 'tvInvalidInput'", TextView.class);
    target.tvDefaultRecipient = Utils.findRequiredViewAsType(source, R.id.tv_default_recipient, "field 'tvDefaultRecipient'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
    target.ll_pb = Utils.findRequiredViewAsType(source, R.id.ll_pb, "field 'll_pb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareTripDialog target = this.target;
    // A second unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same thirteen fields the constructor set, so the dialog keeps no references to the
    // views of a discarded layout.
    target.ivBackgroundImage = null;
    target.cbNotes = null;
    target.cbBreakfastAlarm = null;
    target.cbBudget = null;
    target.cbMoneySpent = null;
    target.ll_contacts = null;
    target.etEmailAddresses = null;
    target.btnSharerAddress = null;
    target.tvInvalidInput = null;
    target.tvDefaultRecipient = null;
    target.btnCancel = null;
    target.btnShare = null;
    target.ll_pb = null;
  }
}
