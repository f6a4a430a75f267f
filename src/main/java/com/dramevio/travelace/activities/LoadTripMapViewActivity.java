/*
 * Shows one day of a saved trip plan on a Google map with a horizontal, snapping card list below
 * it, and keeps the selected map marker, the visible card and the activity caption in step.
 * Loading a day clears the map and requests the day's route. When the route listener reports back,
 * it recreates the list adapter and redraws the stay marker, the numbered activity markers and the
 * route polylines. Buttons, swipes and marker taps move a shared activityIndex between lodging,
 * the day's activities and the end of the day. An autoplay loop presses the next-activity button
 * every five seconds while a progress bar fills. Inserted or replaced activities return through
 * two result launchers; they are written into the day plan and saved, and the day is reloaded.
 */
package com.dramevio.travelace.activities;

import app.adapters.DayPlanAdapter;
import app.adapters.TripCardAdapter;
import app.adapters.TripPlanAdapter;
import app.database.AppDatabase;
import app.dialog.InsertActivityDialog;
import com.dramevio.travelace.dialogs.DayActivityExpensesManagerDialog;
import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;
import app.itinerary.Itinerary;
import app.itinerary.ItineraryBuilder;
import app.travel.TripActivity;
import app.ui.binding.SlideshowAdapter;
import app.util.AdLoader;
import app.util.AppUtils;
import app.util.TimeFormatter;
import app.util.AnalyticsTracker;
import app.util.SnackbarUtils;
import app.util.SwipeGestureListener;
import app.util.TipHelper;
import app.util.GroupUtils;

import com.dramevio.travelace.R;
import com.dramevio.travelace.ui.ActivityCardBinder;
import com.dramevio.travelace.ui.PlaceInfoWindowAdapter;
import com.dramevio.travelace.ui.PlaceInfoWindowAdapter.PlaceMarker;
import com.dramevio.travelace.ui.TripDayPresenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * tripPlanId and tripData are assigned in this class without being declared here, so they are
 * fields inherited from TripActivity. The implemented listener methods are the callbacks that the
 * adapters and dialogs call back into.
 */
