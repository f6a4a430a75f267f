/*
 * Looks up the two buttons of a DirectionsToActivityBottomSheet by id and type and assigns them to
 * its fields. Unbind nulls both fields and the stored target.
 */
package com.dramevio.travelace.fragments;

import android.view.View;
import android.widget.Button;

import bindings.ViewBindingUtils;
import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class DirectionsToActivityBottomSheet_ViewBinding implements Unbinder {
  private DirectionsToActivityBottomSheet target;

  public DirectionsToActivityBottomSheet_ViewBinding(DirectionsToActivityBottomSheet target,
                                                     View source) {
    this.target = target;

    target.btnShowRoute = ViewBindingUtils.findViewAsType(source, R.id.btnShowRoute, "field 'btnShowRoute'", Button.class);
    target.btnNavigateToDestination = ViewBindingUtils.findViewAsType(source, R.id.btnNavigateToDestination, "field 'btnNavigateToDestination'", Button.class);
  }

  @Override
  public void unbind() {
    DirectionsToActivityBottomSheet target = this.target;
    // Clearing twice is treated as an error: the first call nulls the target, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnShowRoute = null;
    target.btnNavigateToDestination = null;
  }
}
