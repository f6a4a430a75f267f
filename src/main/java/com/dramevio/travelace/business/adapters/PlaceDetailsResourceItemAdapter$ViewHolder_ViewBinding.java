/*
 * Assigns the photo and video-type image views of a media thumbnail holder from its layout, and
 * nulls them on unbind, which may run only once.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.ImageView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class PlaceDetailsResourceItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlaceDetailsResourceItemAdapter.ViewHolder target;

  public PlaceDetailsResourceItemAdapter$ViewHolder_ViewBinding(PlaceDetailsResourceItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivPlacePhoto = ViewBindingUtils.findRequiredView(source, R.id.ivPlacePhoto, "field 'ivPlacePhoto'", ImageView.class);
    target.ivVideoType = ViewBindingUtils.findRequiredView(source, R.id.ivVideoType, "field 'ivVideoType'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlaceDetailsResourceItemAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings target");
    this.target = null;

    // Clearing the fields releases the holder's references to the item views.
    target.ivPlacePhoto = null;
    target.ivVideoType = null;
  }
}
