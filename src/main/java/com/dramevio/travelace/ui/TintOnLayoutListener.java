/*
 * One-time layout listener for an activity card: on the first global layout it unregisters itself,
 * shows the icon view, loads the activity's icon URI through GroupUtils and applies a translucent
 * white SRC_ATOP tint.
 */
package com.dramevio.travelace.ui;

import app.itinerary.Itinerary;

import app.util.GroupUtils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Shows, loads and tints the activity icon once the card has been laid out.
 */
class TintOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View view;
    final ImageView imageView;
    final Itinerary.Activity2 activity;

    TintOnLayoutListener(View view, ImageView imageView, Itinerary.Activity2 activity) {
        this.view = view;
        this.imageView = imageView;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layout passes do not reload or retint the icon.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        imageView.setVisibility(View.VISIBLE);
        GroupUtils.loadImageWhenLaidOut(imageView, activity.getIconUri());
        imageView.setColorFilter(Color.parseColor("#88FFFFFF"), PorterDuff.Mode.SRC_ATOP);
    }
}
