/*
 * Fetches and watches notification documents addressed to the current user, leaving out any
 * flagged as deleted. The two one-shot methods look back one week from the device's current time,
 * while the two listeners have no date limit and react only to documents added to the unread set.
 * One-shot failures are logged and passed to onFailure with the exception message. Listener errors
 * are only logged.
 */
package com.dramevio.travelace.business.firestore.travelpeers;

import com.dramevio.travelace.business.firestore.FirestoreManager;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.logging.Logger;

public class NotificationQueries {
    public static void getNotifications(final FirestoreManager.Callback callback) {
        // Calculate current date time - 1 week
        Calendar calendar = Calendar.getInstance();
        // Calendar.add on WEEK_OF_MONTH moves the date back by whole weeks and crosses month
        // boundaries as needed. At 10:00 on a Friday the cutoff becomes 10:00 on the previous
        // Friday.
        calendar.add(Calendar.WEEK_OF_MONTH, -1);
        Date sinceLastWeek = new Date(calendar.getTimeInMillis());

        // Because the date filter is strictly greater-than, a notification stamped exactly at the
        // cutoff is excluded; results come newest first.
        Notification2.getCollection()
                .whereEqualTo("forUser", FirestoreManager.currentUser.getReference()) // Filter for the current user
                .whereEqualTo("isDeleted", false)
                .whereGreaterThan("dateTime", sinceLastWeek)
                .orderBy("dateTime", Query.Direction.DESCENDING)
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful() && task.getResult() != null) {
                        List<Notification2> notificationList = new ArrayList<>();

                        for (DocumentSnapshot documentSnapshot : task.getResult().getDocuments()) {
                            Notification2 notification = new Notification2(documentSnapshot);
                            notificationList.add(notification);
                        }

                        callback.onSuccess(notificationList);

                    } else {
                        Logger.e(task.getException());
                        // A failed task that carries no exception still reaches onFailure, with a
                        // generic message instead.
                        callback.onFailure(task.getException() == null ?
                                "Unknown Error" : task.getException().getMessage());
                    }
                });
    }

    public static void getUnreadNotificationsCount(final FirestoreManager.Callback callback) {
        // Calculate current date time - 1 week
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.WEEK_OF_MONTH, -1);
        // Same seven-day cutoff as getNotifications, so the count matches the list that method
        // returns when the read flags agree.
        Date sinceLastWeek = new Date(calendar.getTimeInMillis());

        Notification2.getCollection()
                .whereEqualTo("forUser", FirestoreManager.currentUser.getReference()) // Filter for the current user
                .whereEqualTo("isDeleted", false)
                .whereEqualTo("read", false)
                .whereGreaterThan("dateTime", sinceLastWeek)
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful() && task.getResult() != null) {
                        callback.onSuccess(task.getResult().size());
                    } else {
                        Logger.e(task.getException());
                        callback.onFailure(task.getException() == null ?
                                "Unknown Error" : task.getException().getMessage());
                    }
                });
    }

    /**
     * The first snapshot reports every existing unread notification as ADDED, and later snapshots
     * report only arrivals. Notifications marked read or deleted drop out as removals and are
     * ignored. Snapshots that add nothing do not call back.
     */
    public static ListenerRegistration listenForNewNotifications(final FirestoreManager.SimpleCallback callback) {
        Logger.d("Starting new notifications registration listener");

        return Notification2.getCollection()
                .whereEqualTo("forUser", FirestoreManager.currentUser.getReference())
                .whereEqualTo("read", false)
                .whereEqualTo("isDeleted", false)
                .addSnapshotListener((queryDocumentSnapshots, e) -> {
                    if (e != null) {
                        Logger.d("TravelPeersNotification exception: %s", e);
                        return;
                    }

                    List<Notification2> notifications = new ArrayList<Notification2>();

                    if (queryDocumentSnapshots != null) {
                        List<DocumentChange> allChanges = queryDocumentSnapshots.getDocumentChanges();

                        for (DocumentChange documentChange : allChanges) {
                            // Filter added events
                            if (documentChange.getType() == DocumentChange.Type.ADDED) {
                                notifications.add(new Notification2(documentChange.getDocument()));
                            }
                        }

                        if (notifications.size() > 0) {
                            callback.onSuccess(notifications);
                        }
                    }
                });
    }

    public static ListenerRegistration listenForNewNotificationsCount(final FirestoreManager.SimpleCallback callback) {
        Logger.d("Starting new notifications registration listener");

        return Notification2.getCollection()
                .whereEqualTo("forUser", FirestoreManager.currentUser.getReference())
                .whereEqualTo("read", false)
                .whereEqualTo("isDeleted", false)
                .addSnapshotListener((queryDocumentSnapshots, e) -> {
                    if (e != null) {
                        Logger.d("TravelPeersNotification exception: %s", e);
                        return;
                    }

                    // The count is per snapshot, not a running total. The first call gives all
                    // current unread notifications, and each later call gives only how many
                    // arrived in that snapshot.
                    int unreadNotificationsCount = 0;

                    if (queryDocumentSnapshots != null) {
                        List<DocumentChange> allChanges = queryDocumentSnapshots.getDocumentChanges();

                        for (DocumentChange documentChange : allChanges) {
                            // Filter added events
                            if (documentChange.getType() == DocumentChange.Type.ADDED) {
                                unreadNotificationsCount++;
                            }
                        }

                        if (unreadNotificationsCount > 0) {
                            callback.onSuccess(unreadNotificationsCount);
                        }
                    }
                });
    }
}
