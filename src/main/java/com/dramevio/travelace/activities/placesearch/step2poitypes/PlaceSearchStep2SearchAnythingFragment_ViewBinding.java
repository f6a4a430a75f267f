/*
 * Connects the search fragment's background image, text input layout, text field and nearby radio
 * button to its fields, and clears them again. The constructor looks each view up by id and class.
 * unbind works once, dropping the target and nulling all four fields.
 */
package com.dramevio.travelace.activities.placesearch.step2poitypes;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import b2.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.material.textfield.TextInputLayout;

public class PlaceSearchStep2SearchAnythingFragment_ViewBinding implements Unbinder {
  private PlaceSearchStep2SearchAnythingFragment target;

  public PlaceSearchStep2SearchAnythingFragment_ViewBinding(
      PlaceSearchStep2SearchAnythingFragment target, View source) {
    this.target = target;

    target.ivBackgroundImage = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.ivBackgroundImage, "field 'ivBackgroundImage'", ImageView.class);
    target.til_etPlaceName = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.til_etPlaceName, "field 'til_etPlaceName'", TextInputLayout.class);
    target.etPlaceName = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.etPlaceName, "field 'etPlaceName'", EditText.class);
    target.rbPlacesNearby = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.rbPlacesNearby, "field 'rbPlacesNearby'", RadioButton.class);
  }

  @Override
  public void unbind() {
    PlaceSearchStep2SearchAnythingFragment target = this.target;
    // Thrown on a repeat call after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets the four fields the constructor set.
    target.ivBackgroundImage = null;
    target.til_etPlaceName = null;
    target.etPlaceName = null;
    target.rbPlacesNearby = null;
  }
}
