/*
 * Shows one trip day at a time in a swipeable pager under a collapsible header that holds a Google
 * map, with one page per active day plan of the trip whose id arrives in the intent extra
 * tripPlanId. onCreate builds the itinerary and then waits for the map; setupDayPager creates the
 * pages only once the map is ready, so fragments can read getMap. Callbacks from the trip base
 * class, the expenses dialog and journal entries all go through findCurrentDayFragment to the
 * visible page. The collapse and expand buttons move the header and adjust the visible fragment's
 * map and padding.
 */
package com.dramevio.travelace.activities;

import app.travel.TripActivity;
import app.travel.TripActivity.JournalEntryCallback;
import app.travel.TripActivity.TransportChangeCallback;

import app.itinerary.Itinerary.DayPlan;
import app.itinerary.ItineraryBuilder;

import app.util.TimeFormatter;
import app.util.FontUtils;
import app.util.GroupUtils;

import bindings.TripDayBinding;

import com.dramevio.travelace.dialogs.DayActivityExpensesManagerDialog.ExpensesListener;

import trip.planner.ui.DayPlanFragment;

import com.google.android.gms.maps.GoogleMap;

import appbar.AppBarStateListener;

import app.logging.Logger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.NestedSupportMapFragment;
import com.dramevio.travelace.ui.PlaceInfoWindowAdapter;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

