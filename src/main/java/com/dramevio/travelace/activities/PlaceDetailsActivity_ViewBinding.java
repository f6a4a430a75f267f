/*
 * Binds PlaceDetailsActivity's views: the app bar and toolbar views, many TextView, ImageView and
 * Button fields, two RecyclerView fields, FrameLayout holders, a FloatingActionButton and an
 * AdView. The constructor stores the activity, then fills each field from
 * ViewBindingUtils.findView, given the source view, an id from R.ResourceIds, a label naming the
 * field and the expected class. unbind takes the stored activity, clears the reference and sets
 * each of those fields back to null in the order they were bound.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class PlaceDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind; while set, it is the activity whose fields
   * this object fills.
   */
  private PlaceDetailsActivity target;

  public PlaceDetailsActivity_ViewBinding(PlaceDetailsActivity target, View source) {
    this.target = target;

    // Header views come first: the collapsing toolbar, its app bar and the inner toolbar, then the
    // NestedScrollView that holds the content below them.
    target.collapsingToolbar = ViewBindingUtils.findView(source, R.ResourceIds.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBar = ViewBindingUtils.findView(source, R.ResourceIds.appBar, "field 'appBar'", AppBarLayout.class);
    target.toolbar = ViewBindingUtils.findView(source, R.ResourceIds.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = ViewBindingUtils.findView(source, R.ResourceIds.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tvLocationAddress = ViewBindingUtils.findView(source, R.ResourceIds.tvLocationAddress, "field 'tvLocationAddress'", TextView.class);
    target.tvTypes = ViewBindingUtils.findView(source, R.ResourceIds.tvTypes, "field 'tvTypes'", TextView.class);
    target.ll_description = ViewBindingUtils.findView(source, R.ResourceIds.ll_description, "field 'll_description'", LinearLayout.class);
    target.tvDescription = ViewBindingUtils.findView(source, R.ResourceIds.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvWikipediaLink = ViewBindingUtils.findView(source, R.ResourceIds.tvWikipediaLink, "field 'tvWikipediaLink'", TextView.class);
    target.tvPhoneNumber = ViewBindingUtils.findView(source, R.ResourceIds.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvRating = ViewBindingUtils.findView(source, R.ResourceIds.tvRating, "field 'tvRating'", TextView.class);
    target.ivPhoto = ViewBindingUtils.findView(source, R.ResourceIds.ivPhoto, "field 'ivPhoto'", ImageView.class);
    // The four price images are separate fields with their own ids, so adding a fifth needs a new
    // id, a new activity field, a lookup here and a matching line in unbind.
    target.ivPrice1 = ViewBindingUtils.findView(source, R.ResourceIds.ivPrice1, "field 'ivPrice1'", ImageView.class);
    target.ivPrice2 = ViewBindingUtils.findView(source, R.ResourceIds.ivPrice2, "field 'ivPrice2'", ImageView.class);
    target.ivPrice3 = ViewBindingUtils.findView(source, R.ResourceIds.ivPrice3, "field 'ivPrice3'", ImageView.class);
    target.ivPrice4 = ViewBindingUtils.findView(source, R.ResourceIds.ivPrice4, "field 'ivPrice4'", ImageView.class);
    target.tvFreeOfCharge = ViewBindingUtils.findView(source, R.ResourceIds.tvFreeOfCharge, "field 'tvFreeOfCharge'", TextView.class);
    target.tvAddress = ViewBindingUtils.findView(source, R.ResourceIds.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvWebsite = ViewBindingUtils.findView(source, R.ResourceIds.tvWebsite, "field 'tvWebsite'", TextView.class);
    target.tvTotalUserRatings = ViewBindingUtils.findView(source, R.ResourceIds.tvTotalUserRatings, "field 'tvTotalUserRatings'", TextView.class);
    target.tvServesVegetarian = ViewBindingUtils.findView(source, R.ResourceIds.tvServesVegetarian, "field 'tvServesVegetarian'", TextView.class);
    target.tvReservable = ViewBindingUtils.findView(source, R.ResourceIds.tvReservable, "field 'tvReservable'", TextView.class);
    target.tvCanDineIn = ViewBindingUtils.findView(source, R.ResourceIds.tvCanDineIn, "field 'tvCanDineIn'", TextView.class);
    target.tvOpeningHours = ViewBindingUtils.findView(source, R.ResourceIds.tvOpeningHours, "field 'tvOpeningHours'", TextView.class);
    target.tvOpenStatus = ViewBindingUtils.findView(source, R.ResourceIds.tvOpenStatus, "field 'tvOpenStatus'", TextView.class);
    target.btnMoreDetails = ViewBindingUtils.findView(source, R.ResourceIds.btnMoreDetails, "field 'btnMoreDetails'", TextView.class);
    target.tvPhotoGallery = ViewBindingUtils.findView(source, R.ResourceIds.tvPhotoGallery, "field 'tvPhotoGallery'", TextView.class);
    // rvPhotoGallery and rvReviews are only looked up here; no adapter or layout manager is
    // attached by this class.
    target.rvPhotoGallery = ViewBindingUtils.findView(source, R.ResourceIds.rvPhotoGallery, "field 'rvPhotoGallery'", RecyclerView.class);
    target.fl_mapView = ViewBindingUtils.findView(source, R.ResourceIds.fl_mapView, "field 'fl_mapView'", FrameLayout.class);
    // Each action button gets its own field, and this class sets no click listeners on any of
    // them.
    target.btnMapLocation = ViewBindingUtils.findView(source, R.ResourceIds.btnMapLocation, "field 'btnMapLocation'", Button.class);
    target.btnSearchGoogle = ViewBindingUtils.findView(source, R.ResourceIds.btnSearchGoogle, "field 'btnSearchGoogle'", Button.class);
    target.btnSearchTripAdvisor = ViewBindingUtils.findView(source, R.ResourceIds.btnSearchTripAdvisor, "field 'btnSearchTripAdvisor'", Button.class);
    target.btnGetDirections = ViewBindingUtils.findView(source, R.ResourceIds.btnGetDirections, "field 'btnGetDirections'", Button.class);
    target.btnFindTours = ViewBindingUtils.findView(source, R.ResourceIds.btnFindTours, "field 'btnFindTours'", Button.class);
    target.rvReviews = ViewBindingUtils.findView(source, R.ResourceIds.rvReviews, "field 'rvReviews'", RecyclerView.class);
    target.ll_details = ViewBindingUtils.findView(source, R.ResourceIds.ll_details, "field 'll_details'", LinearLayout.class);
    // fl_working uses the same R.ResourceIds constant as the NewTripActivity binder, so both
    // layouts carry a view under that id name.
    target.fl_working = ViewBindingUtils.findView(source, R.ResourceIds.fl_working, "field 'fl_working'", FrameLayout.class);
    target.fab = ViewBindingUtils.findView(source, R.ResourceIds.fab, "field 'fab'", FloatingActionButton.class);
    // The AdView is bound like any other view; no ad is requested here.
    target.adView = ViewBindingUtils.findView(source, R.ResourceIds.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the field writes below after the stored
    // reference is cleared.
    PlaceDetailsActivity target = this.target;
    // No null check comes before this, so calling unbind again reads a null target and throws
    // NullPointerException at the first field write rather than IllegalStateException.
    this.target = null;

    // Fields are nulled in the order they were bound; a field bound in the constructor but left
    // out here would keep its view referenced from the activity.
    target.collapsingToolbar = null;
    target.appBar = null;
    target.toolbar = null;
    target.scrollView = null;
    target.tvLocationAddress = null;
    target.tvTypes = null;
    target.ll_description = null;
    target.tvDescription = null;
    target.tvWikipediaLink = null;
    target.tvPhoneNumber = null;
    target.tvRating = null;
    target.ivPhoto = null;
    target.ivPrice1 = null;
    target.ivPrice2 = null;
    target.ivPrice3 = null;
    target.ivPrice4 = null;
    target.tvFreeOfCharge = null;
    target.tvAddress = null;
    target.tvWebsite = null;
    target.tvTotalUserRatings = null;
    target.tvServesVegetarian = null;
    target.tvReservable = null;
    target.tvCanDineIn = null;
    target.tvOpeningHours = null;
    target.tvOpenStatus = null;
    target.btnMoreDetails = null;
    target.tvPhotoGallery = null;
    target.rvPhotoGallery = null;
    target.fl_mapView = null;
    target.btnMapLocation = null;
    target.btnSearchGoogle = null;
    target.btnSearchTripAdvisor = null;
    target.btnGetDirections = null;
    target.btnFindTours = null;
    target.rvReviews = null;
    target.ll_details = null;
    target.fl_working = null;
    target.fab = null;
    target.adView = null;
  }

}
