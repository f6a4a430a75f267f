/*
 * Connects each PremiumFeatureDialog view field to its view in the inflated layout, and clears
 * those fields again on unbind. The constructor resolves every ID in the given source view through
 * Utils.findRequiredViewAsType, which fails at bind time if a view is absent or has the wrong
 * type. The binder keeps the dialog as its target until unbind() runs.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class PremiumFeatureDialog_ViewBinding implements Unbinder {
  private PremiumFeatureDialog target;

  public PremiumFeatureDialog_ViewBinding(PremiumFeatureDialog target, View source) {
    // The target is stored so that unbind() knows which dialog's fields to clear.
    this.target = target;

    target.btnExplorePremium1 = (Button) Utils.findRequiredViewAsType(source, R.id.btnExplorePremium1, "field 'btnExplorePremium1'", Button.class);
    target.btnExplorePremium2 = (Button) Utils.findRequiredViewAsType(source, R.id.btnExplorePremium2, "field 'btnExplorePremium2'", Button.class);
    target.btnWatchRewardedAd = (Button) Utils.findRequiredViewAsType(source, R.id.btnWatchRewardedAd, "field 'btnWatchRewardedAd'", Button.class);
    target.tvTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMessage = (TextView) Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.ll_dialogIcon = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_dialogIcon, "field 'll_dialogIcon'", LinearLayout.class);
    target.ll_options1 = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_options1, "field 'll_options1'", LinearLayout.class);
    target.ll_options2 = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_options2, "field 'll_options2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumFeatureDialog target = this.target;
    // A second unbind() call throws, because the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset to null here, so the dialog stops holding
    // onto views from its layout after unbinding.
    target.btnExplorePremium1 = null;
    target.btnExplorePremium2 = null;
    target.btnWatchRewardedAd = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.ll_dialogIcon = null;
    target.ll_options1 = null;
    target.ll_options2 = null;
  }
}
