/*
 * Fills the view fields of the per-destination holder from its inflated item layout, and clears
 * them again in unbind. Most views use the required lookup. tvPlaceInfo and ivCountryFlag use the
 * optional one, matching their @Nullable fields in the holder, which checks them for null before
 * use.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import bindings.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class TravelDestinationsItemAdapter$TravelDestinationViewHolder_ViewBinding implements Unbinder {
  private TravelDestinationsItemAdapter.TravelDestinationViewHolder target;

  public TravelDestinationsItemAdapter$TravelDestinationViewHolder_ViewBinding(
      TravelDestinationsItemAdapter.TravelDestinationViewHolder target, View source) {
    this.target = target;

    target.ivLoading = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
    target.tvPlaceName = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvPlaceName, "field 'tvPlaceName'", TextView.class);
    // The optional lookup is used for this view and ivCountryFlag, so these two fields can be null
    // when the inflated layout lacks the id.
    target.tvPlaceInfo = ViewBindingUtils.findOptionalViewAsType(source, R.id.tvPlaceInfo, "field 'tvPlaceInfo'", TextView.class);
    target.ivPlaceImage = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivPlaceImage, "field 'ivPlaceImage'", ImageView.class);
    target.ivCountryFlag = ViewBindingUtils.findOptionalViewAsType(source, R.id.ivCountryFlag, "field 'ivCountryFlag'", ImageView.class);
    target.cvPinnedItems = ViewBindingUtils.findRequiredViewAsType(source, R.id.cvPinnedItems, "field 'cvPinnedItems'", CardView.class);
  }

  @Override
  public void unbind() {
    TravelDestinationsItemAdapter.TravelDestinationViewHolder target = this.target;
    // Calling unbind again after the target was nulled throws instead of clearing a holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoading = null;
    target.tvPlaceName = null;
    target.tvPlaceInfo = null;
    target.ivPlaceImage = null;
    target.ivCountryFlag = null;
    target.cvPinnedItems = null;
  }
}
