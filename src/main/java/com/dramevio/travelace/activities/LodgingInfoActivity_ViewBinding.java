/*
 * Connects the views of LodgingInfoActivity's layout to the activity's fields, and clears all
 * twenty-four of them in unbind(). They run from the coordinator root and collapsing toolbar to
 * the rating, phone, website and address rows, the map container and its buttons, the check-in and
 * check-out inputs, the photo and review lists, and an AdView. The constructor stores the
 * activity, then fills each field by id and expected class. unbind() drops the stored reference
 * first, then nulls every field in the same order. When a view is added or removed, both lists
 * must change together.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class LodgingInfoActivity_ViewBinding implements Unbinder {
  private LodgingInfoActivity target;

  public LodgingInfoActivity_ViewBinding(LodgingInfoActivity target, View source) {
    this.target = target;

    // rootView is requested as a CoordinatorLayout, so the inflated layout must use that class
    // under R.id.rootView. The same holds for every type named in these lookups.
    target.rootView = ViewBindingUtils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
    target.collapsingToolbar = ViewBindingUtils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.toolbar = ViewBindingUtils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = ViewBindingUtils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ivPhoto = ViewBindingUtils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    target.tvRating = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvRating, "field 'tvRating'", TextView.class);
    // Rating, phone, website and address each bind two views: a TextView and a LinearLayout row
    // with its own id. Both ids of each pair must exist in the layout.
    target.ll_rating = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_rating, "field 'll_rating'", LinearLayout.class);
    target.tvPhoneNumber = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.ll_phoneNumber = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_phoneNumber, "field 'll_phoneNumber'", LinearLayout.class);
    target.tvWebsite = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvWebsite, "field 'tvWebsite'", TextView.class);
    target.ll_website = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_website, "field 'll_website'", LinearLayout.class);
    target.tvAddress = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.ll_address = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    // fl_mapView is bound as a plain FrameLayout. The lookup only requires a FrameLayout at that
    // id, not any map widget.
    target.fl_mapView = ViewBindingUtils.findRequiredViewAsType(source, R.id.fl_mapView, "field 'fl_mapView'", FrameLayout.class);
    target.btnMapLocation = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnMapLocation, "field 'btnMapLocation'", Button.class);
    target.btnGetDirections = ViewBindingUtils.findRequiredViewAsType(source, R.id.btnGetDirections, "field 'btnGetDirections'", Button.class);
    // The check-in and check-out date and time inputs are four separate EditText fields, each with
    // its own id. Nothing here links them to one another.
    target.etCheckInDate = ViewBindingUtils.findRequiredViewAsType(source, R.id.etCheckInDate, "field 'etCheckInDate'", EditText.class);
    target.etCheckInTime = ViewBindingUtils.findRequiredViewAsType(source, R.id.etCheckInTime, "field 'etCheckInTime'", EditText.class);
    target.etCheckOutDate = ViewBindingUtils.findRequiredViewAsType(source, R.id.etCheckOutDate, "field 'etCheckOutDate'", EditText.class);
    target.etCheckOutTime = ViewBindingUtils.findRequiredViewAsType(source, R.id.etCheckOutTime, "field 'etCheckOutTime'", EditText.class);
    target.tvPhotoGallery = ViewBindingUtils.findRequiredViewAsType(source, R.id.tvPhotoGallery, "field 'tvPhotoGallery'", TextView.class);
    target.rvPhotoGallery = ViewBindingUtils.findRequiredViewAsType(source, R.id.rvPhotoGallery, "field 'rvPhotoGallery'", RecyclerView.class);
    target.rvReviews = ViewBindingUtils.findRequiredViewAsType(source, R.id.rvReviews, "field 'rvReviews'", RecyclerView.class);
    // The AdView is looked up last. If an earlier lookup throws, it and every field after the
    // failing one stay unassigned, while the fields before it remain set.
    target.adView = ViewBindingUtils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
  }

  @Override
  public void unbind() {
    LodgingInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any second call fail at the null check above.
    this.target = null;

    // Every field the constructor set is nulled here, in the same order. After unbind the activity
    // holds none of these view references.
    target.rootView = null;
    target.collapsingToolbar = null;
    target.toolbar = null;
    target.scrollView = null;
    target.ivPhoto = null;
    target.tvRating = null;
    target.ll_rating = null;
    target.tvPhoneNumber = null;
    target.ll_phoneNumber = null;
    target.tvWebsite = null;
    target.ll_website = null;
    target.tvAddress = null;
    target.ll_address = null;
    target.fl_mapView = null;
    target.btnMapLocation = null;
    target.btnGetDirections = null;
    target.etCheckInDate = null;
    target.etCheckInTime = null;
    target.etCheckOutDate = null;
    target.etCheckOutTime = null;
    target.tvPhotoGallery = null;
    target.rvPhotoGallery = null;
    target.rvReviews = null;
    target.adView = null;
  }
}
