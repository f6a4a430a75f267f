/*
 * Binds the primary and secondary text fields of the prediction ViewHolder by looking up each
 * resource id in the row view, and clears both fields on unbind. The target reference is set to
 * null at the same time, so a second unbind throws IllegalStateException.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.TextView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class TravelDestinationsPredictionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TravelDestinationsPredictionsAdapter.ViewHolder target;

  public TravelDestinationsPredictionsAdapter$ViewHolder_ViewBinding(
      TravelDestinationsPredictionsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvPrimaryText = ViewBindingUtils.findViewAsType(source, R.id.tvPrimaryText, "field 'tvPrimaryText'", TextView.class);
    target.tvSecondaryText = ViewBindingUtils.findViewAsType(source, R.id.tvSecondaryText, "field 'tvSecondaryText'", TextView.class);
  }

  @Override
  public void unbind() {
    TravelDestinationsPredictionsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrimaryText = null;
    target.tvSecondaryText = null;
  }
}
