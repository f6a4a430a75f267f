/*
 * Binds MyTravelWishListActivity's toolbar, wish-list RecyclerView and empty-list LinearLayout to
 * the activity's fields. unbind() nulls the same three fields after dropping the stored activity.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class MyTravelWishListActivity_ViewBinding implements Unbinder {
  private MyTravelWishListActivity target;

  public MyTravelWishListActivity_ViewBinding(MyTravelWishListActivity target, View source) {
    this.target = target;

    // Uses butterknife.internal.Utils for the lookups, which throws IllegalStateException when an
    // id is absent or holds a view of the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvTravelWishList = Utils.findRequiredViewAsType(source, R.id.rvTravelWishList, "field 'rvTravelWishList'", RecyclerView.class);
    target.ll_noItemsInWishList = Utils.findRequiredViewAsType(source, R.id.ll_noItemsInWishList, "field 'll_noItemsInWishList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyTravelWishListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvTravelWishList = null;
    target.ll_noItemsInWishList = null;
  }
}
