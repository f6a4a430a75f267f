/*
 * Shows a trip as a scrolling list of days with a map panel, for the trip whose id arrives in the
 * intent extra tripPlanId. A TripDayPresenter owns the list and the MapView; this activity
 * forwards the map's lifecycle calls to it and reloads any day it edits. Adding or replacing a
 * stop takes two steps: a callback first stores the chosen day, position or key in the selected
 * fields, then a result launcher inserts or replaces the place in that day plan and calls
 * refreshDayRoutes. A loading message covers each route recalculation.
 */
package com.dramevio.travelace.activities;

import app.imagery.PlacesHelper.PlaceSearch.PlaceResult;

import app.travel.TripActivity;
import app.travel.TripActivity.JournalEntryCallback;
import app.travel.TripActivity.TransportChangeCallback;
import app.travel.PrefsUtils;

import app.adapters.TripCardAdapter.DurationListener;
import app.adapters.TripCardAdapter.RouteListener;
import app.adapters.TripPlanViewAdapter;

import app.itinerary.Itinerary;
import app.itinerary.Itinerary.DayPlan;
import app.itinerary.Itinerary.Activity2;
import app.itinerary.ItineraryBuilder;

import app.database.AppDatabase;

import app.util.SnackbarUtils;
import app.util.TripActions;
import app.util.GroupUtils;

import app.ui.binding.MapPanelBinding;
import app.ui.binding.StepperScreenBinding;

import com.dramevio.travelace.dialogs.DayActivityExpensesManagerDialog.ExpensesListener;

