/*
 * Shows a trip's itinerary as a vertical timeline in a RecyclerView and keeps a "Day N" title in
 * step with the day at the top of the list. onCreate builds the trip data from the "tripPlanId"
 * extra, then the adapter. It wires the scroll listener, the previous/next buttons and the step
 * indicator, then scrolls to the current day or activity. Every path that moves the list goes
 * through scrollToDay or scrollToActivity. The label is set either by updateDayLabel or by the
 * scroll listener. Settings changes and refreshItinerary replace the adapter and resync its
 * weather.
 */
package com.dramevio.travelace.activities;

import app.adapters.TripCardAdapter;
import app.adapters.TimelineAdapter;

import com.dramevio.travelace.dialogs.DayActivityExpensesManagerDialog;
import app.dialog.JournalEntryDialogFragment;
import app.dialog.TimelineSettingsFragment;

import app.itinerary.Itinerary;
import app.itinerary.ItineraryBuilder;

import app.travel.PrefsUtils;
import app.travel.CenteringScroller;
import app.travel.TripActivity;

import app.ui.binding.StepperScreenBinding2;

import app.util.SnackbarUtils;
import app.util.GroupUtils;

import app.logging.Logger;

import com.dramevio.travelace.R;

import android.os.Bundle;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.layer_net.stepindicator.StepIndicator;

public class LoadTripTimelineViewActivity extends TripActivity implements DayActivityExpensesManagerDialog.ExpensesListener, TripCardAdapter.DurationListener, JournalEntryDialogFragment.JournalEntryListener {

    private StepperScreenBinding2 binding;
    private TimelineAdapter timelineAdapter;

    /**
     * Running sum of vertical scroll deltas since creation; the scroll listener updates the label
     * only while it is above zero.
     */
    private int scrollOffset = 0;
    private int currentDay = 1;
    /**
     * Read once in onCreate and used as the upper bound for the next-day button.
     */
    private int lastDayNumber;

