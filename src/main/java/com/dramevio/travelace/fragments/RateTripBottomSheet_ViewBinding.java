/*
 * Binds the single rating bar of the rating sheet by id and clears it on unbind. The id is
 * required, so a layout without it throws while binding. A second unbind throws because the target
 * is already null.
 */
package com.dramevio.travelace.fragments;

import android.view.View;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import butterknife.internal.Utils;

public class RateTripBottomSheet_ViewBinding implements Unbinder {
  private RateTripBottomSheet target;

  public RateTripBottomSheet_ViewBinding(RateTripBottomSheet target, View source) {
    this.target = target;

    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", MaterialRatingBar.class);
  }

  @Override
  public void unbind() {
    RateTripBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
  }
}
