/*
 * Shows one day of a trip plan as a vertical list and draws the same day on the host activity's
 * map. The list holds a lodging node, then a travel node and an activity node for each activity,
 * then an end-of-day node. onCreate loads PlanData and the DayPlan from the arguments.
 * onCreateView calls loadRoute, whose callback draws the map and posts buildActivityViews, which
 * in turn posts createActivityViews. Edits change dayPlan and then go through recalculateRoute and
 * saveAndRedraw, which persist the day and rebuild both map and list. insertIndex and
 * replacedPlaceId carry picker context from a menu action to onActivityResult, and every progress
 * and map call casts the host to LoadTripDayViewActivity.
 */
package com.dramevio.travelace.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import c2.f_2;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.LoadTripDayViewActivity;
import com.dramevio.travelace.activities.LocationViewerActivity;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;
import com.dramevio.travelace.activities.ReplaceDayActivityActivity;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.business.adapters.TripViewController;
import com.dramevio.travelace.dialogs.InsertDayActivityDialog;
import com.dramevio.travelace.dialogs.JournalEntryEditorDialog;
import com.dramevio.travelace.dialogs.RouteDirectionsViewerDialog;
import com.dramevio.travelace.dialogs.TimeEditorDialog;
import com.dramevio.travelace.ui.MapMarkerTags;
import com.dramevio.travelace.ui.PlaceCardUtils;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import models.Accommodation;
import models.PlanData;
import models.TripPlan;
import models.TripPlan.DayActivity;
import models.TripPlan.DayPlan;
import models.TripPlan.DayPlan.RouteInfo;

import utils.AdUtils;
import app.util.TimeFormatter;
import app.util.AlertHelper;
import app.util.AnalyticsTracker;
import util.TripFileIo;
import app.util.TripActions;
import app.util.SnackbarUtils;
import app.util.GroupUtils;
import utils.ViewUtils2;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import app.travel.PrefsUtils;

import database.Checklists;

import app.imagery.PlacesHelper;

import widgets.OptionsPopupMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import utils.ListAnimator;

/**
 * Implements the journal entry listener: onSaveEntry stores an entry and copies its photo, and
 * onEditingFinished does nothing.
 */
public class DayViewFragment extends Fragment implements JournalEntryEditorDialog.JournalEntryListener {
    private ViewGroup rootView;
    private ViewGroup containerView;
    /**
     * Receives journal photo and journal edit requests from the activity nodes and the popup menu;
     * it is assigned only by newInstance, never from the saved arguments.
     */
    private TripViewController.JournalListener journalListener;
    /**
     * Created in onCreate from the tripPlanId argument and used for trip info, trip id and the
     * whole trip plan.
     */
    private PlanData planData;
    /**
     * The day being shown; removeActivity and removePlace reassign it from the trip plan after a
     * removal.
     */
    private DayPlan dayPlan;
    /**
     * Glide bitmap request scoped to this fragment's lifecycle, used to load the accommodation
     * photo in the lodging node.
     */
    private com.bumptech.glide.RequestBuilder<Bitmap> bitmapRequest;
    private String tripName;
    /**
     * Position picked in the insert dialog; onActivityResult reads it for request 5000, and
     * scrollToInserted reads it for custom activities.
     */
    private int insertIndex;
    /**
     * Static, so it is shared by every instance: only the first fitMapToBounds in the process
     * jumps the camera, and all later ones animate it.
     */
    private static boolean mapCameraInitialized = false;
    /**
     * Forwards progress from PlaceCardUtils instant-replace work to the host's progress display.
     */
    private PlaceCardUtils.Callbacks progressCallbacks;
    /**
     * Bound by ButterKnife in onCreateView; map marker clicks and the scroll helpers move it to
     * bring a node into view.
     */
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Parent of every node built in createActivityViews; the scroll, journal and expense helpers
     * depend on the order of its children.
     */
    @BindView(R.id.ll_dayTripActivitiesContainer)
    LinearLayout ll_dayTripActivitiesContainer;

    @BindView(R.id.adView)
    AdView adView;

    /**
     * Rebuilt by drawMap; index 0 is the lodging marker, and zoomToActivity reads activity i at
     * index i + 1.
     */
    private List<com.google.android.gms.maps.model.Marker> markers;
    /**
     * Place id saved by replaceActivity and consumed when the replace picker returns request code
     * 1000.
     */
    private String replacedPlaceId;

    /**
     * Puts the trip id and day number in the arguments so onCreate can load the plan; the listener
     * cannot go in a Bundle, so it is set on the field directly.
     */
    public static DayViewFragment newInstance(long tripPlanId, int dayNum, TripViewController.JournalListener journalListener) {
        DayViewFragment fragment = new DayViewFragment();
        Bundle b = new Bundle();
        b.putLong("tripPlanId", tripPlanId);
        b.putInt("dayPlanNum", dayNum);
        fragment.setArguments(b);
        fragment.journalListener = journalListener;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle arguments = getArguments();

            // Loads only when planData is still null, so a second onCreate on the same instance
            // keeps the plan it already has.
            if (planData == null) {
                long tripPlanId = arguments.getLong("tripPlanId");
                planData = new PlanData(tripPlanId);
                // The dayPlanNum argument picks which day of the loaded trip plan this fragment
                // shows.
                dayPlan = planData.getTripPlan().getDayPlan(arguments.getInt("dayPlanNum"));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //inflate layout
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_day_view, container, false);
        // Binding must come before any use of scrollView, adView or the activity container below.
        ButterKnife.bind(this, rootView);
        GroupUtils.applyStyle(rootView);

        // The progress shown here is hidden again in buildActivityViews, once the route callback
        // has fired.
        showProgress("Preparing Trip. Please wait...");

        //get a glide request from this fragment
        bitmapRequest = Glide.with(this).asBitmap();

        loadRoute();

        // Turns off nested scrolling, so this scroll view does not dispatch nested scroll events
        // to its parents.
        ViewCompat.setNestedScrollingEnabled(scrollView, false);

        // Kept as the inflation parent for buildActivityViews and createActivityViews.
        containerView = container;

        progressCallbacks = new PlaceCardUtils.Callbacks() {
            @Override
            public void onProgress(String message) {
                showProgress(message);
            }

            @Override
            public void onFinished() {
                hideProgress();
            }
        };

        AdUtils.loadAd(adView);

        // getTripName loads and caches the trip name here, before the view is returned.
        PlaceCardUtils.logScreenView(getContext(), "Day", planData, getTripName());

        return rootView;
    }

