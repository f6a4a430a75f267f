/*
 * Hosts a three-page ViewPager2 of trip lists with count badges on the tabs, an add button, a
 * banner and an interstitial ad, and the handlers for a trip's option sheet. onCreate sets up the
 * layout and insets, starts loading the interstitial, then calls setupPager, which creates the
 * adapter and fills every badge from a TripPlanDao count. Only after that does it pick the opening
 * page, from the intent extras or from activeTripCount. The option-sheet callbacks look up the
 * TripPlan by id and open an editor dialog. They write changes through TripService and ask the
 * fragment on the current page to refresh that trip.
 */
package com.dramevio.travelace.activities;

import app.util.AdLoader;
import app.util.AppUtils;
import app.util.TimeFormatter;
import app.util.AlertHelper;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import app.database.TravelDbHelper.TripPlan;
import app.database.AppDatabase.DayPlanDao;
import app.database.AppDatabase.TripPlanDao;
import app.database.AppDatabase.TripService;

import app.ui.binding.TabbedPagerBinding;

import app.tabs.adapters.TripsPagerAdapter;

import trip.planner.ui.ActiveTripsFragment;
import trip.planner.ui.FutureTripsFragment;
import trip.planner.ui.NewTripBottomSheet;
import trip.planner.ui.PastTripsFragment;
import trip.planner.ui.TripListFragment;
import trip.planner.ui.TripPlanOptionsBottomSheet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.dramevio.travelace.business.backgroundtasks.ScheduledTaskRunner.AlarmScheduler;
import com.dramevio.travelace.dialogs.EditTripDatesDialog;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Hosts three trip tabs (positions 0, 1, 2) and handles the option-sheet callbacks for a trip
 * plan. Each badge update reads its tab's count again.
 */
public class MyTripsActivity extends AppCompatActivity implements TripPlanOptionsBottomSheet.TripPlanOptionsListener, NewTripBottomSheet.OnTripOptionSelectedListener {
    /**
     * Inflated in onCreate and set to null in onDestroy; the delayed banner callback checks for
     * null because it can run after the activity is gone.
     */
    private TabbedPagerBinding binding;
    /**
     * Created in setupPager. Every handler reaches the page fragments through
     * getFragment(position), and the casts in the three getters fix which fragment class sits at
     * each position.
     */
    private TripsPagerAdapter pagerAdapter;
    /**
     * Holds a loaded ad that has not been shown yet. It is set when loading finishes and cleared
     * once the ad is shown, so onStop passes either such an ad or null.
     */
    private InterstitialAd interstitialAd;

    /**
     * Filled by the badge updates. Only activeTripCount is read again later, by onCreate when it
     * chooses the opening page.
     */
    private int upcomingTripCount, activeTripCount, pastTripCount;

    /**
     * Returns the page at position 1. onCreate's delayed selection checks the result for null
     * before using it, but the back handler does not.
     */
    private ActiveTripsFragment getActiveFragment() {
        return (ActiveTripsFragment) pagerAdapter.getFragment(1);
    }

