/*
 * Binds seven views of the checklist screen into the activity's fields, covering the share icon,
 * the list, the trip title, the empty-state layout, the suggestions strip and the add button.
 * unbind clears the same seven fields and throws if it runs a second time on the same binding.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CheckListActivity_ViewBinding implements Unbinder {
  private CheckListActivity target;

  public CheckListActivity_ViewBinding(CheckListActivity target, View source) {
    this.target = target;

    target.ivShare = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    // The field recyclerView is filled from the id recycler, not from an id of the same name.
    target.recyclerView = ViewBindingUtils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvTripTitle = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvTripTitle, "field 'tvTripTitle'", TextView.class);
    // ll_noTrips is filled from the id ll_noItems; search the layout by id, not by the field name,
    // when changing this view.
    target.ll_noTrips = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_noItems, "field 'll_noTrips'", LinearLayout.class);
    target.hsv = ViewBindingUtils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
    target.ll_suggestions = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_suggestions, "field 'll_suggestions'", LinearLayout.class);
    target.fab = ViewBindingUtils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    CheckListActivity target = this.target;
    // The first unbind nulls target, so this check turns any repeat call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShare = null;
    target.recyclerView = null;
    target.tvTripTitle = null;
    target.ll_noTrips = null;
    target.hsv = null;
    target.ll_suggestions = null;
    target.fab = null;
  }
}