    /**
     * Builds the per-activity popup. Items that need a real place are hidden for activities that
     * are not Google places, and mark-as-visited is hidden when there is no place id or the
     * activity is already visited, so that item can only ever mark an activity visited.
     */
    private void showActivityMenu(TextView anchor, DayActivity dayActivity, View node, TextView tvVisited, long locationId,
                                  PlaceCardUtils.PlaceCard card, ArrayList nodeDataTripPlan, View v) {
        OptionsPopupMenu popupMenu = new OptionsPopupMenu(getContext(), anchor);
        popupMenu.getMenuInflater().inflate(R.menu.menu_dayactivity_options, popupMenu.getMenu());

        //options that only apply to real places
        if (!dayActivity.isGooglePlace()) {
            popupMenu.getMenu().findItem(R.id.action_place_details).setVisible(false);
            popupMenu.getMenu().findItem(R.id.action_search_google).setVisible(false);
            popupMenu.getMenu().findItem(R.id.action_add_place_to_favourites).setVisible(false);
            popupMenu.getMenu().findItem(R.id.action_instant_replace).setVisible(false);
            popupMenu.getMenu().findItem(R.id.action_instant_replace_same_type).setVisible(false);
        }

        if (!dayActivity.hasPlaceId() || dayActivity.visited) {
            popupMenu.getMenu().findItem(R.id.action_mark_as_visited).setVisible(false);
        }

        popupMenu.show();

        // v is the menu icon, whose tag is the same nodeData list that createActivityViews built
        // for this activity.
        final ArrayList nodeData = (ArrayList) v.getTag();
        popupMenu.setOnMenuItemClickListener(item -> onMenuItemClick(dayActivity, node, tvVisited, nodeData, locationId, card, nodeDataTripPlan, item));
    }

    private void openLocationViewer(DayActivity dayActivity, View v) {
        LocationViewerActivity.start(getContext(), dayActivity.location);
    }

    private void openStreetView(DayActivity dayActivity, View v) {
        PlacesHelper.MapsIntents.openStreetView(getContext(), dayActivity.location);
    }

    private void rebuildViews() {
        buildActivityViews(containerView);
    }

    /**
     * Does nothing while detached; otherwise it forwards to the host, which must be a
     * LoadTripDayViewActivity.
     */
    private void showProgress(String message) {
        if (getActivity() == null)
            return;

        ((LoadTripDayViewActivity) getActivity()).showProgress(message);
    }

    /**
     * Inflates and fills the lodging node. With isFirstActivity true it replaces child 0, the
     * existing lodging node, so the list must already hold a child; otherwise it appends the node.
     */
    private void addLodgingNode(final long travelTimeInSeconds, boolean isFirstActivity) {
        View node = LayoutInflater.from(getContext()).inflate(R.layout.layout_day_view_lodging_node, rootView, false);
        GroupUtils.applyStyle(node);

        ImageView ivPhoto = node.findViewById(R.id.ivPhoto);
        TextView tvAccommodationName = node.findViewById(R.id.tvAccommodationName);

        // The lodging, which the dayPlan returns as a Meal, gives the location, the accommodation
        // and the address lookup used below.
        final PlanData.Breakfast.Meal meal = dayPlan.getLodging();

        node.findViewById(R.id.btnExploreLocation).setOnClickListener(v -> exploreLodging(meal, v));
        if (meal.hasAccommodation()) {
            Accommodation accommodation = meal.getAccommodation();
            tvAccommodationName.setText(accommodation.getName());
            PlaceCardUtils.loadAccommodationPhoto(bitmapRequest, accommodation, ivPhoto);
        } else {
            ivPhoto.setVisibility(View.GONE);
        }

        // The address arrives through a callback; showLodgingAddress hides the address line when
        // it is null.
        planData.getTripInfo().fetchLodgingAddress(meal, address -> showLodgingAddress(node, address));

        node.findViewById(R.id.tvAccommodationTitle).setOnClickListener(v -> zoomToLodging(meal, v));

        TextView tvLeaveBy = node.findViewById(R.id.tvLeaveBy);
        // Leave-by time is the first activity's start minus the first leg's travel time. For
        // example, a 9:30 start and 1800 s of travel give 9:00. Without travel time or activities,
        // the day's start time is used.
        if (travelTimeInSeconds > 0 && dayPlan.hasActivities())
            tvLeaveBy.setText(TimeFormatter.formatTime(dayPlan.getFirstActivity().getStartTime() - TimeUnit.SECONDS.toMillis(travelTimeInSeconds)));
        else
            tvLeaveBy.setText(TimeFormatter.formatTime(dayPlan.getStartTime()));

        // refreshLodgingNode passes true so the rebuilt lodging node takes the old one's place at
        // the top.
        if (isFirstActivity) {
            ll_dayTripActivitiesContainer.removeViewAt(0);
            ll_dayTripActivitiesContainer.addView(node, 0);
        } else {
            ll_dayTripActivitiesContainer.addView(node);
        }
    }

