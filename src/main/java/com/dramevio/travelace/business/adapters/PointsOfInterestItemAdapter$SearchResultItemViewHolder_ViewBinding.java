/*
 * Looks up the place-name text and the loading and place images in a points-of-interest item
 * layout and assigns them to the view holder's fields; unbind sets them back to null.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class PointsOfInterestItemAdapter$SearchResultItemViewHolder_ViewBinding implements Unbinder {
  private PointsOfInterestItemAdapter.SearchResultItemViewHolder target;

  public PointsOfInterestItemAdapter$SearchResultItemViewHolder_ViewBinding(
      PointsOfInterestItemAdapter.SearchResultItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout mismatch surfaces when the holder is created.
    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tvPlaceName, "field 'tvPlaceName'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
    target.ivPlaceImage = Utils.findRequiredViewAsType(source, R.id.ivPlaceImage, "field 'ivPlaceImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PointsOfInterestItemAdapter.SearchResultItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlaceName = null;
    target.ivLoading = null;
    target.ivPlaceImage = null;
  }
}
