/*
 * Fills one notification row once the sender's UserProfile arrives. onSuccess drops stale results
 * by comparing the row's tag, set in ViewHolder.bind, with the notification this callback was made
 * for. bindProfile then sets the read or unread background, builds HTML text and a type label from
 * notification.type, and wires click handlers or action buttons. The Notification2 object is
 * shared with ApproveRequestCallback and IgnoreRequestCallback, which write actionType;
 * bindProfile reads it to choose between action buttons and an aside label.
 */
package com.dramevio.travelace.business.adapters;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.TravelPeersChatPeersListActivity;
import com.dramevio.travelace.activities.TravelPeersProfileActivity;
import com.dramevio.travelace.activities.TravelWallPostActivity;
import com.dramevio.travelace.business.adapters.TravelPeersNotificationAdapter.ViewHolder;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.business.firestore.travelpeers.Notification2;

class NotificationLoadCallback implements FirestoreManager.Callback<UserProfile> {
    final ViewHolder viewHolder;
    final Notification2 notification;

    NotificationLoadCallback(ViewHolder viewHolder, Notification2 notification) {
        this.viewHolder = viewHolder;
        this.notification = notification;
    }

    @Override
    public void onSuccess(UserProfile user) {
        // A holder rebound to another notification meanwhile is left to that bind.
        if (viewHolder.itemView.getTag() != notification)
            return;
        // The check uses identity (!=), so only the exact Notification2 instance passed to bind
        // counts; an equal but distinct object is treated as stale and ignored.
        bindProfile(user);
    }

    @Override
    public void onFailure(String message) {

    }

    /**
     * Overwrites background, texts, visibility and listeners of the holder. Views that a branch
     * leaves untouched keep their state from the holder's previous use.
     */
    public void bindProfile(UserProfile profile) {
        // Unread rows get the chatBg highlight for this bind and are marked read at once, with a
        // null callback so no result is handled. Read rows get jiuPurpleDark.
        if (!notification.read) {
            viewHolder.itemView.setBackgroundColor(
                    ContextCompat.getColor(
                            ViewHolder.getActivity(viewHolder),
                            R.color.chatBg
                    )
            );

            notification.setAsRead(null);
        } else {
            viewHolder.itemView.setBackgroundColor(
                    ContextCompat.getColor(
                            ViewHolder.getActivity(viewHolder),
                            R.color.jiuPurpleDark
                    )
            );
        }

        final String displayName;

        // An empty or null name falls back to italic markup. That markup is not escaped, so it
        // renders as italics.
        if (TextUtils.isEmpty(profile.name)) {
            displayName = "<i>No Name</i>";
        } else {
            // For example, "A & B" becomes "A &amp; B", so it displays literally.
            displayName = TextUtils.htmlEncode(profile.name);
        }

        profile.loadUserProfilePicCircleCrop(viewHolder.ivPhoto, true);

        String notificationText, type;
        // Unknown types fall to default with empty text and type. The label then holds just the
        // bullet and the time, e.g. " • " followed by when().
        switch (notification.type) {
            case "new_follower":
                notificationText = "<b>" + displayName + "</b> <small>is now following you</small>";
                type = "New Follower";
                break;

            case "new_follower_request":
                notificationText = "<b>" + displayName + "</b> <small>has requested to follow you</small>";
                type = "Follow Request";
                break;

            case "post_mention":
                notificationText = "<b>" + displayName + "</b><small> has mentioned you in their post</small>";
                type = "New Mention";
                break;

            case "comment_mention":
                notificationText = "<b>" + displayName + "</b><small> has mentioned you in their comment</small>";
                type = "New Mention";
                break;

            case "post_like":
                notificationText = "<b>" + displayName + "</b><small> has liked your post</small>";
                type = "Post Like";
                break;

            case "chat_request":
                notificationText = "<b>" + displayName + "</b><small> wants to chat with you</small>";
                type = "Chat Request";
                break;

            case "chat_request_granted":
                notificationText = "<b>" + displayName + "</b><small> has accepted your chat request. Say hello!</small>";
                type = "Chat Request";
                break;

            default:
                notificationText = "";
                type = "";
        }

        // Html.fromHtml parses the b, small and i tags built above. The name was escaped, so only
        // these tags act as markup.
        viewHolder.tvNotificationText.setText(Html.fromHtml(notificationText));
        viewHolder.tvNotificationType.setText(type + " • " + notification.when());

        // A null actionType means no decision has been recorded yet. The type picks the click
        // behaviour or the buttons, and the aside label is hidden afterwards.
        if (notification.actionType == null) {
            switch (notification.type) {
                case "post_like":
                case "comment_mention":
                case "post_mention":
                    ViewHolder.hideHolderActions(viewHolder);

                    // postRef is read only when the row is tapped, so a notification of these
                    // types needs a postRef for the tap to open the post.
                    viewHolder.itemView.setOnClickListener((__) -> {
                        TravelWallPostActivity.launch(
                                ViewHolder.getActivity(viewHolder),
                                notification.postRef.getId()
                        );
                    });

                    break;

                case "new_follower":
                    // Don't show action buttons
                    viewHolder.btnPrimaryAction.setVisibility(View.GONE);
                    viewHolder.btnSecondaryAction.setVisibility(View.GONE);
                    viewHolder.tvAsideText.setVisibility(View.GONE);

                    // Open user's profile
                    viewHolder.itemView.setOnClickListener((view) -> {
                        TravelPeersProfileActivity.launchById(
                                ViewHolder.getActivity(viewHolder),
                                profile.getId()
                        );
                    });

                    break;

                case "chat_request":
                case "chat_request_granted":
                    ViewHolder.hideHolderActions(viewHolder);

                    // Open the chat peers list
                    viewHolder.itemView.setOnClickListener((view) -> {
                        TravelPeersChatPeersListActivity.start(ViewHolder.getActivity(viewHolder));
                    });

                    break;

                case "new_follower_request":
                    // Both buttons send the decision together with this notification's reference.
                    // The callbacks receive this object so they can reach the same view holder and
                    // set actionType on success.
                    viewHolder.btnPrimaryAction.setText("Approve");

                    viewHolder.btnPrimaryAction.setOnClickListener((view) -> {
                        FirestoreManager.currentUser.grantFollowRequest(
                                profile,
                                notification.getReference(),
                                new ApproveRequestCallback(this, notification)
                        );
                    });

                    viewHolder.btnPrimaryAction.setVisibility(View.VISIBLE);

                    viewHolder.btnSecondaryAction.setText("Ignore");

                    viewHolder.btnSecondaryAction.setOnClickListener((view) -> {
                        FirestoreManager.currentUser.ignoreFollowRequest(
                                profile,
                                notification.getReference(),
                                new IgnoreRequestCallback(this, notification)
                        );
                    });

                    viewHolder.btnSecondaryAction.setVisibility(View.VISIBLE);

                    break;
            }

            // Runs after every type branch, including new_follower_request, so follow-request rows
            // show their two buttons without the aside label.
            viewHolder.tvAsideText.setVisibility(View.GONE);
        } else {
            // Values other than these three leave the buttons and the aside label as they were.
            switch (notification.actionType) {
                case "granted":
                    ViewHolder.showAsideText(viewHolder, "Request Approved");
                    break;

                case "denied":
                    ViewHolder.showAsideText(viewHolder, "Request Denied");
                    break;

                case "ignored":
                    ViewHolder.showAsideText(viewHolder, "Request Ignored");
                    break;
            }
        }
    }
}
