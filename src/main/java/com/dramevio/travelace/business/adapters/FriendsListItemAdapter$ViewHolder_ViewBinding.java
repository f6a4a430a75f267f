package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class FriendsListItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendsListItemAdapter.ViewHolder target;

  public FriendsListItemAdapter$ViewHolder_ViewBinding(FriendsListItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivFriendPic = Utils.findRequiredViewAsType(source, R.id.iv_friend_pic, "field 'ivFriendPic'", ImageView.class);
    target.tvFriendName = Utils.findRequiredViewAsType(source, R.id.tv_friend_name, "field 'tvFriendName'", TextView.class);
    target.btnInvite = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field 'btnInvite'", Button.class);
  }
}
