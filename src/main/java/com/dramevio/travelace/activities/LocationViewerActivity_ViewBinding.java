/*
 * Binds the single terrain-style ImageButton of LocationViewerActivity to its field. unbind()
 * clears it, and can do so only once.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.ImageButton;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class LocationViewerActivity_ViewBinding implements Unbinder {
  private LocationViewerActivity target;

  public LocationViewerActivity_ViewBinding(LocationViewerActivity target, View source) {
    this.target = target;

    target.btnChangeTerrainStyle = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnChangeTerrainStyle, "field 'btnChangeTerrainStyle'", ImageButton.class);
  }

  @Override
  public void unbind() {
    LocationViewerActivity target = this.target;
    // Throws on a second unbind, because the first call set the reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnChangeTerrainStyle = null;
  }
}
