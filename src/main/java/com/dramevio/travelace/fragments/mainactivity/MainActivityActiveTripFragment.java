/*
 * Shows the latest current trip as a card on the main screen, or a placeholder card when there is
 * none, and lets the user add journal entries to it. refreshActiveTrip chooses between the two
 * cards. showActiveTrip inflates the trip card once from a ViewStub, loads the trip image, fills
 * in the trip, current activity and next activity, and wires the journal buttons. A CountDownTimer
 * keeps the next-activity line current and refills it when it ends. Taken or picked photos return
 * through onActivityResult, are compressed to a temp file and lead to JournalEntryEditorDialog,
 * whose onSaveEntry stores the entry and links it to linkedActivityId.
 */
package com.dramevio.travelace.fragments.mainactivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.dramevio.travelace.MainActivity;
import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.LocationPickerActivity;
import com.dramevio.travelace.activities.MyTripsActivity;
import com.dramevio.travelace.activities.PlaceDetailsActivity;
import com.dramevio.travelace.activities.TripJournalActivity;
import com.dramevio.travelace.business.NestedSupportMapFragment;
import com.dramevio.travelace.dialogs.JournalEntryEditorDialog;
import com.dramevio.travelace.ui.PlaceCardUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.bumptech.glide.Glide;
import app.travel.PrefsUtils;

import plans.PlanData;
import plans.TripPlan;

import app.util.AlertHelper;
import utils.DateTimeUtils;
import app.util.TimeFormatter;
import util.TripFileIo;
import utils.PlaceCache;
import app.util.TripActions;
import app.util.GroupUtils;
import utils.ViewUtils2;
import app.util.AppUtils;
import app.util.SnackbarUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import app.database.AppDatabase;
import app.database.TravelDbHelper;

import org.joda.time.DateTime;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import services.CurrencyDisplay;
import services.ImageLoader;
import services.ImageRequest;
import app.imagery.PlacesHelper;

/**
 * Serves as the JournalEntryEditorDialog listener; onSaveEntry and onEditingFinished are its
 * callbacks.
 */
public class MainActivityActiveTripFragment extends Fragment implements JournalEntryEditorDialog.JournalEntryListener {
    /**
     * Cast from getActivity() in onCreateView, so this fragment must be hosted by MainActivity;
     * onSaveEntry uses it to refresh the trips fragment.
     */
    private MainActivity activity;
    /**
     * Static, so it outlives this fragment instance. It is rebuilt from the active trip each time
     * the map becomes ready.
     */
    private static PlanData planData;
    /**
     * Null until onCreateView runs; refreshActiveTrip does nothing while it is null.
     */
    private ViewGroup rootView;

    @BindView(R.ResourceIds.ivOpenActiveTrips)
    ImageView ivOpenActiveTrips;
    @BindView(R.ResourceIds.scrollView)
    ScrollView scrollView;
    @BindView(R.ResourceIds.cvNoActiveTrip)
    androidx.cardview.widget.CardView cvNoActiveTrip;

    /**
     * Looked up lazily inside scrollView on the first showActiveTrip and cached after that.
     */
    private ViewStub activeTripStub;
    /**
     * Null until a trip is first shown; onSaveEntry and onEditingFinished check it before touching
     * the journal strip.
     */
    private CVActiveTripView activeTripView;
    /**
     * Null until the map fragment reports ready; toggleMap uses this to decide between creating
     * the map fragment and only recentring the map.
     */
    private GoogleMap googleMap;
    /**
     * Reloaded from the database on every showActiveTrip; most click handlers dereference it, so
     * they assume a trip has already been shown.
     */
    private TravelDbHelper.TripPlan activeTrip;
    /**
     * Static like planData, so a later fragment instance can pass the last loaded image URI to
     * ImageLoader as its cached URI.
     */
    private static Uri tripImageUri;
    /**
     * Set by takePhoto before the camera opens, or from the picked result's data; onActivityResult
     * and processPickedImage read the image source from it.
     */
    private Uri pendingImageUri;

