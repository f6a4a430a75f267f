/*
 * Runs a trip's day-by-day screen by binding an itinerary to a RecyclerView through
 * TripPlanViewAdapter, keeping a Google map in step with the day in view, and wiring the header
 * buttons, step indicators and trip note dialog. setLoadingCallback must come before bindTrip or
 * setupAdapter, which call the callback at once. When scrolling settles, updateCurrentDay reads
 * the day from the first visible item and refreshes the header; if the day changed, it calls
 * selectDay, which clears the map and schedules a delayed redraw of that day's markers, route and
 * camera. mapMarkers is the shared record of drawn markers, searched when a place is updated,
 * zoomed or tapped. The orientation, read once from preferences, chooses between position-based
 * vertical scrolling and one-item-per-day horizontal paging.
 */
package com.dramevio.travelace.ui;

import app.adapters.TripCardAdapter;
import app.adapters.TripPlanViewAdapter;

import app.database.AppDatabase;

import app.dialog.NoteEditDialog;

import app.itinerary.Itinerary;
import app.itinerary.ItineraryBuilder;

import app.travel.PrefsUtils;
import app.travel.CenteringScroller;

import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.SnackbarUtils;
import app.util.TripActions;
import app.util.GroupUtils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.CustomMapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.layer_net.stepindicator.StepIndicator;

import androidx.activity.result.ActivityResultLauncher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

public class TripDayPresenter implements TripCardAdapter.ItemActionListener {

    private final Activity activity;
    private final ActivityResultLauncher loader;
    private final CustomMapView mapView;

    /**
     * A stored preference of "0" gives VERTICAL and any other value gives HORIZONTAL; being a
     * final field initialiser, it is read once per presenter.
     */
    private final TripActions.Orientation orientation = PrefsUtils.TripViewingOptions.getOrientationViewingOptions().equals("0") ? TripActions.Orientation.VERTICAL : TripActions.Orientation.HORIZONTAL;

    private final ImageView noteIcon;
    private final Button reloadButton;
    private final Button expandButton;
    private final Button collapseButton;
    private final TextView locationLabel;

    private final StepIndicator stepIndicator;
    /**
     * Not final because horizontal mode removes this view and sets it to null; every later use
     * checks for null first.
     */
    private VerticalStepIndicator verticalStepIndicator;

    private final RecyclerView recyclerView;

    private final TextView activityCountText;
    private final TextView averageText;
    private final TextView extraInfoText;
    private final TextView visitedText;
    private final View visitedBar;
    private final View unvisitedBar;

    private final TextView titleText;
    private final TextView dayTitleText;

    private final ImageView previousDayButton;
    private final ImageView nextDayButton;

    private final TripCardAdapter.RouteListener tripCallback;

    private final TripCardAdapter.DurationListener itemCallback;

    /**
     * Package-visible so that PreloadLayoutManager can read its item count; bindTrip and
     * setupAdapter each replace it with a new adapter.
     */
    TripPlanViewAdapter adapter;

    private ItineraryBuilder builder;

    /**
     * Written by PreloadLayoutManager after its first layout; nothing here sets it back to false.
     */
    boolean layoutDone = false;

    /**
     * Holds the pending map-fit task so that a newer selectDay can cancel it before it runs.
     */
    private Handler handler;

    /**
     * Stays null until the getMapAsync callback in initMap delivers the map.
     */
    private GoogleMap googleMap;

    /**
     * Markers drawn for the day being shown; buildRouteBounds empties it before adding new ones.
     */
    private final List mapMarkers = new ArrayList();

    ActivityCardBinder.RouteStatusListener loadingCallback;

    /**
     * Starts at 1 and is reassigned only in updateCurrentDay, when a settled scroll lands on a
     * different day.
     */
    private int currentDay = 1;

    /**
     * Upper bound for the next-day button, taken from the itinerary in bindTrip.
     */
    private int lastDayNumber;

