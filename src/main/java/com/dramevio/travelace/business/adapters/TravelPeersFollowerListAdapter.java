/*
 * Shows users listed by id in a RecyclerView, fetching each profile on first bind and caching it
 * in a map that all rows share. Each row offers an action that follows or unfollows the user. In
 * the removable variant, a row also has a button that removes the user as a follower after a
 * confirmation dialog. A holder remembers the id it last bound, so a late profile fetch does not
 * overwrite a row that has since been reused. Three callback classes receive the results of
 * follow, unfollow and remove, update the row's buttons and show a snackbar.
 */
package com.dramevio.travelace.business.adapters;

import app.util.FontUtils;
import app.util.AlertHelper;

import app.util.SnackbarUtils;

import android.app.Activity;
import android.text.Html;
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

public class TravelPeersFollowerListAdapter extends RecyclerView.Adapter<TravelPeersFollowerListAdapter.ViewHolder> {

    private Activity activity;
    private List<String> userIds;
    /**
     * Profiles keyed by document id, filled by completed fetches and kept for the adapter's life,
     * so rebinding a user already seen needs no fetch.
     */
    private HashMap<String, UserProfile> userCache;
    /**
     * Picks the row layout and whether remove controls are wired; the same value applies to every
     * row.
     */
    private boolean removable;

    public TravelPeersFollowerListAdapter (Activity activity, List<String> userIds, boolean removable) {
        this.activity = activity;
        this.userIds = userIds;
        this.userCache = new HashMap<>();
        this.removable = removable;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(ViewHolder holder, int position) {
        holder.loadAndBind(activity, userCache, userIds.get(position), removable);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Removable rows use the layout that carries the remove button.
        View view = removable ? LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_follower_item, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_follower_item_non_removable, parent, false);
        FontUtils.applyTypeface(view);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return userIds.size();
    }

    @Override
    public long getItemId(int position) {
        return userIds.get(position).hashCode();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageview_follower_item_photo)
        CircleImageView ivUserPhoto;
        @BindView(R.id.textview_follower_item_username)
        TextView tvUsername;
        @BindView(R.id.textview_follower_item_display_name)
        TextView tvDisplayName;

        @BindView(R.id.button_follower_item_cancel_removefollower)
        Button btnRemove;

        @BindView(R.id.button_follower_item_action)
        Button btnAction;                                                                                              // Follow / Follow Back / Unfollow

        @BindView(R.id.textview_follower_item_follow_request_sent)
        TextView tvRequestSent;

        /**
         * Id this holder was last asked to show; it is compared when a fetch completes.
         */
        private String boundId;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A cached profile binds at once. Otherwise the profile document is fetched. On success
         * the profile is cached even if the holder has moved on, but it is bound only while
         * boundId still equals this call's id. On failure nothing is cached or bound. The click
         * listener is replaced on each call, so it opens the current id's profile.
         */
        public void loadAndBind(Activity activity, HashMap<String, UserProfile> cache, String id, boolean removable) {
            boundId = id;
            if(cache.containsKey(id)) {
                this.bindUser(activity, cache.get(id), removable);
            } else {
                UserProfile.getReference(id).get().addOnCompleteListener(task -> {
                    if(task.isSuccessful() && task.getResult() != null) {
                        UserProfile profile = new UserProfile(task.getResult());
                        // Cached before the staleness check so later binds of this user skip the
                        // fetch.
                        cache.put(profile.getReference().getId(), profile);

                        if(id.equals(boundId)) {
                            this.bindUser(activity, profile, removable);
                        }
                    }
                });
            }

            itemView.setOnClickListener(v -> TravelPeersProfileActivity.launchById(activity, id));
        }