    /**
     * Every outcome of the route load ends in showDay, so the day is always shown. A save happens
     * only when loading succeeded, route info exists and trimming dropped at least one activity.
     */
    private void loadRoute() {
        dayPlan.loadRoute(new PlanData.Callback() {
            // Draws the map first, then posts the list build to a Handler on the current thread's
            // looper, so the build runs after the current message.
            private void showDay() {
                drawMap();

                new Handler().post(() -> buildViews());
            }

            private void buildViews() {
                buildActivityViews(containerView);
            }

            @Override
            public void onComplete(boolean hasError) {
                if (hasError) {
                    showDay();
                } else {
                    if (dayPlan.getRouteInfo() != null) {
                        // When trimming removed activities, the trimmed plan is saved and then
                        // shown. Every other outcome, including errors, failures and a missing
                        // route, shows the day as it is.
                        if (dayPlan.trimToTimeLimit() > 0) {
                            Checklists.Store.saveDayPlan(planData.getTripId(), dayPlan);
                            showDay();
                        } else {
                            showDay();
                        }
                    } else {
                        showDay();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                showDay();
            }
        });
    }

    /**
     * Casts the host without a null check; the callers assume the fragment is attached.
     */
    private LoadTripDayViewActivity getHostActivity() {
        return (LoadTripDayViewActivity) getActivity();
    }

    /**
     * Redraws the map, writes dayPlan back into the trip plan and persists it, then posts the list
     * rebuild. The progress shown here is hidden by buildActivityViews.
     */
    private void saveAndRedraw() {
        showProgress("Preparing Trip. Please wait...");

        drawMap();

        planData.getTripPlan().updateDayPlan(dayPlan);
        Checklists.Store.saveDayPlan(planData.getTripId(), dayPlan);

        final DayViewFragment frag = this;
        new Handler().post(() -> frag.rebuildViews());
    }

    private void hideProgress() {
        if (getActivity() == null)
            return;

        ((LoadTripDayViewActivity) getActivity()).hideProgress();
    }

    /**
     * Index 4 of nodeData holds the activity's position; the dialog opens with true for
     * insert-after.
     */
    private void insertActivityAfter(ArrayList nodeData) {
        //get index of selected item
        final int activityIndex = (int) nodeData.get(4);

        InsertDayActivityDialog.newInstance(dayPlan, activityIndex, true, (choice, position) -> onInsertAfterPicked(choice, position)).show(getHostActivity().getSupportFragmentManager(), "Insert Day Activity Dialog Fragment");
    }

    /**
     * Same as insertActivityAfter, but passes false so the dialog inserts before the selected
     * activity.
     */
    private void insertActivityBefore(ArrayList nodeData) {
        //get index of selected item
        final int activityIndex = (int) nodeData.get(4);

        InsertDayActivityDialog.newInstance(dayPlan, activityIndex, false, (choice, position) -> onInsertBeforePicked(choice, position)).show(getHostActivity().getSupportFragmentManager(), "Insert Day Activity Dialog Fragment");
    }

    /**
     * Passing null instead of a place type lets the replacement be any type; the result goes
     * through saveAndRefresh, which saves and recalculates the route.
     */
    private void instantReplace(DayActivity dayActivity) {
        PlaceCardUtils.instantReplace(getActivity(), dayPlan, dayActivity.placeId, null, dayActivity.location, progressCallbacks, day -> onInstantReplaced(day));
    }

    private void exploreLodging(PlanData.Breakfast.Meal meal, View v) {
        TravelDestinationActivity.start(getHostActivity(), meal.getLocation());
    }

    /**
     * Static and stateless: it hides the address line when the address is null and shows it
     * otherwise.
     */
    private static void showLodgingAddress(View node, String address) {
        TextView tvLocationAddress = node.findViewById(R.id.tvLocationAddress);
        if (address == null) {
            tvLocationAddress.setVisibility(View.GONE);
        } else {
            tvLocationAddress.setText(address);
            tvLocationAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Animates to the lodging at zoom 13. When the animation finishes it shows marker 0, which
     * drawMap always creates first as the lodging marker.
     */
    private void zoomToLodging(PlanData.Breakfast.Meal meal, View v) {
        getHostActivity().getMap().animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(meal.getLocation(), 13f), new com.google.android.gms.maps.GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (markers != null && markers.size() > 0) {
                    AnalyticsTracker.showMarkerInfo(getHostActivity().getMap(), markers.get(0));
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Starts the chosen insert flow and remembers the position for when the picker result comes
     * back through onActivityResult.
     */
    private void onInsertAfterPicked(int choice, int position) {
        PlaceCardUtils.startInsertActivity(this, choice, position, planData.getTripPlan(), dayPlan);
        insertIndex = position;
    }

    private void onInsertBeforePicked(int choice, int position) {
        PlaceCardUtils.startInsertActivity(this, choice, position, planData.getTripPlan(), dayPlan);
        insertIndex = position;
    }

    private void onInstantReplaced(DayPlan day) {
        saveAndRefresh();
    }

    /**
     * Activities picked from the map carry a place id, so they are found by id; custom activities
     * have none, so the saved insertIndex is used.
     */
    private void scrollToInserted(String locationName) {
        if (locationName != null) {
            scrollToPlace(locationName);
        } else {
            scrollToActivity(insertIndex);
        }
    }

    private void takeJournalPhoto(long tripId, DayActivity dayActivity, View v) {
        journalListener.onTakeJournalPhoto(tripId, dayActivity.id);
    }

    private void editJournalEntry(long tripId, View v) {
        journalListener.onEditJournal(tripId);
    }

    /**
     * Removes the activity and then re-adds it at the new times. Google places are removed by
     * place id; other activities are removed by index, taken from the edit-time view's tag, which
     * createActivityViews sets to the activity's position. recalculateRoute then saves the day and
     * rebuilds it.
     */
    private void onTimeEdited(DayActivity dayActivity, View view, long startTime, long endTime) {
        if (dayActivity.isGooglePlace()) {
            dayPlan.removeActivityByPlaceId(dayActivity.placeId);
        } else {
            int activityIndex = (int) view.getTag();
            dayPlan.removeActivityAt(activityIndex);
        }

        dayPlan.addActivityAtTime(dayActivity, startTime, endTime);

        recalculateRoute();
    }

    private void editTime(DayActivity dayActivity, View v) {
        TimeEditorDialog.newInstance(dayActivity.name, dayPlan.getDayNumber(), dayPlan.getTimeLimit(), dayActivity.getStartTime(), dayActivity.getEndTime(), (startTime, endTime) -> onTimeEdited(dayActivity, v, startTime, endTime)).show(getChildFragmentManager(), "Time Editor");
    }

    private void editExpenses(DayActivity dayActivity, View v) {
        PlaceCardUtils.editExpenses(getHostActivity(), dayActivity);
    }

    /**
     * The visited label's click sets visited to false.
     */
    private static void unmarkVisited(DayActivity dayActivity, View node, TextView tvVisited, View v) {
        PlaceCardUtils.setVisited(dayActivity, node, tvVisited, false);
    }

    private void openPremium(View v) {
        PremiumSubscriptionActivity.startWithHighlight(getContext(), 2);
    }

    /**
     * A step with no origin is the leg that starts at the lodging, so the lodging location is used
     * as the origin.
     */
    private void showRouteDirections(RouteInfo.RouteStep routeStep, String sourceName, DayActivity dayActivity, View v) {
        RouteDirectionsViewerDialog.newInstance(routeStep.origin == null ? dayPlan.getLodging().getLocation() : routeStep.origin, routeStep.destination, sourceName, dayActivity.name, planData.getTripInfo().travelMode.toString(), routeStep.directions).show(getChildFragmentManager(), "Route Info Viewer");
    }

    private void showRouteUnavailable(View v) {
        SnackbarUtils.showSnackbarOnView(rootView, "Route information is unavailable");
    }

    /**
     * Builds the whole list. It appends the lodging node, then for each activity a travel node
     * followed by its activity node, then the end-of-day node. Activity i therefore sits at child
     * 2i + 2, which scrollToActivity depends on. Travel figures come from routeInfo, with index i
     * giving the leg that ends at activity i.
     */
    private void createActivityViews(ViewGroup container) {
        RouteInfo routeInfo = dayPlan.getRouteInfo();
        long travelTimeInSeconds = 0;
        // Only a complete route gives the first leg time; otherwise 0 makes the lodging node show
        // the day start time.
        if (routeInfo != null && routeInfo.isComplete()) {
            travelTimeInSeconds = (int) routeInfo.getTravelTimes().get(0);
        }

        addLodgingNode(travelTimeInSeconds, false);

        //create view for each activity
        int travelTimeIndex = 0;
        // travelTimeIndex equals the activity's position and also indexes the route legs and
        // steps.
        for (final DayActivity dayActivity : dayPlan) {
            View node = LayoutInflater.from(getContext()).inflate(R.layout.layout_day_view_activity_node, container, false);
            GroupUtils.applyStyle(node);

            TextView tvPlaceName = node.findViewById(R.id.tvPlaceName);
            // Numbers from 1, so the first activity reads like "1. Museum".
            tvPlaceName.setText((travelTimeIndex + 1) + ". " + dayActivity.name);
            // zoomToActivity reads this tag to find the activity's marker.
            tvPlaceName.setTag(travelTimeIndex);
            tvPlaceName.setOnClickListener(v -> zoomToActivity(dayActivity, v));

            TextView tvActivityFrom = node.findViewById(R.id.tvActivityFrom);
            tvActivityFrom.setText(TimeFormatter.formatTime(dayActivity.getStartTime()));

            TextView tvActivityTo = node.findViewById(R.id.tvActivityTo);
            tvActivityTo.setText(TimeFormatter.formatTime(dayActivity.getEndTime()));

            PlaceCardUtils.bindPlaceInfo(node, dayActivity);
            final PlaceCardUtils.PlaceCard card = new PlaceCardUtils.PlaceCard(getHostActivity(), node, null, null);
            // Binding the place card is posted to the node, so it runs after the node has been
            // attached.
            node.post(() -> bindPlaceCard(card, dayActivity));

            // Per-activity list read by the menu handlers: index 0 is the DayActivity, 1 and 2 are
            // Pairs used for replace and remove, and 4 is the position.
            ArrayList nodeData = PlaceCardUtils.buildNodeData(getContext(), node, dayPlan, dayActivity, travelTimeIndex);

            TextView tvVisited = node.findViewById(R.id.tvVisited);
            // locationId keys the journal options, the journal preview and the journal photo
            // action for this activity.
            long locationId = Checklists.Stats.getLocationId(dayActivity.id);

            ImageView ivPlaceMenu = node.findViewById(R.id.ivPlaceMenu);
            ivPlaceMenu.setTag(nodeData);
            ivPlaceMenu.setOnClickListener(v -> showActivityMenu(tvPlaceName, dayActivity, node, tvVisited, locationId, card, nodeData, v));

            node.findViewById(R.id.ivPlaceMapLocation).setOnClickListener(v -> openLocationViewer(dayActivity, v));
            node.findViewById(R.id.ivPlaceStreetView).setOnClickListener(v -> openStreetView(dayActivity, v));

            LinearLayout llJournalOptions = node.findViewById(R.id.ll_journal_options);
            PlaceCardUtils.setupJournalOptions(locationId, llJournalOptions);
            PlaceCardUtils.loadJournalPreview(getHostActivity(), locationId, llJournalOptions, planData);
            llJournalOptions.findViewById(R.id.ivTakeJournalPhoto).setOnClickListener((v) -> takeJournalPhoto(locationId, dayActivity, v));
            llJournalOptions.findViewById(R.id.ivEditJournalEntry).setOnClickListener((v) -> editJournalEntry(locationId, v));

            TextView tvTimeOfActivity = node.findViewById(R.id.tvTimeOfActivity);
            tvTimeOfActivity.setText(dayActivity.getTimeOfDay());

            TextView tvEditTime = node.findViewById(R.id.tvEditTime);
            tvEditTime.setTag(travelTimeIndex);
            tvEditTime.setOnClickListener(v -> editTime(dayActivity, v));

            // A running activity shows the time left over a background that animates between two
            // colours; an upcoming one shows the time until it starts on a cyan background.
            if (dayActivity.isHappeningNow()) {
                TextView tvHappeningNow = node.findViewById(R.id.tvHappeningNow);
                tvHappeningNow.setText(Html.fromHtml("Happening Now<br><small><b>" + dayActivity.getTimeRemaining() + "</b> remaining</small>"));
                tvHappeningNow.setVisibility(View.VISIBLE);
                ListAnimator.animateBackground(tvHappeningNow, 1000, getResources().getColor(R.color.md_orange_800), 0xFFFCC598);
            } else if (dayActivity.isUpcoming()) {
                TextView tvHappeningNow = node.findViewById(R.id.tvHappeningNow);
                tvHappeningNow.setText(Html.fromHtml("Upcoming<br><small>Starts in <b>" + dayActivity.getTimeRemaining() + "</b></small>"));
                tvHappeningNow.setBackgroundColor(getResources().getColor(R.color.md_cyan_500));
                tvHappeningNow.setVisibility(View.VISIBLE);
            }

            TextView tvExpense = node.findViewById(R.id.tvExpense);
            tvExpense.setText(ViewUtils2.formatCurrency(Checklists.Expenses.getTotal(dayActivity.id)));
            tvExpense.setOnClickListener(v -> editExpenses(dayActivity, v));

            tvVisited.setOnClickListener(v -> unmarkVisited(dayActivity, node, tvVisited, v));
            // The visited label shows only for visited activities; tapping it clears the flag
            // again.
            tvVisited.setVisibility(dayActivity.visited ? View.VISIBLE : View.GONE);

            PlaceCardUtils.loadPlacePhoto(getHostActivity(), dayActivity, node, planData.getTripInfo().destinationName);

            // This DayActivity tag is replaced by the activity id before the node is added to the
            // list.
            node.setTag(dayActivity);

            //setup travel node
            travelTimeInSeconds = -1L;
            View travelNode = LayoutInflater.from(getContext()).inflate(R.layout.layout_day_view_travel_info_node, container, false);
            GroupUtils.applyStyle(travelNode);

            TextView tvDestinationPlace = travelNode.findViewById(R.id.tvPlaceName);
            tvDestinationPlace.setText(dayActivity.name);

            // The default "Travel to" with icon 0 sets no drawable for any travel mode not listed.
            int travelIcon = 0;
            String travelToText = "Travel to";
            switch (planData.getTripInfo().travelMode) {
                case DRIVING:
                    travelToText = "Drive to";
                    travelIcon = R.drawable.drive_white;
                    break;
                case WALKING:
                    travelToText = "Walk to";
                    travelIcon = R.drawable.walk_white;
                    break;
                case BICYCLING:
                    travelToText = "Cycle to";
                    travelIcon = R.drawable.cycle_white;
                    break;
                case TRANSIT:
                    travelToText = "Catch a transit to";
                    travelIcon = R.drawable.transit_white;
                    break;
            }

            TextView tvTravelTo = travelNode.findViewById(R.id.tvTravelTo);
            tvTravelTo.setText(travelToText);
            // Shows the same icon on both the left and the right of the label.
            tvTravelTo.setCompoundDrawablesWithIntrinsicBounds(travelIcon, 0, travelIcon, 0);
            tvTravelTo.setCompoundDrawablePadding(AppUtils.dpToPx(4));

            // Without a valid subscription the travel figures are hidden and a premium panel that
            // opens the subscription screen is shown; no route directions listener is attached
            // then.
            if (!PrefsUtils.Subscription.isPurchaseValid()) {
                LinearLayout llTravelInfo = (LinearLayout) travelNode.findViewById(R.id.ll_travelInfo);
                LinearLayout llTravelInfoPremium = (LinearLayout) travelNode.findViewById(R.id.ll_travelInfoPremium);

                llTravelInfo.setVisibility(View.GONE);
                llTravelInfoPremium.setOnClickListener(v -> openPremium(v));
                llTravelInfoPremium.setVisibility(View.VISIBLE);
            } else {
                if (routeInfo != null && routeInfo.getTravelTimes() != null) {
                    travelTimeInSeconds = (int) routeInfo.getTravelTimes().get(travelTimeIndex);
                }

                // formatDuration takes milliseconds, so 900 s becomes 900000 ms; the distance line
                // shows routeInfo.getDistance().
                if (travelTimeInSeconds != -1) {
                    TextView tvTravellingTime = (TextView) travelNode.findViewById(R.id.tvTravellingTime);
                    TextView tvTravellingDistance = (TextView) travelNode.findViewById(R.id.tvTravellingDistance);

                    tvTravellingTime.setText(TimeFormatter.formatDuration(travelTimeInSeconds * 1000));
                    tvTravellingDistance.setText(PlacesHelper.DistanceUnits.formatDistance(routeInfo.getDistance()));
                }

                final RouteInfo.RouteStep routeStep;
                if (routeInfo != null && routeInfo.isComplete()) {
                    routeStep = routeInfo.getStep(travelTimeIndex);
                } else {
                    routeStep = null;
                }

                // The first leg starts at the lodging; every other leg starts at the activity
                // before this one.
                String source = "Lodging";
                if (travelTimeIndex > 0) {
                    source = dayPlan.getActivityAt(travelTimeIndex - 1).name;
                }

                final String sourceName = source;
                // A tap opens directions only when the route is complete and a step exists;
                // otherwise it shows a snackbar.
                if (routeStep != null) {
                    travelNode.findViewById(R.id.cvTravelCardContainer).setOnClickListener(v -> showRouteDirections(routeStep, sourceName, dayActivity, v));
                } else {
                    travelNode.findViewById(R.id.cvTravelCardContainer).setOnClickListener(v -> showRouteUnavailable(v));
                }
            }

            // The travel node goes in before its activity node, which gives the pair order that
            // scrollToActivity's arithmetic expects.
            ll_dayTripActivitiesContainer.addView(travelNode);
            travelTimeIndex++;

            // The Long id tag is what scrollToDayActivity, showJournalOptions and updateExpense
            // match against.
            node.setTag(dayActivity.id);
            ll_dayTripActivitiesContainer.addView(node);
        }

        final View endOfDay = LayoutInflater.from(getContext()).inflate(R.layout.layout_day_view_end_of_day_plan, container, false);
        // The bottom padding matches the bottom navigation height, so the end-of-day node is not
        // hidden behind it.
        endOfDay.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.bottom_navigation_height));
        GroupUtils.applyStyle(endOfDay);
        ll_dayTripActivitiesContainer.addView(endOfDay);

        //reserve space below the list
        addBottomPadding();
    }

    /**
     * v is the place name view, whose tag holds the activity's position. After the zoom to 13
     * finishes, it opens the info window of marker position + 1.
     */
    private void zoomToActivity(final DayActivity dayActivity, final View v) {
        getHostActivity().getMap().animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(dayActivity.location, 13f), new com.google.android.gms.maps.GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                int index = (int) v.getTag();
                if (markers != null) {
                    //the first marker belongs to the lodging
                    AnalyticsTracker.showMarkerInfo(getHostActivity().getMap(), markers.get(index + 1));
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Static helper so the posted runnable binds the card to its activity.
     */
    private static void bindPlaceCard(PlaceCardUtils.PlaceCard card, DayActivity dayActivity) {
        card.bind(dayActivity);
    }

    /**
     * The same-type instant replace only redraws the map and does not rebuild the list.
     */
    private void onSameTypeReplaced(DayPlan day) {
        drawMap();
    }

    /**
     * Handles every item of the activity popup and returns true for all of them, so the click
     * counts as handled. Items without a case do nothing.
     */
    private boolean onMenuItemClick(DayActivity dayActivity, final View node, TextView tvVisited, ArrayList
            nodeData, long locationId, PlaceCardUtils.PlaceCard card, ArrayList nodeDataTripPlan, MenuItem
                              item) {
        switch (item.getItemId()) {
            case R.id.action_place_details:
                // Place details use the DayActivity stored at index 0 of nodeData, together with
                // any details already loaded on the card.
                PlaceDetailsActivity.start(getHostActivity(), ((DayActivity) nodeData.get(0)).placeId, planData.getTripInfo().destinationName, card.placeDetails);
                break;
            case R.id.action_search_google:
                PlaceCardUtils.searchGoogle(getHostActivity(), dayActivity.name, planData.getTripInfo().destinationName);
                break;
            case R.id.action_search_trip_advisor:
                PlaceCardUtils.searchTripAdvisor(getHostActivity(), dayActivity.name, planData.getTripInfo().destinationName);
                break;
            case R.id.action_journal_entry_location:
                addJournalEntry(dayActivity);
                break;
            case R.id.action_journal_entry_photo:
                journalListener.onTakeJournalPhoto(locationId, dayActivity.id);
                break;
            case R.id.action_add_note:
                PlaceCardUtils.addNote(getContext(), dayActivity, rootView, nodeData);
                break;
            case R.id.action_replace_activity:
                replaceActivity(dayActivity.placeId, nodeDataTripPlan);
                break;
            case R.id.action_insert_activity_before:
                insertActivityBefore(nodeData);
                break;
            case R.id.action_insert_activity_after:
                insertActivityAfter(nodeData);
                break;
            case R.id.action_remove_activity:
                confirmRemoveActivity(nodeData);
                break;
            // The item is visible only for unvisited activities, so toggling here marks the
            // activity visited.
            case R.id.action_mark_as_visited:
                PlaceCardUtils.setVisited(dayActivity, node, tvVisited, !dayActivity.visited);
                break;
            case R.id.action_add_place_to_favourites:
                // The return value of the favourites add decides which snackbar is shown.
                if (Checklists.Favourites.add(dayActivity.toSavedPlace())) {
                    SnackbarUtils.showShortSnackbar(getActivity(), "Place added to 'Saved Places' list successfully");
                } else {
                    SnackbarUtils.showShortSnackbar(getActivity(), "Failed to save place");
                }
                break;
            case R.id.action_edit_expenses:
                PlaceCardUtils.editExpenses(getActivity(), dayActivity);
                break;
            case R.id.action_find_tours:
                TripActions.openToursSearch(getHostActivity(), dayActivity.name);
                break;
            case R.id.action_instant_replace:
                instantReplace(dayActivity);
                break;
            // Passing the current place type limits the replacement to places of the same type; on
            // completion only the map is redrawn.
            case R.id.action_instant_replace_same_type:
                final DayViewFragment frag = this;
                PlaceCardUtils.instantReplace(getActivity(), dayPlan, dayActivity.placeId, dayActivity.getPlaceType(), dayActivity.location, progressCallbacks, day -> frag.onSameTypeReplaced(day));
                break;
        }

        return true;
    }

    /**
     * Inserts the journal row under planData's trip id, then copies the photo using the tripId and
     * entryId passed in.
     */
    @Override
    public void onSaveEntry(long tripId, long locationId, long dayActivityId, long timestamp, String
            journalNote, String journalImage, LatLng coords, int entryId) {
        Checklists.JournalDao.insert(planData.getTripId(), timestamp, journalNote, journalImage, entryId, coords);

        //copy and save the image file
        TripFileIo.copyJournalPhoto(getContext(), tripId, entryId);
    }

    /**
     * Creating the views is posted to the container's queue, so hideProgress runs before the new
     * nodes exist.
     */
    private void buildActivityViews(ViewGroup container) {
        final ViewGroup parentView = container;
        ll_dayTripActivitiesContainer.post(() -> createActivityViews(parentView));

        hideProgress();
    }

    /**
     * Clears the list before reloading, so the rebuild in loadRoute starts from an empty
     * container.
     */
    public void reload() {
        ll_dayTripActivitiesContainer.removeAllViews();
        loadRoute();
    }

    /**
     * Writes the day back into the trip plan and persists it, removes the entry for the day id,
     * then recalculates. That recalculation saves and redraws again after any trimming.
     */
    private void saveAndRefresh() {
        planData.getTripPlan().updateDayPlan(dayPlan);
        Checklists.Store.saveDayPlan(planData.getTripId(), dayPlan);
        Checklists.Store.Remover.remove(dayPlan.getId());

        recalculateRoute();

        hideProgress();
    }

    /**
     * removeFrom is the day number and removeIndex the activity position. After a successful
     * removal, dayPlan is fetched again from the trip plan, because the removal was made there.
     * scrollToActivity skips the move if no view exists at that index.
     */
    private void removeActivity(int removeFrom, int removeIndex) {
        showProgress("Recalculating Routes...");

        if (planData.getTripPlan().removeActivity(removeFrom, removeIndex)) {
            Checklists.Store.Remover.remove(dayPlan.getId());

            dayPlan = planData.getTripPlan().getDayPlan(removeFrom);
            recalculateRoute();

            scrollToActivity(removeIndex);
        } else {
            SnackbarUtils.showSnackbarOnView(rootView, "Failed to remove activity");
        }

        hideProgress();
    }

    /**
     * The index is read before removal so the scroll targets the position where the place was.
     */
    private void removePlace(int replaceIn, String place) {
        showProgress("Recalculating Routes...");

        dayPlan = planData.getTripPlan().getDayPlan(replaceIn);
        int removeIndex = dayPlan.indexOfPlace(place);

        if (planData.getTripPlan().removePlace(replaceIn, place)) {
            Checklists.Store.Remover.remove(dayPlan.getId());

            recalculateRoute();
            scrollToActivity(removeIndex);
        } else {
            SnackbarUtils.showSnackbarOnView(rootView, "Failed to remove activity");
        }

        hideProgress();
    }

    /**
     * Shows a confirmation dialog; only the confirm callback goes on to remove anything.
     */
    private void confirmRemoveActivity(ArrayList nodeData) {
        final ArrayList innerNodeData = nodeData;
        AlertHelper.showConfirmation(getContext(), "Remove Activity", "Are you sure you want to remove this activity?",
                (dialog, action) -> onRemoveConfirmed(innerNodeData, dialog, action));
    }

    /**
     * Index 2 of nodeData is a Pair of the day number and either a place id String or an activity
     * position Integer; the type of the second value picks the removal path.
     */
    private void onRemoveConfirmed(final ArrayList nodeData, final f_2 dialog, final c2.b_2 action) {
        final Pair dayActivity = (Pair) nodeData.get(2);

        if (dayActivity.second instanceof String) {
            removePlace((Integer) dayActivity.first, (String) dayActivity.second);
        } else {
            removeActivity((Integer) dayActivity.first, (Integer) dayActivity.second);
        }
    }

    /**
     * Index 1 of nodeData is a Pair of the activity list and the position. Request code 1000 is
     * matched in onActivityResult, which uses the replacedPlaceId saved here.
     */
    private void replaceActivity(String targetDestination, ArrayList nodeData) {
        this.replacedPlaceId = targetDestination;
        final Pair dayActivity = (Pair) nodeData.get(1);

        ReplaceDayActivityActivity.startForResult(this, (List<DayActivity>) dayActivity.first, (Integer) dayActivity.second, dayPlan.getLodging().getLocation(), 1000);
    }

    /**
     * Clears the list first so the rebuild does not append a second copy. Every outcome ends in
     * saveAndRedraw; only a successful calculation also trims activities that run past the day's
     * time limit and reports how many were removed.
     */
    private void recalculateRoute() {
        ll_dayTripActivitiesContainer.removeAllViews();
        dayPlan.calculateRoute(false, new PlanData.Callback() {
            @Override
            public void onComplete(boolean hasError) {
                if (!hasError) {
                    int activitiesRemoved = dayPlan.trimToTimeLimit();
                    if (activitiesRemoved > 0) {
                        // Picks the plural ending: 1 gives "1 activity ...", 3 gives "3 activities
                        // ...".
                        String activities = activitiesRemoved == 1 ? "y" : "ies";
                        SnackbarUtils.showShortSnackbar(getActivity(), activitiesRemoved + " activit" + activities + " outside time-limit have been removed");
                        saveAndRedraw();
                    } else {
                        saveAndRedraw();
                    }
                } else {
                    saveAndRedraw();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                saveAndRedraw();
            }
        });
    }

    /**
     * Opens a planned journal entry for this activity with its id, name, location and start time,
     * plus the lodging location.
     */
    private void addJournalEntry(DayActivity dayActivity) {
        JournalEntryEditorDialog dialog = JournalEntryEditorDialog.newPlannedEntryInstance(tripName, dayPlan.getId(), dayActivity.id, dayActivity.name, dayPlan.getLodging().getLocation(), "", false, dayActivity.location, dayActivity.getStartTime());
        dialog.show(getChildFragmentManager(), "Add Journal Entry");
    }

    /**
     * Negative positions are ignored. Activity i is child (i + 1) * 2, for example position 0
     * gives child 2 and position 2 gives child 6; nothing scrolls if that child does not exist
     * yet.
     */
    public void scrollToActivity(int position) {
        if (position < 0)
            return;

        //every activity node is preceded by its travel node
        View view = ll_dayTripActivitiesContainer.getChildAt((position + 1) * 2);
        if (view != null) {
            scrollView.scrollBy(0, 0);
            scrollView.scrollTo(0, view.getTop());
        }
    }

    /**
     * In createActivityViews only activity nodes are given a Long tag, so the first node whose id
     * tag matches place.id is scrolled to the top.
     */
    public void scrollToDayActivity(DayActivity place) {
        for (int i = 0; i < ll_dayTripActivitiesContainer.getChildCount(); i++) {
            View child = ll_dayTripActivitiesContainer.getChildAt(i);
            if (child.getTag() != null && child.getTag() instanceof Long) {
                if ((long) child.getTag() == place.id) {
                    scrollView.scrollBy(0, 0);
                    scrollView.scrollTo(0, child.getTop());

                    break;
                }
            }
        }
    }

    /**
     * Compares locationName with the place ids of Google places in the day, then scrolls to the
     * first match; it does nothing when no activity matches.
     */
    public void scrollToPlace(String locationName) {
        DayActivity tempPlace = null;
        for (DayActivity place : dayPlan) {
            if (place.isGooglePlace() && place.hasPlaceId() && place.placeId.equals(locationName)) {
                tempPlace = place;
                break;
            }
        }

        if (tempPlace == null)
            return;

        scrollToDayActivity(tempPlace);
    }

    /**
     * Finds the activity node tagged with locationId and shows its journal options, with a delayed
     * transition so the change animates.
     */
    public void showJournalOptions(long locationId) {
        for (int i = 0; i < ll_dayTripActivitiesContainer.getChildCount(); i++) {
            Object tag = ll_dayTripActivitiesContainer.getChildAt(i).getTag();
            if (tag instanceof Long && (long) tag == locationId) {
                ViewGroup container = (ViewGroup) ll_dayTripActivitiesContainer.getChildAt(i);

                TransitionManager.beginDelayedTransition(container);
                container.findViewById(R.id.ll_journal_options).setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Rebuilds the lodging node in place at the top, using the initial travel time when route info
     * exists and 0 otherwise.
     */
    public void refreshLodgingNode() {
        addLodgingNode(dayPlan.hasRouteInfo() ? dayPlan.getRouteInfo().getInitialTravelTime() : 0, true);
    }

    /**
     * Updates only the expense text of the first node whose Long tag equals locationId.
     */
    public void updateExpense(long locationId, double expenseAmount) {
        for (int i = 0; i < ll_dayTripActivitiesContainer.getChildCount(); i++) {
            Object tag = ll_dayTripActivitiesContainer.getChildAt(i).getTag();
            if (tag instanceof Long && (long) tag == locationId) {
                TextView tvExpense = ll_dayTripActivitiesContainer.getChildAt(i).findViewById(R.id.tvExpense);
                tvExpense.setText(ViewUtils2.formatCurrency(expenseAmount));
                break;
            }
        }
    }

    public void clearBottomPadding() {
        ll_dayTripActivitiesContainer.setPadding(0, 0, 0, 0);
    }

    /**
     * Loads the name once and caches it; "N/A" is returned but not cached, so a later call can
     * still load the name.
     */
    public String getTripName() {
        if (tripName == null && planData != null) {
            tripName = Checklists.Names.getTripName(planData.getTripId());
        }

        return tripName != null ? tripName : "N/A";
    }

    /**
     * Draws only when the host is attached, its map exists and the host's selected day is this
     * fragment's day, so only the visible day uses the shared map. It clears the map and rebuilds
     * markers and camera bounds, from the route when there are polylines and from the plain
     * locations otherwise.
     */
    public void drawMap() {
        if (getHostActivity() == null)
            return;

        com.google.android.gms.maps.GoogleMap map = getHostActivity().getMap();
        if (map == null || getHostActivity().getSelectedDayNumber() != dayPlan.getDayNumber())
            return;

        map.clear();

        markers = new ArrayList<>();

        RouteInfo routeInfo = dayPlan.getRouteInfo();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        PlanData.Breakfast.Meal meal = dayPlan.getLodging();
        if (routeInfo != null && routeInfo.getPolylines().size() > 0) {
            for (com.google.android.gms.maps.model.PolylineOptions polyline : routeInfo.getPolylines()) {
                map.addPolyline(polyline);
            }

            int pointIndex = 0;
            for (LatLng point : routeInfo.getPoints()) {
                builder.include(point);

                // Route point 0 is the lodging. Point k maps to activity k - 1 and gets a marker
                // only while k - 1 is below the activity count. For example, with 3 activities and
                // 5 points, points 1 to 3 get markers and point 4 only widens the bounds.
                if (pointIndex == 0) {
                    //add custom
                    com.google.android.gms.maps.model.Marker marker = map.addMarker(PlaceCardUtils.createLodgingMarker(meal));
                    // The String tag marks the lodging marker, which onMarkerClick tells apart
                    // from markers carrying a MarkerBundle.
                    marker.setTag("stay-location");

                    markers.add(marker);
                } else {
                    int pos = pointIndex - 1;
                    if (pos < dayPlan.getActivityCount()) {
                        PlaceCardUtils.addRouteMarker(getHostActivity(), map, dayPlan, point, pointIndex, markers);
                    }
                }

                pointIndex++;
            }
        } else {
            //add custom
            com.google.android.gms.maps.model.Marker marker = map.addMarker(PlaceCardUtils.createLodgingMarker(meal));
            marker.setTag("stay-location");

            markers.add(marker);
            builder.include(meal.getLocation());

            // Without a route, marker positions run from 1 to the activity count, and the bounds
            // include each activity's location.
            for (int pos = 1; pos <= dayPlan.getActivityCount(); pos++) {
                PlaceCardUtils.addActivityMarker(getHostActivity(), map, dayPlan, pos, markers);
                builder.include(dayPlan.getActivityAt(pos - 1).location);
            }
        }

        final com.google.android.gms.maps.GoogleMap mapInner = map;
        final LatLngBounds.Builder builderInner = builder;

        // Fitting the bounds waits until the map has loaded, and then uses 48 dp of padding.
        map.setOnMapLoadedCallback(() -> fitMapToBounds(mapInner, builderInner));

        map.setOnMarkerClickListener(marker -> onMarkerClick(mapInner, marker));
    }

    /**
     * The first fit in the process moves the camera instantly and sets the static flag; every
     * later fit animates.
     */
    private static void fitMapToBounds(com.google.android.gms.maps.GoogleMap map, LatLngBounds.Builder builder) {
        if (!mapCameraInitialized) {
            map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(builder.build(), AppUtils.dpToPx(48)));
            mapCameraInitialized = true;
        } else {
            map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(builder.build(), AppUtils.dpToPx(48)));
        }
    }

    /**
     * Returning true consumes the click, so this method shows the info window itself, centres the
     * marker and then shifts the camera by -170 px vertically. A lodging marker scrolls the list
     * to its first child, and an activity marker scrolls to that activity's node.
     */
    private boolean onMarkerClick(com.google.android.gms.maps.GoogleMap map, com.google.android.gms.maps.model.Marker marker) {
        marker.showInfoWindow();
        map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(marker.getPosition()));
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.scrollBy(0, -170));

        if (!(marker.getTag() instanceof MapMarkerTags.MarkerBundle)) {
            //lodging marker, no data attached, might need to navigate to lodging offset
            if (marker.getTitle().equals("Lodging") && ll_dayTripActivitiesContainer.getChildCount() > 0) {
                //scroll to lodging
                scrollView.smoothScrollBy(0, 0);
                scrollView.scrollTo(0, ll_dayTripActivitiesContainer.getChildAt(0).getTop());
            }
        } else {
            // Activity markers carry a MarkerBundle whose dayActivity is used to find the matching
            // node by id.
            DayActivity place = ((MapMarkerTags.MarkerBundle) marker.getTag()).dayActivity;
            scrollToDayActivity(place);
        }

        return true;
    }

    /**
     * Leaves 286 dp of space below the list; clearBottomPadding sets it back to zero.
     */
    public void addBottomPadding() {
        ll_dayTripActivitiesContainer.setPadding(0, 0, 0, AppUtils.dpToPx(286));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Replace result: converts the picked place, swaps it in for replacedPlaceId, then saves
        // and recalculates.
        if (requestCode == 1000) {//replace activity from picker
            if (resultCode == Activity.RESULT_OK && data != null) {
                showProgress("Recalculating routes. Please wait...");

                DayActivity place = ((PlacesHelper.PlaceSearch.PlaceResult) data.getParcelableExtra("placeDetailsDayActivity")).toPlaceInfo();
                dayPlan.replaceActivity(replacedPlaceId, place);

                saveAndRefresh();
            }
        } else if (requestCode == 5000) { //insert activity from picker
            if (resultCode == Activity.RESULT_OK && data != null) {
                showProgress("Recalculating routes. Please wait...");

                DayActivity place;
                String locationName = null;
                // A "from_map" result carries a place, and its id is kept for scrolling; any other
                // type builds a custom activity with no place id.
                if (data.getStringExtra("dayActivityType").equals("from_map")) {
                    place = ((PlacesHelper.PlaceSearch.PlaceResult) data.getParcelableExtra("placeDetails")).toPlaceInfo();
                    locationName = place.placeId;
                } else {
                    String name = data.getStringExtra("activityName");
                    LatLng location = data.getParcelableExtra("activityLocation");
                    place = TripPlan.createCustomActivity(name, location);
                }

                // A missing duration extra defaults to 0.
                long activityDuration = data.getLongExtra("activityDuration", 0);

                dayPlan.insertActivity(place, activityDuration, insertIndex);

                saveAndRefresh();

                final String name = locationName;
                final DayViewFragment frag = this;

                // Waits 750 ms so the list, which recalculateRoute cleared, has time to be rebuilt
                // before scrolling to the new activity.
                new Handler().postDelayed(() -> frag.scrollToInserted(name), 750);
            }
        }

        // The superclass call runs for every request code, including both handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEditingFinished(long tripId, boolean tripLandingInUse) {

    }
}
