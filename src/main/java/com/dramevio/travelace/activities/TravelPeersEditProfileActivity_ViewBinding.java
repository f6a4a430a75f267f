package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import binding.ViewFinder;

import com.dramevio.travelace.R;

/**
 * Binds the edit-profile fields on top of the inherited binding. Every view here is looked up by
 * id in the given source view.
 */
public class TravelPeersEditProfileActivity_ViewBinding extends LargeMiddleIconProfileStyleActivity_ViewBinding {
  private TravelPeersEditProfileActivity target;

  public TravelPeersEditProfileActivity_ViewBinding(TravelPeersEditProfileActivity target,
      View source) {
    // The parent binding runs first, so the views it binds are set before the ones below.
    super(target, source);

    this.target = target;

    // Each id must be present in the layout with the listed type. The quoted string names the
    // target field and should change if the field is renamed.
    target.tvPosts = ViewFinder.findRequiredViewAsType(source, R.id.tvPosts, "field 'tvPosts'", TextView.class);
    target.tvFollowers = ViewFinder.findRequiredViewAsType(source, R.id.tvFollowers, "field 'tvFollowers'", TextView.class);
    target.tvFollowing = ViewFinder.findRequiredViewAsType(source, R.id.tvFollowing, "field 'tvFollowing'", TextView.class);
    target.etName = ViewFinder.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etUsername = ViewFinder.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", EditText.class);
    target.etCountry = ViewFinder.findRequiredViewAsType(source, R.id.etCountry, "field 'etCountry'", EditText.class);
    target.etBio = ViewFinder.findRequiredViewAsType(source, R.id.etBio, "field 'etBio'", EditText.class);
    target.swPublicAccount = ViewFinder.findRequiredViewAsType(source, R.id.sw_public_account, "field 'swPublicAccount'", Switch.class);
    target.swTravelWishList = ViewFinder.findRequiredViewAsType(source, R.id.sw_travel_wish_list, "field 'swTravelWishList'", Switch.class);
    target.swPastTrips = ViewFinder.findRequiredViewAsType(source, R.id.sw_past_trips, "field 'swPastTrips'", Switch.class);
    target.btnChangeCoverPhoto = ViewFinder.findRequiredViewAsType(source, R.id.btn_change_cover_photo, "field 'btnChangeCoverPhoto'", Button.class);
    target.btnChangeDisplayPic = ViewFinder.findRequiredViewAsType(source, R.id.btn_change_display_pic, "field 'btnChangeDisplayPic'", Button.class);
    target.btnSave = ViewFinder.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.fl_pb = ViewFinder.findRequiredViewAsType(source, R.id.fl_pb, "field 'fl_pb'", FrameLayout.class);
    target.pb = ViewFinder.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ContentLoadingProgressBar.class);
  }
}
