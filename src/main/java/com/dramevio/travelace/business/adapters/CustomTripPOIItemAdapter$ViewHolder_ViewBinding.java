package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b2.a_2;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class CustomTripPOIItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomTripPOIItemAdapter.ViewHolder target;

  /**
   * Looks up the three text views, the rating view and ivPlaceImage in source and stores them on
   * target.
   */
  public CustomTripPOIItemAdapter$ViewHolder_ViewBinding(CustomTripPOIItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvRemove = a_2.d(source, R.id.tvRemove, "field 'tvRemove'", TextView.class);
    target.tvPlaceNum = a_2.d(source, R.id.tvPlaceNum, "field 'tvPlaceNum'", TextView.class);
    target.tvPlaceRating = a_2.d(source, R.id.tvPlaceRating, "field 'tvPlaceRating'", TextView.class);
    target.tvPlaceName = a_2.d(source, R.id.tvPlaceName, "field 'tvPlaceName'", TextView.class);
    target.ivPlaceImage = a_2.d(source, R.id.ivPlaceImage, "field 'ivPlaceImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomTripPOIItemAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemove = null;
    target.tvPlaceNum = null;
    target.tvPlaceRating = null;
    target.tvPlaceName = null;
    target.ivPlaceImage = null;
  }
}
