package com.dramevio.travelace.activities;

import app.travel.PrefsUtils;

import app.util.AppUtils;

import trip.planner.ui.PlaceSearchFragment;

import android.os.Handler;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Runs each tab's load or tip step when it is selected. Positions 0 to 5 are the TABINDEX_ values.
 */
class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    final TravelDestinationActivity activity;

    PageChangeListener(TravelDestinationActivity travelDestinationActivity) {
        activity = travelDestinationActivity;
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0 -> TravelDestinationActivity.getBinding(activity).speedDial.w();

            case 1 -> {
                TravelDestinationActivity.getBinding(activity).speedDial.n();

                PlaceSearchFragment fragment = TravelDestinationActivity.getThingsToDoFragment(activity);
                fragment.showPlacesOfInterest();

                // The search tip appears only if the activity is alive and the user is still on
                // this tab 5 s later.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (AppUtils.isActivityAlive(activity)) {
                        if (TravelDestinationActivity.getBinding(activity).viewPager.getCurrentItem() == TravelDestinationActivity.tabIndex("tab_things_to_do")) {
                            fragment.showSearchTip();
                        }
                    }
                }, 5000);
            }

            case 2 -> TravelDestinationActivity.getBinding(activity).speedDial.n();

            case 3 -> {
                TravelDestinationActivity.getBinding(activity).speedDial.n();
                TravelDestinationActivity.getGalleryFragment(activity).loadMedia();
            }

            case 4 -> {
                TravelDestinationActivity.getBinding(activity).speedDial.n();
                // Until the user has chosen a search provider once, the chooser appears instead of
                // the link being built.
                if (PrefsUtils.getBoolean("userUpdatedPreferredSearchProviderOnce", false)) {
                    TravelDestinationActivity.getFindToursFragment(activity).configureSearchLink();
                } else {
                    TravelDestinationActivity.getFindToursFragment(activity).showProviderChooser();
                }
            }

            case 5 -> {
                TravelDestinationActivity.getBinding(activity).speedDial.w();
                // Applies any pin still waiting to be highlighted.
                TravelDestinationActivity.refreshPlanner(activity);
                TravelDestinationActivity.getPlannerFragment(activity).showPlannerTip();
            }
        }

        super.onPageSelected(position);
    }
}
