package com.dramevio.travelace.ui;

import J2.f_2;
import J2.i_2;

import app.itinerary.Itinerary;

/**
 * Refreshes the photo URIs and reloads the activity photo when loading fails, at most three times.
 */
class PhotoLoadRetryListener implements i_2.b_2 {
    final ActivityCardBinder.ActivityPhotoHolder holder;
    final Itinerary.Activity2 activity;

    PhotoLoadRetryListener(ActivityCardBinder.ActivityPhotoHolder holder, Itinerary.Activity2 activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onError(i_2 request, f_2 error) {
        // Keeps the interface's default error handling before the retry logic.
        i_2.b_2.super.onError(request, error);
        int n = ActivityCardBinder.ActivityPhotoHolder.getPhotoIndex(holder);
        ActivityCardBinder.ActivityPhotoHolder.setPhotoIndex(holder, n + 1);
        // The counter is read before being raised, so a fetch is started only for counts 0, 1 and
        // 2.
        if (n >= 3) return;
        activity.fetchPhotoUris(() -> holder.showActivityPhoto(activity));
    }
}
