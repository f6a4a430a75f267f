/*
 * Connects the about screen's five text views in its layout to the activity's fields, and unbind
 * sets those fields back to null so the activity stops referencing the views. The constructor and
 * unbind touch the same five fields in the same order.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.TextView;

import bindings.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * source is the root searched for every id, so it must be the hierarchy that contains all five
   * text views.
   */
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.tvVersion = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvPrivacyPolicy = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy'", TextView.class);
    target.tvDisclaimer = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvDisclaimer, "field 'tvDisclaimer'", TextView.class);
    target.tvTOS = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTOS, "field 'tvTOS'", TextView.class);
    target.tvTravelPeersTOU = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTravelPeersTOU, "field 'tvTravelPeersTOU'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Because the first unbind nulls target, calling unbind again on the same binding throws
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvPrivacyPolicy = null;
    target.tvDisclaimer = null;
    target.tvTOS = null;
    target.tvTravelPeersTOU = null;
  }
}
