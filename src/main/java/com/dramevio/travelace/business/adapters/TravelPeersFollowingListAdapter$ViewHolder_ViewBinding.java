package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.Utils;

public class TravelPeersFollowingListAdapter$ViewHolder_ViewBinding implements Unbinder {

    private TravelPeersFollowingListAdapter.ViewHolder target;

    public TravelPeersFollowingListAdapter$ViewHolder_ViewBinding(TravelPeersFollowingListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivUserPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'ivUserPhoto'", CircleImageView.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        target.tvDisplayName = Utils.findRequiredViewAsType(source, R.id.tv_display_name, "field 'tvDisplayName'", TextView.class);
        target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btnAction'", Button.class);
    }
}
