/*
 * Binds the edit-profile screen's widgets to the fields of a TravelPeersEditProfileActivity by
 * looking each one up by resource id in a source view. The superclass constructor runs first and
 * binds the views its own binding handles. Each field here is then filled with the view cast to
 * its declared type. A required lookup fails when the layout lacks the id or holds a different
 * widget type there, so the layout must contain every id listed.
 */
package com.dramevio.travelace.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.internal.Utils;

import com.dramevio.travelace.R;

public class TravelPeersEditProfileActivity_ViewBinding extends LargeMiddleIconProfileStyleActivity_ViewBinding {
  /**
   * The activity whose fields the constructor fills.
   */
  private TravelPeersEditProfileActivity target;

  public TravelPeersEditProfileActivity_ViewBinding(TravelPeersEditProfileActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // The three counters, four text inputs, three switches and three buttons are all looked up the
    // same way; the quoted string only labels the error if a lookup fails.
    target.tvPosts = Utils.findRequiredViewAsType(source, R.id.tv_posts, "field 'tvPosts'", TextView.class);
    target.tvFollowers = Utils.findRequiredViewAsType(source, R.id.tv_followers, "field 'tvFollowers'", TextView.class);
    target.tvFollowing = Utils.findRequiredViewAsType(source, R.id.tv_following, "field 'tvFollowing'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", EditText.class);
    target.etBio = Utils.findRequiredViewAsType(source, R.id.et_bio, "field 'etBio'", EditText.class);
    target.swPublicAccount = Utils.findRequiredViewAsType(source, R.id.sw_public_account, "field 'swPublicAccount'", Switch.class);
    target.swTravelWishList = Utils.findRequiredViewAsType(source, R.id.sw_travel_wish_list_public, "field 'swTravelWishList'", Switch.class);
    target.swPastTrips = Utils.findRequiredViewAsType(source, R.id.sw_past_trips_public, "field 'swPastTrips'", Switch.class);
    target.btnChangeCoverPhoto = Utils.findRequiredViewAsType(source, R.id.btn_change_cover_photo, "field 'btnChangeCoverPhoto'", Button.class);
    target.btnChangeDisplayPic = Utils.findRequiredViewAsType(source, R.id.btn_change_display_pic, "field 'btnChangeDisplayPic'", Button.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    // The last two lookups fill fl_pb with a FrameLayout and pb with a ContentLoadingProgressBar;
    // a layout with another widget type under either id fails here.
    target.fl_pb = Utils.findRequiredViewAsType(source, R.id.fl_pb, "field 'fl_pb'", FrameLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ContentLoadingProgressBar.class);
  }
}
