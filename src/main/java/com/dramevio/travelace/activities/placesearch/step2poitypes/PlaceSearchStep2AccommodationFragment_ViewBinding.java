/*
 * Connects the accommodation fragment's group layout, its select-all box and six type check boxes
 * to the fragment's fields, and clears them again. unbind can run only once: it drops the target,
 * then nulls the eight fields it set.
 */
package com.dramevio.travelace.activities.placesearch.step2poitypes;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import b2.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class PlaceSearchStep2AccommodationFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and null after unbind.
   */
  private PlaceSearchStep2AccommodationFragment target;

  public PlaceSearchStep2AccommodationFragment_ViewBinding(
      PlaceSearchStep2AccommodationFragment target, View source) {
    this.target = target;

    // Each lookup passes the id, a label naming the field, and the class the view is stored as.
    target.ll_accommodationCBGroup = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.ll_accommodationCBGroup, "field 'll_accommodationCBGroup'", LinearLayout.class);
    target.cbAccommodationTypesSelectAll = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.cbAccommodationTypesSelectAll, "field 'cbAccommodationTypesSelectAll'", CheckBox.class);
    target.cbApartments = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.cbApartments, "field 'cbApartments'", CheckBox.class);
    target.cbBB = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.cbBB, "field 'cbBB'", CheckBox.class);
    target.cbHotels = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.cbHotels, "field 'cbHotels'", CheckBox.class);
    target.cbVillas = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.cbVillas, "field 'cbVillas'", CheckBox.class);
    target.cbCampsites = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.cbCampsites, "field 'cbCampsites'", CheckBox.class);
    target.cbMotels = ViewBindingUtils.findRequiredViewAsType(source, R.ResourceIds.cbMotels, "field 'cbMotels'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PlaceSearchStep2AccommodationFragment target = this.target;
    // Thrown on a second call, once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds none of the bound views.
    target.ll_accommodationCBGroup = null;
    target.cbAccommodationTypesSelectAll = null;
    target.cbApartments = null;
    target.cbBB = null;
    target.cbHotels = null;
    target.cbVillas = null;
    target.cbCampsites = null;
    target.cbMotels = null;
  }
}
