/*
 * Lists UserProfile search results in a RecyclerView, using a compact or full row layout chosen
 * once at construction. Rows show a circle-cropped photo, display name and username. Tapping a row
 * opens TravelPeersProfileActivity for that profile. When the user is signed in, the optional
 * follow button disables itself and sends a follow request with a FollowRequestCallback. Items
 * start as an empty list and are replaced by setItems or emptied by clearItems. Recycling cancels
 * any pending image load and shows the placeholder.
 */
package com.dramevio.travelace.business.adapters;

import coil.transform.CircleCropTransformation;

import coil.util.CoilUtils;

import util.ImageLoaderHolder;
import app.util.FontUtils;

import android.app.Activity;
import android.content.Intent;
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
import com.dramevio.travelace.activities.TravelPeersProfileActivity;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class TravelPeersPeersSearchResultsAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private List items;
    /**
     * Fixed per adapter, so every holder this adapter creates uses the same layout.
     */
    private final boolean compact;

    public TravelPeersPeersSearchResultsAdapter(Activity activity, boolean compact) {
        this.activity = activity;
        this.compact = compact;
        this.items = new ArrayList();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        if (compact) {
            layoutId = R.layout.travel_peers_layout_holder_user_to_follow_compact;
        } else {
            layoutId = R.layout.travel_peers_layout_holder_user_to_follow;
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);

        FontUtils.applyTypeface(view);

        return new ViewHolder(view, activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        resetHolder((ViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        Object item = items.get(position);
        // The id is the username's hash, so two profiles with the same username share an id.
        return ((UserProfile) item).username.hashCode();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void bindItem(ViewHolder holder, int position) {
        Object object = items.get(position);
        holder.bind((UserProfile) object);
    }

    public void resetHolder(ViewHolder holder) {
        super.onViewRecycled(holder);

        // Dispose cancels any in-flight Coil request for this ImageView first, so a late result
        // cannot overwrite the placeholder on a reused row.
        CoilUtils.dispose(holder.ivUserPhoto);
        ImageLoaderHolder.loadImage(R.drawable.ic_placeholder_profile_photo, holder.ivUserPhoto);
    }

    /**
     * clear() runs on the previous list before the reference is replaced, unless the same list is
     * passed again. A different list passed to an earlier setItems call is therefore emptied too,
     * and the adapter reads the new list directly.
     */
    public void setItems(List items) {
        if (this.items != items) {
            this.items.clear();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvUsername)
        TextView tvUsername;
        @BindView(R.id.tvUserDisplayName)
        TextView tvUserDisplayName;
        @BindView(R.id.iv_user_photo)
        ImageView ivUserPhoto;
        @BindView(R.id.btnFollow)
        Button btnFollow;

        /**
         * Set by bind and read by both click listeners, which are attached once in the
         * constructor. A click before the first bind would find it null.
         */
        private UserProfile profile;

        private final CharSequence followText;

        public ViewHolder(View itemView, Activity activity) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Keeps the layout's original button text, saved once so bind can restore it after the
            // "Please Wait..." state.
            followText = btnFollow != null ? btnFollow.getText() : null;

            if (btnFollow != null) {
                btnFollow.setOnClickListener((v) -> {
                    // Taps while signed out do nothing. Within this class, only bind re-enables
                    // the button.
                    if (FirestoreManager.isSignedIn()) {
                        btnFollow.setEnabled(false);
                        btnFollow.setText("Please Wait...");

                        FirestoreManager.currentUser.requestFollow(profile,
                                new FollowRequestCallback(this));
                    }
                });
            }

            itemView.setOnClickListener((v) -> {
                Intent intent = new Intent(activity, TravelPeersProfileActivity.class);
                intent.putExtra("userProfileId", profile.getReference().getId());
                // Started for a result with request code 1000, which the hosting activity receives
                // in onActivityResult.
                activity.startActivityForResult(intent, 1000);
            });
        }

        public void bind(UserProfile profile) {
            this.profile = profile;

            ImageLoaderHolder.loadImageWithTransformations(
                    profile.profileImageUri,
                    ivUserPhoto,
                    new CircleCropTransformation()
            );

            tvUserDisplayName.setText(profile.getName());
            tvUsername.setText(profile.username);

            // Resets the follow button, since the holder may have been left disabled and showing
            // "Please Wait..." from a previous profile.
            if (btnFollow != null) {
                btnFollow.setEnabled(true);
                btnFollow.setText(followText);
            }
        }
    }
}