    /**
     * Finds every header view inside the given group, so the layout must contain those ids. It
     * also attaches a scroll listener that splits work between live scrolling and the settled
     * state.
     */
    public TripDayPresenter(
            Activity activity,
            ActivityResultLauncher loader,
            ViewGroup view,
            CustomMapView mapView,
            TripCardAdapter.DurationListener itemCallback,
            TripCardAdapter.RouteListener tripCallback
    ) {
        this.activity = activity;
        this.loader = loader;
        this.mapView = mapView;
        this.noteIcon = (ImageView) view.findViewById(R.id.trip_view_add_note);
        this.reloadButton = (Button) view.findViewById(R.id.trip_view_reload);
        this.expandButton = (Button) view.findViewById(R.id.trip_view_show);
        this.collapseButton = (Button) view.findViewById(R.id.trip_view_hide);
        this.locationLabel = (TextView) view.findViewById(R.id.trip_view_location_label);
        this.stepIndicator = (StepIndicator) view.findViewById(R.id.trip_view_steps);
        this.verticalStepIndicator = (VerticalStepIndicator) view.findViewById(R.id.trip_view_day_plan_steps);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.trip_view_list);
        this.activityCountText = (TextView) view.findViewById(R.id.trip_view_activity_count);
        this.averageText = (TextView) view.findViewById(R.id.trip_view_avg_activities);
        this.extraInfoText = (TextView) view.findViewById(R.id.trip_view_time_zone);
        this.visitedText = (TextView) view.findViewById(R.id.trip_view_visited_count);
        this.visitedBar = view.findViewById(R.id.trip_view_visited_route);
        this.unvisitedBar = view.findViewById(R.id.trip_view_unvisited_route);
        this.titleText = (TextView) view.findViewById(R.id.trip_view_title);
        this.dayTitleText = (TextView) view.findViewById(R.id.trip_view_date_range);
        this.previousDayButton = (ImageView) view.findViewById(R.id.trip_view_previous);
        this.nextDayButton = (ImageView) view.findViewById(R.id.trip_view_next);
        this.itemCallback = itemCallback;
        this.tripCallback = tripCallback;

        // Horizontal mode has no per-day vertical indicator, so the view is detached from its
        // parent and the field is cleared.
        if (orientation == TripActions.Orientation.HORIZONTAL) {
            GroupUtils.removeFromParent(verticalStepIndicator);

            verticalStepIndicator = null;
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);

