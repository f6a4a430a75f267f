package com.dramevio.travelace.fragments.mainactivity;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.andremion.counterfab.CounterFab;
import com.dramevio.travelace.R;
import com.dramevio.travelace.ui.TravelWallRecyclerView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

/**
 * Assigns each bound field of the fragment from the inflated view. The quoted strings name the
 * field each id goes to.
 */
public class MainActivityTravelWallFragment_ViewBinding implements Unbinder {
  private MainActivityTravelWallFragment target;

  public MainActivityTravelWallFragment_ViewBinding(MainActivityTravelWallFragment target,
      View source) {
    this.target = target;

    target.swRvTravelWall = Utils.findRequiredViewAsType(source, R.id.swRvTravelWall, "field 'swRvTravelWall'", SwipeRefreshLayout.class);
    target.rvTravelWall = Utils.findRequiredViewAsType(source, R.id.rvTravelWall, "field 'rvTravelWall'", TravelWallRecyclerView.class);
    target.fabCreatePost = Utils.findRequiredViewAsType(source, R.id.fabCreatePost, "field 'fabCreatePost'", ExtendedFloatingActionButton.class);
    target.fabSearch = Utils.findRequiredViewAsType(source, R.id.fabSearch, "field 'fabSearch'", FloatingActionButton.class);
    target.fabMyProfile = Utils.findRequiredViewAsType(source, R.id.fabMyProfile, "field 'fabMyProfile'", FloatingActionButton.class);
    // The layout id fabMessages is bound to the field named fabMessaging.
    target.fabMessaging = Utils.findRequiredViewAsType(source, R.id.fabMessages, "field 'fabMessaging'", CounterFab.class);
    target.fabNotifications = Utils.findRequiredViewAsType(source, R.id.fabNotifications, "field 'fabNotifications'", CounterFab.class);
    target.fabToggleMenu = Utils.findRequiredViewAsType(source, R.id.fabToggleMenu, "field 'fabToggleMenu'", CounterFab.class);
    // Bound without a type argument, since the field is a plain View.
    target.vTimelineDivider = Utils.findRequiredView(source, R.id.vTimelineDivider, "field 'vTimelineDivider'");
  }
}
