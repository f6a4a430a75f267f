/*
 * Shows a list of Notification2 items in a RecyclerView, one ViewHolder per row. Binding stores
 * the notification as the row's tag and asks UserProfile.get for the sender, handing over a
 * NotificationLoadCallback that fills the row. Recycling resets the photo and texts to
 * placeholders. A long press opens a popup menu whose delete entry marks the notification deleted
 * and, on success, removes it from the items list through the DeleteCallback lambda built in the
 * constructor. Stable ids come from the notification reference's id.
 */
package com.dramevio.travelace.business.adapters;

import app.util.AlertHelper;
import util.ImageLoaderHolder;
import app.util.SnackbarUtils;
import app.util.FontUtils;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.UserProfile;
import com.dramevio.travelace.business.firestore.travelpeers.Notification2;

import java.util.List;

public class TravelPeersNotificationAdapter extends RecyclerView.Adapter {
    /**
     * Raw list of Notification2. The list passed in is kept as the same object, so removeItem
     * changes the caller's list too.
     */
    private List items;
    private Activity activity;
    private DeleteCallback deleteCallback;

    public TravelPeersNotificationAdapter(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
        // Routes successful deletions from any ViewHolder back to removeItem on this adapter.
        this.deleteCallback = (notification) -> removeItem(notification);
        // With stable ids, getItemId must give the same value for an item across data changes.
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.travel_peers_layout_holder_notification_item, parent, false);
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

    private void removeItem(Notification2 item) {
        // The index is taken before removal because notifyItemRemoved needs the position the item
        // held. Both indexOf and remove match by equals.
        int pos = items.indexOf(item);
        items.remove(item);
        notifyItemRemoved(pos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        Object item = items.get(position);
        // The id is the hash of getReference().getId(), so equal values give equal ids.
        return ((Notification2) item).getReference().getId().hashCode();
    }

    public void bindItem(ViewHolder holder, int position) {
        Object item = items.get(position);
        holder.bind((Notification2) item, deleteCallback);
    }

    public void resetHolder(ViewHolder holder) {
        // Calls the base onViewRecycled, then shows the placeholder photo and "Loading
        // notification". A reused row therefore shows no stale photo or text until its next bind
        // fills it.
        super.onViewRecycled(holder);
        ImageLoaderHolder.loadImage(R.drawable.ic_placeholder_profile_photo, holder.ivPhoto);
        holder.tvNotificationText.setText("Loading notification");
        holder.tvNotificationType.setText("Loading notification");
    }

    interface DeleteCallback {
        void onDelete(Notification2 notification);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPhoto)
        ImageView ivPhoto;
        @BindView(R.id.tvNotificationText)
        TextView tvNotificationText;
        @BindView(R.id.tvNotificationType)
        TextView tvNotificationType;
        @BindView(R.id.tvAsideText)
        TextView tvAsideText;
        @BindView(R.id.btnPrimaryAction)
        Button btnPrimaryAction;
        @BindView(R.id.btnSecondaryAction)
        Button btnSecondaryAction;

        private Activity activity;

        /**
         * These static accessors let NotificationLoadCallback and the request callbacks, in the
         * same package, reach the holder's private activity and helpers.
         */
        static Activity getActivity(ViewHolder holder) {
            return holder.activity;
        }

        static void hideHolderActions(ViewHolder holder) {
            holder.hideActions();
        }

        static void showAsideText(ViewHolder holder, String message) {
            holder.showAsideMessage(message);
        }

        /**
         * Used for rows that only respond to taps. Both buttons and the aside label are removed
         * from the layout.
         */
        private void hideActions() {
            btnPrimaryAction.setVisibility(View.GONE);
            btnSecondaryAction.setVisibility(View.GONE);
            tvAsideText.setVisibility(View.GONE);
        }

        /**
         * Replaces the action buttons with a label. It is used once a request has an actionType.
         */
        private void showAsideMessage(String message) {
            btnPrimaryAction.setVisibility(View.GONE);
            btnSecondaryAction.setVisibility(View.GONE);
            tvAsideText.setText(message);
            tvAsideText.setVisibility(View.VISIBLE);
        }

        public ViewHolder(View itemView, Activity activity) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.activity = activity;
        }

        public void bind(Notification2 notification, DeleteCallback deleteCallback) {
            // A fresh callback is made for each bind. The tag must be set before UserProfile.get,
            // because the callback compares it and would otherwise drop the result.
            NotificationLoadCallback callback = new NotificationLoadCallback(this, notification);
            itemView.setTag(notification);

            UserProfile.get(notification.fromUser.getId(), callback);

            // The listener captures this notification and deleteCallback, so each bind replaces
            // it.
            this.itemView.setOnLongClickListener((view) -> {
                showPopupMenu(activity, itemView, notification, deleteCallback);
                return true;
            });
        }

        private void deleteNotification(Notification2 notification, DeleteCallback deleteCallback) {
            // The list item is removed only after setAsDeleted succeeds. On failure the row stays.
            notification.setAsDeleted(
                    new FirestoreManager.Callback<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            deleteCallback.onDelete(notification);
                            SnackbarUtils.showShortSnackbar(
                                    activity,
                                    "Notification deleted successfully"
                            );
                        }

                        @Override
                        public void onFailure(String message) {
                            SnackbarUtils.showShortSnackbar(
                                    activity,
                                    "Failed to delete notification"
                            );
                        }
                    }
            );
        }

        public void showPopupMenu(Activity activity,
                                  View anchor,
                                  Notification2 notification,
                                  DeleteCallback deleteCallback) {
            PopupMenu popupMenu = new PopupMenu(activity, anchor);
            popupMenu.getMenuInflater().inflate(R.menu.travel_peers_change_my_password_menu, popupMenu.getMenu());
            popupMenu.show();

            // setForceShowIcon exists only from API 29 (Q), hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                popupMenu.setForceShowIcon(true);
            }

            popupMenu.setOnMenuItemClickListener((item) -> {
                if (item.getItemId() == R.id.action_post_option_delete) {
                    // A notification whose isDeleted flag is already set is left alone.
                    if (notification.isDeleted) {
                        // Notification has already been deleted, do nothing
                    } else {
                        // Undecided requests, chat_request or new_follower_request with a null
                        // actionType, get a confirmation dialog first. For example, a
                        // new_follower_request with actionType "granted" is deleted at once.
                        if ((notification.type.equals("chat_request") ||
                                notification.type.equals("new_follower_request")) &&
                                notification.actionType == null) {
                            AlertHelper.buildYesNoDialog(
                                            activity,
                                            "Delete Notification",
                                            "You have not decided what to do with this request yet. Are you sure you want to delete?",
                                            "Delete",
                                            (__, ___) -> deleteNotification(notification, deleteCallback)
                                    )
                                    .show();
                        } else {
                            deleteNotification(notification, deleteCallback);
                        }
                    }
                }

                // Returning true marks the click as consumed for every menu item.
                return true;
            });
        }

    }
}
