/*
 * Binds LocationViewerDialog's style button by resource ID when constructed and clears that field
 * on unbind. Binding throws if the layout lacks the ID or that view is not an ImageButton.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class LocationViewerDialog_ViewBinding implements Unbinder {
  private LocationViewerDialog target;

  public LocationViewerDialog_ViewBinding(LocationViewerDialog target, View source) {
    this.target = target;

    target.btnChangeTerrainStyle = Utils.findRequiredViewAsType(source, R.id.btnChangeTerrainStyle, "field 'btnChangeTerrainStyle'", ImageButton.class);
  }

  @Override
  public void unbind() {
    LocationViewerDialog target = this.target;
    this.target = null;

    target.btnChangeTerrainStyle = null;
  }
}