        private void bindUser(Activity activity, UserProfile profile, boolean removable) {
            tvDisplayName.setText(profile.name);
            tvUsername.setText(profile.username);

            profile.loadUserProfilePic(ivUserPhoto);

            if(removable) {
                btnRemove.setOnClickListener(v -> {
                    AlertHelper.buildYesNoDialog(activity, "Remove Follower", "Removing a follower means that they will stop following you. TraveAce won't tell them that they were removed from your followers list.\n\nRemove follower?", "Remove", (dialog, which) -> {
                        // Asks the follower's profile to unfollow the current user, which removes
                        // them from the current user's followers.
                        profile.unfollow(FirestoreManager.currentUser, new RemoveFollowerCallback(this, activity, profile));
                    }).show();
                });

                btnRemove.setVisibility(View.VISIBLE);
                // Hides the action for users the current user already follows; the branches below
                // can set its visibility again.
                btnAction.setVisibility(FirestoreManager.currentUser.isFollowing(profile.getId()) ? View.GONE : View.VISIBLE);
            }

            // The current user's own row gets neither action nor remove button; btnRemove is
            // checked for null because its lookup is optional.
            if(profile.isSelf()) {
                btnAction.setVisibility(View.GONE);

                // only remove when removable
                if(btnRemove != null) {
                    btnRemove.setVisibility(View.GONE);
                }
            } else {
                // A pending request shows the sent label in place of an action.
                if(FirestoreManager.currentUser.requestedToFollow(profile.getId())) {
                    tvRequestSent.setVisibility(View.VISIBLE);

                    btnAction.setVisibility(View.GONE);
                } else {
                    // Html lets Follow Back render in bold.
                    String action = FirestoreManager.currentUser.isFollowing(profile.getId()) ? "Unfollow" : "<b>Follow Back</b>";

                    tvRequestSent.setVisibility(View.GONE);

                    btnAction.setText(Html.fromHtml(action));
                    btnAction.setEnabled(true);
                    btnAction.setOnClickListener(v -> {
                        // The action is chosen from the button's current text, so callbacks that
                        // change the text also change what the next click does. Follow and Follow
                        // Back request a follow, and Unfollow unfollows.
                        if(btnAction.getText().toString().toLowerCase().startsWith("follow")) {
                            FirestoreManager.currentUser.requestFollow(profile, new FollowCallback(this, activity, profile));
                        } else {
                            FirestoreManager.currentUser.unfollow(profile, new UnfollowCallback(this, activity, profile));
                        }
                    });

                    btnAction.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Result handler for removing a follower; on success only the remove button is hidden.
         */
        class RemoveFollowerCallback implements FirestoreManager.Callback<Void> {

            final ViewHolder holder;
            final Activity activity;
            final UserProfile profile;

            RemoveFollowerCallback(ViewHolder holder, Activity activity, UserProfile profile) {
                this.holder = holder;
                this.activity = activity;
                this.profile = profile;
            }

            public void onRemoved(Void data) {
                holder.btnRemove.setVisibility(View.GONE);

                SnackbarUtils.showShortSnackbar(activity, "You have removed "+ profile.name);
            }

            @Override
            public void onFailure(String error) {
                SnackbarUtils.showShortSnackbar(activity, "Failed to remove user");
            }

            @Override
            public void onSuccess(Void data) {
                onRemoved(data);
            }
        }

        /**
         * On success the text becomes Follow, so the next click requests a follow again.
         */
        class UnfollowCallback implements FirestoreManager.Callback<Void> {

            final ViewHolder holder;
            final Activity activity;
            final UserProfile profile;

            UnfollowCallback(ViewHolder holder, Activity activity, UserProfile profile) {
                this.holder = holder;
                this.activity = activity;
                this.profile = profile;
            }

            public void onUnfollowed(Void data) {
                holder.btnAction.setText(Html.fromHtml("Follow"));
                SnackbarUtils.showShortSnackbar(activity, "You have unfollowed "+ profile.name);
            }

            @Override
            public void onFailure(String error) {
                SnackbarUtils.showShortSnackbar(activity, "Failed to unfollow user");
            }

            @Override
            public void onSuccess(Void data) {
                onUnfollowed(data);
            }
        }

        /**
         * FOLLOW_REQUESTED disables the button until the row is bound again, USER_FOLLOWED
         * switches it to Unfollow, and any other result changes nothing.
         */
        class FollowCallback implements FirestoreManager.Callback<UserProfile.FollowResult> {

            final ViewHolder holder;
            final Activity activity;
            final UserProfile profile;

            FollowCallback(ViewHolder holder, Activity activity, UserProfile profile) {
                this.holder = holder;
                this.activity = activity;
                this.profile = profile;
            }

            public void onFollowResult(UserProfile.FollowResult result) {
                if(result == UserProfile.FollowResult.FOLLOW_REQUESTED) {
                    holder.btnAction.setEnabled(false);
                    holder.btnAction.setText("Follow Requested");

                    SnackbarUtils.showShortSnackbar(activity, "A follow request has been sent to "+ profile.name);
                } else if(result == UserProfile.FollowResult.USER_FOLLOWED) {
                    holder.btnAction.setText("Unfollow");

                    SnackbarUtils.showShortSnackbar(activity, "You are now following "+ profile.name);
                }
            }

            @Override
            public void onFailure(String error) {
                SnackbarUtils.showShortSnackbar(activity, "Failed to follow user");
            }

            @Override
            public void onSuccess(UserProfile.FollowResult data) {
                onFollowResult(data);
            }
        }
    }
}