    /**
     * Id of the day activity that the next saved journal entry should be linked to, or -1 for
     * none; it is set just before each editor dialog opens and read in onSaveEntry.
     */
    private long linkedActivityId = -1;
    /**
     * At most one timer runs: startNextActivityCountdown cancels the previous timer, and
     * onDestroyView cancels the last one.
     */
    private CountDownTimer nextActivityTimer;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main_activity_active_trip, container, false);
        // Binding must come before any use of ivOpenActiveTrips, scrollView and cvNoActiveTrip,
        // both below and in later callbacks.
        ButterKnife.bind(this, rootView);
        GroupUtils.applyStyle(rootView);
        activity = (MainActivity)getActivity();

        // The click listener is attached in a posted runnable, on a later pass of the main thread
        // rather than during view creation.
        ivOpenActiveTrips.post(this::bindOpenTripsClick);
        return rootView;
    }

    private void bindOpenTripsClick() {
        ivOpenActiveTrips.setOnClickListener(this::openTripsList);
    }

    private void showActiveTrip() {
        // Hiding the placeholder is posted, so it takes effect after the card below has been
        // filled in on this pass.
        cvNoActiveTrip.post(this::hideNoActiveTrip);

        if (activeTripStub == null)
            activeTripStub = scrollView.findViewById(R.ResourceIds.vs_activeTrip);

        // The card is inflated only while none exists, so repeated refreshes never call inflate on
        // the stub a second time; ViewStub does not allow a second inflate.
        if (activeTripStub != null && activeTripView == null) {
            activeTripView = new CVActiveTripView(activeTripStub.inflate());
        }

        //grab active trip
        activeTrip = AppDatabase.TripPlanDao.findLatest();

        //update trip info
        String[] imageKeywords = activeTrip.country == null ? new String[]{activeTrip.destination} : new String[]{activeTrip.destination,  activeTrip.country};
        // The destination is used as the image keyword, and the country is added when it is known:
        // destination Rome with country Italy gives {Rome, Italy}, while a null country gives only
        // {Rome}. Both listener results move their view work onto the UI thread, using post on
        // success and runOnUiThread on failure. Both are skipped once the activity is no longer
        // alive.
        new ImageLoader(new ImageRequest.ImageRequestBuilder()
                .withActivity(getActivity())
                .withImageView(activeTripView.ivTripImage)
                .withCachedUri(tripImageUri)
                .withMode(2)
                .withKeywords(imageKeywords)
                .withListener(new ImageLoader.ImageLoadListener() {
                    //region ImageLoadListener implementation
                    @Override
                    public void onImageLoaded(final ImageLoader.ImageResult result) {
                        if(AppUtils.isActivityAlive(getActivity())) {
                            // Kept statically, so the next load, even from a new fragment
                            // instance, can reuse this URI.
                            tripImageUri = result.getUri();
                            activeTripView.tvTripPhotoAttribute.post(() -> setAttribution(result));
                        }
                    }

                    @Override
                    public void onImageFailed(ImageLoader.ImageError error) {
                        if(AppUtils.isActivityAlive(getActivity()))
                            getActivity().runOnUiThread(() -> setDefaultBackground());
                    }

                    private void setAttribution(ImageLoader.ImageResult result) {
                        ImageLoader.setAttribution(result.getAuthorName(), result.getAuthorUrl(), result.getSourceName(), activeTripView.tvTripPhotoAttribute);
                    }

                    private void setDefaultBackground() {
                        // Bundled fallback artwork replaces the trip image when no picture could
                        // be loaded.
                        Glide.with(activeTripView.ivTripImage).load(R.drawable.travel_bg_1).into(activeTripView.ivTripImage);
                    }
                    //endregion
                }).build()).load();

        //region trip info
        activeTripView.tvViewMap.setOnClickListener(this::toggleMap);

        // Title and period are rebuilt from activeTrip on each refresh. While the map is open,
        // toggleMap rewrites the title in a two-line form and restores this one-line form when the
        // map closes.
        activeTripView.tvTripTitle.setText(Html.fromHtml("<b>" + activeTrip.name + "</b>"));
        activeTripView.tvTripPeriod.setText(Html.fromHtml("<b>" + activeTrip.getDateRange() + "</b>, " + activeTrip.getDurationText()));
        CurrencyDisplay.showTripCurrency(getActivity(), activeTrip, activeTripView.tvTripCurrency);
        // The count is queried from the database by trip id; for example, a count of 7 shows "7
        // activities".
        activeTripView.tvTripNumActivities.setText(AppDatabase.TripService.countDayActivities(activeTrip.id) + " activities");

        //endregion

        //region current activity
        TravelDbHelper.DayActivity currentActivity = AppDatabase.DayPlanDao.findCurrent(activeTrip.id, activeTrip.timeZone);
        // With no current activity, the earlier click listener is removed, so a refresh does not
        // leave a link to an activity that has ended.
        if (currentActivity == null) {
            activeTripView.tvCurrentActivity.setText(Html.fromHtml("<i>None at the moment</i>"));
            activeTripView.tvCurrentActivity.setOnClickListener(null);
        } else {
            activeTripView.tvCurrentActivity.setText(Html.fromHtml("<u><b><font color='#2979ff'>" + currentActivity.name + "</font></b></u>"));
            // The listener captures the activity found on this refresh; the next refresh replaces
            // it.
            activeTripView.tvCurrentActivity.setOnClickListener(view -> openCurrentActivity(currentActivity, view));
        }
        //endregion

        //region next activity
        updateNextActivity();
        //endregion

        //region journal
        activeTripView.ivOpenJournal.setOnClickListener(this::openJournal);
        activeTripView.ivAddJournalPhoto.setOnClickListener(this::pickJournalPhoto);
        activeTripView.ivAddJournalImage.setOnClickListener(this::pickJournalImage);
        activeTripView.ivAddJournalLocation.setOnClickListener(this::pickJournalLocation);
        activeTripView.ivAddJournalNote.setOnClickListener(this::addJournalNote);

        // update journal entries
        PlaceCache.loadJournalPhotos(activeTripView.ll_journalPhotos, activeTrip.id);

        //endregion
        activeTripView.cardView.setOnLongClickListener(this::onJournalPhotosLongClick);
        activeTripView.cardView.setOnClickListener(this::pickJournalPhotoAction);
    }

    /**
     * Also serves as the timer's onFinish target: when a countdown ends, the next activity is
     * looked up again, and a new timer starts if one is found.
     */
    private void updateNextActivity() {
        //region next activity
        TravelDbHelper.DayActivity nextActivity = AppDatabase.DayPlanDao.findNext(activeTrip.id, activeTrip.timeZone);
        if (nextActivity == null) {
            // With no next activity, the row holding the start time and duration is hidden.
            activeTripView.tvNextActivity.setText("No more activities for today");
            activeTripView.ll_nextActivityInfo.setVisibility(View.GONE);
        } else {
            activeTripView.tvNextActivity.setText(Html.fromHtml("<u><font color='#2979ff'>" + nextActivity.name + "</font></u>"));
            activeTripView.tvNextActivity.setOnClickListener(view -> openActivityDetails(nextActivity, view));

            // The countdown length is startTime minus DateTimeUtils.minutesBefore for the trip's
            // time zone. CountDownTimer reads this as milliseconds, so a difference of 2,400,000
            // gives a 40-minute countdown.
            long countDownDuration = nextActivity.startTime - DateTimeUtils.minutesBefore(activeTrip.timeZone);
            long countDownStart = nextActivity.startTime;
            startNextActivityCountdown(countDownDuration, countDownStart);
            // The duration shown is endTime minus startTime, formatted by TimeFormatter.
            activeTripView.tvNextActivityDuration.setText(TimeFormatter.formatDuration(nextActivity.endTime - nextActivity.startTime));
            activeTripView.ll_nextActivityInfo.setVisibility(View.VISIBLE);
        }
        //endregion
    }

    private void hideNoActiveTrip() {
        cvNoActiveTrip.setVisibility(View.GONE);
    }

    private void showNoActiveTrip() {
        cvNoActiveTrip.setVisibility(View.VISIBLE);
    }

    /**
     * Runs once the map fragment delivers its GoogleMap; until then, toggleMap keeps the progress
     * bar visible.
     */
    private void onMapReady(GoogleMap gmap) {
        // set the map to be at the place
        this.googleMap = gmap;
        // Zoom level 10 around the trip location; toggleMap uses the same camera update when it
        // reopens an existing map.
        googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(activeTrip.location, 10));
        googleMap.setBuildingsEnabled(true);

        // map ui controls
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(true);

        // Checks only whether fine location is already granted; this method never requests the
        // permission. If it is not granted, googleMap.setMyLocationEnabled(true) is skipped.
        if (getContext() != null && androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            googleMap.setMyLocationEnabled(true);

        // Created from the current trip id and kept in the static field.
        planData = new PlanData(activeTrip.id);

        // Only today's day plan from the newly built PlanData is drawn.
        drawTripRoute(googleMap, planData.getSchedule().getToday());

        // Ends the loading state that toggleMap started when it created the map fragment.
        activeTripView.pb.setVisibility(View.GONE);
    }

    /**
     * Given to the nested map fragment as its touch callback, so the outer ScrollView stops
     * intercepting gestures that are meant for the map.
     */
    private void disallowScrollInterception() {
        // Disallow the touch request for parent scroll on touch of child view
        scrollView.requestDisallowInterceptTouchEvent(true);
    }

    /**
     * The progress bar is shown first and hidden on every path except the very first opening,
     * where onMapReady hides it.
     */
    private void toggleMap(View view) {
        //show progress bar, until map is shown
        activeTripView.pb.setVisibility(View.VISIBLE);

        // Whether the trip image is shown serves as the toggle state: while it is visible the map
        // is closed and this branch opens it, otherwise the else branch closes it.
        if (activeTripView.ivTripImage.isShown()) {
            if(googleMap == null) {
                // A map fragment is set up only while googleMap is still null; once onMapReady has
                // stored the map, opening only recentres it.
                NestedSupportMapFragment mapFragment = NestedSupportMapFragment.newInstance();
                mapFragment.getMapAsync(this::onMapReady);
                mapFragment.setScrollView(scrollView);
                mapFragment.setTouchDisallowCallback(this::disallowScrollInterception);
                getChildFragmentManager().p().b(R.ResourceIds.ll_mapContainer, mapFragment).i();
            } else {
                googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(activeTrip.location, 10));
                activeTripView.pb.setVisibility(View.GONE);
            }

            // Calling beginDelayedTransition before the visibility changes animates the swap
            // between image and map inside the card.
            TransitionManager.beginDelayedTransition(activeTripView.cardView);
            activeTripView.ll_mapContainer.setVisibility(View.VISIBLE);
            activeTripView.ivTripImage.setVisibility(View.GONE);
            activeTripView.ll_tripSubText.setVisibility(View.GONE);
            activeTripView.tvTripTitle.setText(Html.fromHtml("<b>" + activeTrip.name + "</b><br><small><b>" + activeTrip.getDateRange() + "</b>, " + activeTrip.getDurationText() + "</small>"));
            activeTripView.tvViewMap.setText("Hide Map");
        } else {
            TransitionManager.beginDelayedTransition(activeTripView.cardView);
            activeTripView.ll_mapContainer.setVisibility(View.GONE);
            activeTripView.ivTripImage.setVisibility(View.VISIBLE);
            activeTripView.ll_tripSubText.setVisibility(View.VISIBLE);
            activeTripView.tvTripTitle.setText(Html.fromHtml("<b>" + activeTrip.name + "</b>"));
            activeTripView.tvViewMap.setText("View Map");
            activeTripView.pb.setVisibility(View.GONE);
        }
    }

    /**
     * The trips list opens with the latest trip preselected only when at least one current trip
     * exists; otherwise it opens with no extras.
     */
    private void openTripsList(View view) {
        Intent i = new Intent(getContext(), MyTripsActivity.class);
        if(AppDatabase.TripPlanDao.countCurrent() > 0) {
            i.putExtra("tripPlanId", AppDatabase.TripPlanDao.findLatestId());
            i.putExtra("isActiveTrip", true);
        }

        startActivity(i);
    }

    private void openActivityDetails(TravelDbHelper.DayActivity activity, View view) {
        PlaceDetailsActivity.open(getContext(), activity.getPlace());
    }

    private void openCurrentActivity(TravelDbHelper.DayActivity currentActivity, View view) {
        PlaceDetailsActivity.open(getContext(), currentActivity.getPlace());
    }

    private void openJournal(View view) {
        TripJournalActivity.open(this, activeTrip.id, 0);
    }

    private void pickJournalPhoto(View view) {
        // Codes 1003 and 2000 pair with onActivityResult and onRequestPermissionsResult; the
        // returned URI is where the camera result is read from later.
        pendingImageUri = ViewUtils2.takePhoto(this, 1003, 2000);
    }

    private void pickJournalImage(View view) {
        // Codes 1004 and 2001 pair the same way for picking an existing image, whose URI comes
        // back in the result intent.
        ViewUtils2.pickImage(this, 1004, 2001);
    }

    private void pickJournalLocation(View view) {
        // The picker starts at the trip location; its result returns under code 1005 with the
        // extra pickedLocation.
        LocationPickerActivity.startForResult(this, activeTrip.location, 1005);
    }

    private void addJournalNote(View view) {
        // Reset so that a note is not linked to an activity left over from an earlier photo flow.
        linkedActivityId = -1;
        JournalEntryEditorDialog
                .newPhotoEntryInstance(activeTrip.name, -1, -1, activeTrip.location, "", false, null)
                .show(getChildFragmentManager(), "Add Journal Entry");
    }

    /**
     * Returning true consumes the long press, so the card's plain click listener does not also
     * fire.
     */
    private boolean onJournalPhotosLongClick(View view) {
        PlaceCache.startTripScreenForResult(getActivity(), activeTrip, 1010);

        return true;
    }

    private void pickJournalPhotoAction(View view) {
        PlaceCache.openTripScreen(getContext(), activeTrip);
    }

    /**
     * Stores the entry under activeTrip.id and the tripPlanId the dialog passes back, then links
     * it to linkedActivityId when that is not -1. It then saves the photo reference, reloads the
     * journal strip if the card exists, refreshes MainActivity's trips list and shows a
     * confirmation.
     */
    @Override
    public void onSaveEntry(long pid, long did, long aid, long tripPlanId, String notes, String photoFileId, LatLng location, int type) {

        //save journal entry
        final long jid = Checklists.JournalDao.insert(activeTrip.id, tripPlanId, notes, photoFileId, type, location);

        //link photos with activity
        if(linkedActivityId != -1)
            AppDatabase.LinkDao.insert(jid, linkedActivityId);

        //save photo reference
        TripFileIo.savePhotoReference(getContext(), jid, type);

        if(activeTripView != null) { //tab fragment has been created
            //add this photo to ui
            PlaceCache.loadJournalPhotos(activeTripView.ll_journalPhotos, activeTrip.id);
        }

        activity.getTripsFragment().refreshTrips(); //refresh user trips list

        SnackbarUtils.showShortSnackbar(getActivity(), "Journal entry added successfully");
    }

    /**
     * Fits the camera to every point added to boundsBuilder, with 64 dp of padding. The preference
     * flag selects an instant move over an animation, and it defaults to moving when unset.
     */
    private static void animateToBounds(GoogleMap mapView, LatLngBounds.Builder boundsBuilder) {
        boolean disableAnimations = AlarmSoundPrefs.getBoolean("disable_animations", true);
        if(!disableAnimations) {
            mapView.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), AppUtils.dpToPx(64)));
        } else {
            mapView.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), AppUtils.dpToPx(64)));
        }
    }

    /**
     * Cancelling first means only one timer writes to the start-time label.
     */
    private void startNextActivityCountdown(final long countDownDuration, final long countDownStart) {
        if(nextActivityTimer != null)
            nextActivityTimer.cancel();

        // Ticks every 60,000 ms, so the "in ..." text refreshes once a minute; a 150,000 ms
        // countdown ticks at the start, then near 90,000 and 30,000 ms remaining, before onFinish
        // runs.
        nextActivityTimer = new CountDownTimer(countDownDuration, 60000) {
            @Override
            public void onTick(long millisUntilFinished) {
                activeTripView.tvNextActivityStartsAt.setText(TimeFormatter.formatTime(countDownStart) + " (in " + DateTimeUtils.formatCountdown(millisUntilFinished) + ")");
            }

            @Override
            public void onFinish() {
                // Refreshing here chains the timers: the next activity, if there is one, starts
                // its own countdown.
                updateNextActivity();
            }
        }
                .start();
    }

    /**
     * Stops the timer, so its callbacks no longer write to the card's views after this view
     * hierarchy is gone.
     */
    @Override
    public void onDestroyView() {
        if (nextActivityTimer != null)
            nextActivityTimer.cancel();
        super.onDestroyView();
    }

    /**
     * Public entry point that chooses which card to show. It does nothing before onCreateView has
     * run or while no context is attached. Both branches post their work, so the switch happens on
     * a later UI pass.
     */
    public void refreshActiveTrip() {
        if(getContext() != null && rootView != null) {
            Timber.d("Active Trips: %s", AppDatabase.TripPlanDao.countCurrent());

            if (AppDatabase.TripPlanDao.countCurrent() > 0)
                scrollView.post(this::showActiveTrip);
            else
                cvNoActiveTrip.post(this::showNoActiveTrip);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked. When it is granted, the camera or picker flow
        // that asked for permission starts again with the same codes.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 2000:
                    //new photo
                    pendingImageUri = ViewUtils2.takePhoto(this, 1003, 2000);
                    break;
                case 2001:
                    //pick photo
                    ViewUtils2.pickImage(this, 1004, 2001);
                    break;
            }
        }
    }

    /**
     * Reloads the journal strip only when a new entry was inserted and the card exists.
     */
    @Override
    public void onEditingFinished(long pid, boolean newEntryInserted) {
        // refresh journal images
        if (newEntryInserted && activeTripView != null)
            PlaceCache.loadJournalPhotos(activeTripView.ll_journalPhotos, activeTrip.id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bp = null;

        switch (requestCode) {
            // Camera result: the picture is read from pendingImageUri, which was set when the
            // camera was launched.
            case 1003:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        bp = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pendingImageUri);
                        processPickedImage(bp);
                    } catch (OutOfMemoryError e) {
                        AlertHelper.showMessage(getContext(), "Oops...", "Unable to apply image file. File is too big.");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } catch (IOException e) {
                        AlertHelper.showMessage(getContext(), "Oops...", "Something went wrong when trying to save image file. " + e.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                break;
            case 1004:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The picked URI replaces pendingImageUri, because processPickedImage
                        // reads its source from that field.
                        pendingImageUri = data.getData();
                        bp = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pendingImageUri);
                        processPickedImage(bp);
                    } catch (OutOfMemoryError e) {
                        AlertHelper.showMessage(getContext(), "Oops...", "Unable to apply image file. File is too big.");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } catch (IOException e) {
                        AlertHelper.showMessage(getContext(), "Oops...", "Something went wrong when trying to save image file. " + e.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                break;
            case 1005:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked point becomes the entry location, while the trip location is
                    // still passed alongside it.
                    LatLng location = data.getParcelableExtra("pickedLocation");
                    JournalEntryEditorDialog
                            .newPhotoEntryInstance(activeTrip.name, -1, -1, activeTrip.location, "", false, location)
                            .show(getChildFragmentManager(), "Add Journal Entry");
                }
                break;
        }
    }

    private void processPickedImage(Bitmap bp) throws IOException {
        // Each image is written to the same tmp1.jpg under the app image directory, replacing the
        // previous one.
        String path = AppUtils.imageDirectory + "/tmp1.jpg";

        boolean saved = AppUtils.saveCompressedImage(getContext(), pendingImageUri, bp, path);
        if (!saved) {
            Timber.d("imgfile-exc -> path: %s", path);
            AlertHelper.showMessage(getContext(), "Error loading image", "There was a problem trying to load your photo image.");
        } else {
            //current activity position
            TravelDbHelper.DayActivity currentActivity = AppDatabase.DayPlanDao.findCurrent(activeTrip.id, activeTrip.timeZone);

            // The current activity is looked up before the location fetch, so the entry is offered
            // for the activity running when the photo was processed, not when the location
            // arrives.
            PlacesHelper.fetchLocation(getContext(), location -> addJournalPhotoAtLocation(currentActivity, location));
        }
    }

    private void addJournalPhotoAtLocation(TravelDbHelper.DayActivity currentActivity, Location location) {
        // A null location from the fetch gives a null photo location, which each branch below
        // replaces with a fallback.
        LatLng photoLocation = location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());

        // With a current activity, the user chooses. Yes links the entry to the activity and falls
        // back to the activity's location. No leaves the entry unlinked and falls back to the
        // trip's location.
        if (currentActivity != null) {
            AlertHelper.showYesNoDialog(getContext(), "Add Journal Photo", "Add to current activity?",
                    (dialog, action) -> addJournalEntryForActivity(photoLocation, currentActivity, dialog, action),
                    (dialog, action) -> addJournalEntryWithoutActivity(photoLocation, dialog, action));
        } else {
            //use trip location, if photo location is null
            LatLng entryLocation = photoLocation == null ? activeTrip.location : photoLocation;

            // There is no activity to link, so any earlier link is cleared.
            linkedActivityId = -1;

            JournalEntryEditorDialog
                    .newPlannedEntryInstance(activeTrip.name, -1, -1, "", activeTrip.location, "", true, entryLocation, DateTime.now().getMillis())
                    .show(getChildFragmentManager(), "Add Journal Entry");
        }
    }

    private void addJournalEntryWithoutActivity(LatLng photoLocation, MaterialDialog dialog, DialogAction action) {
        if(photoLocation == null)
            photoLocation = activeTrip.location;

        linkedActivityId = -1;

        JournalEntryEditorDialog
                .newPlannedEntryInstance(activeTrip.name, -1, -1, "", activeTrip.location, "", true, photoLocation, DateTime.now().getMillis())
                .show(getChildFragmentManager(), "Add Journal Entry");
    }

    private void addJournalEntryForActivity(LatLng photoLocation, TravelDbHelper.DayActivity currentActivity, MaterialDialog dialog, DialogAction action) {
        if(photoLocation == null)
            photoLocation = currentActivity.location;

        // Stored here and read by onSaveEntry when the dialog saves.
        linkedActivityId = currentActivity.id;

        JournalEntryEditorDialog
                .newPlannedEntryInstance(activeTrip.name, -1, -1, currentActivity.name, activeTrip.location, "", true, photoLocation, DateTime.now().getMillis())
                .show(getChildFragmentManager(), "Add Journal Entry");
    }

    //region trips map
    private void drawTripRoute(final GoogleMap googleMap, final TripPlan.Day activityPlan) {
        if(googleMap == null) return;

        List<Marker> dayMarkers = new ArrayList<>();

        // Clearing first removes markers and lines from an earlier draw, so redraws do not pile
        // up.
        googleMap.clear();

        Timber.d("updateMapActivityMarkersAndRoutesForDynamicMap: updating map route for day plan: " + activityPlan.getDate() + ", " + activityPlan.getActivityCount());

        // let's render the map route
        TripPlan.Day.Route mapRoute = activityPlan.getRoute();

        // update helpers which should keep track of map camera animation
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        PlanData.Breakfast.Stay stayPlan = activityPlan.getStay();

        // When there are route points, point 0 is the stay and later points are activities;
        // otherwise the stay and each activity are placed straight from the plan.
        if (mapRoute != null && mapRoute.hasPoints()) {
            // let's render shapes
            for (PolylineOptions shape : mapRoute.getShapes()) {
                googleMap.addPolyline(shape);
            }

            int index = 0;
            // let's render map markers
            for (LatLng position : mapRoute.getPoints()) {
                // The first point gets the stay marker, point k then maps to activity k, and
                // points beyond the activity count only widen the bounds. For example, with 5
                // points and 3 activities, point 0 is the stay, points 1 to 3 are activities and
                // point 4 only extends the bounds.
                if(index == 0) {
                    Marker marker = googleMap.addMarker(PlaceCardUtils.createStayMarker(stayPlan));
                    marker.setTag("stay-location");
                    dayMarkers.add(marker);
                } else if(index - 1 < activityPlan.getActivityCount()) {
                    PlaceCardUtils.addRouteMarker(getActivity(), googleMap, activityPlan, position, index, dayMarkers);
                }

                index ++;
                boundsBuilder.include(position);
            }
        } else {
            // No mapRoute found.
            Marker marker = googleMap.addMarker(PlaceCardUtils.createStayMarker(stayPlan));
            marker.setTag("stay-location");
            dayMarkers.add(marker);
            boundsBuilder.include(stayPlan.getLocation());

            // let's just render simple markers
            for (int i = 1; i <= activityPlan.getActivityCount(); i++) {
                // Marker numbers run from 1 to the activity count while getActivity is zero-based,
                // hence i - 1.
                PlaceCardUtils.addActivityMarker(getActivity(), googleMap, activityPlan, i, dayMarkers);
                boundsBuilder.include(activityPlan.getActivity(i - 1).position);
            }
        }

        // Bounds are applied only after the map has loaded, because a bounds camera update without
        // an explicit size needs the map to be laid out.
        googleMap.setOnMapLoadedCallback(() -> animateToBounds(googleMap, boundsBuilder));

        // Marker taps go to MarkerClickListener, which may load a marker image before focusing the
        // marker.
        googleMap.setOnMarkerClickListener(new MarkerClickListener(this, googleMap));
    }

    /**
     * Holds the views of the inflated active-trip card, which Butter Knife binds against the
     * inflated stub layout; cardView is the inflated root itself.
     */
    public class CVActiveTripView {
        @BindView(R.ResourceIds.tvTripTitle) TextView tvTripTitle;
        @BindView(R.ResourceIds.ivTripImage) ImageView ivTripImage;
        @BindView(R.ResourceIds.tvViewMap) TextView tvViewMap;
        @BindView(R.ResourceIds.ll_mapContainer) LinearLayout ll_mapContainer;
        @BindView(R.ResourceIds.ll_tripSubText) LinearLayout ll_tripSubText;
        @BindView(R.ResourceIds.tvTripPhotoAttribute) TextView tvTripPhotoAttribute;
        @BindView(R.ResourceIds.tvTripPeriod) TextView tvTripPeriod;
        @BindView(R.ResourceIds.tvTripNumActivities) TextView tvTripNumActivities;
        @BindView(R.ResourceIds.tvTripCurrency) TextView tvTripCurrency;
        @BindView(R.ResourceIds.tvCurrentActivity) TextView tvCurrentActivity;
        @BindView(R.ResourceIds.tvNextActivity) TextView tvNextActivity;
        @BindView(R.ResourceIds.ll_nextActivityInfo) LinearLayout ll_nextActivityInfo;
        @BindView(R.ResourceIds.tvNextActivityStartsAt) TextView tvNextActivityStartsAt;
        @BindView(R.ResourceIds.tvNextActivityDuration) TextView tvNextActivityDuration;
        @BindView(R.ResourceIds.ivOpenJournal) ImageView ivOpenJournal;
        @BindView(R.ResourceIds.ivAddJournalPhoto) ImageButton ivAddJournalPhoto;
        @BindView(R.ResourceIds.ivAddJournalImage) ImageButton ivAddJournalImage;
        @BindView(R.ResourceIds.ivAddJournalLocation) ImageButton ivAddJournalLocation;
        @BindView(R.ResourceIds.ivAddJournalNote) ImageButton ivAddJournalNote;
        @BindView(R.ResourceIds.ll_journalPhotos) HorizontalScrollView ll_journalPhotos;
        @BindView(R.ResourceIds.pb) ProgressBar pb;

        CardView cardView;

        CVActiveTripView(View view) {
            ButterKnife.bind(this, view);

            GroupUtils.applyStyle(view);

            // The cast requires the stub layout's root to be a CardView; toggleMap animates
            // transitions on it, and showActiveTrip sets its click listeners.
            cardView = (CardView) view;
        }
    }
    //endregion
}