public class LoadTripMapViewActivity extends TripActivity implements
        DayActivityExpensesManagerDialog.ExpensesListener, TripActivity.TransportChangeCallback, TripCardAdapter.ActivityListener, TripCardAdapter.DurationListener, TripCardAdapter.ItemActionListener {

    private SlideshowAdapter viewBinding;
    /**
     * The day now on screen; showDayPlan replaces it, and the button, scroll and result handlers
     * all read it.
     */
    private Itinerary.DayPlan dayPlan;
    /**
     * Stays null until the getMapAsync callback in initMap assigns it.
     */
    private GoogleMap googleMap;
    private DayPlanAdapter dayAdapter;
    /**
     * The activity last reached by the activity buttons or by showDayPlan, or null when the day
     * has no activities.
     */
    private Itinerary.Activity2 currentActivity;
    /**
     * The key taken from onMoveActivity's arguments and passed to dayPlan.replaceActivity when the
     * replace screen returns a place.
     */
    private Object replacedKey;
    /**
     * Holds the stay marker, added first, and the numbered activity markers for the current day.
     * rebuildMapMarkers creates a new list on each redraw.
     */
    private List<Marker> markerList;

    /**
     * Runs the 100 ms progress-bar ticks. startProgressAnimation replaces it after clearing the
     * callbacks of the old one.
     */
    private Handler progressHandler;
    /**
     * Runs the five-second autoplay step; stopAutoAdvance clears its callbacks.
     */
    private Handler autoPlayHandler;
    /**
     * Forwards route messages to the loading overlay and is passed to each new DayPlanAdapter.
     */
    private ActivityCardBinder.RouteStatusListener routeStatusListener;

    /**
     * Position in the day: -1 means lodging, 0 to count-1 is an activity, and count (set by the
     * next button) means end of day.
     */
    private int activityIndex = 0;
    /**
     * Where the next inserted activity goes. It is set before an insert screen is launched and
     * read only when its result arrives.
     */
    private int insertIndex;
    /**
     * Any button, swipe or marker action sets this to true. The autoplay and progress runnables
     * check it and stop at their next tick.
     */
    private boolean userInteracting = false;
    private boolean autoPlaying = false;
    /**
     * True while a scroll started by code is running, so the scroll listener does not treat it as
     * a user scroll and reselect markers.
     */
    private boolean programmaticScroll = false;
    /**
     * Set on the first move back to lodging, so that a second press there shows "No more
     * activities".
     */
    private boolean lastActivityReached = false;
    /**
     * Milliseconds elapsed in the current five-second autoplay step, counted in steps of 100.
     */
    private int progressMillis = 0;

    /**
     * Shared by the three scroll methods, so each new programmatic scroll cancels the pending flag
     * reset of the one before.
     */
    private final Handler scrollHandler = new Handler(Looper.getMainLooper());
    private ActivityResultLauncher replaceDayLauncher;
    private ActivityResultLauncher insertActivityLauncher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        viewBinding = SlideshowAdapter.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        GroupUtils.showSystemBars(this);
        bindLayout(viewBinding.slideshowHeader, false);

        AdLoader.loadBannerAd(viewBinding.slideshowAdContainer);

        Intent receivedIntent = getIntent();
        // -1 marks a missing extra. Any other id loads that trip; with -1 only an error snackbar
        // is shown.
        tripPlanId = receivedIntent.getLongExtra("tripPlanId", -1L);

        // registerForActivityResult has to be called before the activity is started, so the
        // launchers are registered here in onCreate, ahead of the trip check.
        registerResultLaunchers();

        if (tripPlanId != -1L) {
            tripData = new ItineraryBuilder(tripPlanId);
            bindTripTitle();
            setupTripView();

            // Cards run left to right: position 0 is the lodging card, activity i is at position
            // 2*(i+1), and odd positions lie between them.
            viewBinding.slideshowList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            viewBinding.slideshowList.setHasFixedSize(false);

            // Keeps up to eight off-screen cards bound, so cards scrolled back into view do not
            // need to be rebound.
            viewBinding.slideshowList.setItemViewCacheSize(8);

            // Enable drawing cache
            viewBinding.slideshowList.setDrawingCacheEnabled(true);
            viewBinding.slideshowList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            // Sync the selected marker and activity name with the scrolled card
            viewBinding.slideshowList.addOnScrollListener(new RecyclerView.OnScrollListener() {

                // The last item position reported by onScrolled; it stays -1 until the user
                // scrolls.
                private int lastPosition = -1;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Acts only when a user scroll settles; scrolls started by the scroll helpers
                    // set programmaticScroll and are ignored here.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !programmaticScroll) {

                        int pos = lastPosition;
                        // Maps a list position to an activity: position 0 gives -1 (lodging), 1
                        // and 2 give 0, and 3 and 4 give 1.
                        int activityPos = ((pos + 1) / 2) - 1;

                        if (activityPos >= 0) {

                            if (activityPos < dayPlan.getActivityCount()) {

                                // Only even positions hold activity cards. Their marker number is
                                // activity index + 1, so position 2 selects marker 1.
                                if (pos % 2 == 0) {
                                    selectActivityMarker((pos + 1) / 2);
                                }

                                showActivityName(activityPos);
                            }
                        }
                        else {
                            // Marker 0 is the stay marker, so the lodging card selects it and
                            // resets the index to -1.
                            selectActivityMarker(0);

                            viewBinding.slideshowActivityText.setText("Lodging");
                            activityIndex = -1;
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only records the position; the selection waits until the scroll goes idle.
                    if (programmaticScroll) return;

                    LinearLayoutManager lm =
                            (LinearLayoutManager) viewBinding.slideshowList.getLayoutManager();

                    // Prefers the last card that is fully visible. While a card is only partly on
                    // screen, it falls back to the last one that is visible at all.
                    int pos = lm.findLastCompletelyVisibleItemPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        pos = lm.findLastVisibleItemPosition(); // fallback
                    }

                    lastPosition = pos;
                }
            });
            // attachToRecyclerView throws if the list already has a fling listener, so the snap
            // helper is attached only when none is set.
            if (viewBinding.slideshowList.getOnFlingListener() == null) {
                new LinearSnapHelper().attachToRecyclerView(viewBinding.slideshowList);
            }

            // -1 from the plan means it has no current day, and day 1 is shown instead.
            int defaultDay = tripData.getPlan().getCurrentDayIndex();
            if (defaultDay == -1) defaultDay = 1;
            // The map loads asynchronously, and the first showDayPlan call runs from inside
            // initMap once it is ready.
            initMap(tripData.getTrip().getFirstLocation(), defaultDay);
            // prepare listeners
            View.OnClickListener tripViewSlideShow = v -> {
                // user launched activity
                userInteracting = true;

                // Both arrows rotate together on each toggle, so their direction follows whether
                // the card list is shown or hidden.
                TransitionManager.beginDelayedTransition((ViewGroup) viewBinding.slideshowList.getParent(), new Slide());
                viewBinding.slideshowList.setVisibility(viewBinding.slideshowList.isShown() ? View.GONE : View.VISIBLE);
                viewBinding.slideshowArrowUp.animate().rotationBy(180).start();
                viewBinding.slideshowArrowDown.animate().rotationBy(180).start();

            };

            // click listeners
            viewBinding.slideshowArrowUp.setOnClickListener(tripViewSlideShow);
            viewBinding.slideshowArrowDown.setOnClickListener(tripViewSlideShow);

            // Swiping the panel up always shows the list and swiping down always hides it, whereas
            // the arrows toggle it.
            viewBinding.slideshowPanel.setOnTouchListener(new SwipeGestureListener(this) {
                @Override
                public void onSwipeUp() {
                    // user launched activity
                    userInteracting = true;

                    // Stops any running camera move when the panel opens.
                    if (googleMap != null) googleMap.stopAnimation();

                    TransitionManager.beginDelayedTransition((ViewGroup) viewBinding.slideshowPanel.getParent(), new Slide());
                    viewBinding.slideshowList.setVisibility(View.VISIBLE);
                    viewBinding.slideshowArrowUp.animate().rotationBy(180).start();
                    viewBinding.slideshowArrowDown.animate().rotationBy(180).start();
                }

                @Override
                public void onSwipeDown() {
                    // user launched activity
                    userInteracting = true;

                    TransitionManager.beginDelayedTransition((ViewGroup) viewBinding.slideshowPanel.getParent(), new Slide());
                    viewBinding.slideshowList.setVisibility(View.GONE);
                    viewBinding.slideshowArrowUp.animate().rotationBy(180).start();
                    viewBinding.slideshowArrowDown.animate().rotationBy(180).start();

                }
            });

            // set days pagination listeners
            viewBinding.slideshowPreviousDay.setOnClickListener(v -> {
                userInteracting = true;
                // Day 1 is the first day, so there is nothing before it.
                if (dayPlan.getDayNumber() == 1) {
                    SnackbarUtils.showSnackbarOnView(getContentContainer(), "No more day trips");
                } else {
                    // The previous-activity click that follows moves the index from 0 to -1, which
                    // scrolls to the lodging card and centres the camera on the new day's stay.
                    // Because lastActivityReached is cleared first, no snackbar is shown.
                    showDayPlan(dayPlan.getDayNumber() - 1, false);
                    activityIndex = 0;
                    lastActivityReached = false;
                    viewBinding.slideshowPreviousActivity.performClick();
                }
            });

            viewBinding.slideshowNextDay.setOnClickListener(v -> {
                userInteracting = true;
                // Compares against the plan's last day number to stop at the end of the trip.
                if (dayPlan.getDayNumber() == tripData.getPlan().getLastDayNumber()) {
                    SnackbarUtils.showSnackbarOnView(getContentContainer(), "End of Trip");
                } else {
                    showDayPlan(dayPlan.getDayNumber() + 1, false);
                    activityIndex = 0;
                    lastActivityReached = false;
                    viewBinding.slideshowPreviousActivity.performClick();
                }
            });

            // set activity pagination
            viewBinding.slideshowPreviousActivity.setOnClickListener(v -> {
                userInteracting = true;

                // Before the decrement, the old index equals the marker number of the activity
                // being moved to (index + 1), so it is passed to selectActivityMarker.
                int oldPosition = activityIndex;

                activityIndex--;

                // Going below the first activity lands on lodging. When the camera move ends,
                // ShowNextActivityCallback selects the stay marker.
                if (activityIndex < 0) {
                    activityIndex = -1;
                    viewBinding.slideshowActivityText.setText("Lodging");
                    scrollToLodging();

                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(dayPlan.getStay().getLocation(),
                            13f), new ShowNextActivityCallback(LoadTripMapViewActivity.this));

                    // The first press that reaches lodging only sets the flag; a second press
                    // there shows the snackbar.
                    if (lastActivityReached) {
                        SnackbarUtils.showSnackbarOnView(getContentContainer(), "No more activities");
                    } else {
                        lastActivityReached = true;
                    }
                } else {

                    // Example: with the index at 2, the marker numbered 2 is selected, which
                    // belongs to activity 1, the new index.
                    selectActivityMarker(oldPosition);

                    currentActivity = dayPlan.getActivity(activityIndex);

                    scrollToActivityIndex(activityIndex);

                    showActivityName(activityIndex);

                }
            });

            viewBinding.slideshowNextActivity.setOnClickListener(v -> {
                // Clears the lodging flag, so that returning to lodging later takes two presses
                // again before the snackbar shows.
                lastActivityReached = false;

                userInteracting = true;

                // Example: with 3 activities and the index at 2, the next press sets the index to
                // 3 and scrolls past the last card.
                if (activityIndex + 1 >= dayPlan.getActivityCount()) {
                    activityIndex = dayPlan.getActivityCount();
                    viewBinding.slideshowActivityText.setText("End of Day Trip");

                    scrollToDayEnd();

                    SnackbarUtils.showSnackbarOnView(getContentContainer(), "End of Day Trip");
                } else {
                    // auto select marker
                    selectActivityMarker(activityIndex++ + 2);

                    currentActivity = dayPlan.getActivity(activityIndex);

                    scrollToActivityIndex(activityIndex);

                    showActivityName(activityIndex);

                }
            });

            // Autoplay always starts from lodging: showLodgingView resets the index to -1, and
            // each step then advances one activity.
            viewBinding.slideshowPlayButton.setOnClickListener(v -> {
                if (!autoPlaying) {
                    viewBinding.slideshowPlayButton.setImageResource(2131232177);
                    showLodgingView();

                    // When the list was hidden, showLodgingView has just made it visible, and the
                    // timer waits 500 ms before starting.
                    if (!viewBinding.slideshowList.isShown()) {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            startAutoAdvance();
                        }, 500);
                    } else {
                        startAutoAdvance();
                    }
                } else {
                    // pause
                    stopAutoAdvance();
                }
            });

            // Shows a one-time hint for the swipe-up gesture on the panel.
            TipHelper.showTapTarget("LoadTripMapViewActivity_swipe_up_viewmodes", this, viewBinding.slideshowPanel, "Show Day Information", "When in <b>Map View</b>, you can swipe up the <b>Trip View Layout</b> bar to show more details about your day trip below the map.<br><br>Close this tip and try it.", 4);

            // handleSourceIntent receives the launch intent, which carries the tripPlanId read
            // above.
            handleSourceIntent(receivedIntent);

            // Turns route status messages into the loading overlay and hides it on completion.
            routeStatusListener = new ActivityCardBinder.RouteStatusListener() {
                @Override
                public void onMessage(String message) { showLoading(message); }
                @Override
                public void onComplete() { hideLoading(); }
            };

            // Records that the trip was opened in the map view.
            ActivityCardBinder.logLoadTripEvent(this, "Map", tripData, tripData.getDocumentId());
        } else {
            SnackbarUtils.showSnackbarOnView(viewBinding.getRoot(), "Oops.. Something went wrong");
        }

        // The close button is wired even when no trip id was given.
        viewBinding.slideshowCloseDrawer.setOnClickListener(v -> closeDrawer());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops autoplay when the screen leaves the foreground; it is not restarted in onResume.
        if (autoPlaying) {
            stopAutoAdvance();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void removeShiftedActivities(boolean deleted) {
        // re-call the activity's onCreate to reload the selected trip plan
        recreate();
    }

    @Override
    public void onRoutesUpdated(Itinerary.DayPlan dayPlan, boolean isActivityDelete) {
        rebuildMapMarkers();
    }

    @Override
    public void onInsertAfter(Itinerary itinerary, Itinerary.DayPlan dayPlan) {
        openInsertDialog(2, this.dayPlan.getActivityCount());
    }

    @Override
    public void onInsertBefore(Itinerary itinerary, Itinerary.DayPlan dayPlan) {
        openInsertDialog(1, this.dayPlan.getActivityCount());
    }

    @Override
    public void onDayPlanUpdated(Itinerary.DayPlan dayPlan, Itinerary.Activity2 activity) {
    }

    @Override
    public void onVisitedChanged(Itinerary.DayPlan dayPlan, Itinerary.Activity2 activity, boolean visited) {
        // Replaces the activity's marker with a freshly numbered one, then centres the map on it.
        if (activity != null) {
            activity.visited = visited;

            Marker activityMarker = TripDayPresenter.findMarkerForPlace(markerList, activity);

            // Removes the found marker only when its PlaceMarker really holds this activity, so
            // another place's marker is never removed.
            if (activityMarker != null && activityMarker.getTag() instanceof PlaceMarker
                    && ((PlaceMarker) activityMarker.getTag()).getItem().equals(activity)) {
                activityMarker.remove();
                markerList.remove(activityMarker);
            }

            // indexOfActivity is 0-based while markers are numbered from 1, hence index + 1 below.
            int index = dayPlan.indexOfActivity(activity.id);

            ActivityCardBinder.addNumberedMarker(this, googleMap, dayPlan, activity.location, index+1, markerList);

            onActivityClicked(activity);
        }

        // Reports progress across the whole trip, for example "3/10 activities done"; it is shown
        // even when no activity was passed.
        SnackbarUtils.showSnackbarOnView(getContentContainer(), tripData.getPlan().countVisited() + "/" + tripData.getPlan().countActivities() + " activities done");
    }

    @Override
    public void onTransportChangeRequested(Itinerary itinerary, Itinerary.DayPlan dayPlan, boolean hasActivities, int insertIndex) {
        InsertActivityDialog.newInstance(this.dayPlan,
                        insertIndex,
                        hasActivities,
                        (selectedInsertType, selectedInsertIndex) -> {
                            ActivityCardBinder.openInsertActivity(LoadTripMapViewActivity.this,
                                    insertActivityLauncher,
                                    selectedInsertType,
                                    selectedInsertIndex,
                                    tripData.getPlan(),
                                    LoadTripMapViewActivity.this.dayPlan);

                            this.insertIndex = selectedInsertIndex;
                        })
                .show(getSupportFragmentManager(), "Insert Day Activity Dialog Fragment");
    }

    @Override
    public void onActivityStarted(Itinerary.DayPlan dayPlan, int position) {

        // Works with the activity after the started one, and only if one exists.
        int pos = position + 1;

        if (pos < dayPlan.getActivityCount()) {
            // Converts the day number and activity position into the adapter position of that
            // card.
            int packedPosition = dayAdapter.layoutFor(dayPlan.getDayNumber(), pos);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                // After five seconds the activity may already be destroyed, so the adapter is
                // touched only while it is alive.
                if (AppUtils.isActivityAlive(this)) {

                    dayAdapter.notifyItemChanged(packedPosition, dayPlan.getActivityAt(position).id);
                }
            }, 5000);
        }
    }

    @Override
    public TripActivity.JournalEntryCallback getJournalCallback() {
        // Ignores both ids and recreates the adapter for the current day.
        return (tripPlanId, dayId) -> createDayAdapter();
    }

    @Override
    public void onAddActivity(Itinerary itinerary, Itinerary.DayPlan dayPlan, int insertIndex) {
        // Stored before launching, since the insert result arrives later in
        // insertActivityLauncher.
        this.insertIndex = insertIndex;

        ActivityCardBinder.openInsertActivityFromMap(LoadTripMapViewActivity.this,
                insertActivityLauncher,
                insertIndex,
                tripData.getPlan(),
                this.dayPlan);
    }

    @Override
    public void onActivityClicked(Itinerary.Activity2 activity) {
        // show activity on map
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(activity.location, 13f), new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                AnalyticsTracker.showMarkerInfo(googleMap, TripDayPresenter.findMarkerForPlace(markerList, activity));
            }
            @Override
            public void onCancel() { }
        });
    }

    @Override
    public void refreshTripData() {
        // Rebinds only the card at position 0, the lodging card.
        dayAdapter.notifyItemChanged(0);
    }

    @Override
    public void refreshItinerary() {
        // Reloads the same day with hasActivities true, so the listener reports any activities
        // removed for exceeding the day's time.
        showDayPlan(dayPlan.getDayNumber(), true);
    }

    @Override
    public void onDayPlanClicked(Itinerary.DayPlan dayPlan) {
        // markerList.get(0) below is the stay marker, because both marker builders add it first.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(dayPlan.getStay().getLocation(),
                13f), new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                AnalyticsTracker.showMarkerInfo(googleMap, markerList.get(0));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onMoveActivity(Itinerary.DayPlan dayPlan, ArrayList places, String message) {
        // Element 1 must be a Pair of a List and an Integer, and element 2 a Pair whose second
        // value is the activity's key (its place id, or its index in the day for one without).
        Pair activities = (Pair) places.get(1);
        replacedKey = ((Pair) places.get(2)).second;
        // Passes the list and position from element 1 and the stay location; the result is handled
        // by replaceDayLauncher.
        ReplaceDayActivityActivity.launchForResult(this, replaceDayLauncher, (List) activities.first, (Integer) activities.second, dayPlan.getStay().getLocation());
    }

    /**
     * Runs after every route load; each call binds a new adapter for the current dayPlan to the
     * list.
     */
    public void createDayAdapter() {
        dayAdapter = new DayPlanAdapter(this,
                insertActivityLauncher,
                tripData,
                this,
                this,
                null,
                this,
                dayPlan,
                routeStatusListener);

        viewBinding.slideshowList.setAdapter(dayAdapter);
    }

    @Override
    public void onDayActivityExpensesAmountUpdated(long trip, double distance) {
        // Passes the received trip value to selectDay.
        dayAdapter.selectDay(trip);
    }

    /**
     * Launches the insert screen first and stores the index afterwards; the result handler runs
     * later, so it reads the stored value.
     */
    public void openInsertDialog(int insertType, int insertIndex) {
        ActivityCardBinder.openInsertActivity(LoadTripMapViewActivity.this,
                insertActivityLauncher,
                insertType,
                insertIndex,
                tripData.getPlan(),
                dayPlan);

        this.insertIndex = insertIndex;
    }

    /**
     * The fragment takes the place of R.id.tripLayout. Everything that needs the map waits in the
     * getMapAsync callback.
     */
    private void initMap(LatLng startLocation, int dayNumber) {
        SupportMapFragment supportMapFragment = SupportMapFragment.newInstance();

        supportMapFragment.getMapAsync(googleMap -> {
            this.googleMap = googleMap;

            googleMap.setBuildingsEnabled(true);
            googleMap.getUiSettings().setCompassEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);

            googleMap.setInfoWindowAdapter(new PlaceInfoWindowAdapter(this));
            // Returning true takes over from the map's default marker handling. selectMarker(true,
            // true) scrolls the list to the marker's card and updates the index and caption.
            googleMap.setOnMarkerClickListener(marker -> {
                selectMarker(marker, true, true);
                return true;
            });

            // Shows the trip's first location at zoom 11 until the day's markers move the camera
            // again.
            if (startLocation != null) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startLocation, 11f));
            }

            // The first day load happens here, so showDayPlan never runs before googleMap is
            // assigned.
            showDayPlan(dayNumber, false);
        });

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.tripLayout, supportMapFragment).commit();
    }

    /**
     * Both launchers edit dayPlan in place, then call saveAndRefreshDay to save and redraw.
     */
    private void registerResultLaunchers() {
        // set launchers
        insertActivityLauncher = registerForActivityResult(new StartActivityForResult(), o -> {
            // A cancelled result or one without data changes nothing.
            if (o.getResultCode() == RESULT_OK) {
                Intent intent = o.getData();
                if (intent != null) {

                    showLoading("Recalculating routes. Please wait...");

                    Itinerary.Activity2 dayActivity;
                    String focusedActivity = null;

                    String dayActivityType = intent.getStringExtra("dayActivityType");
                    // "from_map" results carry full place details and are focused after saving.
                    // Other results are built from a name and location and are not focused.
                    if (dayActivityType.equals("from_map")) {
                        PlaceResult result = intent.getParcelableExtra("placeDetails");

                        dayActivity = result.toPlaceInfo();
                        focusedActivity = dayActivity.placeId;
                    } else {
                        String activityName = intent.getStringExtra("activityName");
                        LatLng activityLocation = intent.getParcelableExtra("activityLocation");

                        dayActivity = Itinerary.createPlace(activityName, activityLocation);
                    }

                    // A missing duration is taken as 0.
                    long activityDuration = intent.getLongExtra("activityDuration", 0);

                    // insert activities
                    dayPlan.insertActivity(dayActivity, activityDuration, insertIndex);

                    // The placeId is null for activities built from a name, in which case no
                    // scroll-to-focus is scheduled.
                    saveAndRefreshDay(focusedActivity);

                }
            }
        });

        // Needs replacedKey to have been set by onMoveActivity before the replace screen was
        // launched.
        replaceDayLauncher = registerForActivityResult(new StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    PlaceResult place = data.getParcelableExtra("placeDetailsDayActivity");

                    // Shows the loading overlay; saveAndRefreshDay ends it through onComplete.
                    routeStatusListener.onMessage("Re-establishing routes. Please wait...");

                    // The new activity's place id is used to focus the list after saving.
                    Itinerary.Activity2 newActivity = place.toPlaceInfo();
                    // Swaps the activity stored under replacedKey for the chosen place.
                    dayPlan.replaceActivity(replacedKey, newActivity);

                    saveAndRefreshDay(newActivity.placeId);
                }
            }
        });
    }

    /**
     * Writes dayPlan back into the trip plan, saves it, refreshes the adapter's routes and reloads
     * the day. It then schedules a scroll to the focused place.
     */
    private void saveAndRefreshDay(String optionalFocusedPlaceId) {
        tripData.getPlan().setDayPlan(dayPlan);

        // save Trip Day Plan
        AppDatabase.DayDao.saveDays(tripData.getTripId(), dayPlan);

        ((TripPlanAdapter) viewBinding.slideshowList.getAdapter()).refreshRoutes();

        // refresh day plan
        showDayPlan(dayPlan.getDayNumber(), true);

        // focus on the new activity
        if (optionalFocusedPlaceId != null) {

            Handler handler = new Handler(Looper.getMainLooper());

            // The 750 ms delay gives the reloaded list time to bind before the scroll; the index
            // is looked up only when the delay ends.
            handler.postDelayed(() -> {
                int index = dayPlan.indexOfPlace(optionalFocusedPlaceId);
                scrollToActivityIndex(index);
            }, 750);
        }

        // Hides the loading overlay; showDayPlan's own listener hides it again once the route load
        // finishes.
        routeStatusListener.onComplete();
    }

    /**
     * Marks the scroll as programmatic for one second, so the idle scroll callback does not
     * reselect a marker while it runs.
     */
    private void scrollToActivityIndex(int activityIndex) {
        programmaticScroll = true;
        // Example: activity 0 is at position 2 and activity 2 at position 6.
        viewBinding.slideshowList.smoothScrollToPosition((activityIndex + 1) * 2);

        // prevent old callbacks from resetting flag
        scrollHandler.removeCallbacksAndMessages(null);

        scrollHandler.postDelayed(() ->
                        programmaticScroll = false,
                1000);
    }

    private void scrollToDayEnd() {
        // Example: with 3 activities, lastItemIndex is 6 and the scroll target is position 7.
        int lastItemIndex = dayPlan.getActivityCount() * 2;

        programmaticScroll = true;
        viewBinding.slideshowList.smoothScrollToPosition(lastItemIndex+1);

        scrollHandler.removeCallbacksAndMessages(null);

        scrollHandler.postDelayed(() ->
                        programmaticScroll = false,
                1000);
    }

    private void scrollToLodging() {
        programmaticScroll = true;
        // Position 0 is the lodging card.
        viewBinding.slideshowList.smoothScrollToPosition(0);

        // prevent old callbacks from resetting flag
        scrollHandler.removeCallbacksAndMessages(null);

        scrollHandler.postDelayed(() ->
                        programmaticScroll = false,
                1000);
    }

    /**
     * Takes a marker number: 0 is the stay marker and n is the activity at index n-1. Numbers
     * equal to or above the marker count do nothing.
     */
    private void selectActivityMarker(int activityIndex) {

        // Posted to the main looper, so the selection runs after the current click or scroll
        // callback has finished.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (markerList != null && activityIndex < markerList.size()) {
                //for lodging
                if (activityIndex == 0) {
                    // The stay marker carries a String tag instead of a PlaceMarker, so it has to
                    // be found by its own test.
                    for (Marker marker : markerList) {
                        if (ActivityCardBinder.isStayLocationMarker(marker)) {
                            selectMarker(marker, false, false);
                            break;
                        }
                    }
                }

                // Numbered markers are matched by the index stored in their PlaceMarker; the first
                // match wins.
                for (Marker marker : markerList) {
                    if (marker.getTag() != null && marker.getTag() instanceof PlaceMarker) {
                        PlaceMarker placeMarker = (PlaceMarker) marker.getTag();

                        if (placeMarker.getIndex() == activityIndex) {
                            selectMarker(marker, false, false);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Each run either stops autoplay or presses the next-activity button and reschedules itself
     * five seconds later. The first step comes five seconds after the start.
     */
    private void initAutoAdvanceTimer() {

        // set timer for showing next activity
        autoPlayHandler = new Handler(Looper.getMainLooper());
        autoPlayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A user action or a pause ends the loop here, without rescheduling, and restores
                // the play button.
                if (userInteracting || !autoPlaying) {
                    // stop autoplay handler
                    viewBinding.slideshowProgress.setVisibility(View.GONE);
                    viewBinding.slideshowPlayButton.setImageResource(2131231962);
                    autoPlaying = false;
                    userInteracting = true;
                    return;
                }

                // end of the day reached
                if (activityIndex +1 >= dayPlan.getActivityCount()) {
                    scrollToDayEnd();
                    SnackbarUtils.showSnackbarOnView(getContentContainer(), "End of Day Trip");
                    userInteracting = false;
                    autoPlaying = false;
                    viewBinding.slideshowProgress.setVisibility(View.GONE);
                    viewBinding.slideshowPlayButton.setImageResource(2131231962);
                    return;
                }

                //reset linear progress to use fresh weight value
                if (progressHandler != null) {
                    progressHandler.removeCallbacksAndMessages(null);
                }

                // Fills the progress bar before moving on. The click below sets userInteracting,
                // so it is cleared afterwards to let the loop continue.
                GroupUtils.animateWeights(1f, viewBinding.slideshowProgressFilled, viewBinding.slideshowProgressRemaining, 90);

                // simulate next activity
                viewBinding.slideshowNextActivity.performClick();

                // reset user interacting flag
                userInteracting = false;

                // start linear progress
                startProgressAnimation();

                // reschedule self
                autoPlayHandler.postDelayed(this, 5000);
            }
        }, 5000);
    }

    /**
     * Prepares autoplay: opens the list if hidden, selects the stay marker, scrolls to lodging and
     * shows the progress bar.
     */
    private void showLodgingView() {
        if (!viewBinding.slideshowList.isShown()) {
            viewBinding.slideshowList.setVisibility(View.VISIBLE);
            viewBinding.slideshowArrowUp.animate().rotationBy(180).start();
            viewBinding.slideshowArrowDown.animate().rotationBy(180).start();
        }

        activityIndex = -1;

        selectActivityMarker(0);

        viewBinding.slideshowList.smoothScrollToPosition(0);

        viewBinding.slideshowProgress.setVisibility(View.VISIBLE);

        userInteracting = false;
    }

    /**
     * The stay marker only shows its info window. For activity markers, how the info window is
     * shown depends on whether the card list is visible.
     */
    private void selectMarker(Marker marker, boolean isUserSelected, boolean isMarkerSelected) {

        if (ActivityCardBinder.isStayLocationMarker(marker)) {
            marker.showInfoWindow();
        } else {
            PlaceMarker placeMarker = (PlaceMarker) marker.getTag();

            if (placeMarker != null) {

                // While the list is shown, the info window is drawn from a copy of the tag without
                // a bitmap. The original tag, with any loaded photo, is then put back.
                if (viewBinding.slideshowList.isShown()) {
                    PlaceMarker newMarker = new PlaceMarker(placeMarker.getItem(), placeMarker.getIndex(), null);
                    marker.setTag(newMarker);

                    focusMarker(marker, isUserSelected, isMarkerSelected);

                    marker.setTag(placeMarker);
                } else {
                    // With the list hidden, the place photo is loaded once and kept in the
                    // marker's tag; later selections reuse it.
                    if (placeMarker.getBitmap() == null) {

                        placeMarker.getItem().loadPhoto(this, new PlaceResult.PhotoSet.BitmapCallback() {
                            @Override
                            public void onBitmap(Bitmap bitmap) {
                                placeMarker.setBitmap(bitmap);
                                marker.setTag(placeMarker);

                                focusMarker(marker, isUserSelected, isMarkerSelected);
                            }

                            @Override
                            public void onFailure(String message) {
                                // A failed photo load still focuses the marker, just without an
                                // image.
                                focusMarker(marker, isUserSelected, isMarkerSelected);
                            }
                        });
                    } else {

                        focusMarker(marker, isUserSelected, isMarkerSelected);

                    }
                }

            } else {

                focusMarker(marker, isUserSelected, isMarkerSelected);

            }
        }

    }

    /**
     * Shows the info window and moves the camera without animation. The two flags decide whether
     * the list and activityIndex follow.
     */
    private void focusMarker(Marker marker, boolean isUserSelected, boolean isMarkerSelected) {
        // focus marker
        marker.showInfoWindow();
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));

        // scroll to the marker's card
        PlaceMarker placeMarker = (PlaceMarker) marker.getTag();
        if (placeMarker != null) {
            // Set only for map taps; selections that start from the list pass false, so they do
            // not scroll the list again.
            if (isMarkerSelected) {
                viewBinding.slideshowList.smoothScrollToPosition(ActivityCardBinder.indexOfMarker(marker));
            }

            if (isUserSelected) {
                // Marker numbers start at 1, so marker 3 becomes activity index 2.
                activityIndex = placeMarker.getIndex() - 1;

                scrollToActivityIndex(activityIndex);

                showActivityName(activityIndex);
            }
        }
    }

    /**
     * Starts the progress bar and the step timer together, with a fresh five-second window.
     */
    private void startAutoAdvance() {
        autoPlaying = true;
        userInteracting = false;

        // start linear progress
        startProgressAnimation();

        // reinitialize handler
        initAutoAdvanceTimer();
    }

    /**
     * Sets userInteracting so that any progress runnable still queued exits at its next tick.
     */
    private void stopAutoAdvance() {
        viewBinding.slideshowPlayButton.setImageResource(2131231962);

        if (autoPlayHandler != null) {
            autoPlayHandler.removeCallbacksAndMessages(null);
        }
        autoPlaying = false;
        userInteracting = true;
        viewBinding.slideshowProgress.setVisibility(View.GONE);
    }

    /**
     * Resets both weights, so the filled part starts empty and the remaining part takes the full
     * width.
     */
    private void startProgressAnimation() {
        progressMillis = 0;

        LinearLayout.LayoutParams filledParams = (LinearLayout.LayoutParams) viewBinding.slideshowProgressFilled.getLayoutParams();
        filledParams.weight = 0f;
        LinearLayout.LayoutParams remainingParams = (LinearLayout.LayoutParams) viewBinding.slideshowProgressRemaining.getLayoutParams();
        remainingParams.weight = 1f;

        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }

        progressHandler = new Handler(Looper.getMainLooper());
        progressHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!autoPlaying || userInteracting) return;

                // Example: after 2100 ms the filled weight is 2100/4200 = 0.5. Ticks stop once
                // 5000 ms is reached.
                progressMillis += 100;
                if (progressMillis < 5000) {
                    progressHandler.postDelayed(this, 100);
                    GroupUtils.animateWeights((float) progressMillis / (5000 - 800), viewBinding.slideshowProgressFilled, viewBinding.slideshowProgressRemaining, 90);
                }
            }
        }, 100);
    }

    /**
     * Also moves activityIndex to the shown activity, which is how scroll and marker selections
     * update the index.
     */
    private void showActivityName(int index) {
        viewBinding.slideshowActivityText.setText(dayPlan.getActivity(index).name);
        viewBinding.slideshowActivityText.requestLayout();

        if (activityIndex != index) {
            activityIndex = index;
        }
    }

    /**
     * Used when the day has no route: draws the stay marker and straight numbered markers without
     * route lines, then fits the camera to them.
     */
    private void showDayOverview() {
        int dayNumber = dayPlan.getDayNumber();
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        ItineraryBuilder.Trip.Stop stay = dayPlan.getStay();
        Marker stayMarker = googleMap.addMarker(
                ActivityCardBinder.buildMarkerOptions(stay).snippet("Leave by: " + TimeFormatter.formatTime(tripData.getPlan().getDayPlan(dayNumber).getDayStartMillis())));
        // The "stay-location" tag is what isStayLocationMarker looks for.
        stayMarker.setTag("stay-location");
        markerList.add(stayMarker);

        boundsBuilder.include(stay.getLocation());

        //add numbered markers
        if (dayPlan.getActivityCount() > 0) {
            for (int i = 0; i < dayPlan.getActivityCount(); i++) {
                Itinerary.Activity2 activity = dayPlan.getActivity(i);
                boundsBuilder.include(activity.location);

                ActivityCardBinder.addNumberedMarkerFromPrevious(this, googleMap, dayPlan, i + 1, markerList);
            }

            // Fits all points with 48 dp padding; a day without activities is shown at zoom 10
            // around the stay instead.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), AppUtils.dpToPx(48)));
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(stay.getLocation(), 10f));
        }
    }

    /**
     * Runs on the UI thread because route results can arrive on another thread.
     */
    private void rebuildMapMarkers() {
        runOnUiThread(() -> {
            int dayNumber = dayPlan.getDayNumber();
            Itinerary.DayPlan.Route route = dayPlan.getRoute();
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

            if (markerList != null) markerList.clear();

            // A new list replaces the old one, so only markers added by this call are selected
            // afterwards.
            markerList = new ArrayList<>();

            if (route == null) {

                showDayOverview();

                return;
            }

            List<PolylineOptions> polylines = route.getPolylines();
            //add route polylines
            for (PolylineOptions mapPoint : polylines) {
                googleMap.addPolyline(mapPoint);
            }

            List<LatLng> points = route.getPoints();

            int index = 0;
            for (LatLng point : points) {

                // stop after the last activity
                if (((index - 1) == dayPlan.getActivityCount())) {
                    break;
                }

                boundsBuilder.include(point);

                // The stay marker goes into the list first, which onDayPlanClicked relies on.
                if (index == 0) {
                    Marker stayMarker = googleMap.addMarker(
                            ActivityCardBinder.buildMarkerOptions(dayPlan.getStay()).snippet(
                                    "Leave by: " + TimeFormatter.formatTime(tripData.getPlan().getDayPlan(dayNumber).getDayStartMillis())));
                    stayMarker.setTag("stay-location");

                    markerList.add(stayMarker);
                } else {
                    //create marker for activities
                    ActivityCardBinder.addNumberedMarkerFromPrevious(this, googleMap, dayPlan, index, markerList);
                }

                index++;
            }

            // Without activities, only the stay point is in the bounds, so the camera zooms to it
            // instead.
            if (dayPlan.getActivityCount() > 0) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), AppUtils.dpToPx(48)));
            } else {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(dayPlan.getStay().getLocation(), 15f));
            }
        });
    }

    /**
     * Expects googleMap to be ready. Clearing the map removes the old markers and lines, and the
     * new ones appear when the route listener calls onLoaded.
     */
    public void showDayPlan(int dayNumber, boolean hasActivities) {
        showLoading("Preparing Day Plan " + dayNumber);

        viewBinding.slideshowDayText.setText("Day " + dayNumber);
        dayPlan = tripData.getPlan().getDayPlan(dayNumber);
        viewBinding.slideshowDateText.setText(dayPlan.getLongDateText());

        googleMap.clear();

        DayPlanLoadListener loadListener = new DayPlanLoadListener(this, hasActivities);

        // DayPlanLoadListener recreates the adapter and redraws the markers whether the request
        // succeeds or fails.
        dayPlan.requestRoute(loadListener);

        // reset activity index
        activityIndex = 0;

        // show first activity item on box
        if (dayPlan.hasActivities()) {
            currentActivity = dayPlan.getActivity(activityIndex);

            viewBinding.slideshowActivityText.setText(currentActivity.name);
            viewBinding.slideshowActivityText.requestLayout();
        } else {
            currentActivity = null;
        }
    }

    /**
     * Used after the camera moves to lodging: it selects marker activityIndex + 1, which is the
     * stay marker when the index is -1.
     */
    static class ShowNextActivityCallback implements GoogleMap.CancelableCallback {
        final LoadTripMapViewActivity activity;
        ShowNextActivityCallback(LoadTripMapViewActivity activity) { this.activity = activity; }

        @Override
        public void onFinish() {
            // show the stayLocation info window
            activity.selectActivityMarker(activity.activityIndex+1);
        }

        @Override
        public void onCancel() { }

    }

    /**
     * Reports the result of a route request. Every path ends in onLoaded, so the list and markers
     * are always rebuilt.
     */
    static class DayPlanLoadListener implements ItineraryBuilder.ResultListener {
        final LoadTripMapViewActivity activity;
        final boolean notifyRemoved;

        DayPlanLoadListener(LoadTripMapViewActivity activity, boolean notifyRemoved) {
            this.activity = activity;
            this.notifyRemoved = notifyRemoved;
        }

        @Override
        public void onResult(boolean success) {
            activity.runOnUiThread(() -> {
                if (success) {
                    onLoaded();
                } else {
                    // A failed request that still produced a route reschedules the day for travel
                    // time and saves it if any activities were dropped.
                    if (activity.dayPlan.getRoute() != null) {
                        int removed = activity.dayPlan.rescheduleForTravelTime();
                        if (removed > 0) {
                            AppDatabase.DayDao.saveDays(activity.tripData.getTripId(), activity.dayPlan);
                            if (notifyRemoved) {
                                // Example: 1 gives "1 activity", and 3 gives "3 activities".
                                String plural = removed == 1 ? "y" : "ies";
                                SnackbarUtils.showShortSnackbar(activity,
                                        removed + " activit" + plural + " outside time-limit have been removed");
                            }
                            onLoaded();
                        } else {
                            onLoaded();
                        }
                    } else {
                        onLoaded();
                    }
                }
            });
        }
        @Override
        public void onFailure(String errorMessage) {
            // Even on failure, onLoaded still rebuilds the list, redraws the markers and hides the
            // loading overlay.
            activity.runOnUiThread(this::onLoaded);
        }

        private void onLoaded() {
            activity.createDayAdapter();
            activity.rebuildMapMarkers();
            activity.hideLoading();
        }
    }
}
