/*
 * Hosts the trip result screen inside NewTripActivity: it shows a loading placeholder first, then
 * showTrip fills the header, the background image and a TripScreenController that draws the day
 * plans and the map. The controller reports back on two paths. Place-card status and load events
 * drive the status panel, a one-time opening-hours notice, a save-trip tap target and a delayed
 * rating prompt. RouteListener events record the chosen day and index and launch
 * ReplaceDayActivityActivity. Results come back through onActivityResult, which edits the stored
 * day and refreshes it, so onPlaceChanged or onIndexChanged must run before the matching result
 * arrives.
 */
package com.dramevio.travelace.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.NewTripActivity;
import com.dramevio.travelace.activities.ReplaceDayActivityActivity;
import com.dramevio.travelace.business.CustomMapView;
import com.dramevio.travelace.business.adapters.TripViewController;
import com.dramevio.travelace.business.firestore.TripRating;
import com.dramevio.travelace.dialogs.RateTripDialog;
import com.dramevio.travelace.ui.PlaceCardUtils;
import com.dramevio.travelace.ui.TripScreenController;

import model.PlanData;
import model.TripPlan;

import app.util.AlertHelper;
import util.ListAnimator;
import util.TipUtils;
import app.util.TipHelper;
import util.PlaceCache;
import app.util.TripActions;
import app.util.GroupUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import api.ImageLoader;
import api.ImageRequest;
import app.imagery.PlacesHelper;

/**
 * Implements RouteListener so the controller built in setupTripController can hand day edits back
 * to this fragment.
 */
public class YourTripFragment extends Fragment implements TripViewController.RouteListener {
    @BindView(R.id.tripContainer) CoordinatorLayout tripContainer;
    @BindView(R.id.ivMainImage) ImageView ivMainImage;
    @BindView(R.id.tvTripTitle) TextView tvTripTitle;
    @BindView(R.id.tvTripSubtitle) TextView tvTripSubtitle;
    @BindView(R.id.mapView) CustomMapView mapView;
    @BindView(R.id.ll_pb) LinearLayout ll_pb;
    @BindView(R.id.tvPbStatusText) TextView tvPbStatusText;
    @BindView(R.id.ivTripLoading) ImageView ivTripLoading;

    /**
     * Holds the placesQuery from the latest onPlaceChanged call; the replace branch of
     * onActivityResult passes it back to replaceActivity to pick the activity to swap.
     */
    private String tripKey;
    private TripScreenController tripController;
    /**
     * Set in displayTrip and read by onLoaded and the rating code, so those paths depend on
     * showTrip having run first.
     */
    private PlanData trip;
    private ViewGroup rootView;
    /**
     * Day and activity index from the latest RouteListener callback; onActivityResult edits this
     * day, and the insert branch places the new activity at this index.
     */
    private TripPlan.DayPlan selectedDay;
    private int selectedDayIndex;

    /**
     * Per-instance flags; because the instance is retained, they survive configuration changes, so
     * the save prompt and the rating hook are each set up at most once per fragment.
     */
    private boolean rateDialogShown = false;
    private boolean saveReminderShown = false;
    /**
     * Non-null while a rating prompt is scheduled; maybeShowRateDialog returns early when it is
     * set, and onDestroy cancels its pending callbacks.
     */
    private Handler delayHandler;

