/*
 * Reports the result of ignoring a follow request from a notification row. On success it records
 * the decision on the notification, swaps the row's buttons for an aside label and shows a
 * snackbar; on failure it shows only a snackbar with fixed text and ignores the message.
 */
package com.dramevio.travelace.business.adapters;

import app.util.SnackbarUtils;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.dramevio.travelace.business.firestore.travelpeers.Notification2;

class IgnoreRequestCallback implements FirestoreManager.Callback<Void> {
    final NotificationLoadCallback loadCallback;
    final Notification2 notification;

    IgnoreRequestCallback(NotificationLoadCallback callback, Notification2 notification) {
        this.loadCallback = callback;
        this.notification = notification;
    }

    @Override
    public void onSuccess(Void unused) {
        // Matches the "ignored" case in bindProfile, so a later rebind of this same object shows
        // "Request Ignored" instead of the two buttons.
        notification.actionType = "ignored";

        TravelPeersNotificationAdapter.ViewHolder.showAsideText(
                loadCallback.viewHolder,
                "Request Ignored"
        );

        SnackbarUtils.showShortSnackbar(
                TravelPeersNotificationAdapter.ViewHolder.getActivity(loadCallback.viewHolder),
                "Follow request has been ignored"
        );
    }

    @Override
    public void onFailure(String message) {
        SnackbarUtils.showShortSnackbar(
                TravelPeersNotificationAdapter.ViewHolder.getActivity(loadCallback.viewHolder),
                "Failed to ignore request"
        );
    }
}