    private int getCurrentVisibleDay() {

        // Prefers the first fully visible row and falls back to a partly visible one when no row
        // fits completely.
        int day = ((LinearLayoutManager) binding.stepsRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        if (day == -1) {
            day = ((LinearLayoutManager) binding.stepsRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }

        // The pre-increment shifts the 0-based position up by one before the lookup. Position 4
        // becomes 5, and an empty list (-1) becomes 0, which falls through to day 1.
        Logger.d("getCurrentVisibleDayPlan: %s", ++day);

        if (day > 0)
            return timelineAdapter.getDayNumberForPosition(day);
        else
            return 1;
    }

    private void updateDayLabel(int day) {
        currentDay = day;

        // The day must have a plan in tripData, since its long date text is read for the smaller
        // coloured part of the title.
        binding.titleText.setText(Html.fromHtml("<b>Day " + day + "</b> <small><font color='#274694'>" +
                tripData.getPlan().getDayPlan(day).getLongDateText() + "</font></small>", Html.FROM_HTML_MODE_LEGACY));

        if (binding.stepIndicator.isShown()) {
            // The indicator is 0-based, so day 3 selects step 2.
            binding.stepIndicator.setCurrentStepPosition(currentDay - 1);
        }
    }

    public void scrollToActivity(int day, int index) {
        // Animation is on unless the preference is set to false. The animated branch posts so
        // centring runs after pending layout, and leaves the label to the scroll listener.
        if (PrefsUtils.getBoolean("timelineview_scrollanimations", true)) {
            binding.stepsRecyclerView.post(() -> new CenteringScroller(binding.stepsRecyclerView).scrollToCenter(timelineAdapter.getActivityPosition(day, index)));
        } else {
            ((LinearLayoutManager) binding.stepsRecyclerView.getLayoutManager()).scrollToPositionWithOffset(timelineAdapter.getActivityPosition(day, index), 0);
            updateDayLabel(day);
        }
    }

    public void scrollToDay(int day) {
        if (PrefsUtils.getBoolean("timelineview_scrollanimations", true)) {
            binding.stepsRecyclerView.post(() -> new CenteringScroller(binding.stepsRecyclerView).scrollToCenter(timelineAdapter.getDayPosition(day)));
        } else {
            ((LinearLayoutManager) binding.stepsRecyclerView.getLayoutManager()).scrollToPositionWithOffset(timelineAdapter.getDayPosition(day), 0);
            updateDayLabel(day);
        }
    }

    @Override
    protected JournalEntryCallback getJournalCallback() {
        // Only the row for the marker is refreshed; the activity index is ignored.
        return (markerId, activityIndex) -> timelineAdapter.refreshActivity(markerId);
    }

    @Override
    public void refreshTripData() {
    }

    @Override
    public void refreshItinerary() {
        // A fresh adapter replaces the old one rather than updating it, so weather must be synced
        // again on the new instance.
        timelineAdapter = new TimelineAdapter(this, tripData, this);
        binding.stepsRecyclerView.setAdapter(timelineAdapter);
        timelineAdapter.syncWeather();
    }

    @Override
    public void onDayActivityExpensesAmountUpdated(long markerId, double distance) {
        // The amount argument is not used; the row is simply rebound.
        timelineAdapter.refreshActivity(markerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = StepperScreenBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        GroupUtils.showSystemBars(this);

        bindLayout(binding.footer, true);

        setSupportActionBar(binding.toolbar);

        binding.toolbar.setNavigationOnClickListener(view -> closeDrawer());

        tripPlanId = getIntent().getLongExtra("tripPlanId", -1);
        tripData = new ItineraryBuilder(tripPlanId);
        setupTripView();

        binding.toolbar.setTitle(tripData.getDocumentId());
        binding.toolbar.setSubtitle(tripData.getTrip().getDateRangeLabel());
        lastDayNumber = tripData.getPlan().getLastDayNumber();

        timelineAdapter = new TimelineAdapter(this, tripData, this);
        // The layout manager must be a LinearLayoutManager, because every position lookup in this
        // class casts to it.
        binding.stepsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.stepsRecyclerView.setHasFixedSize(true);
        binding.stepsRecyclerView.setAdapter(timelineAdapter);
        timelineAdapter.syncWeather();

        binding.stepsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollOffset += dy;
                if (scrollOffset > 0) {
                    int day = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    if (day == -1) {
                        day = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    }
                    // Same +1 shift as getCurrentVisibleDay. A lookup that returns -1 leaves the
                    // label unchanged.
                    if (++day > 0) {
                        day = timelineAdapter.getDayNumberForPosition(day);
                        if (day > -1) {
                            updateDayLabel(day);
                        }
                    }
                }

            }
        });

        binding.trailingImage.setOnClickListener(view -> {
            int day = getCurrentVisibleDay();
            // Steps back one day and stops at day 1 with a snackbar.
            if (day == 1) {
                SnackbarUtils.showShortSnackbar(this, "No more day plans");
            } else {
                scrollToDay(day - 1);
            }
        });
        binding.leadingImage.setOnClickListener(view -> {
            int day = getCurrentVisibleDay();
            // Steps forward one day and stops at lastDayNumber.
            if (day == lastDayNumber) {
                SnackbarUtils.showShortSnackbar(this, "No more day plans");
            } else {
                scrollToDay(++day);
            }
        });

        binding.stepIndicator.setStepsCount(tripData.getPlan().getDayPlanCount());
        binding.titleText.setOnClickListener(view -> {
            // Toggles the indicator. Before it is shown, its position is synced to the label so it
            // doesn't show a stale step.
            if (binding.stepIndicator.isShown()) {
                binding.stepIndicator.setVisibility(View.GONE);
            } else {
                binding.stepIndicator.setCurrentStepPosition(currentDay - 1);

                TransitionManager.beginDelayedTransition(GroupUtils.findContentView(this));
                binding.stepIndicator.setVisibility(View.VISIBLE);
            }
        });
        // Step positions are 0-based while day numbers start at 1.
        binding.stepIndicator.setOnClickListener((StepIndicator.OnClickListener) step -> scrollToDay(step + 1));

        Itinerary.DayPlan currentDayPlan = tripData.getPlan().getCurrentDayPlan();
        // With no current day plan, the list stays at the top and only the label is set to day 1.
        // Otherwise it opens on the day, or on the current activity when one has an index.
        if (currentDayPlan == null) {
            updateDayLabel(1);
        } else {
            int activityIndex = currentDayPlan.getCurrentActivityIndex();
            if (activityIndex == -1) {
                scrollToDay(currentDayPlan.getDayNumber());
            } else {
                scrollToActivity(currentDayPlan.getDayNumber(), activityIndex);
            }
        }

        hideLoading();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.timeline_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_prefs) {
            // The dismiss callback rebuilds the adapter the same way refreshItinerary does, so the
            // new settings take effect.
            TimelineSettingsFragment.newInstance(() -> {
                timelineAdapter = new TimelineAdapter(this, tripData, this);
                binding.stepsRecyclerView.setAdapter(timelineAdapter);
                timelineAdapter.syncWeather();
            }).show(getSupportFragmentManager(), "Timeline-View Preferences");
        }

        // Reports every menu item as handled, not just the preferences action.
        return true;
    }
}