                // Only a settled scroll may change currentDay and redraw the map.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateCurrentDay(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // During vertical movement only the header follows the list; scrolls with a dy of
                // zero do nothing here.
                if (dy != 0) {
                    updateCurrentDay(false);
                }
            }
        });
    }

    /**
     * Needs a ready googleMap because it does not check for null. The String tag keeps this marker
     * from matching the PlaceMarker check in findMarkerForPlace. The stay's location is returned
     * so callers can centre the camera on it or add it to bounds.
     */
    private LatLng addStayMarker(ItineraryBuilder.Trip.Stop stay) {
        Marker m = googleMap.addMarker(ActivityCardBinder.buildMarkerOptions(stay));

        m.setTag("stay-location");

        mapMarkers.add(m);

        return stay.getLocation();
    }

    /**
     * Does nothing before the map is ready. Otherwise it animates to the place at zoom 13 and,
     * once the animation finishes, passes the matching marker to AnalyticsTracker.showMarkerInfo.
     */
    private void zoomToPlace(Itinerary.Activity2 place) {
        if (googleMap == null) {
            return;
        }

        googleMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(place.location, 13),
                new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        // The lookup runs when the animation finishes, so it sees any markers
                        // redrawn in the meantime.
                        Marker marker = findMarkerForPlace(mapMarkers, place);

                        if (marker != null) {
                            AnalyticsTracker.showMarkerInfo(googleMap, marker);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                }
        );
    }

    /**
     * Prefers the first fully visible item and falls back to a partly visible one when none fits
     * whole, for example an item taller than the list. It can still return NO_POSITION for an
     * empty list. It assumes the layout manager is a LinearLayoutManager.
     */
    private int findFirstVisibleItem() {
        int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

        if (index == RecyclerView.NO_POSITION) {
            index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }

        return index;
    }

    /**
     * Returns the first marker whose tag is a PlaceMarker whose item equals the place. If none
     * matches, it returns the list's first marker, or null only when the list is empty. With the
     * list [stay, A, B] and place C, the stay marker is returned.
     */
    public static Marker findMarkerForPlace(List mapMarkers, Itinerary.Activity2 place) {
        Iterator markers = mapMarkers.iterator();

        Marker marker;

        // The loop continues while the current marker does not match, so it exits on the first
        // match or when the markers run out.
        do {
            if (!markers.hasNext()) {
                return mapMarkers.isEmpty() ? null : (Marker) mapMarkers.get(0);
            }

            marker = (Marker) markers.next();
        } while (!(marker.getTag() instanceof PlaceInfoWindowAdapter.PlaceMarker) || !((PlaceInfoWindowAdapter.PlaceMarker) marker.getTag()).getItem().equals(place));

        return marker;
    }

    /**
     * Debounces map redraws: each call cancels the previous pending fit and posts a new one 1.5
     * seconds later on the main looper, so quick day changes end in one redraw, for the last day
     * chosen.
     */
    private void scheduleMapFit(Itinerary.DayPlan day) {
        if (handler != null) {
            // Passing null removes every pending callback and message from this handler, not just
            // one task.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        handler = new Handler(Looper.getMainLooper());

        handler.postDelayed(() -> {
            // A day with no activities shows only its stay, at zoom 10, with the location label
            // visible.
            if (!day.hasActivities()) {
                LatLng latLng = addStayMarker(day.getStay());

                AnalyticsTracker.moveCamera(
                        googleMap,
                        latLng,
                        10
                );

                locationLabel.setVisibility(View.VISIBLE);
            } else {
                // A day with activities gets its route and markers drawn, and the camera fits
                // their bounds with 48 dp of padding.
                LatLngBounds.Builder bounds = buildRouteBounds(day);

                AnalyticsTracker.moveCameraToBounds(
                        googleMap,
                        bounds.build(),
                        AppUtils.dpToPx(48)
                );

                locationLabel.setVisibility(View.GONE);
            }
        }, 1500);
    }

    /**
     * Draws the day onto the map and returns a bounds builder holding every point drawn, for the
     * camera fit. With route points, waypoint 0 gets the stay marker and later waypoints get the
     * number of their position. For example, waypoints [S, P1, P2] give a stay marker plus markers
     * 1 and 2. In that branch the bounds hold the waypoints, not the stay's own location.
     */
    private LatLngBounds.Builder buildRouteBounds(Itinerary.DayPlan day) {
        mapMarkers.clear();

        LatLngBounds.Builder bounds = new LatLngBounds.Builder();

        Itinerary.DayPlan.Route route = day.getRoute();
        ItineraryBuilder.Trip.Stop stay = day.getStay();

        if (route != null && route.hasPoints()) {
            // if the route was retrieved successfully
            // use the route's polyline and waypoints to
            // calculate the bounds so that the waypoints
            // are in view
            List<PolylineOptions> polylines = route.getPolylines();

            // render the polylines on to the map
            for (PolylineOptions polyline : polylines) {
                // Polylines are added straight to the map and are not kept in mapMarkers;
                // googleMap.clear() in selectDay removes them.
                googleMap.addPolyline(polyline);
            }

            List<LatLng> waypoints = route.getPoints();
            int index = 0;

            for (LatLng waypoint : waypoints) {
                // the first waypoint is the starting point of the
                // day's route, so it gets a stay marker instead of
                // a numbered marker

                if (index == 0) {
                    addStayMarker(stay);
                } else {
                    ActivityCardBinder.addNumberedMarker(
                            activity,
                            googleMap,
                            day,
                            waypoint,
                            index,
                            mapMarkers
                    );
                }

                // include the waypoint in the bounds
                // calculation to ensure it is in view
                index++;

                bounds.include(waypoint);
            }
        } else {
            // if the route is missing, fall back to the stay
            // location and the activity locations so they
            // are still shown on the map
            bounds.include(addStayMarker(stay));

            // number the activity markers based on the
            // activity's position in the day plan
            for (int i = 1; i <= day.getActivityCount(); i++) {
                ActivityCardBinder.addNumberedMarkerFromPrevious(
                        activity,
                        googleMap,
                        day,
                        i,
                        mapMarkers
                );

                // Marker numbers are 1-based while activity indexes are 0-based, so marker i uses
                // activity i - 1.
                bounds.include(day.getActivity(i - 1).location);
            }
        }

        return bounds;
    }

    /**
     * Does nothing until a builder is bound, for example after releaseMap. The title is formatted
     * HTML; flag 0 is the legacy parsing mode.
     */
    private void updateDayHeader(int day) {
        if (builder != null) {
            Itinerary.DayPlan plan = builder.getPlan().getDayPlan(day);

            dayTitleText.setText(Html.fromHtml(
                    "<b>Day " + day + "</b> <small><font color='#274694'>" + plan.getLongDateText() + "</font></small>",
                    0
            ));

            if (verticalStepIndicator != null) {
                // Posted to the indicator's queue and run later on the UI thread. The step count
                // is reset only when it differs, and the current activity is highlighted only on
                // today's plan.
                verticalStepIndicator.post(() -> {
                    if (verticalStepIndicator.getStepsCount() != plan.getActivityCount()) {
                        verticalStepIndicator.setStepsCount(plan.getActivityCount());
                    }

                    if (plan.isToday()) {
                        verticalStepIndicator.setHighlightedStep(plan.getCurrentActivityIndex());
                    } else {
                        verticalStepIndicator.clearHighlight();
                    }
                });
            }
        }
    }

    @Override
    public void onDayPlanUpdated(Itinerary.DayPlan day, Itinerary.Activity2 place) {
        // The header is refreshed even when the remaining arguments are null or the map is not
        // ready.
        updateHeader();

        if (day == null || place == null || googleMap == null) {
            return;
        }

        // remove the marker for the current place
        Marker oldMarker = findMarkerForPlace(mapMarkers, place);

        // findMarkerForPlace falls back to the first marker when there is no match, so the tag is
        // checked again here. Without that check an unrelated marker such as the stay marker could
        // be removed.
        if (oldMarker != null
                && oldMarker.getTag() instanceof PlaceInfoWindowAdapter.PlaceMarker
                && ((PlaceInfoWindowAdapter.PlaceMarker) oldMarker.getTag()).getItem().equals(place)) {
            oldMarker.remove();
        }

        // find the index for the place in the day plan
        int index = day.indexOfActivity(place.id);

        // re-add the updated marker for the place
        ActivityCardBinder.addNumberedMarker(activity, googleMap, day, place.location, index + 1, mapMarkers);

        // zoom to the updated place
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The zoom runs half a second later, and only if the activity is still alive.
            if (AppUtils.isActivityAlive(activity)) {
                zoomToPlace(place);
            }
        }, 500L);
    }

    @Override
    public void onActivityStarted(Itinerary.DayPlan day, int index) {
        // For a started activity at index i, the route item keyed by i + 1 is refreshed. With 4
        // activities and index 3 the check below fails and nothing is refreshed.
        int previous = index + 1;

        if (previous < day.getActivityCount()) {
            // find the route following the removed index
            int adapterIndex = adapter.getRouteIndex(day.getDayNumber(), previous);

            if (adapterIndex != RecyclerView.NO_POSITION) {
                // notify the adapter that its route item has
                // changed
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (AppUtils.isActivityAlive(activity)) {
                        // Runs 5 seconds later if the activity is still alive, with the started
                        // activity's id as the change payload. The adapter position was found when
                        // the task was posted.
                        adapter.notifyItemChanged(adapterIndex, day.getActivityAt(index).id);
                    }
                }, 5000L);
            }
        }
    }

    /**
     * Adds a second scroll listener with its own running total of dy: downward scrolls add to it,
     * upward scrolls subtract, and it is never reset. The button hides while moving once the total
     * passes 200. On any state change it is shown only if the list is idle and the total is over
     * 1500; otherwise it is hidden. A stop at 800 px leaves it hidden, and a stop at 1600 shows
     * it.
     */
    public void hideFabOnScroll(FloatingActionButton button) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            final int threshold = 200;
            int scrolledDistance = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrolledDistance += dy;

                if (dy != 0 && button.isShown() && scrolledDistance > threshold) {
                    button.hide();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolledDistance > 1500) {
                    button.show();
                } else {
                    button.hide();
                }

                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public CustomMapView getMapView() {
        return mapView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Starts the map one second later if the activity is still alive. MapView needs onCreate and
     * onResume forwarded before getMapAsync delivers a map.
     */
    public void initMap() {
        mapView.postDelayed(() -> {
            if (!AppUtils.isActivityAlive(activity)) {
                return;
            }

            mapView.onCreate(null);
            mapView.onResume();
            mapView.getMapAsync(g -> {
                googleMap = g;

                googleMap.setMapType(PrefsUtils.getMapType());
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.setOnMapClickListener(null);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.setMyLocationEnabled(false);
                googleMap.setInfoWindowAdapter(new PlaceInfoWindowAdapter(activity));
                // A tapped place marker scrolls the list to its activity: by place id when it has
                // one, otherwise by its 1-based marker index turned 0-based within currentDay.
                // Returning true consumes the click, so the map's default centering and info
                // window do not happen.
                googleMap.setOnMarkerClickListener(marker -> {
                    PlaceInfoWindowAdapter.PlaceMarker placeMarker = (PlaceInfoWindowAdapter.PlaceMarker) marker.getTag();

                    if (placeMarker != null) {
                        if (placeMarker.getItem().hasPlaceId()) {
                            scrollToPlace(placeMarker.getItem().placeId);
                        } else {
                            scrollToPosition(currentDay, placeMarker.getIndex() - 1);
                        }
                    }

                    return true;
                });
                // Runs on the first camera idle only and reads builder, so bindTrip must come before the
                // map is ready. A current day index of -1 falls back to day 1; with no current
                // activity, the next one is used.
                googleMap.setOnCameraIdleListener(() -> {
                    googleMap.setOnCameraIdleListener(null);

                    int day = builder.getPlan().getCurrentDayIndex();

                    if (day == -1) {
                        selectDay(1);

                        updateDayHeader(1);

                        return;
                    }

                    // In horizontal mode, a later day is paged into view before scrolling to its
                    // activity.
                    if (orientation == TripActions.Orientation.HORIZONTAL && day > 1) {
                        scrollToDay(day);
                    }

                    int index = builder.getPlan().getCurrentDayPlan().getCurrentActivityIndex();

                    if (index == -1) {
                        index = builder.getPlan().getCurrentDayPlan().indexOfNextActivity();
                    }

                    scrollToPosition(day, index);

                    // For day 1 the scroll does not change currentDay, which starts at 1, so
                    // updateCurrentDay would not call selectDay; it is called here directly.
                    if (day == 1) {
                        selectDay(1);

                        updateDayHeader(1);
                    }
                });
            });
        }, 1000L);
    }

    /**
     * After the builder is dropped, updateDayHeader and selectDay do nothing until bindTrip runs
     * again.
     */
    public void releaseMap() {
        mapView.onDestroy();

        builder = null;
    }

    /**
     * Rebuilds the adapter from the current builder and attaches it. Five seconds later it ends
     * the loading state whether or not PreloadLayoutManager has already done so.
     */
    public void setupAdapter() {
        loadingCallback.onMessage("Loading Trip...");

        adapter = new TripPlanViewAdapter(
                activity,
                loader,
                recyclerView,
                builder,
                orientation,
                tripCallback,
                itemCallback,
                this,
                loadingCallback
        );

        recyclerView.setAdapter(adapter);

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            loadingCallback.onComplete();
        }, 5000L);
    }

    public void refreshDay(Itinerary.DayPlan day) {
        adapter.updateDayPlan(day);
    }

    /**
     * The parameter shadows the currentDay field. In vertical mode, -1 targets the day's start and
     * activity p targets start + 3 + 2p: with start 10 and activity 2 the target is 17. In
     * horizontal mode the adapter selects the activity within its day.
     */
    public void scrollToPosition(int currentDay, int position) {
        recyclerView.postDelayed(() -> {
            if (orientation == TripActions.Orientation.VERTICAL) {
                int start = adapter.findDayStartPosition(currentDay);
                int offset = (position == -1) ? 0 : (3 + (position * 2));
                int target = start + offset;

                new CenteringScroller(recyclerView).scrollToCenter(target);
            } else {
                adapter.setSelection(currentDay, position);
            }
        }, 100);
    }

    /**
     * Vertical mode centres the activity's adapter position and skips ids not found. Horizontal
     * mode keeps one item per day, so day N is at position N - 1, and it scrolls only when that
     * day is not already currentDay.
     */
    public void scrollToPlace(String placeId) {
        CenteringScroller scroller = new CenteringScroller(recyclerView);

        recyclerView.postDelayed(() -> {
            if (orientation == TripActions.Orientation.VERTICAL) {
                int position = adapter.findActivityIndex(placeId);

                if (position != RecyclerView.NO_POSITION) {
                    scroller.scrollToCenter(position);
                }
            } else {
                int day = adapter.findDayNumberForActivity(placeId);

                if (currentDay != day) {
                    scroller.scrollToCenter(day - 1);
                }
            }
        }, 100);
    }

    /**
     * The step indicator is set from the target day. currentDay changes only in
     * updateCurrentDay after the scroll settles.
     */
    public void scrollToDay(int day) {
        // Vertical mode scrolls to the day's first adapter position; horizontal mode scrolls to
        // position N - 1, so day 3 goes to position 2. The indicator below is updated at once,
        // before the 200 ms delayed scroll.
        CenteringScroller scroller = new CenteringScroller(recyclerView);

        recyclerView.postDelayed(() -> {
            if (orientation == TripActions.Orientation.VERTICAL) {
                scroller.scrollToCenter(adapter.findDayStartPosition(day));
            } else {
                scroller.scrollToCenter(day - 1);
            }
        }, 200);

        // A hidden indicator is not updated here; the day-title handler sets its position before
        // showing it.
        if (stepIndicator.isShown()) {
            stepIndicator.setCurrentStepPosition(day - 1);
        }
    }

    public void setLoadingCallback(ActivityCardBinder.RouteStatusListener loadingCallback) {
        this.loadingCallback = loadingCallback;
    }

    /**
     * Sizes the visited and unvisited bars by linear weight and returns the total activity count
     * for the header. With 3 of 12 visited the weights are 0.25 and 0.75 and the text reads "3/12
     * places visited".
     */
    public int updateTripStats() {
        Itinerary plan = builder.getPlan();

        int total = plan.countActivities();
        int visited = plan.countVisited();

        // With no activities the ratio would be 0/0, which gives NaN as a float, so fixed weights
        // of 0 and 1 are used instead.
        if (total == 0) {
            visitedText.setText("No activities have been added yet");

            GroupUtils.setLinearWeight(visitedBar, 0f);
            GroupUtils.setLinearWeight(unvisitedBar, 1f);
        } else {
            float visitedProgress = (visited / (float) total);

            GroupUtils.setLinearWeight(visitedBar, visitedProgress);
            GroupUtils.setLinearWeight(unvisitedBar, 1f - visitedProgress);

            visitedText.setText(visited + "/" + total + " places visited");
        }

        return total;
    }

    public void refreshPlace(Itinerary.Activity2 place) {
        adapter.refreshActivity(place);
    }

    public void refreshDayItem(Itinerary.DayPlan day) {
        adapter.refreshDay(day);
    }

    /**
     * Needs both the map and a bound builder. runOnUiThread clears the map at once on the UI
     * thread and posts the clear from other threads. The redraw follows 1.5 seconds later through
     * scheduleMapFit.
     */
    public void selectDay(int number) {
        if (googleMap != null && builder != null) {
            activity.runOnUiThread(() -> googleMap.clear());

            scheduleMapFit(builder.getPlan().getDayPlan(number));
        }
    }

    @Override
    public void onActivityClicked(Itinerary.Activity2 activity) {
        zoomToPlace(activity);
    }

    /**
     * Stores the builder, builds the adapter and wires every header control. The layout manager
     * and adapter are attached in a posted task. This must run after setLoadingCallback, and
     * before the map's first camera idle, which reads the builder.
     */
    public void bindTrip(ItineraryBuilder builder) {
        loadingCallback.onMessage("Loading Trip...");

        this.builder = builder;

        Itinerary trip = builder.getPlan();

        lastDayNumber = trip.getLastDayNumber();

        adapter = new TripPlanViewAdapter(
                activity,
                loader,
                recyclerView,
                builder,
                orientation,
                tripCallback,
                itemCallback,
                this,
                loadingCallback
        );

        // The dialog's result replaces tripName in memory in every case. A trip id of -1 skips the
        // database write.
        noteIcon.setOnClickListener(v -> {
            NoteEditDialog.newInstance(
                    "Trip Note",
                    trip.tripName,
                    notes -> {
                        if (trip.id != -1L) {
                            AppDatabase.TripPlanDao.setNotes(trip.id, notes);
                        }

                        trip.tripName = notes;
                    }
            ).show(((FragmentActivity) activity).getSupportFragmentManager(), "Add Note Dialog");
        });

        // Redraws the current day on demand; onRoutesUpdated shows this button when routes change
        // after their first load.
        reloadButton.setOnClickListener(v -> {
            selectDay(currentDay);

            reloadButton.setVisibility(View.GONE);
        });

        collapseButton.setOnClickListener(v -> {
            TransitionManager.beginDelayedTransition(GroupUtils.findContentView(activity));

            mapView.setVisibility(View.GONE);
            collapseButton.setVisibility(View.GONE);
            expandButton.setVisibility(View.VISIBLE);
        });

        // INVISIBLE keeps the expand button's layout space, while the collapse handler uses GONE.
        expandButton.setOnClickListener(v -> {
            TransitionManager.beginDelayedTransition(GroupUtils.findContentView(activity));

            mapView.setVisibility(View.VISIBLE);
            collapseButton.setVisibility(View.VISIBLE);
            expandButton.setVisibility(View.INVISIBLE);
        });

        previousDayButton.setOnClickListener((v) -> {
            // Day 1 is the lower bound, so stepping back from it only shows a snackbar.
            if (currentDay == 1) {
                SnackbarUtils.showShortSnackbar(activity, "No more day plans");
            } else {
                scrollToDay(currentDay - 1);
            }
        });

        nextDayButton.setOnClickListener((v) -> {
            // A currentDay of -1 jumps straight to day 2; otherwise lastDayNumber is the upper
            // bound.
            if (currentDay == -1) {
                scrollToDay(2);
            } else {
                if (currentDay == lastDayNumber) {
                    SnackbarUtils.showShortSnackbar(activity, "No more day plans");
                } else {
                    scrollToDay(currentDay + 1);
                }
            }
        });

        // One step for each day plan in the itinerary.
        stepIndicator.setStepsCount(builder.getPlan().getDayPlanCount());

        dayTitleText.setOnClickListener((v) -> {
            if (stepIndicator.isShown()) {
                stepIndicator.setVisibility(View.GONE);
            } else {
                // Trips with fewer than two day plans never show the step indicator.
                if (trip.getDayPlanCount() < 2) {
                    return;
                }

                // Synced before showing because scrollToDay skips the indicator while it is
                // hidden.
                stepIndicator.setCurrentStepPosition(currentDay - 1);

                TransitionManager.beginDelayedTransition(GroupUtils.findContentView(activity));

                stepIndicator.setVisibility(View.VISIBLE);
            }
        });

        // Steps are 0-based and days are 1-based, so step 0 opens day 1.
        stepIndicator.setOnClickListener((StepIndicator.OnClickListener) step -> scrollToDay(step + 1));

        if (verticalStepIndicator != null) {
            verticalStepIndicator.setOnClickListener((VerticalStepIndicator.OnStepClickListener) index -> {
                scrollToPosition(currentDay, index);

                recyclerView.postDelayed(() -> {
                    // The zoom waits one second, after the 100 ms delayed scroll. The activity is
                    // looked up in currentDay as it is when the zoom runs.
                    zoomToPlace(trip.getDayPlan(currentDay).getActivityAt(index));
                }, 1000);
            });
        }

        // Posted to the list's queue. The layout manager is created here because
        // PreloadLayoutManager reads the adapter assigned earlier in this method.
        recyclerView.post(() -> {
            // update the trip header details
            updateHeader();

            // set the layout manager to our custom layout
            // manager for preloading items into view
            recyclerView.setLayoutManager(new PreloadLayoutManager(this, activity));
            recyclerView.setAdapter(adapter);

            // cache only a few items
            recyclerView.setItemViewCacheSize(3);
            recyclerView.setHasFixedSize(false);

            // remove the default recyclerview animator
            recyclerView.setItemAnimator(null);

            // select the day of the first visible item
            updateCurrentDay(true);
        });
    }

    /**
     * Needs a bound builder. When the visited bar view is absent from the layout, the total is
     * counted without touching the progress views.
     */
    public void updateHeader() {
        int totalActivities = visitedBar == null
                ? builder.getPlan().countActivities()
                : updateTripStats();

        titleText.setText(
                Html.fromHtml(
                        "<b>" + builder.getTrip().getDateRangeLabel() + "</b>, <small>" + builder.getTripTitle() + "</small>"
                )
        );

        activityCountText.setText(totalActivities + " activities (" + builder.getPlan().getTotalDurationText() + ")");
        averageText.setText(builder.getPlan().averageActivitiesPerDay() + " average activities per day");

        // The time-zone line is hidden entirely when the trip has none, rather than left empty.
        if (builder.hasTimeZone()) {
            extraInfoText.setText(builder.getTimeZoneLabel());
            extraInfoText.setVisibility(View.VISIBLE);
        } else {
            extraInfoText.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while no item is visible. The header always follows the first visible item, but
     * currentDay and the map change only when scrolled is true and the day differs. This keeps
     * scrolling in progress from triggering map redraws.
     */
    public void updateCurrentDay(boolean scrolled) {
        // determine the current visible item and its day
        int position = findFirstVisibleItem();

        if (position != RecyclerView.NO_POSITION) {
            // get the current day and
            // update the current position of the step indicator
            int day = adapter.getDayNumberAtPosition(position);

            if (verticalStepIndicator != null) {
                verticalStepIndicator.post(() -> {
                    // Runs later on the indicator's queue with the position captured now. With 2
                    // day plans before it, the indicator moves to position 3.
                    int daySteps = adapter.countDayPlansBefore(position);
                    verticalStepIndicator.setCurrentStepPosition(daySteps + 1);
                });
            }

            updateDayHeader(day);

            if (scrolled && currentDay != day) {
                currentDay = day;

                selectDay(currentDay);
            }
        }
    }

    @Override
    public void onDayPlanClicked(Itinerary.DayPlan day) {
        // Zooms to the day's stay at zoom 13, then passes the list's first marker to
        // showMarkerInfo. After buildRouteBounds that first entry is the stay marker, which is
        // always added first.
        if (googleMap != null) {
            googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(day.getStay().getLocation(), 13),
                    new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            if (!mapMarkers.isEmpty()) {
                                AnalyticsTracker.showMarkerInfo(googleMap, (Marker) mapMarkers.get(0));
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    }
            );
        }
    }

    @Override
    public void onRoutesUpdated(Itinerary.DayPlan day, boolean first) {
        // The first route result for a day redraws the map at once. Later results only reveal the
        // reload button, so the map is redrawn when the user asks.
        if (first) {
            selectDay(day.getDayNumber());
        } else {
            reloadButton.setVisibility(View.VISIBLE);
        }
    }
}
