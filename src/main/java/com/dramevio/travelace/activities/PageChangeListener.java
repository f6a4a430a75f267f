/*
 * When a swipe settles, updates the button to match the page: the search label on page 0, save or
 * export on page 1. It then invalidates the options menu so the export item is shown only on the
 * results page.
 */
package com.dramevio.travelace.activities;

import androidx.core.content.res.ResourcesCompat;

import com.dramevio.travelace.R;

import android.transition.TransitionManager;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    final AIFlightsResearchActivity activity;
    
    PageChangeListener(AIFlightsResearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            // Posted and run under a delayed transition, so the label and visibility changes
            // animate.
            activity.binding.fab.post(() -> {
                TransitionManager.beginDelayedTransition(activity.binding.getRoot());
                if (activity.binding.viewPager.getCurrentItem() == 0) {
                    activity.binding.fab.setText("Search Flights");
                    activity.binding.fab.setIcon(ResourcesCompat.getDrawable(activity.getResources(),
                            R.drawable.ic_fab_ai, null));
                    // Made visible again because a successful export hides the button.
                    activity.binding.fab.setVisibility(View.VISIBLE);
                } else if (activity.binding.viewPager.getCurrentItem() == 1) {
                    activity.updateActionButtonLabel();
                }
            });
            activity.invalidateOptionsMenu();
        }
    }
}
