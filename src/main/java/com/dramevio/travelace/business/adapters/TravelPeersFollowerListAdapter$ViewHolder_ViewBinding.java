/*
 * Connects the follower row holder's six view fields to views in the row by resource id and clears
 * them on unbind; a repeated unbind throws IllegalStateException.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.Utils;

public class TravelPeersFollowerListAdapter$ViewHolder_ViewBinding implements Unbinder {

    private TravelPeersFollowerListAdapter.ViewHolder target;

    public TravelPeersFollowerListAdapter$ViewHolder_ViewBinding(TravelPeersFollowerListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivUserPhoto = Utils.findRequiredViewAsType(source, R.id.imageview_follower_item_photo, "field 'ivUserPhoto'", CircleImageView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.textview_follower_item_username, "field 'tvUsername'", TextView.class);
        target.tvDisplayName = Utils.findRequiredViewAsType(source, R.id.textview_follower_item_display_name, "field 'tvDisplayName'", TextView.class);
        // Optional lookup: the field is left null when the inflated row has no view with this id,
        // so code using btnRemove must allow for null.
        target.btnRemove = Utils.findOptionalViewAsType(source, R.id.button_follower_item_cancel_removefollower, "field 'btnRemove'", Button.class);
        target.btnAction = Utils.findRequiredViewAsType(source, R.id.button_follower_item_action, "field 'btnAction'", Button.class);
        // Also optional, so tvRequestSent can be null in a row that lacks this view.
        target.tvRequestSent = Utils.findOptionalViewAsType(source, R.id.textview_follower_item_follow_request_sent, "field 'tvRequestSent'", TextView.class);
    }

    @Override
    public void unbind() {
        TravelPeersFollowerListAdapter.ViewHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a second unbind call hits the null check above.
        this.target = null;

        target.ivUserPhoto = null;
        target.tvUsername = null;
        target.tvDisplayName = null;
        target.btnRemove = null;
        target.btnAction = null;
        target.tvRequestSent = null;
    }
}
