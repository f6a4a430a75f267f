/*
 * Binds MapRoutesViewerDialog's map container by resource ID, throwing if it is missing or not a
 * LinearLayout, and clears that field on unbind.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class MapRoutesViewerDialog_ViewBinding implements Unbinder {
  private MapRoutesViewerDialog target;

  public MapRoutesViewerDialog_ViewBinding(MapRoutesViewerDialog target, View source) {
    this.target = target;

    target.ll_mapContainer = Utils.findRequiredViewAsType(source, R.id.ll_mapContainer, "field 'll_mapContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MapRoutesViewerDialog target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_mapContainer = null;
  }
}
