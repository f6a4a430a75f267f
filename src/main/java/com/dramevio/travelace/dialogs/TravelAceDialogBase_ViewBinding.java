/*
 * Binds TravelAceDialogBase's confirm button, icon container and title to views in a root by ID,
 * and nulls them again in unbind, which throws if it is called a second time.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class TravelAceDialogBase_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it serves as the already-cleared flag.
   */
  private TravelAceDialogBase target;

  @UiThread
  public TravelAceDialogBase_ViewBinding(TravelAceDialogBase target, View source) {
    this.target = target;

    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    target.ll_dialogIcon = Utils.findRequiredViewAsType(source, R.id.ll_dialogIcon, "field 'll_dialogIcon'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelAceDialogBase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
    target.ll_dialogIcon = null;
    target.tvTitle = null;
  }
}
