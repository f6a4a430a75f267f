/*
 * Connects each ReportAbusiveContentDialog view field (seven reason checkboxes, the free-text
 * field and the submit button) to its view in the inflated layout. The constructor resolves each
 * ID in the source view through Utils.findRequiredViewAsType, failing at bind time if a view is
 * missing or of another type. unbind() nulls those fields and the stored target. A second unbind()
 * call throws.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class ReportAbusiveContentDialog_ViewBinding implements Unbinder {
  private ReportAbusiveContentDialog target;

  public ReportAbusiveContentDialog_ViewBinding(ReportAbusiveContentDialog target, View source) {
    // Stored so that unbind() clears the same dialog's fields. Its null value later marks the
    // binding as already cleared.
    this.target = target;

    target.cbHateSpeech = (CheckBox) Utils.findRequiredViewAsType(source, R.id.cbHateSpeech, "field 'cbHateSpeech'", CheckBox.class);
    target.cbNudity = (CheckBox) Utils.findRequiredViewAsType(source, R.id.cbNudity, "field 'cbNudity'", CheckBox.class);
    target.cbBullying = (CheckBox) Utils.findRequiredViewAsType(source, R.id.cbBullying, "field 'cbBullying'", CheckBox.class);
    target.cbThreats = (CheckBox) Utils.findRequiredViewAsType(source, R.id.cbThreats, "field 'cbThreats'", CheckBox.class);
    target.cbMisinformation = (CheckBox) Utils.findRequiredViewAsType(source, R.id.cbMisinformation, "field 'cbMisinformation'", CheckBox.class);
    target.cbHarassment = (CheckBox) Utils.findRequiredViewAsType(source, R.id.cbHarassment, "field 'cbHarassment'", CheckBox.class);
    target.cbCopyrightedMaterial = (CheckBox) Utils.findRequiredViewAsType(source, R.id.cbCopyrightedMaterial, "field 'cbCopyrightedMaterial'", CheckBox.class);
    target.etOther = (EditText) Utils.findRequiredViewAsType(source, R.id.etOther, "field 'etOther'", EditText.class);
    target.btnSubmit = (Button) Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportAbusiveContentDialog target = this.target;
    // Guards against a repeated unbind; this.target is nulled immediately after the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is reset, so the dialog drops its references to the old
    // views.
    target.cbHateSpeech = null;
    target.cbNudity = null;
    target.cbBullying = null;
    target.cbThreats = null;
    target.cbMisinformation = null;
    target.cbHarassment = null;
    target.cbCopyrightedMaterial = null;
    target.etOther = null;
    target.btnSubmit = null;
  }
}
