/*
 * Binds a place row's remove link, number, rating, name and photo views into a
 * CustomTripPOIItemAdapter.ViewHolder and nulls them on unbind. All five lookups are required, so
 * a row layout that lacks any of them, or holds the wrong view type, throws in the constructor.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class CustomTripPOIItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomTripPOIItemAdapter.ViewHolder target;

  public CustomTripPOIItemAdapter$ViewHolder_ViewBinding(CustomTripPOIItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvRemove = Utils.findRequiredViewAsType(source, R.id.tvRemove, "field 'tvRemove'", TextView.class);
    target.tvPlaceNum = Utils.findRequiredViewAsType(source, R.id.tvPlaceNum, "field 'tvPlaceNum'", TextView.class);
    target.tvPlaceRating = Utils.findRequiredViewAsType(source, R.id.tvPlaceRating, "field 'tvPlaceRating'", TextView.class);
    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tvPlaceName, "field 'tvPlaceName'", TextView.class);
    target.ivPlaceImage = Utils.findRequiredViewAsType(source, R.id.ivPlaceImage, "field 'ivPlaceImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomTripPOIItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind throw instead of repeating
    // the work.
    this.target = null;

    target.tvRemove = null;
    target.tvPlaceNum = null;
    target.tvPlaceRating = null;
    target.tvPlaceName = null;
    target.ivPlaceImage = null;
  }
}
