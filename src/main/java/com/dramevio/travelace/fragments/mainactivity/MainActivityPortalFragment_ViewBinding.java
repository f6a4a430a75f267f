/*
 * Binds 25 views of MainActivityPortalFragment to its fields when constructed and nulls the same
 * 25 fields in unbind, so the fragment holds no views after unbinding.
 */
package com.dramevio.travelace.fragments.mainactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class MainActivityPortalFragment_ViewBinding implements Unbinder {
  private MainActivityPortalFragment target;

  /**
   * Each lookup finds the view by id inside source and casts it, throwing if the id is absent or
   * the view has another type, so the layout must contain all 25 ids with matching classes.
   */
  public MainActivityPortalFragment_ViewBinding(MainActivityPortalFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // Three CardView entries; a layout that swaps any of them for another view class makes this
    // lookup fail.
    target.cvNewTrip = Utils.findRequiredViewAsType(source, R.id.cvNewTrip, "field 'cvNewTrip'", CardView.class);
    target.cvMyTrips = Utils.findRequiredViewAsType(source, R.id.cvMyTrips, "field 'cvMyTrips'", CardView.class);
    target.cvPlaceSearch = Utils.findRequiredViewAsType(source, R.id.cvPlaceSearch, "field 'cvPlaceSearch'", CardView.class);
    target.tvQuote = Utils.findRequiredViewAsType(source, R.id.tvQuote, "field 'tvQuote'", TextView.class);
    target.ivMainImage = Utils.findRequiredViewAsType(source, R.id.ivMainImage, "field 'ivMainImage'", ImageView.class);
    target.ivUserProfileImage = Utils.findRequiredViewAsType(source, R.id.ivUserProfileImage, "field 'ivUserProfileImage'", ImageView.class);
    // PlayerView comes from the ExoPlayer UI library, so the layout must use that class for this
    // id.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.tvGreeting = Utils.findRequiredViewAsType(source, R.id.tvGreeting, "field 'tvGreeting'", TextView.class);
    target.tvPhotoAttribute = Utils.findRequiredViewAsType(source, R.id.tvPhotoAttribute, "field 'tvPhotoAttribute'", TextView.class);
    target.ivUseSelectedPlace = Utils.findRequiredViewAsType(source, R.id.ivUseSelectedPlace, "field 'ivUseSelectedPlace'", ImageView.class);
    target.ivUseCurrentLocation = Utils.findRequiredViewAsType(source, R.id.ivUseCurrentLocation, "field 'ivUseCurrentLocation'", ImageView.class);
    // Four text views bound by id in the same way; only their types are checked here.
    target.tvShowMoreUpcomingTrips = Utils.findRequiredViewAsType(source, R.id.tvShowMoreUpcomingTrips, "field 'tvShowMoreUpcomingTrips'", TextView.class);
    target.tvLearnMorePlannedDestinations = Utils.findRequiredViewAsType(source, R.id.tvLearnMorePlannedDestinations, "field 'tvLearnMorePlannedDestinations'", TextView.class);
    target.tvShowMoreSavedPlaces = Utils.findRequiredViewAsType(source, R.id.tvShowMoreSavedPlaces, "field 'tvShowMoreSavedPlaces'", TextView.class);
    target.tvShowMoreTravelDestinations = Utils.findRequiredViewAsType(source, R.id.tvShowMoreTravelDestinations, "field 'tvShowMoreTravelDestinations'", TextView.class);
    // Four more text views, bound and type-checked like those above.
    target.tvNoUpcomingTrips = Utils.findRequiredViewAsType(source, R.id.tvNoUpcomingTrips, "field 'tvNoUpcomingTrips'", TextView.class);
    target.tvNoPlacesInPlanner = Utils.findRequiredViewAsType(source, R.id.tvNoPlacesInPlanner, "field 'tvNoPlacesInPlanner'", TextView.class);
    target.tvNoFavourites = Utils.findRequiredViewAsType(source, R.id.tvNoFavourites, "field 'tvNoFavourites'", TextView.class);
    target.tvNoRecentPics = Utils.findRequiredViewAsType(source, R.id.tvNoRecentPics, "field 'tvNoRecentPics'", TextView.class);
    // Five RecyclerView lists are bound here; each must be a RecyclerView or a subclass of it.
    target.rvUpcomingTrips = Utils.findRequiredViewAsType(source, R.id.rvUpcomingTrips, "field 'rvUpcomingTrips'", RecyclerView.class);
    target.rvTravelDestinations = Utils.findRequiredViewAsType(source, R.id.rvTravelDestinations, "field 'rvTravelDestinations'", RecyclerView.class);
    target.rvTravelDestinationsPlanner = Utils.findRequiredViewAsType(source, R.id.rvTravelDestinationsPlanner, "field 'rvTravelDestinationsPlanner'", RecyclerView.class);
    // The field rvSavedPlaces takes the view whose id is rvFavouritePlaces, so the layout must
    // keep that id, not one named after the field.
    target.rvSavedPlaces = Utils.findRequiredViewAsType(source, R.id.rvFavouritePlaces, "field 'rvSavedPlaces'", RecyclerView.class);
    target.rvFromYourLastTrips = Utils.findRequiredViewAsType(source, R.id.rvFromYourLastTrips, "field 'rvFromYourLastTrips'", RecyclerView.class);
  }

  /**
   * Releases all views held by the fragment; a second call throws because target is already null.
   */
  @CallSuper
  @Override
  public void unbind() {
    MainActivityPortalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here; a field added above needs a matching
    // line here, or the fragment keeps holding that view.
    target.scrollView = null;
    target.cvNewTrip = null;
    target.cvMyTrips = null;
    target.cvPlaceSearch = null;
    target.tvQuote = null;
    target.ivMainImage = null;
    target.ivUserProfileImage = null;
    target.playerView = null;
    target.tvGreeting = null;
    target.tvPhotoAttribute = null;
    target.ivUseSelectedPlace = null;
    target.ivUseCurrentLocation = null;
    target.tvShowMoreUpcomingTrips = null;
    target.tvLearnMorePlannedDestinations = null;
    target.tvShowMoreSavedPlaces = null;
    target.tvShowMoreTravelDestinations = null;
    target.tvNoUpcomingTrips = null;
    target.tvNoPlacesInPlanner = null;
    target.tvNoFavourites = null;
    target.tvNoRecentPics = null;
    target.rvUpcomingTrips = null;
    target.rvTravelDestinations = null;
    target.rvTravelDestinationsPlanner = null;
    target.rvSavedPlaces = null;
    target.rvFromYourLastTrips = null;
  }
}
