/*
 * Connects TADialog's six @BindView fields to views in the inflated dialog layout when
 * ButterKnife.bind runs, and nulls them on unbind.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class TADialog_ViewBinding implements Unbinder {
  private TADialog target;

  /**
   * Each id must exist under source with the stated type. The buttons are not bound here, because
   * onCreateView finds them with findViewById.
   */
  public TADialog_ViewBinding(TADialog target, View source) {
    this.target = target;

    target.ll_oneButtonLayout = Utils.findRequiredViewAsType(source, R.id.ll_oneButtonLayout, "field 'll_oneButtonLayout'", LinearLayout.class);
    target.ll_twoButtonLayout = Utils.findRequiredViewAsType(source, R.id.ll_twoButtonLayout, "field 'll_twoButtonLayout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.ivDialogInnerIcon = Utils.findRequiredViewAsType(source, R.id.ivDialogInnerIcon, "field 'ivDialogInnerIcon'", ImageView.class);
    target.ll_dialogIcon = Utils.findRequiredViewAsType(source, R.id.ll_dialogIcon, "field 'll_dialogIcon'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind throw; the view fields are then dropped.
    TADialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_oneButtonLayout = null;
    target.ll_twoButtonLayout = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.ivDialogInnerIcon = null;
    target.ll_dialogIcon = null;
  }
}
