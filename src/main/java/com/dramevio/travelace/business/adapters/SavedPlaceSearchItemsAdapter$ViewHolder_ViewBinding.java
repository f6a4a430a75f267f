/*
 * Binds the eight view fields of a saved-search row holder to views found by resource id under the
 * given source view, and clears them again on unbind. The constructor fills the fields. A second
 * unbind call finds the target already null and throws.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b2.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class SavedPlaceSearchItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SavedPlaceSearchItemsAdapter.ViewHolder target;

  public SavedPlaceSearchItemsAdapter$ViewHolder_ViewBinding(SavedPlaceSearchItemsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup gives ViewBindingUtils a resource id, the type the view is cast to and a
    // description of the field. What a missing or mistyped view leads to is decided inside that
    // helper.
    target.tvSearchName = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvSearchName, "field 'tvSearchName'", TextView.class);
    target.tvSearchType = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvSearchType, "field 'tvSearchType'", TextView.class);
    target.tvOverallRating = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvOverallRating, "field 'tvOverallRating'", TextView.class);
    target.tvNumResults = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvNumResults, "field 'tvNumResults'", TextView.class);
    target.ivMap = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivMap, "field 'ivMap'", ImageView.class);
    target.ll_menu = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_menu, "field 'll_menu'", LinearLayout.class);
    target.btnDelete = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", Button.class);
    target.btnLoad = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnLoad, "field 'btnLoad'", Button.class);
  }

  @Override
  public void unbind() {
    SavedPlaceSearchItemsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind call fails at the
    // null check above instead of clearing twice.
    this.target = null;

    // Nulling each field removes the holder's references to the row's views.
    target.tvSearchName = null;
    target.tvSearchType = null;
    target.tvOverallRating = null;
    target.tvNumResults = null;
    target.ivMap = null;
    target.ll_menu = null;
    target.btnDelete = null;
    target.btnLoad = null;
  }
}