public class LoadTripDayViewActivity extends TripActivity
        implements ExpensesListener, TransportChangeCallback {

    private TripDayBinding dayBinding;
    private GoogleMap map;
    /**
     * Raw LruCache shared by every day fragment, sized in entries to the trip's stop count.
     */
    private LruCache imageCache;

    /**
     * Collects fragments, titles and dates in one pass, so index i in each list describes the same
     * page; the tab loop below depends on that alignment. Example: active days 1, 2 and 4 give the
     * titles Day 1, Day 2 and Day 4 on pages 0 to 2.
     */
    private void setupDayPager() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<Long> dates = new ArrayList<>();

        for (DayPlan dp : (List<DayPlan>) tripData.getPlan().getActiveDayPlans()) {
            fragments
                    .add(DayPlanFragment
                            .newInstance(tripPlanId, dp.getDayNumber(), imageCache, this));
            titles.add("Day " + dp.getDayNumber());
            dates.add(dp.getDateMillis());
        }

        DayPagerAdapter adapter = new DayPagerAdapter(this, getSupportFragmentManager(), fragments,
                titles);
        dayBinding.viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the visible one alive, so short swipes do not
        // rebuild their fragments and maps.
        dayBinding.viewPager.setOffscreenPageLimit(3);

        dayBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Redraws the map of the fragment for the newly selected day.
                findCurrentDayFragment().refreshMap();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Creates one tab per adapter page, so getTabAt(i) below has a tab for every title.
        dayBinding.tabLayout.setupWithViewPager(dayBinding.viewPager);

        int i = 0;
        for (String title : titles) {
            // Each tab gets a custom view that shows the day title above its date, formatted by
            // TimeFormatter.
            LinearLayout tabLayout = (LinearLayout) LayoutInflater.from(this)
                    .inflate(R.layout.day_tab_layout, null);
            FontUtils.applyTypeface(tabLayout);

            TextView tabWeekDay = tabLayout.findViewById(R.id.tabWeekDay);
            tabWeekDay.setText(title);

            TextView tabDate = tabLayout.findViewById(R.id.tabDate);
            tabDate.setText(TimeFormatter.formatDayMonthPlain(dates.get(i)));

            dayBinding.tabLayout.getTabAt(i).setCustomView(tabLayout);
            i++;
        }
    }

    /**
     * Valid only after setupDayPager has set the adapter. Returns the fragment the adapter holds
     * for the visible position.
     */
    private DayPlanFragment findCurrentDayFragment() {
        DayPagerAdapter adapter = (DayPagerAdapter) dayBinding.viewPager.getAdapter();
        int position = dayBinding.viewPager.getCurrentItem();

        // If no fragment exists for the position yet, instantiateItem falls back to getItem, which
        // returns the prebuilt instance from the list rather than a new one.
        Fragment fragment = (Fragment) adapter.instantiateItem(dayBinding.viewPager, position);
        return (DayPlanFragment) fragment;
    }

    /**
     * Example: with active days 1, 2 and 4, page index 2 returns day number 4, not 3.
     */
    public int getCurrentDayNumber() {
        // Pages follow the active day plans, which may skip day numbers.
        return ((List<DayPlan>) tripData.getPlan().getActiveDayPlans())
                .get(dayBinding.viewPager.getCurrentItem()).getDayNumber();
    }

    public GoogleMap getMap() {
        return map;
    }

    @Override
    protected ImageView getImageView() {
        return dayBinding.headerImage;
    }

    @Override
    protected JournalEntryCallback getJournalCallback() {
        // Ignores the date and highlights the entry's activity in the visible day only.
        return (activityId, date) -> findCurrentDayFragment().highlightActivity(activityId);
    }

    @Override
    protected TextView getSubtitleView() {
        return dayBinding.subtitleText;
    }

    @Override
    protected TextView getTitleView() {
        return dayBinding.titleText;
    }

    /**
     * Both refresh hooks act only on the fragment of the visible page.
     */
    @Override
    public void refreshTripData() {
        findCurrentDayFragment().updateSummaryCard();
    }

    @Override
    public void refreshItinerary() {
        findCurrentDayFragment().reloadDayView();
    }

    @Override
    public void onDayActivityExpensesAmountUpdated(long activityId, double amount) {
        Logger.d("onDayActivityExpensesAmountUpdated: ..." + amount + " " + activityId);
        DayPlanFragment currentDay = findCurrentDayFragment();
        // The update goes to whichever day page is visible at the time.
        currentDay.updateDistance(activityId, amount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dayBinding = TripDayBinding.inflate(getLayoutInflater());
        setContentView(dayBinding.getRoot());
        GroupUtils.showSystemBars(this);

        // The expand button stays hidden until the collapse button has collapsed the header.
        bindLayout(dayBinding.contentContainer, true);
        dayBinding.expandButton.hide();

        Intent intent = getIntent();
        tripPlanId = intent.getLongExtra("tripPlanId",
                -1); //default value is -1

        // -1 marks a missing extra. In that case no itinerary is built and only an error title is
        // shown, but the drawer close button below is still wired.
        if (tripPlanId != -1) {
            tripData = new ItineraryBuilder(tripPlanId); //tripPlanId is shared through intents

            bindTripTitle();
            setupTripView();

            // LruCache throws when its maximum size is zero or less, so the trip needs at least
            // one stop here.
            imageCache = new LruCache(tripData.getPlan().getConfig().getStopCount());
            NestedSupportMapFragment mapFragment = (NestedSupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);

            // Everything that needs the map runs in this callback, so the pager and its fragments
            // are created only after map has been set.
            mapFragment.getMapAsync(googleMap -> {
                map = googleMap;
                map.getUiSettings().setCompassEnabled(true);
                map.getUiSettings().setZoomControlsEnabled(true);
                map.getUiSettings().setMapToolbarEnabled(false);
                map.setBuildingsEnabled(true);
                map.setInfoWindowAdapter(
                        new PlaceInfoWindowAdapter(LoadTripDayViewActivity.this));

                setupDayPager();

                // After a one-second delay, jumps to the current day. A currentDayIndex of 3
                // selects page 2; values of 1 or less leave the first page showing.
                android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    int currentDayIndex = tripData.getPlan().getCurrentDayIndex();
                    if (currentDayIndex > 1) {
                        dayBinding.viewPager.setCurrentItem(currentDayIndex - 1);
                    }
                }, 1000);
            });

            // While the map is being touched, the day panel is told not to intercept the gesture,
            // so its scrolling parent does not take over map panning.
            mapFragment.setTouchListener(
                    () -> dayBinding.dayPanel.requestDisallowInterceptTouchEvent(true));

            GroupUtils.disableAppBarDrag(dayBinding.appBarLayout);
            // Waits for the first layout pass and removes itself at once, so the offset listener
            // is added only one time.
            dayBinding.appBarLayout.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            dayBinding.appBarLayout.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);

                            dayBinding.appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
                                @Override
                                public void onStateChanged(AppBarLayout appBarLayout, AppBarStateListener.State state) {
                                    // Expanded clears the tab strip's margins; collapsed gives it
                                    // a top margin of the spacing3 dimension.
                                    switch (state) {
                                        case EXPANDED:
                                            //expanded
                                            Logger.d("onStateChanged: 1");
                                            ViewGroup.MarginLayoutParams paramsExpanded =
                                                    (ViewGroup.MarginLayoutParams) dayBinding.tabLayout
                                                            .getLayoutParams();
                                            paramsExpanded.setMargins(0, 0, 0, 0);
                                            dayBinding.tabLayout.setLayoutParams(paramsExpanded);
                                            break;

                                        case COLLAPSED:
                                            //collapsed
                                            Logger.d("onStateChanged: 2");
                                            ViewGroup.MarginLayoutParams paramsCollapsed =
                                                    (ViewGroup.MarginLayoutParams) dayBinding.tabLayout
                                                            .getLayoutParams();
                                            paramsCollapsed.setMargins(0, getResources()
                                                            .getDimensionPixelSize(R.dimen.spacing3), 0,
                                                    0);
                                            dayBinding.tabLayout.setLayoutParams(paramsCollapsed);
                                            break;
                                    }
                                }
                            });
                        }
                    });

            dayBinding.collapseButton.setOnClickListener(view -> {
                // The adapter is null until the map callback has run setupDayPager, so taps before
                // then are ignored.
                if (dayBinding.viewPager.getAdapter() == null) {
                    return;
                }
                findCurrentDayFragment().resetPadding();
                dayBinding.appBarLayout.setExpanded(false, true);
                dayBinding.expandButton.show();
            });

            dayBinding.expandButton.setOnClickListener(view -> {
                if (dayBinding.viewPager.getAdapter() == null) {
                    return;
                }
                // Refreshes the map before expanding and applies bottom padding afterwards, the
                // reverse of resetPadding on collapse.
                findCurrentDayFragment().refreshMap();
                dayBinding.appBarLayout.setExpanded(true, true);
                dayBinding.expandButton.hide();
                findCurrentDayFragment().applyBottomPadding();
            });

            handleSourceIntent(intent);
        } else {
            dayBinding.titleText.setText("Oops.. Something went wrong");
        }

        dayBinding.closeDrawerButton.setOnClickListener(v -> closeDrawer());
    }

    @Override
    public void removeShiftedActivities(boolean surcharge) {
        // Rebuilds the whole activity, which reloads the itinerary in onCreate whatever the
        // surcharge flag holds.
        recreate();
    }

    /**
     * Pager adapter over a fixed list of prebuilt fragments. getItem and getFragment return the
     * same instances rather than creating new ones, and the page count equals the list size.
     */
    public static class DayPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        private final List<Fragment> fragments;
        private final List<String> titles;
        /**
         * Static, so every adapter instance shares it and it outlives the activity.
         */
        public static int currentPage;
        private final Context context;

        public static void setCurrentPage(int page) {
            currentPage = page;
        }

        public DayPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments,
                List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
            this.context = context;
        }

        public Fragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Records the position whose title was requested last, which need not be the visible
            // page, since the tab strip asks for every title.
            setCurrentPage(position);

            return titles.get(position);
        }
    }
}
