/*
 * Fills the place-name text view and action button of a search-result view holder from its item
 * layout when constructed, and sets both fields back to null on unbind.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class PlaceSearchResultsItemAdapter$SearchResultItemViewHolder_ViewBinding implements Unbinder {
  private PlaceSearchResultsItemAdapter.SearchResultItemViewHolder target;

  public PlaceSearchResultsItemAdapter$SearchResultItemViewHolder_ViewBinding(
      PlaceSearchResultsItemAdapter.SearchResultItemViewHolder target, View source) {
    this.target = target;

    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tvPlaceName, "field 'tvPlaceName'", TextView.class);
    target.btnActionButton = Utils.findRequiredViewAsType(source, R.id.btnActionButton, "field 'btnActionButton'", Button.class);
  }

  @Override
  public void unbind() {
    PlaceSearchResultsItemAdapter.SearchResultItemViewHolder target = this.target;
    // The target is cleared after the first unbind, so a second call finds null and throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlaceName = null;
    target.btnActionButton = null;
  }
}
