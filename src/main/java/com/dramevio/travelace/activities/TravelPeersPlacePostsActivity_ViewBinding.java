/*
 * Binds the toolbar, the place-name and post-count texts, the follow button, the post grid and the
 * missing-tag card of a TravelPeersPlacePostsActivity, and clears them on unbind. The constructor
 * finds each view by id in the source view with a type check. It throws, naming the quoted field,
 * if the layout lacks an id or holds another widget type there.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class TravelPeersPlacePostsActivity_ViewBinding implements Unbinder {
  private TravelPeersPlacePostsActivity target;

  public TravelPeersPlacePostsActivity_ViewBinding(TravelPeersPlacePostsActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'tvPlaceName'", TextView.class);
    target.tvNumPosts = Utils.findRequiredViewAsType(source, R.id.tv_num_posts, "field 'tvNumPosts'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", Button.class);
    target.rvPlacePosts = Utils.findRequiredViewAsType(source, R.id.rv_place_posts, "field 'rvPlacePosts'", RecyclerView.class);
    target.cvTagNonExistent = Utils.findRequiredViewAsType(source, R.id.cv_tag_non_existent, "field 'cvTagNonExistent'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelPeersPlacePostsActivity target = this.target;
    // A binding can be cleared only once; a second call throws because target is already null. All
    // six fields are nulled afterward, so the bound views can no longer be reached through the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvPlaceName = null;
    target.tvNumPosts = null;
    target.btnFollow = null;
    target.rvPlacePosts = null;
    target.cvTagNonExistent = null;
  }
}