import appbar.AppBarStateListener;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevio.travelace.ui.ActivityCardBinder;
import com.dramevio.travelace.ui.TripDayPresenter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class LoadTripDefaultViewActivity extends TripActivity
        implements ExpensesListener, TransportChangeCallback,
        RouteListener, DurationListener {

    private StepperScreenBinding stepperBinding;

    private TripDayPresenter controller;
    /**
     * Handed to the presenter; its result inserts a place into selectedDayPlan.
     */
    private ActivityResultLauncher insertActivityLauncher;
    private ActivityResultLauncher replaceActivityLauncher;
    /**
     * The three selected fields hold the day being edited. onActivityInsert or onRouteChanged
     * writes them, and the launcher results and refreshDayRoutes read them.
     */
    private Object selectedDayKey;
    private int selectedDayIndex;
    private DayPlan selectedDayPlan;

    /**
     * Must run in onCreate, because the Activity Result API requires both launchers to be
     * registered before the activity starts.
     */
    private void registerResultLaunchers() {
        insertActivityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            showLoading("Recalculating routes. Please wait...");

                            Activity2 newPlace = null;
                            String placeId = null;

                            // from_map results carry a PlaceResult and keep its place id, so the
                            // list can later scroll to that place. Other results build a place
                            // from a name and a LatLng and leave placeId null.
                            if (data.getStringExtra("dayActivityType").equals("from_map")) {
                                PlaceResult placeResult =
                                        data.getParcelableExtra("placeDetails");
                                newPlace = placeResult.toPlaceInfo();
                                placeId = newPlace.placeId;
                            } else {
                                String placeName = data.getStringExtra("activityName");
                                LatLng placeLatLng = data.getParcelableExtra("activityLocation");
                                newPlace = Itinerary.createPlace(placeName, placeLatLng);
                            }

                            // A missing duration extra becomes 0.
                            long placeDuration = data.getLongExtra("activityDuration", 0);

                            // selectedDayPlan comes from onActivityInsert or onRouteChanged. Null
                            // means no day was picked, so the loader is hidden and an error is
                            // shown.
                            if (selectedDayPlan != null) {
                                selectedDayPlan.insertActivity(newPlace, placeDuration,
                                        selectedDayIndex);

                                refreshDayRoutes(placeId);
                            } else {
                                FirebaseCrashlytics
                                        .getInstance()
                                        .log("dayPlanToEdit (NPE) was safely caught when trying to insert activity in day plan");

                                hideLoading();
                                SnackbarUtils.showShortSnackbar(this,
                                        "Error: Unable to insert activity in day plan");
                            }
                        }
                    }
                });

        replaceActivityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {

                        Intent data = result.getData();
                        if (data != null) {
                            showLoading("Recalculating routes. Please wait...");

                            // A replace result is always read as a PlaceResult under
                            // placeDetailsDayActivity and is swapped in at selectedDayKey.
                            PlaceResult placeResult =
                                    data.getParcelableExtra("placeDetailsDayActivity");
                            if (selectedDayPlan != null) {
                                selectedDayPlan
                                        .replaceActivity(selectedDayKey,
                                                placeResult.toPlaceInfo());
                                refreshDayRoutes(placeResult.getId());
                            } else {
                                FirebaseCrashlytics
                                        .getInstance()
                                        .log("dayPlanToEdit (NPE) was safely caught when trying to replace activity in day plan");

                                hideLoading();
                                SnackbarUtils.showShortSnackbar(this,
                                        "Error: Unable to replace activity in day plan");
                            }
                        }
                    }
                });
    }

    /**
     * Redraws the edited day, then after one second scrolls to the place id, or, when that is
     * null, to the stored day and position, for example day 3 at position 2. The loader is hidden
     * at once, before the scroll runs.
     */
    private void refreshDayRoutes(String placeId) {
        controller.refreshDay(selectedDayPlan);

        stepperBinding.getRoot().postDelayed(() -> {
            // onDestroy may null the controller during the delay, and the scroll is then skipped.
            if (controller == null) {
                return;
            }
            if (placeId != null) {
                controller.scrollToPlace(placeId);
            } else {
                controller.scrollToPosition(selectedDayPlan.getDayNumber(), selectedDayIndex);
            }
        }, 1000);

        hideLoading();
    }

    @Override
    public void onActivityInsert(DayPlan dayPlan, int index) {
        selectedDayPlan = dayPlan;
        selectedDayIndex = index;
    }

    @Override
    protected ImageView getImageView() {
        return stepperBinding.avatarImage;
    }

    @Override
    public JournalEntryCallback getJournalCallback() {
        // The activity id is ignored; the whole day that matches the entry's date is redrawn.
        return (activityId, selectedDate) -> controller
                .refreshDayItem(tripData.getPlan().findDayPlanByDate(selectedDate));
    }

    @Override
    protected TextView getSubtitleView() {
        return stepperBinding.hintText;
    }

    @Override
    protected TextView getTitleView() {
        return stepperBinding.noteText;
    }

    @Override
    public void refreshTripData() {
        // Takes the same path as removeShiftedActivities, which recreates the activity.
        removeShiftedActivities(false);
    }

    @Override
    public void refreshItinerary() {
        // Rebuilds the presenter's list adapter without recreating the activity.
        controller.setupAdapter();
    }

    @Override
    public void onRouteChanged(DayPlan dayPlan, ArrayList routes, String dayKey) {

        selectedDayPlan = dayPlan;
        // Index 2 of routes must hold a Pair whose second value is the key that replaceActivity
        // uses later.
        selectedDayKey = ((Pair) routes.get(2)).second;

        // routes must hold at index 1 a Pair of the day's Activity2 list and an Integer,
        // both passed on to the picker.
        Pair activities = (Pair) routes.get(1);
        // The picker's result is handled by the replace launcher, using the day and key stored
        // above.
        ReplaceDayActivityActivity
                .launchForResult(this, replaceActivityLauncher,
                        (List<Activity2>) activities.first, (Integer) activities.second,
                        dayPlan.getStay().getLocation());
    }

    @Override
    public void onDayActivityExpensesAmountUpdated(long activityId, double amount) {
        // Looks the activity up across the whole plan and redraws only that place.
        Activity2 placeInfo = tripData.getPlan().findActivity(activityId);
        controller.refreshPlace(placeInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        stepperBinding = StepperScreenBinding.inflate(getLayoutInflater());
        setContentView(stepperBinding.getRoot());
        GroupUtils.showSystemBars(this);

        bindLayout(stepperBinding.headerBinding, true);

        registerResultLaunchers();

        Intent intent = getIntent();
        tripPlanId = intent.getLongExtra("tripPlanId", -1);

        if (tripPlanId != -1) {
            tripData = new ItineraryBuilder(tripPlanId);
            MapPanelBinding mapBinding = MapPanelBinding.bind(stepperBinding.footerBinding.getRoot());
            // MapView needs onCreate forwarded with the saved state before it is used; the
            // overrides below forward its other lifecycle calls.
            mapBinding.mapView.onCreate(savedInstanceState);
            controller =
                    new TripDayPresenter(this, insertActivityLauncher, getContentContainer(), mapBinding.mapView, this, this);
            controller.initMap();
            // Maps the presenter's route progress onto the shared loading overlay: a message shows
            // it and completion hides it.
            controller.setLoadingCallback(new ActivityCardBinder.RouteStatusListener() {
                @Override
                public void onComplete() {
                    hideLoading();
                }

                @Override
                public void onMessage(String message) {
                    showLoading(message);
                }
            });
            controller.bindTrip(tripData);

            // When the trip's current day index is above 0, the header collapses without animation
            // after 600 ms; the binding check covers an activity that was destroyed in the
            // meantime.
            if (tripData.getPlan().getCurrentDayIndex() > 0) {
                android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    if (stepperBinding != null) {
                        stepperBinding.appBarLayout.setExpanded(false, false);
                    }
                }, 600);
            }

            // Looks up the trip record in the database on each tap and passes it to the share
            // flow, together with the inherited shareLauncher.
            stepperBinding.badgeImage.setOnClickListener(c -> TripActions
                    .onShareTripClicked(LoadTripDefaultViewActivity.this,
                            shareLauncher, AppDatabase.TripPlanDao.findTrip(tripPlanId)));

            stepperBinding.appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, AppBarStateListener.State state) {
                    // The status bar is translucent only while the header is fully expanded.
                    switch (state) {
                        case EXPANDED:
                            getWindow().addFlags(
                                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            break;

                        case COLLAPSED:
                            getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            break;
                    }
                }
            });

            // The fab starts hidden and is then handed to hideFabOnScroll; a tap scrolls back to
            // day 1.
            stepperBinding.fab.hide();

            stepperBinding.fab.setOnClickListener(v -> controller.scrollToDay(1));

            controller.hideFabOnScroll(stepperBinding.fab);

            // Orientation option "1" hides the top divider; any other value keeps it.
            if (PrefsUtils.TripViewingOptions.getOrientationViewingOptions().equals("1")) {
                stepperBinding.topDivider.setVisibility(View.GONE);
            }

            bindTripTitle();
            setupTripView();

            handleSourceIntent(intent);

            ActivityCardBinder.logLoadTripEvent(this, "Default", tripData, tripData.getDocumentId());
        } else {
            // Without a valid id no presenter is created, so every lifecycle override below skips
            // the map.
            stepperBinding.noteText.setText("Oops.. Something went wrong");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the map before the presenter and binding references are dropped.
        if (controller != null) {
            controller.releaseMap();
        }
        controller = null;
        stepperBinding = null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (controller != null) {
            controller.getMapView().onLowMemory();
        }
    }

    @Override
    protected void onPause() {
        // Pause and stop reach the map before super, while start and resume reach it after super,
        // so the map view follows the activity in both directions.
        if (controller != null) {
            controller.getMapView().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) {
            controller.getMapView().onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (controller != null) {
            controller.getMapView().onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (controller != null) {
            controller.getMapView().onStart();
        }
    }

    @Override
    protected void onStop() {
        if (controller != null) {
            controller.getMapView().onStop();
        }
        super.onStop();
    }

    @Override
    public void removeShiftedActivities(boolean surcharge) {
        // Notifies the list adapter, then recreates the activity, which reloads the itinerary in
        // onCreate.
        TripPlanViewAdapter planAdapter =
                (TripPlanViewAdapter) controller.getRecyclerView().getAdapter();
        if (planAdapter != null) {
            planAdapter.notifyDataSetChanged();
        }

        recreate();
    }
}
