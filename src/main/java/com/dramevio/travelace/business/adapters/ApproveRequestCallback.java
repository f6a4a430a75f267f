/*
 * Reports the result of approving a follow request from a notification row. On success it records
 * the decision on the notification, swaps the row's buttons for an aside label and shows a
 * snackbar; on failure it shows only a snackbar with fixed text and ignores the message.
 */
package com.dramevio.travelace.business.adapters;

import app.util.SnackbarUtils;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.Notification2;

class ApproveRequestCallback implements FirestoreManager.Callback<Void> {
    final NotificationLoadCallback loadCallback;
    final Notification2 notification;

    ApproveRequestCallback(NotificationLoadCallback callback, Notification2 notification) {
        this.loadCallback = callback;
        this.notification = notification;
    }

    @Override
    public void onSuccess(Void unused) {
        // bindProfile reads this field, so a later rebind of this same object shows "Request
        // Approved" instead of the two buttons.
        notification.actionType = "granted";

        TravelPeersNotificationAdapter.ViewHolder.showAsideText(
                loadCallback.viewHolder,
                "Request Approved"
        );

        SnackbarUtils.showShortSnackbar(
                TravelPeersNotificationAdapter.ViewHolder.getActivity(loadCallback.viewHolder),
                "Follow request has been approved"
        );
    }

    @Override
    public void onFailure(String message) {
        SnackbarUtils.showShortSnackbar(
                TravelPeersNotificationAdapter.ViewHolder.getActivity(loadCallback.viewHolder),
                "Failed to approve request"
        );
    }
}
