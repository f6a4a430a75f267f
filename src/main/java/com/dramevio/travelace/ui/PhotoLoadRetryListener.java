/*
 * Coil error listener for an activity photo holder: each failure stores the holder's retry count
 * plus one, and while the earlier count is below 3 it refetches the activity's photo URIs and asks
 * the holder to show the activity again.
 */
package com.dramevio.travelace.ui;

import coil.request.ErrorResult;
import coil.request.ImageRequest;

import app.itinerary.Itinerary;

/**
 * Refreshes the photo URIs and reloads the activity photo when loading fails, at most three times.
 */
class PhotoLoadRetryListener implements ImageRequest.Listener {
    final ActivityCardBinder.ActivityPhotoHolder holder;
    final Itinerary.Activity2 activity;

    PhotoLoadRetryListener(ActivityCardBinder.ActivityPhotoHolder holder, Itinerary.Activity2 activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onError(ImageRequest request, ErrorResult error) {
        ImageRequest.Listener.super.onError(request, error);
        int n = ActivityCardBinder.ActivityPhotoHolder.getRetryCount(holder);
        ActivityCardBinder.ActivityPhotoHolder.setRetryCount(holder, n + 1);
        // The check uses the count from before the increment, so counts 0, 1 and 2 lead to a
        // refetch.
        if (n >= 3) return;
        activity.fetchPhotoUris(() -> holder.showActivityPhoto(activity));
    }
}
