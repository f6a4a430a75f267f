/*
 * Lists a user's friends in a RecyclerView. The adapter inflates one row per friend and applies
 * the app typeface. Binding looks up the friend at the position in the held list. The holder then
 * loads the circular photo, sets the name and clears the invite button's listener.
 */
package com.dramevio.travelace.business.adapters;

import app.social.FriendList;

import util.ImageLoaderHolder;
import app.util.FontUtils;

import coil.transform.CircleCropTransformation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import java.util.List;

/**
 * Recycler view adapter for displaying a list of friends of a user.
 */

public class FriendsListItemAdapter extends RecyclerView.Adapter {

    /**
     * Held as given and never modified here, so the item count follows whatever the owner puts in
     * this list.
     */
    private final List<FriendList.Friend> friends;

    public FriendsListItemAdapter(List<FriendList.Friend> friends) {
        this.friends = friends;
    }

    public void bindItem(ViewHolder holder, int position) {
        FriendList.Friend friend = friends.get(position);
        holder.bind(friend);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_view_friend_list, viewGroup, false);
        // The typeface is applied once per inflated row rather than on every bind, since holders
        // are reused.
        FontUtils.applyTypeface(itemView);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_friend_pic)
        ImageView ivFriendPic;
        @BindView(R.id.tv_friend_name)
        TextView tvFriendName;
        @BindView(R.id.btn_invite)
        Button btnInvite;

        /**
         * Field binding needs the row view, so it runs once, when the holder is created.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(FriendList.Friend friend) {
            // Loaded on every bind, cropped to a circle, so a recycled row gets its
            // new friend's picture.
            ImageLoaderHolder.loadImageWithTransformations(friend.getPhotoUrl(), ivFriendPic, new CircleCropTransformation());
            tvFriendName.setText(friend.getName());

            // Removes any listener left on the button by an earlier bind of this recycled row.
            btnInvite.setOnClickListener(null);
        }
    }
}
