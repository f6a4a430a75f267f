/*
 * Lists user ids as rows, fetching each user's profile from Firestore on first bind and caching it
 * in a map shared by all rows. A row's button follows or unfollows through the current user, and
 * the callbacks then call the adapter's removal listener, which drops the id only when
 * removeOnUnfollow is set. Tapping a row opens that user's profile.
 */
package com.dramevio.travelace.business.adapters;

import app.util.FontUtils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.TravelPeersProfileActivity;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.business.firestore.FirestoreManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class TravelPeersFollowingListAdapter extends RecyclerView.Adapter<TravelPeersFollowingListAdapter.ViewHolder> {

    /**
     * Raw list of user id strings; rows cast each entry to String, and removals change this same
     * list.
     */
    private List items;
    /**
     * Profiles keyed by user id, kept for the adapter's life and handed to every holder.
     */
    private HashMap profiles;
    private boolean removeOnUnfollow;
    private Activity activity;
    private RemovalListener removalListener;

    public TravelPeersFollowingListAdapter(Activity activity, List items, boolean removeOnUnfollow) {
        this.activity = activity;
        this.items = items;
        this.profiles = new HashMap();
        this.removeOnUnfollow = removeOnUnfollow;
        // Built once so every row shares it; with removeOnUnfollow false, any follow or unfollow
        // result leaves the row in place.
        removalListener = userId -> {
            if(removeOnUnfollow) {
               TravelPeersFollowingListAdapter.this.removeUser(userId);
           }
        };
    }

    private void removeUser(String userId) {
        // The position is read before removing so the adapter can be told which row vanished:
        // removing "b" from [a, b, c] notifies position 1, and an unknown id is ignored.
        int pos = items.indexOf(userId);

        if(pos != -1) {
            items.remove(userId);
            notifyItemRemoved(pos);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.loadAndBind(activity, profiles, (String)items.get(position), removeOnUnfollow, removalListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return ((String)items.get(position)).hashCode();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflates the row without attaching it to the parent, then applies the app typeface
        // before views are bound.
        View view = inflater.inflate(2131624372, parent, false);
        FontUtils.applyTypeface(view);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_photo)
        CircleImageView ivUserPhoto;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.tv_display_name)
        TextView tvDisplayName;
        @BindView(R.id.btn_action)
        Button btnAction;
        /**
         * Id this holder was last asked to show; a late profile fetch checks it so a recycled row
         * does not show the wrong user.
         */
        private String boundUserId;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void bindUser(Activity activity, UserProfile userProfile, boolean atMyFollowingTab, RemovalListener removalListener) {
           tvDisplayName.setText(userProfile.name);
           tvUsername.setText(userProfile.username);
           userProfile.loadUserProfilePic(ivUserPhoto);
           // Every row on the own-following tab is already followed, so it reads Unfollow;
           // elsewhere the label follows the current user's follow list and the button is hidden
           // on the user's own row.
           if(atMyFollowingTab) {
               btnAction.setText("Unfollow");
               btnAction.setVisibility(View.VISIBLE);
           } else {
               btnAction.setText(FirestoreManager.currentUser.isFollowing(userProfile.getId()) ? "Unfollow" : "Follow");
               btnAction.setVisibility(userProfile.isSelf() ? View.GONE : View.VISIBLE);
           }

           // A recycled holder may still carry a button disabled by a pending follow request, so
           // each bind turns it back on.
           btnAction.setEnabled(true);
           btnAction.setOnClickListener(v -> {
               // The visible label picks the action: only "follow" in any case sends a request,
               // and any other label, such as Unfollow, unfollows.
               String actionLabel = btnAction.getText().toString().toLowerCase();
               if(actionLabel.equals("follow")) {
                   FirestoreManager.currentUser.requestFollow(userProfile, new FollowRequestCallback(this, activity, userProfile, removalListener));
               } else {
                   FirestoreManager.currentUser.unfollow(UserProfile.getReference(userProfile.getId()), new UnfollowCallback(this, removalListener, userProfile, activity));
               }
           });
        }

        public void loadAndBind(Activity activity, HashMap profiles, String userId, boolean atMyFollowingTab, RemovalListener removalListener) {
            boundUserId = userId;
            if(profiles.containsKey(userId)) {
                bindUser(activity, (UserProfile) profiles.get(userId), atMyFollowingTab, removalListener);
            } else {
                // Fetch the profile once and cache it for later binds
                tvDisplayName.setText("");
                tvUsername.setText("");
                ivUserPhoto.setImageDrawable(null);
                btnAction.setOnClickListener(null);
                btnAction.setVisibility(View.GONE);
                // Until the fetch returns the row is blank with no button; a failed fetch or
                // missing result leaves it so and caches nothing, so the next bind tries again.
                UserProfile.getReference(userId).get().addOnCompleteListener(task -> {
                    if(task.isSuccessful() && task.getResult() != null) {
                        UserProfile userProfile = new UserProfile(task.getResult());
                        profiles.put(userId, userProfile);
                        if(userId.equals(boundUserId)) {
                            bindUser(activity, userProfile, atMyFollowingTab, removalListener);
                        }
                    }
                });
            }

            itemView.setOnClickListener(v -> TravelPeersProfileActivity.launchById(activity, userId));

        }
    }

    interface RemovalListener {
        void onRemove(String userId);
    }
}