    public YourTripFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_your_trip, container, false);
        ButterKnife.bind(this, rootView);
        GroupUtils.applyStyle(rootView);
        // Posting loadTrip defers it until after this method has returned, so the bound views are
        // in place; retaining the instance keeps the trip and the flags across configuration
        // changes.
        new Handler().post(this::loadTrip);
        setRetainInstance(true);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (delayHandler != null) {
            // Drops any pending rating prompt so that it cannot fire after the fragment is gone.
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The controller was built on the old rootView and mapView, so it is discarded with them;
        // loadTrip or displayTrip builds a new one against the next view.
        tripController = null;
        super.onDestroyView();
    }

    public void showTrip(final PlanData trip) {
        // Posting to the container defers displayTrip to the UI thread's queue, so callers on any
        // thread can use this method.
        tripContainer.post(() -> displayTrip(trip));
    }

    private void displayTrip(final PlanData trip) {
        // Clearing first removes the previous trip's content before the new trip is set on the
        // same controller.
        if (tripController != null)
            tripController.clear();
        tvTripTitle.setText(trip.getDestination().title);
        tvTripSubtitle.setText(trip.getDestination().subtitle);
        this.trip = trip;

        if (tripController == null)
            setupTripController();
        tripController.setTrip(trip);

        trip.getDestination().load(getContext());

        // Keywords for the header image are the subtitle first, then the title, skipping nulls.
        // For title Rome and subtitle Italy the list is [Italy, Rome]. When both are null, the
        // fallback pair travel and wanderlust is used, so the request never gets an empty list.
        List<String> keywords = new ArrayList<>();
        if( trip.getDestination().subtitle != null )
            keywords.add( trip.getDestination().subtitle );
        if( trip.getDestination().title != null )
            keywords.add( trip.getDestination().title );
        if (keywords.size() == 0) {
            keywords.add("travel");
            keywords.add("wanderlust");
        }
        String[] kw_array = new String[keywords.size()];
        keywords.toArray(kw_array);
        ImageLoader imageLoader = new ImageLoader(new ImageRequest.ImageRequestBuilder().activity(getActivity()).imageView(ivMainImage).keywords(kw_array).mode(2).build());
        imageLoader.load();

        // Made visible only now, because loadTrip hid the container while the trip was loading.
        tripContainer.setVisibility(View.VISIBLE);
    }

    private void loadTrip()
    {
        // Shows a loading animation and hides the trip until displayTrip makes it visible again.
        PlaceCache.showLoading(getContext(), ivTripLoading);
        tripContainer.setVisibility(View.GONE);

        // Builds the controller early so that its RecyclerView exists for the toolbar hook below.
        if (tripController == null)
            setupTripController();

        // The cast assumes the host is NewTripActivity; the toolbar is then tied to the scrolling
        // of the trip list.
        NewTripActivity parent = (NewTripActivity) getActivity();
        ListAnimator.attachToolbar(tripController.getRecyclerView(), parent.getToolbar());
    }

    private void setupTripController() {
        // Passes this fragment as the route listener, so day edits come back through
        // onPlaceChanged and onIndexChanged.
        tripController = new TripScreenController(getActivity(), rootView, mapView, null, this);
        tripController.setPlaceCardListener(new PlaceCardUtils.PlaceCardListener() {
            @Override
            public void onStatus(String status) {
                YourTripFragment.this.showStatus(status);
            }

            @Override
            public void onLoaded() {
                // When loading ends, the status panel is hidden and the disclaimer is shown once
                // per tip key, only for trips that have times and at least one activity. The save
                // prompt and the rating hook follow once it is dismissed, or straight away when it
                // is skipped.
                hideStatusPanel();

                if( !TipUtils.isTipShown( "YourTripFragment_places_opening_hours_disclaimer" )
                    && (trip.getInfo().hasTimes() )
                    && (trip.getInfo().getActivityCount() > 0) ) {
                    AlertHelper.showMessage(
                        getContext(),
                        "Places Opening Times - Disclaimer",
                        "Whilst every effort has been made to obtain realistic times during which you will visit the selected activities, TravelAce assumes <u>no responsibility</u> for places which do not open at certain times of the day and time of year. You still remain fully responsible to verify whether the suggested places to visit actually open at the specified chosen times and time of year.<br><br>" +
                                "At the moment TravelAce is not capable of verifying the opening times of selected places, but you can check them out by accessing the activity's menu > Place Details, and also by checking their website (where applicable).<br><br>",
                        "I Understand",
                        (action, handle) -> {
                                YourTripFragment.this.showSaveTripPrompt();
                                YourTripFragment.this.maybeShowRateDialog();
                        }
                    );
                    // Marked right after showing, so the notice is not repeated even if it is
                    // never acknowledged.
                    TipHelper.markTipShown( "YourTripFragment_places_opening_hours_disclaimer" );
                } else {
                    showSaveTripPrompt();
                    maybeShowRateDialog();
                }
            }
        });

    }

    /**
     * Arms a one-time rating prompt: every guard must pass, then a scroll listener waits for the
     * first scroll and schedules the dialog.
     */
    public void maybeShowRateDialog()
    {
        if( !AppUtils.isActivityAlive( getActivity() ) )
            return;
        if( delayHandler != null )
            return;
        if( rateDialogShown )
            return;
        // Blank trips are never asked for a rating.
        if( ((NewTripActivity) getActivity()).getTripType() == options.TripOptions.TripType.BLANK_TRIP )
            return;
        // A random draw skips the prompt; rateDialogShown stays false in that case, so a later
        // onLoaded call can try again.
        if( AppUtils.randomInt( 100 ) <= 50 )
            return;
        // Ask for a rating a few minutes after the user first scrolls the trip
        final RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The listener removes itself on the first scroll, so only one delay is ever
                // scheduled; the delay is drawn between 200000 and 300000 ms, roughly three to
                // five minutes.
                tripController.getRecyclerView().removeOnScrollListener( this );

                delayHandler = new Handler();
                delayHandler.postDelayed( () -> {
                    showRateDialog();
                },AppUtils.randomIntInRange( 200000, 300000 ) );
            }

            private void saveRating(float rating) {
                // Stores the rating on the trip's info and writes it out as a TripRating.
                trip.getInfo().userRating = rating;
                new TripRating( rating, trip ).write();
            }

            private void showRateDialog() {
                // The activity may be gone after the long delay, so it is checked again before the
                // dialog opens.
                if( !AppUtils.isActivityAlive( getActivity() ) )
                    return;
                RateTripDialog.show( getActivity(), (rating) -> {
                    saveRating( rating );
                }
                );
            }

        };

        tripController.getRecyclerView().addOnScrollListener( listener );

        // Set as soon as the listener is attached, before any scroll, so repeated calls do not add
        // more listeners.
        rateDialogShown = true;
    }

    public void setStatusHtml(String status) {
        // Status strings are parsed as HTML, so any tags in them are rendered rather than shown as
        // text.
        tvPbStatusText.setText( Html.fromHtml( status ) );
        tvPbStatusText.requestLayout();
    }

    public void hideStatusPanel() {
        // Does nothing when the panel is not on screen; otherwise the hide is posted to the
        // panel's own queue.
        if( !ll_pb.isShown() )
            return;
        ll_pb.post(this::hideStatusPanelNow);
    }

    private void hideStatusPanelNow() {
        // Animates the panel collapsing instead of letting it vanish at once.
        TransitionManager.beginDelayedTransition( rootView );
        ll_pb.setVisibility(View.GONE);
    }

    public void showStatus(String status) {
        // Starting the transition before the changes animates both the text update and the panel
        // appearing.
        TransitionManager.beginDelayedTransition( rootView );
        tvPbStatusText.setText( Html.fromHtml(  status ) );
        ll_pb.setVisibility( View.VISIBLE );
    }

    private void onDayPlaceChosen( String placeName ) {
        // Redraws the edited day, then opens that activity after 750 ms when a place name is
        // known; the insert branch passes null for activities not taken from the map, so nothing
        // is opened for them.
        tripController.refreshDay(selectedDay);
        if( placeName != null ) {
            new Handler().postDelayed( () -> openDayActivity( placeName ), 750 );
        }
        hideStatusPanel();
    }

    private void openDayActivity( String placeName ) {
        tripController.showActivity(placeName);
    }

    @Override
    public void onPlaceChanged(TripPlan.DayPlan day, ArrayList<?> placeChoice, String placesQuery) {
        selectedDay = day;
        this.tripKey = placesQuery;
        // Element 1 of placeChoice must be a Pair of search results and an Integer, and it is cast
        // without a check; request code 1000 ties the result to the replace branch of
        // onActivityResult.
        Pair<List<PlacesHelper.PlaceSearch.PlaceResult>,Integer> places = (Pair<List<PlacesHelper.PlaceSearch.PlaceResult>, Integer>) (placeChoice.get(1));

        ReplaceDayActivityActivity.start(this,places.first, places.second, day.getPlan().getId(), 1000);
    }

    @Override
    public void onIndexChanged(TripPlan.DayPlan dayPlan, int activityIndex) {
        // Recorded for the insert branch of onActivityResult, which places the new activity at
        // this index.
        selectedDay = dayPlan;
        selectedDayIndex = activityIndex;
    }

    private void showSaveTripPrompt() {
        // Shown at most once per fragment instance, and only while the fragment is attached to an
        // activity.
        if( saveReminderShown )
            return;
        NewTripActivity activity = (NewTripActivity) getActivity();
        if( activity == null )
            return;
        TipHelper.showTapTarget( "YourTripFragment_save_trip", activity, activity.getToolbar(),
            "Save Your Trip",
            "Don't forget to save your trip. It's always safe to save your trip even if it's not ready to be used as your definite plan for your traveling. You can modify your travel plan anytime and however you like.",
            60 );
        saveReminderShown = true;

    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, final Intent data ) {
        // Request 1000 replaces the activity chosen in onPlaceChanged with the returned place,
        // using tripKey to find it in selectedDay.
        if( requestCode == 1000 ) {
            if( resultCode == Activity.RESULT_OK &&
                    data != null ) {
                showStatus("Recalculating routes. Please wait...");
                PlacesHelper.PlaceSearch.PlaceResult selectedPlace = data.getParcelableExtra( "placeDetailsDayActivity" );
                selectedDay.replaceActivity( tripKey,selectedPlace.toPlaceInfo());
                onDayPlaceChosen( selectedPlace.getName() );
            }
        } else if( requestCode == 5000 ) {
            // Request 5000 inserts a new activity: a from_map result carries a place, and any
            // other type carries a name and a location.
            if( resultCode == Activity.RESULT_OK &&
                    data != null ) {
                showStatus("Recalculating routes. Please wait...");
                String selectedPlaceName = null;
                TripPlan.DayActivity activity = null;
                if( data.getStringExtra("dayActivityType").equals("from_map" ) ) {
                    PlacesHelper.PlaceSearch.PlaceResult selectedPlace = data.getParcelableExtra( "placeDetails" );
                    activity = selectedPlace.toPlaceInfo();
                    selectedPlaceName = activity.name;

                } else {
                    activity = TripPlan.fromLocation( data.getStringExtra( "activityName" ), data.getParcelableExtra( "activityLocation" ) );
                }
                // The duration defaults to 0 when the extra is absent, and it is passed with
                // selectedDayIndex to insertActivity.
                long activityEnd = data.getLongExtra( "activityDuration", 0 );
                selectedDay.insertActivity( activity,activityEnd, selectedDayIndex );
                onDayPlaceChosen( selectedPlaceName );
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