    /**
     * Position 2 is also the page behind the add button and the new-trip option callback.
     */
    private FutureTripsFragment getFutureFragment() {
        return (FutureTripsFragment) pagerAdapter.getFragment(2);
    }
    /**
     * Position 0 is read only by the back handler when it checks for pending changes.
     */
    private PastTripsFragment getPastFragment() {
        return (PastTripsFragment) pagerAdapter.getFragment(0);
    }
    /**
     * Needs binding to be set already. The badge updates must come after attach(), because
     * getTabAt finds only the tabs the mediator has created.
     */
    private void setupPager() {
        pagerAdapter = new TripsPagerAdapter(getSupportFragmentManager(), getLifecycle());
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit of 2 with three pages keeps every page alive on either side of the shown one, so
        // pages off screen stay available to the getters.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The add button only belongs to the third tab
                if (position == 2) {
                    binding.actionButton.show();
                } else {
                    binding.actionButton.hide();
                }
            }
        });
        // Each tab takes its title from the adapter for its position.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                (tab, position) -> tab.setText(pagerAdapter.getTabTitle(position))
        ).attach();
        updateUpcomingBadge();
        updateActiveBadge();
        updatePastBadge();
    }
    public FloatingActionButton getAddButton() {
        return binding.actionButton;
    }
    /**
     * Stores TripPlanDao.countActive() in activeTripCount and shows it on tab 1. A count of 3
     * shows a badge reading 3, while zero hides the badge instead of showing 0.
     */
    public void updateActiveBadge() {
        int _active = activeTripCount = TripPlanDao.countActive();
        // getOrCreateBadge reuses the tab's existing badge, so calling this again only updates it.
        BadgeDrawable etAtBadge = binding.tabLayout.getTabAt(1).getOrCreateBadge();
        if (_active > 0) {
            etAtBadge.setNumber(_active);
            etAtBadge.setVisible(true);
        } else {
            etAtBadge.setVisible(false);
        }
    }
    /**
     * Reads TripPlanDao.countUpcoming() into pastTripCount and badges tab 2, using the same rule
     * of hiding the badge at zero.
     */
    public void updatePastBadge() {
        int _past = pastTripCount = TripPlanDao.countUpcoming();
        BadgeDrawable etAtBadge = binding.tabLayout.getTabAt(2).getOrCreateBadge();
        if (_past > 0) {
            etAtBadge.setNumber(_past);
            etAtBadge.setVisible(true);
        } else {
            etAtBadge.setVisible(false);
        }
    }
    /**
     * Reads TripPlanDao.countPast() into upcomingTripCount and badges tab 0, hiding the badge when
     * the count is zero.
     */
    public void updateUpcomingBadge() {
        int _upcoming = upcomingTripCount = TripPlanDao.countPast();
        BadgeDrawable upBadge = binding.tabLayout.getTabAt(0).getOrCreateBadge();
        if (_upcoming > 0) {
            upBadge.setNumber(_upcoming);
            upBadge.setVisible(true);
        } else {
            upBadge.setVisible(false);
        }
    }

    /**
     * Opens EditTripDatesDialog filled with the trip's title, dates and breakfast and departure
     * times; no row is deleted here. The id must name an existing trip, because the result of
     * findTrip is used at once without a check.
     */
    @Override
    public void onTripPlanDelete(long tripPlanId) {
        TripPlan tripPlan = TripPlanDao.findTrip(tripPlanId);
        EditTripDatesDialog.newInstance(
                tripPlan.title,
                tripPlan.startDate,
                tripPlan.endDate,
                tripPlan.breakfastTimes,
                tripPlan.departureTimes,
                new EditTripDatesDialog.OnDatesSavedListener() {
                    // The one path that commits changes for every branch below. It updates the
                    // in-memory dates, then writes dates and times through TripService and
                    // reschedules all alarm tasks. Finally it refreshes the trip on the page shown
                    // now and confirms with a snackbar.
                    private void saveDates(long startTime, long endTime, Pair breakfastTime, Pair departureTime) {
                        tripPlan.startDate = startTime;
                        tripPlan.endDate = endTime;
                        TripService.updateDates(tripPlan.id, startTime, endTime);
                        TripService.updateTimes(tripPlan.id, breakfastTime, departureTime);
                        AlarmScheduler.scheduleAllTasks(MyTripsActivity.this);
                        // The current page may not be the one listing this trip, and getFragment
                        // may return null, which the next line checks.
                        TripListFragment tripListFragment = (TripListFragment) pagerAdapter.getFragment(binding.viewPager.getCurrentItem());
                        if (tripListFragment != null) {
                            tripListFragment.refreshTrip(tripPlanId);
                        }
                        SnackbarUtils.showShortSnackbar(MyTripsActivity.this, "Trip dates/times updated");
                    }
                    @Override
                    public void onDatesSaved(long startTime, long endTime, Pair breakfastTime, Pair departureTime) {
                        // When all four values match the stored ones, it writes nothing and just
                        // shows a snackbar.
                        if (startTime == tripPlan.startDate && endTime == tripPlan.endDate &&
                            breakfastTime == tripPlan.breakfastTimes && departureTime == tripPlan.departureTimes) {
                            SnackbarUtils.showShortSnackbar(MyTripsActivity.this, "Trip dates not updated: no changes made to dates");
                            return;
                        }
                        // Each duration is end minus start in the stored date units. For example,
                        // old 1000 to 5000 gives 4000 and new 2000 to 5000 gives 3000, so the
                        // shorter-trip branch runs.
                        long newDuration = endTime - startTime;
                        long oldDuration = tripPlan.endDate - tripPlan.startDate;

                        if (oldDuration == newDuration) {
                            // The length is unchanged, so only the new arrival and departure times
                            // can drop activities. The confirm dialog appears only when this count
                            // is above zero.
                            int droppedCount = TripService.countActivities(tripPlanId, breakfastTime, departureTime);
                            if (droppedCount > 0) {
                                AlertHelper.buildYesNoDialog(MyTripsActivity.this, "Trip Arrival/Departure Times",
                                        "With the new trip arrival/departure times, a total of <b>"+droppedCount+" activities</b> will be dropped.<br><br>" +
                                                "Proceed?<br><br><small><font color='#FF0000'><i>This action cannot be undone</i></font></small>", "Yes",
                                        (dialog, which) -> saveDates(startTime, endTime, breakfastTime, departureTime))
                                        .icon(ContextCompat.getDrawable(
                                                MyTripsActivity.this, 2131232333))
                                        .show();
                            } else {
                                saveDates(startTime, endTime, breakfastTime, departureTime);
                            }
                        } else if (newDuration < oldDuration) {
                            // Counts day plans before the new start and after the new end; their
                            // sum is the total shown in the warning.
                            int beforeCount = DayPlanDao.countBefore(tripPlan.id, startTime);
                            int afterCount = DayPlanDao.countAfter(tripPlan.id, endTime);
                            int totalCount = beforeCount + afterCount;
                            String message;
                            String startDate = TimeFormatter.formatAbbrevDate(startTime);
                            String endDate = TimeFormatter.formatAbbrevDate(endTime);
                            // For example, 2 before and 3 after gives "(2 before <start>, 3 after
                            // <end>)" and a total of 5.
                            if (beforeCount > 0 && afterCount > 0) {
                                message = "(" + beforeCount + " before " + startDate + ", " + afterCount + " after " + endDate + ")";
                            } else if (beforeCount > 0) {
                                message = "(" + beforeCount + " before " + startDate + ")";
                            } else {
                                // Reached whenever beforeCount is zero, so both counts being zero
                                // still gives "(0 after <end>)" and the warning is shown anyway.
                                message = "(" + afterCount + " after " + endDate + ")";
                            }
                            // Only the Yes button calls saveDates; closing the dialog any other
                            // way leaves the trip unchanged.
                            AlertHelper.buildYesNoDialog(MyTripsActivity.this, "Trip Dates - Warning",
                                    "New trip duration is less than previous trip duration and day plans (including any day activities) outside the new time window will be removed.<br><br>A total of <b>" + totalCount + " activities</b> " + message + " will be dropped due to change of dates.<br><br>" +
                                            "Proceed with new dates?<br><br><small><font color='#FF0000'><i>This action cannot be undone</i></font></small>", "Yes",
                                    (dialog, which) -> saveDates(startTime, endTime, breakfastTime, departureTime))
                                    .icon(ContextCompat.getDrawable(
                                            MyTripsActivity.this, 2131232333))
                                    .show();
                        } else {
                            // A longer trip saves without any count or confirmation.
                            saveDates(startTime, endTime, breakfastTime, departureTime);
                        }
                    }
                }).show(getSupportFragmentManager(), "Edit Trip Dates Dialog");
    }

    /**
     * Passes the choice to the page at position 2, the same fragment whose trip-type dialog the
     * add button opens.
     */
    @Override
    public void onTripOptionSelected(int tripType, String destinationName, LatLng latLng) {
        FutureTripsFragment futureFragment = getFutureFragment();
        futureFragment.onTripOptionSelected(tripType, destinationName, latLng);
    }

    /**
     * Handles the sheet's open callback as a rename of the trip title, with the input prefilled
     * with the current title.
     */
    @Override
    public void onTripPlanOpen(long tripPlanId) {
        TripPlan tripPlan = TripPlanDao.findTrip(tripPlanId);
        AlertHelper.showTextInputWithSelection(this, "Rename", "Enter a new trip title", tripPlan.title,
                tripPlan.title, 25, "Rename", inputText -> {
                    // A null input does nothing. Otherwise the boolean from TripService.setTitle
                    // picks the success or failure snackbar, and only success refreshes the
                    // current page.
                    if (null != inputText) {
                        if (TripService.setTitle(tripPlan.id, inputText)) {
                            TripListFragment tripListFragment = (TripListFragment) pagerAdapter.getFragment(binding.viewPager.getCurrentItem());
                            if (tripListFragment != null) {
                                tripListFragment.refreshTrip(tripPlanId);
                            }
                            SnackbarUtils.showShortSnackbar(MyTripsActivity.this, "Trip title changed successfully");
                        } else {
                            SnackbarUtils.showShortSnackbar(MyTripsActivity.this, "Failed to change trip title");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 with RESULT_OK shows the share confirmation; every result still
        // goes on to super.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            SnackbarUtils.showShortSnackbar(this, "Your trip has been shared successfully");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Order matters: binding must exist before the insets listener, the ad callbacks and
     * setupPager. setupPager must run before the opening page is chosen, because it fills
     * activeTripCount.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = TabbedPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The side and bottom system-bar insets become padding on the root, while the top inset
        // becomes the pager's top margin. Returning windowInsets unconsumed lets child views
        // receive them too.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, 0, insets.right, insets.bottom);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.viewPager.getLayoutParams();
            params.topMargin = insets.top;
            binding.viewPager.setLayoutParams(params);
            return windowInsets;
        });

        GroupUtils.showSystemBars(this);
        FontUtils.applyToActivity(this);

        // Once the ad loads, it is kept with a callback that clears the field as soon as the ad
        // shows and finishes the activity when the ad is dismissed.
        AdLoader.loadInterstitialAd(this, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                MyTripsActivity.this.interstitialAd = interstitialAd;
                MyTripsActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        finish();
                    }
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing here means a later onStop passes null rather than an ad that
                        // has already been shown.
                        MyTripsActivity.this.interstitialAd = null;
                    }
                });
            }
        });
        GroupUtils.loadActivityBackground(this);
        // setupPager's badge updates read the counts; upcomingTripCount is the badge of tab 0
        // (past trips), pastTripCount that of tab 2 (future).
        setupPager();
        binding.actionButton.setOnClickListener(fab -> getFutureFragment().showTripTypeDialog());

        Intent intent = getIntent();
        // With a trip id, tab 1 opens if an isActiveTrip extra is present (its value is never
        // read), otherwise tab 2. After 1250 ms the trip is selected on that page, provided the
        // activity is still alive and the fragment exists; a missing id reads as -1.
        if (intent.hasExtra("tripPlanId")) {
            if (intent.hasExtra("isActiveTrip")) {
                binding.viewPager.setCurrentItem(1);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (AppUtils.isActivityAlive(MyTripsActivity.this) && getActiveFragment() != null) {
                        getActiveFragment().selectTrip(intent.getLongExtra("tripPlanId", -1L));
                    }
                }, 1250);
            } else {
                binding.viewPager.setCurrentItem(2);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (AppUtils.isActivityAlive(MyTripsActivity.this) && getFutureFragment() != null) {
                        getFutureFragment().selectTrip(intent.getLongExtra("tripPlanId", -1L));
                    }
                }, 1250);
            }
        } else {
            // Without a trip id, tab 1 opens when setupPager counted any active trips, otherwise
            // tab 2.
            if (activeTripCount > 0) {
                binding.viewPager.setCurrentItem(1);
            } else {
                binding.viewPager.setCurrentItem(2);
            }
        }

        // Sets the pager's top margin to 8 dp, replacing the top-inset margin set by the insets
        // listener. The change is posted to the pager so it runs on the main thread after the
        // current layout pass.
        Runnable bannerShownCallback = () -> {
            if (!AppUtils.isActivityAlive(MyTripsActivity.this)) {
                return;
            }
            if (binding != null) {
                binding.viewPager.post(() -> {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) binding.viewPager.getLayoutParams();
                    marginParams.setMargins(0, AppUtils.dpToPx(8), 0, 0);
                    binding.viewPager.setLayoutParams(marginParams);
                    binding.viewPager.requestLayout();
                });
            }
        };
        // When showBannerOrFallback returns true, the same callback is also scheduled on the pager
        // 1500 ms later.
        if (AdLoader.showBannerOrFallback(this, binding.contentFrame, bannerShownCallback)) {
            binding.viewPager.postDelayed(bannerShownCallback, 1500);
        }

        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Returns RESULT_OK with tripsUpdated set to true only when at least one of the
                // three pages reports pending changes; otherwise it finishes without setting a
                // result. All three fragments are used directly here, so each must exist by then.
                if (getActiveFragment().hasPendingChanges() || getFutureFragment().hasPendingChanges() || getPastFragment().hasPendingChanges()) {
                    Intent intent = new Intent();
                    intent.putExtra("tripsUpdated", true);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    /**
     * Clears the binding and pager adapter references to avoid leaking views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
        pagerAdapter = null;
    }

    @Override
    protected void onStop() {
        // Shows the pending interstitial when the activity stops to close, before super.onStop().
        AdLoader.showInterstitial(this, interstitialAd);
        super.onStop();
    }
}
