/*
 * Binds LocationPickerActivity's pick button, map guide text and two ImageButtons, one for the
 * terrain style and one for dropping a marker. unbind() nulls all four fields once the activity no
 * longer needs the binding.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class LocationPickerActivity_ViewBinding implements Unbinder {
  private LocationPickerActivity target;

  public LocationPickerActivity_ViewBinding(LocationPickerActivity target, View source) {
    this.target = target;

    target.btnPickLocation = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnPickLocation, "field 'btnPickLocation'", Button.class);
    // The field name and id differ here: tvMapGuide is filled from R.id.tvZoomInToPickLocation.
    // Renaming either side means editing this line by hand.
    target.tvMapGuide = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvZoomInToPickLocation, "field 'tvMapGuide'", TextView.class);
    target.btnChangeTerrainStyle = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnChangeTerrainStyle, "field 'btnChangeTerrainStyle'", ImageButton.class);
    target.btnDropMarker = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnDropMarker, "field 'btnDropMarker'", ImageButton.class);
  }

  @Override
  public void unbind() {
    LocationPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPickLocation = null;
    target.tvMapGuide = null;
    target.btnChangeTerrainStyle = null;
    target.btnDropMarker = null;
  }
}
